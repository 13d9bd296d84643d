#!/bin/bash
# The start command: builds the program, then starts it under Robolectric from the manifest's PriradorApplication and
# the launcher MainActivity, with the local backend (stubs/backend) running; writes start.png and prints the texts on it.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -o -B -q install -DskipTests >/dev/null || mvn -B -q install -DskipTests
for cls in PriradorApplication MainActivity; do
  if [ ! -f app/target/classes/com/prirador/live/$cls.class ]; then
    echo "The program can't start yet: com.prirador.live.$cls does not compile yet (it is on left-out.txt)."
    exit 1
  fi
done
cd app && mvn -o -B -q surefire:test -Dtest=ProgramStart -Dstart.png="$PWD/../start.png" -DtrimStackTrace=false
