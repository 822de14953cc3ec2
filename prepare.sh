#!/bin/sh
# Unpacks the AARs' classes into target/classes (Kotlin module files kept, so that top-level
# functions such as core-ktx's edit resolve) and compiles all resources with aapt.
set -e
cd target
mkdir -p classes test-classes generated-sources/r
res="-S ../src/main/res"; pkgs=""
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qqo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*' -d classes; done
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
for a in aar-test/*.aar; do unzip -p "$a" classes.jar > /tmp/c.jar && unzip -qqo /tmp/c.jar -x 'META-INF/*' -d test-classes; done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml $res -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ --extra-packages "${pkgs#:}"
