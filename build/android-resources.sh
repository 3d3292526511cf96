#!/bin/sh
# Run by Maven (generate-sources) in target/: unpacks the AARs that copy-dependencies put in aars/,
# puts their classes on the class path (target/classes; the androidx test AARs in test-libs), and
# lets Debian's aapt make R for the app and the support packages, and resources.ap_ for Robolectric.
# $1: the project's folder, $2: framework-res.apk
set -e
base=$1
rm -rf aar generated-sources/r
mkdir -p aar classes test-libs generated-sources/r test-config/com/android/tools
for f in aars/*.aar; do unzip -qo "$f" -d "aar/$(basename "$f" .aar)"; done
S=''; P=''
for d in aar/*; do
  case $(basename "$d") in androidx.*) dest=test-libs ;; *) dest=classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $dest; fi
  done
  [ $dest = classes ] || continue
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    P="$P:$(sed -n 's/.*package="\([A-Za-z0-9_.]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $S \
  -A "$base/src/main/assets" -I "$2" -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(echo "$P" | cut -c2-)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.sm.edgelight\n' \
  "$base/src/main/AndroidManifest.xml" "$(pwd)/resources.ap_" > test-config/com/android/tools/test_config.properties
