#!/usr/bin/env bash
# Builds the app and runs the tests on a clean checkout: installs Debian's aapt, android-framework-res and unzip
# when they are missing, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt2 >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res unzip
fi
mvn -B clean test "$@"
