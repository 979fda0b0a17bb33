#!/usr/bin/env bash
# Starts the program: the stand-in server from stubs/ on 127.0.0.1:${PORT:-8080}, then the app from its
# launcher activity under Robolectric pointed at it; PNGs of the screens are left under target/.
set -eu
cd "$(dirname "$0")"
port=${PORT:-8080}
mkdir -p target
java stubs/server/bugcloud/stub/StubServer.java "$port" target/stubdata &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.5; done
graphics=; [ "$(uname -m)" = x86_64 ] && graphics=-Drobolectric.graphicsMode=NATIVE
mvn -q test -Dtest=StartApp $graphics -Dsurefire.failIfNoSpecifiedTests=false \
  -Dbugcloud.baseUrl=http://127.0.0.1:"$port"/ -Dbugcloud.uploadHost=http://127.0.0.1:"$port" \
  -Dbugcloud.avatarHost=http://127.0.0.1:"$port"/avatars/
