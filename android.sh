#!/usr/bin/env bash
# Build step that pom.xml runs before compiling: Maven puts no AAR on a class path, so this unpacks
# each AAR that the dependency plugin copied to target/aar, puts its classes.jar on the class path
# (target/classes, or target/test-classes for test-scope AARs), and links src/main/res with the
# AARs' resources through Debian's aapt into R.java and the resource package target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
packages=()
for scope in main test; do
  classes=$t/classes
  [ "$scope" = test ] && classes=$t/test-classes
  mkdir -p "$classes"
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes"; fi
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
