#!/bin/bash
# Link src/main/res and every extracted AAR's res/ with Debian's aapt v1 into target/res/app.apk, write R.java
# for the app and library packages, BuildConfig, and Robolectric's test_config.properties.
# usage (from the project root): bash tools/build-res.sh AARS_DIR [BUILD_DIR, default target]   (AARS_DIR/<group>_<artifact>/{res,R.txt,AndroidManifest.xml,classes})
set -eo pipefail
AARS=${1:?usage: build-res.sh AARS_DIR [BUILD_DIR]}
B=${2:-target}
T=$(cd "$(dirname "$0")" && pwd)
ROOT=$PWD
FW=/usr/share/android-framework-res/framework-res.apk
ANDROID_ALL=${ANDROID_ALL:-$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar}
OUT=$B/res
GEN=$B/generated-sources/r
LOG=$OUT/build.log
rm -rf $OUT $GEN && mkdir -p $OUT $GEN/com/renvarex/vodrama $B/generated-test-resources/robolectric/com/android/tools
fail() {
  grep -v 'ResourceType W\|Package not found for resource\|has no default translation' $LOG | sed "s#$OUT/app-res/#src/main/res/#" >&2
  echo "build-res: $1 failed" >&2; exit 1
}

# framework stub: public API 30+ framework resources that API-29 framework-res.apk lacks (lStar, system_* colours)
if [ ! -s $B/fwstub/android-extra.apk ]; then
  [ -f "$ANDROID_ALL" ] || (cd /tmp && mvn -q dependency:get -Dartifact=org.robolectric:android-all:15-robolectric-14663667-2) >$LOG 2>&1 || fail "fetching android-all"
  bash $T/make_fw_stub.sh "$ANDROID_ALL" $FW $B/fwstub >$LOG 2>&1 || { rm -rf $B/fwstub; fail make_fw_stub.sh; }
fi

# overlay order (first -S wins): third-party libraries, material, appcompat, other AndroidX, core last
ORDER=$(for d in "$AARS"/*/; do
  n=$(basename "$d")
  case $n in com.google.android.material_material) r=1;; androidx.appcompat_appcompat) r=2;; androidx.core_core) r=9;;
    androidx.*) r=3;; *) r=0;; esac
  echo "$r $(cat "$d/R.txt" 2>/dev/null | wc -l) $d"
done | sort -k1,1n -k2,2nr | cut -d' ' -f3)
RES_DIRS=() PKGS=com.renlelia.dynamiccomic:com.pellatra.base:com.bytedance.volc.voddemo.impl:res
for d in $ORDER; do
  if [ -d ${d}res ]; then RES_DIRS+=(${d}res); fi
  if [ -s ${d}R.txt ]; then PKGS=$PKGS:$(grep -o 'package="[^"]*"' ${d}AndroidManifest.xml | head -1 | cut -d'"' -f2); fi
done
PKGS=$(echo $PKGS | tr ':' '\n' | grep -vx 'com.renvarex.vodrama' | sort -u | paste -sd:)
python3 $T/filter_aar_res.py $B/fwstub/fw-resources.txt $OUT/lib-res "${RES_DIRS[@]}" >$OUT/lib-res-dirs.txt 2>$LOG || fail filter_aar_res.py

# app res: public.xml pins the hard-coded ids; one more pin per other type keeps aapt v1's type order
cp -r src/main/res $OUT/app-res
python3 $T/complete_public_xml.py $OUT/app-res/values/public.xml $OUT/app-res $(cat $OUT/lib-res-dirs.txt) 2>$LOG || fail complete_public_xml.py

aapt package -f -m -M src/main/AndroidManifest.xml -I $FW -I $B/fwstub/android-extra.apk \
  -S $OUT/app-res $(sed 's/^/-S /' $OUT/lib-res-dirs.txt) --auto-add-overlay \
  --extra-packages "$PKGS" -J $GEN -F $OUT/app.apk >$LOG 2>&1 || fail aapt
python3 $T/check_ids.py $OUT/app.apk src/main/java >$LOG 2>&1 || fail check_ids.py

cat > $GEN/com/renvarex/vodrama/BuildConfig.java <<EOF
package com.renvarex.vodrama;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.renvarex.vodrama";
  public static final String CHANNEL_NAME = "official";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
EOF
cat > $B/generated-test-resources/robolectric/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(cd $OUT && pwd)/app.apk
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.renvarex.vodrama
EOF

python3 $T/check_r_refs.py $GEN "$AARS"/*/classes >$LOG 2>&1 || fail check_r_refs.py
echo "build-res: $OUT/app.apk, $(find $GEN -name R.java | wc -l) R.java files, ${#RES_DIRS[@]} library res dirs"
