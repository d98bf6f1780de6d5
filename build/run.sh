#!/usr/bin/env bash
# The program's start: builds what it needs, then runs the app from MainActivity under Robolectric against the
# stand-in trading server and web gateway, driven by the steps of STEPS_FILE or of standard input
# (stubs/java/stub/server/StepRunner.java; README "Run the app").
set -euo pipefail
steps=()
[ $# -gt 0 ] && steps=(-Dsteps="$(realpath "$1")")
cd "$(dirname "$0")/.."
if ! command -v aapt2 >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res unzip </dev/null >&2
fi
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/run.classpath </dev/null >&2
cp="$PWD/target/test-classes:$PWD/target/classes:$(cat target/run.classpath)"
cd "$OLDPWD"
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.useRealSpinnerSelection=true "${steps[@]}" -cp "$cp" stub.server.StepRunner
