#!/usr/bin/env bash
# The start: runs the app under Robolectric with the backend stand-in, playing a steps file.
# Usage: bash start.sh STEPS_FILE   (steps: see README; screens are printed, PNGs go to target/start/)
set -euo pipefail
cd "$(dirname "$0")"
steps=$(realpath "$1")
bash stubs/parse-server/start.sh
rm -rf target/start
mvn -B -q test -Dtest=AppStart -Dsteps="$steps" -Dsurefire.failIfNoSpecifiedTests=false \
    -DtrimStackTrace=false -Dsurefire.useFile=false
