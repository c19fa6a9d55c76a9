#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the support library's AARs (their classes
# onto the class path, androidx.test's onto the test class path) and runs Debian's aapt over the
# app's resources and theirs, giving R for the app and each library package and the resource apk
# that Robolectric reads.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
RES=(-S src/main/res)
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    case $(basename "$aar") in androidx.test*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*' || [ $? = 11 ]; fi
    done
  fi
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
done
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat \
  -J $T/generated-sources/r -F $T/dortador.ap_
# The project keeps its own com/dortador/Manifest.java.
rm -f $T/generated-sources/r/com/dortador/Manifest.java
