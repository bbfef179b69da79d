#!/bin/bash
# unpack AARs: classes into target/classes (Robolectric's own two into target/test-classes),
# res into target/aar-res/NAME/res; then aapt -> R.java + resources.ap_
set -e
T=target; mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
S=""; P=""
for f in $T/aar/*.aar; do
  n=$(basename $f .aar); d=$T/aar-res/$n; rm -rf $d; mkdir -p $d
  unzip -q -o $f -d $d
  case $n in monitor|espresso-idling-resource) C=$T/test-classes;; *) C=$T/classes;; esac
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $C -x 'META-INF/*' >/dev/null
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    S="$S -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ "$p" != androidx.cardview ] && P="$P:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=in.peldatra.pgdca
P
