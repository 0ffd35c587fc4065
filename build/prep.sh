#!/bin/bash
# Runs in Maven's generate-sources phase (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, links the resources with Debian's aapt and writes
# the R classes and Robolectric's test_config.properties.
set -e
T=target
APP=pelvotra.musicplayer.hdvoice

# Classes of an earlier build go, so that no removed source is still found compiled.
rm -rf $T/gen $T/classes $T/test-classes
mkdir -p $T/gen $T/classes $T/test-classes/com/android/tools

# AARs: classes on the class path, res/ kept for aapt. androidx.test:monitor is for the tests only.
if [ ! -f $T/aar/.done ] || [ -n "$(find $T/aars -newer $T/aar/.done)" ]; then
  rm -rf $T/aar; mkdir -p $T/aar
  for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -qo "../../../$f")
  done
  python3 build/fixres.py $T/aar/*/res
  touch $T/aar/.done
fi
for j in $T/aar/*/classes.jar; do
  out=$T/classes; case $j in */monitor-*) out=$T/test-classes;; esac
  unzip -qqo $j -d $out
done

S=""; PK="com.jslm.hdvplayer"
for d in $T/aar/*; do
  if [ -d $d/res ]; then
    S="$S -S $d/res"; PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ --extra-packages $PK
# aapt v1 cannot declare the API 31 attribute that androidx.core reads under this name.
for f in $(grep -rl "int ColorStateListItem_lStar" $T/gen); do
  sed -i -E 's/(public static (final )?int ColorStateListItem_lStar *= *([0-9x]+);)/\1 public static final int ColorStateListItem_android_lStar = \3;/' $f
done

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$APP
P
