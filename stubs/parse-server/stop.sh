#!/usr/bin/env bash
# Stand-in for the app's hosted Parse backend: stops the parse-server and the PostgreSQL cluster
# that start.sh started. Their data stays under REPO/target/parse-server. Nothing running is fine.
set -euo pipefail
here=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
state=$(cd "$here/../.." && pwd)/target/parse-server
pgdata=$(readlink -f "$state/pgdata")

if [ -f "$state/server.pid" ]; then
    pid=$(cat "$state/server.pid")
    # Only a process that is still this server.js, not one that reuses the number.
    if grep -qF "$here/server.js" "/proc/$pid/cmdline" 2>/dev/null; then
        kill "$pid"
        for _ in $(seq 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
    fi
    rm -f "$state/server.pid"
fi

as_pg() {
    if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}
pg_ctl=/usr/lib/postgresql/15/bin/pg_ctl
if [ -f "$pgdata/PG_VERSION" ] && as_pg "$pg_ctl" -D "$pgdata" status >/dev/null 2>&1; then
    as_pg "$pg_ctl" -D "$pgdata" -m fast -w stop >/dev/null
fi
echo "parse-server stand-in stopped"
