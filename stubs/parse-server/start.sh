#!/usr/bin/env bash
# Stand-in for the app's hosted Parse backend: starts PostgreSQL 15 (port 5433 on 127.0.0.1) and
# the real parse-server over HTTPS at https://localhost:1337/parse. All state is under
# REPO/target/parse-server; the Java trust store for its certificate is truststore.p12 there
# (PKCS12, password changeit). Runs as root or not, from any folder. Stop with stop.sh.
# Needs Debian's postgresql and openssl, Node 20 with npm, and keytool from the JDK.
set -euo pipefail
here=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
repo=$(cd "$here/../.." && pwd)
state=$repo/target/parse-server
pgbin=/usr/lib/postgresql/15/bin
pgdata=$state/pgdata
pgrun=$state/pgrun
health=https://localhost:1337/parse/health

if curl -ksf -m 5 "$health" >/dev/null; then
    echo "parse-server stand-in already answers at $health"
    exit 0
fi

# PostgreSQL refuses to run as root: then the cluster belongs to the postgres user.
as_pg() {
    if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}
mkdir -p "$state/tls"
# When the postgres user cannot reach target/ (a folder above it is not o+x), the cluster lives
# in a folder of its own under /var/tmp, linked from target/.
if [ "$(id -u)" = 0 ] && [ ! -e "$pgdata" ] && ! runuser -u postgres -- test -x "$state"; then
    outside=/var/tmp/parse-server-$(echo "$repo" | cksum | cut -d' ' -f1)
    mkdir -p "$outside/pgdata" "$outside/pgrun"
    ln -sfn "$outside/pgdata" "$pgdata"
    ln -sfn "$outside/pgrun" "$pgrun"
fi
pgdata=$(readlink -f "$pgdata")
pgrun=$(readlink -f "$pgrun")
mkdir -p "$pgdata" "$pgrun"
chmod 700 "$pgdata"
if [ "$(id -u)" = 0 ]; then
    chown postgres:postgres "$pgdata" "$pgrun"
fi
if [ ! -f "$pgdata/PG_VERSION" ]; then
    as_pg "$pgbin/initdb" -D "$pgdata" -U postgres --auth=trust -E UTF8 --locale=C >/dev/null
    sockets=$pgrun
    # A Unix socket path is limited to 107 bytes; clients here use TCP anyway.
    [ ${#pgrun} -lt 90 ] || sockets=
    cat >>"$pgdata/postgresql.conf" <<EOF
port = 5433
listen_addresses = '127.0.0.1'
unix_socket_directories = '$sockets'
EOF
fi
if ! as_pg "$pgbin/pg_ctl" -D "$pgdata" status >/dev/null 2>&1; then
    as_pg "$pgbin/pg_ctl" -D "$pgdata" -l "$pgrun/postgres.log" -w -t 60 start >/dev/null ||
        { tail -n 20 "$pgrun/postgres.log" >&2; exit 1; }
fi
psql() { "$pgbin/psql" -h 127.0.0.1 -p 5433 -U postgres -v ON_ERROR_STOP=1 -qAt "$@"; }
if [ -z "$(psql -d postgres -c "SELECT 1 FROM pg_database WHERE datname = 'parse'")" ]; then
    psql -d postgres -c 'CREATE DATABASE parse'
fi
# parse-server turns $regex into `column ~ 'pattern'`, and the Android SDK's whereContains on an
# Array column sends $regex: PostgreSQL has no ~ for jsonb. This one matches when any element of
# a jsonb array (as text), or a jsonb string itself, matches the pattern.
psql -d parse <<'SQL'
CREATE OR REPLACE FUNCTION jsonb_regex_match(value jsonb, pattern text) RETURNS boolean
LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE jsonb_typeof(value)
        WHEN 'array' THEN EXISTS (SELECT 1 FROM jsonb_array_elements_text(value) AS e WHERE e ~ pattern)
        ELSE (value #>> '{}') ~ pattern
    END
$$;
DO $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM pg_operator
                   WHERE oprname = '~' AND oprleft = 'jsonb'::regtype AND oprright = 'text'::regtype) THEN
        CREATE OPERATOR ~ (LEFTARG = jsonb, RIGHTARG = text, FUNCTION = jsonb_regex_match);
    END IF;
END
$$;
SQL

cd "$state"
if [ ! -f tls/cert.pem ] || [ ! -f tls/key.pem ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost \
        -addext subjectAltName=DNS:localhost,IP:127.0.0.1 \
        -keyout tls/key.pem -out tls/cert.pem 2>/dev/null
    rm -f truststore.p12
fi
if [ ! -f truststore.p12 ]; then
    keytool -importcert -noprompt -alias parse-server-stand-in -file tls/cert.pem \
        -keystore truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi

# npm ci starts from scratch, so it runs only when node_modules is older than the lock file.
if [ ! "$here/node_modules/.package-lock.json" -nt "$here/package-lock.json" ]; then
    (cd "$here" && npm ci --no-audit --no-fund --loglevel=error >/dev/null)
fi

# The classes that the app queries before it has saved any of them, as on the hosted backend: a
# relation key that a class lacks sends its query to the parent class, and a query on a column
# that no object has made yet fails with an internal error that the Android SDK retries for
# seconds. A class that exists already is refused, which is fine; clients add every other field.
make_classes() {
    local class fields
    for class in Turn:'' MenuBook:'' Gallery:'' Menu:'"dates":{"type":"Array"}' \
        Schedule:'"turn":{"type":"Relation","targetClass":"Turn"}' \
        Restaurant:'"menu":{"type":"Relation","targetClass":"Menu"},"schedule":{"type":"Relation","targetClass":"Schedule"},"menuBook":{"type":"Relation","targetClass":"MenuBook"},"gallery":{"type":"Relation","targetClass":"Gallery"}'; do
        fields=${class#*:}
        class=${class%%:*}
        curl -ks -o /dev/null -X POST -H 'X-Parse-Application-Id: pelrinor-admin' \
            -H 'X-Parse-Master-Key: test-master-key' -H 'Content-Type: application/json' \
            -d "{\"className\":\"$class\",\"fields\":{$fields}}" "https://localhost:1337/parse/schemas/$class"
    done
}

# Node trusts the certificate too: parse-server checks its own serverURL at start.
NODE_EXTRA_CA_CERTS=$state/tls/cert.pem nohup setsid node "$here/server.js" >server.log 2>&1 </dev/null &
pid=$!
echo "$pid" >server.pid
for _ in $(seq 60); do
    if curl -ksf -m 2 "$health" >/dev/null; then
        make_classes
        echo "parse-server stand-in is up at https://localhost:1337/parse (pid $pid, log $state/server.log)"
        exit 0
    fi
    kill -0 "$pid" 2>/dev/null || break
    sleep 1
done
kill "$pid" 2>/dev/null || true
echo "parse-server stand-in did not come up; end of $state/server.log:" >&2
tail -n 40 server.log >&2
exit 1
