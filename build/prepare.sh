#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, links every resource with Debian's aapt2 into target/app.apk (read by Robolectric) and writes R,
# and copies src/main/java, less the files listed in build/excluded.txt, to target/app-src for javac.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/res $T/generated-sources/r
rm -rf $T/aar $T/aar-classes $T/lib-src $T/res/*.zip $T/generated-sources/r/*
packages=() overlays=()
for f in $T/aars/*; do
  name=$(basename "$f"); name=${name%.*}
  d=$T/aar/$name
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  case "$name" in
    androidx.test*) dest=$T/test-classes ;;
    *) dest=$T/aar-classes ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  rm -rf "$dest"/META-INF
  if [ -d "$d/src" ]; then   # an apklib: sources, compiled with the app
    mkdir -p $T/lib-src; cp -r "$d"/src/. $T/lib-src/
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o $T/res/"$name".zip
    overlays+=(-R $T/res/"$name".zip)
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$dest" = $T/aar-classes ] && packages+=("$pkg")
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
cat build/stable-ids/*.txt > $T/stable-ids.txt
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml -o $T/app.apk \
  --java $T/generated-sources/r --custom-package com.teltanor.etrade.tw --extra-packages "$extra" \
  --stable-ids $T/stable-ids.txt --auto-add-overlay "${overlays[@]}" -R $T/res/app.zip
cp -r $T/aar-classes/. $T/classes/   # javac and surefire read target/classes; exclusions.py reads aar-classes alone
copy() {  # copy() SRC DEST LIST: the tree less the files the list names
  rm -rf "$2"; cp -a "$1" "$2"
  { grep -v '^\s*\(#\|$\)' "$3" || true; } | sed "s|^|$2/|" | xargs -r rm -f
}
copy src/main/java $T/app-src build/excluded.txt
copy src/test/java $T/test-src build/excluded-tests.txt
