#!/bin/bash
# Starts the stand-in XMPP host (prosody, domain im.example) on 127.0.0.1 in the background.
# usage: start.sh PORT RUN_DIR [USER:PASSWORD ...]
# Registers the members (sellers among them) of the stand-in shop server's seed data, when that
# file exists, with their user names and the md5 hex of their passwords (the app logs in to XMPP
# with the "password" its shop login reply gives, that md5), then the given accounts as given.
# Stop it with: kill $(cat RUN_DIR/prosody.pid)
set -e
cd "$(dirname "$0")"
export PROSODY_PORT=${1:-5222} PROSODY_RUN=$(realpath -m "${2:-/tmp/prosody-im}")
shift $(( $# < 2 ? $# : 2 ))
mkdir -p "$PROSODY_RUN/data"
CFG=$PWD/prosody.cfg.lua
SEED=../server/seed.json
if [ -f $SEED ]; then
  set -- $(python3 -c 'import json, sys, hashlib
print(" ".join(m["username"] + ":" + hashlib.md5(m["password"].encode()).hexdigest() for m in json.load(open(sys.argv[1]))["members"]))' $SEED) "$@"
fi
for a in "$@"; do
  prosodyctl --config "$CFG" register "${a%%:*}" im.example "${a#*:}"
done
prosody --config "$CFG" -F >>"$PROSODY_RUN/prosody.out" 2>&1 &
echo $! > "$PROSODY_RUN/prosody.pid"
for i in $(seq 1 50); do
  (echo > /dev/tcp/127.0.0.1/$PROSODY_PORT) 2>/dev/null && exit 0
  sleep 0.2
done
echo "prosody did not open port $PROSODY_PORT; see $PROSODY_RUN" >&2
exit 1
