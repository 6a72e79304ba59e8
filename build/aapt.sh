#!/bin/bash
# Packages src/main/res with the AARs' resources and writes an R class for the app and each AAR package.
set -e
cd "$(dirname "$0")/.."
t=${1:-target}; rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r $t/classes
S=(-S src/main/res); pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar/$(basename $a .aar); [ -d $d ] || unzip -qo $a -d $d
  [ -f $d/classes.jar ] && { unzip -qo $d/classes.jar -x 'META-INF/*' -d $t/classes || [ $? = 11 ]; }
  if [ -d $d/res ]; then
    grep -rl '<id name' $d/res 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    S+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
fw=/usr/share/android-framework-res/framework-res.apk
aapt package -f -M src/main/AndroidManifest.xml "${S[@]}" --auto-add-overlay -I $fw -A src/main/assets -F $t/resources.ap_
for p in at.pulse7.android "${pkgs[@]}"; do
  mkdir -p $t/generated-sources/r/${p//./\/}
  aapt package -m -M src/main/AndroidManifest.xml "${S[@]}" --auto-add-overlay -I $fw --custom-package $p -J $t/generated-sources/r
done
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=at.pulse7.android\nandroid_merged_assets=%s\n' \
  "$(realpath $t/resources.ap_)" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > $t/test-classes/com/android/tools/test_config.properties
