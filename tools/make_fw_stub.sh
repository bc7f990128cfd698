#!/bin/bash
# Build android-extra.apk: a resource-only "android" package (id 0x01, aapt -x) that declares the PUBLIC
# framework resources of the Robolectric runtime SDK (android-all) that Debian's API-29 framework-res.apk
# lacks (attr/lStar, color/system_*, ...), each at its real id (read from android-all's android.R$* classes).
# Passed as a second -I, it lets aapt v1 resolve those names; values are placeholders (at run time Robolectric
# resolves the ids in android-all's own framework resources). Also writes fw-resources.txt ("type/name" of
# everything both -I packages define), the list filter_aar_res.py checks against.
# usage: make_fw_stub.sh ANDROID_ALL_JAR FRAMEWORK_RES_APK OUTDIR
set -eo pipefail
AA=$1; FW=$2; OUT=$3
rm -rf $OUT && mkdir -p $OUT/cls $OUT/res/values
aapt dump resources $FW 2>/dev/null | grep -oE '^ +resource 0x[0-9a-f]+ android:[a-z-]+/[A-Za-z0-9_.]+' \
  | awk '{print $3}' | sed 's/^android://' | sort -u > $OUT/fw-base-resources.txt
python3 -c "import sys, zipfile; z = zipfile.ZipFile(sys.argv[1]); [z.extract(n, sys.argv[2]) for n in z.namelist() if n.startswith('android/R\$')]" $AA $OUT/cls
for t in attr color dimen bool integer string drawable id; do   # not style: R field names lose the dots
  javap -constants -cp $OUT/cls "android.R\$$t" 2>/dev/null \
    | grep -oE 'public static final int [A-Za-z0-9_]+ = -?[0-9]+' | awk -v t=$t '{print t"/"$5, $7}'
done | sort > $OUT/android-all-public.txt
python3 - $OUT <<'PY'
import sys
out = sys.argv[1]
base = set(l.strip() for l in open(out + '/fw-base-resources.txt'))
fmt = {'lStar': 'float'}             # formats matter only for how aapt encodes literal values
pub, defs = [], []
for l in open(out + '/android-all-public.txt'):
    name, v = l.split()
    if name in base:
        continue
    t, n = name.split('/')
    pub.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, n, int(v) & 0xffffffff))
    defs.append({'attr': '  <attr name="%s"%s/>' % (n, ' format="%s"' % fmt[n] if n in fmt else ''),
                 'color': '  <color name="%s">#00000000</color>' % n, 'dimen': '  <dimen name="%s">0dp</dimen>' % n,
                 'bool': '  <bool name="%s">false</bool>' % n, 'integer': '  <integer name="%s">0</integer>' % n,
                 'string': '  <string name="%s">""</string>' % n, 'drawable': '  <drawable name="%s">#00000000</drawable>' % n,
                 'id': '  <item type="id" name="%s"/>' % n}[t])
open(out + '/res/values/public.xml', 'w').write('<resources>\n' + '\n'.join(pub) + '\n</resources>\n')
open(out + '/res/values/defs.xml', 'w').write('<resources>\n' + '\n'.join(defs) + '\n</resources>\n')
print('%d framework resources added' % len(pub))
PY
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $OUT/AndroidManifest.xml
aapt package -f -x -M $OUT/AndroidManifest.xml -S $OUT/res -F $OUT/android-extra.apk
{ cat $OUT/fw-base-resources.txt; aapt dump resources $OUT/android-extra.apk 2>/dev/null \
  | grep -oE '^ +resource 0x[0-9a-f]+ android:[a-z-]+/[A-Za-z0-9_.]+' | awk '{print $3}' | sed 's/^android://'; } \
  | sort -u > $OUT/fw-resources.txt
rm -rf $OUT/cls
