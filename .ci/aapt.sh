#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and target/aar-test: their classes join the
# output folders, which are on every class path. Then makes R for the app and for each AAR that has
# resources, and the resource APK that Robolectric loads through
# com/android/tools/test_config.properties. Run by the build.
# Usage: aapt.sh FRAMEWORK_RES_APK
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=$PWD/target
for file in "$target"/aar/*.aar; do
    unzip -q -o "$file" -d "${file%.aar}"
    unzip -q -o "${file%.aar}/classes.jar" -d "$target/classes"
    for lib in "${file%.aar}"/libs/*.jar; do
        [ -f "$lib" ] && unzip -q -o "$lib" -d "$target/classes"
    done
done
for file in "$target"/aar-test/*.aar; do
    unzip -q -o -p "$file" classes.jar > "${file%.aar}.jar"
    unzip -q -o "${file%.aar}.jar" -d "$target/test-classes"
done
resources=(-S src/main/res)
packages=()
for aar in "$target"/aar/*/; do
    [ -d "$aar/res" ] || continue
    resources+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml "${resources[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelrinor.admin
EOF
