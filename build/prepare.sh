#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs, makes R with aapt and the .ap_ that
# Robolectric reads, and a copy of android-all without the Kotlin 1.9 module files.
# $1: the android-all jar in the local repository.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/aar-classes $t/generated-sources/r
mkdir -p $t/aar-x $t/aar-classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $t/aar-classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
if [ ! -f $t/android-all.jar ]; then
  cp "$1" $t/android-all.jar
  zip -qd $t/android-all.jar 'META-INF/*.kotlin_module'
fi
