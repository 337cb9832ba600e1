#!/usr/bin/env bash
# Builds the MIDlet jar, starts the score server's stand-in and runs the game in MicroEmulator's
# window at 240x320, with the emulator's HTTP going through the stand-in as its proxy.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
port="${SCORE_PORT:-8089}"
java -cp target/test-classes ScoreServer "$port" &
server=$!
trap 'kill $server' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp target/microemulator-2.0.4.jar:target/DressupDolls2.jar \
    org.microemu.app.Main --resizableDevice 240 320 DressupDolls2
