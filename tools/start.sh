#!/bin/bash
# The start command: builds the program, then starts it under Robolectric from the manifest's PriradorApplication and
# the launcher MainActivity, with the local backend (stubs/backend) running; writes start.png and prints the texts on it.
set -euo pipefail
cd "$(dirname "$0")/.."
# android-deps (the merged AARs) is installed again only when its pom is newer than the installed jar
jar=~/.m2/repository/com/prirador/live/android-deps/1.1/android-deps-1.1.jar
modules=()
[ -f "$jar" ] && [ "$jar" -nt android-deps/pom.xml ] && modules=(-pl stubs/backend,app)
mvn -o -B -q install -DskipTests "${modules[@]}" >/dev/null || mvn -B -q install -DskipTests
for cls in PriradorApplication MainActivity; do
  if [ ! -f app/target/classes/com/prirador/live/$cls.class ]; then
    echo "The program can't start yet: com.prirador.live.$cls does not compile yet (it is on left-out.txt)."
    exit 1
  fi
done
cd app && mvn -o -B -q surefire:test -Dtest=ProgramStart -Dstart.png="$PWD/../start.png" -DtrimStackTrace=false
