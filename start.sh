#!/usr/bin/env bash
# Builds if needed, starts the recognition server stand-in on the JAD's port and opens the app in
# MicroEmulator's window. Usage: ./start.sh [sound file that the stand-in microphone hears]
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/classes:$(cat target/classpath.txt)"
java -cp "$cp" recognition.RecognitionServer "$(sed -n 's/^port: *//p' TrackID.jad)" stubs/recognition &
server=$!
trap 'kill $server' EXIT
java -Dcapture.file="${1:-stubs/recognition/harbour.wav}" -cp "stubs:$cp" org.microemu.app.Main \
    --device device/phone.xml --quit --appclassloader system --propertiesjad TrackID.jad com.valdaria.mobile.midlet.music.TrackID
