#!/usr/bin/env bash
# Stand-in for the platform's other servers (see stubs/README.md): WireMock standalone,
# fetched through Maven from Maven Central, served on 127.0.0.1:8089.
set -euo pipefail
VERSION=3.13.2
JAR="$HOME/.m2/repository/org/wiremock/wiremock-standalone/$VERSION/wiremock-standalone-$VERSION.jar"
if [ ! -f "$JAR" ]; then
    mvn -B -q dependency:get -Dartifact="org.wiremock:wiremock-standalone:$VERSION"
fi
exec java -jar "$JAR" --port 8089 --bind-address 127.0.0.1 "$@"
