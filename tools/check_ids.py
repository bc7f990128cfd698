#!/usr/bin/env python3
"""Fail if a resource id hard-coded in the app's id tables (app/res/*.java, IxvoVexStrings) is not at that
value in the linked APK. usage: check_ids.py APP_APK JAVA_SRC_ROOT"""
import re, subprocess, sys
apk, src = sys.argv[1], sys.argv[2]
TABLES = {'ViewIds': 'id', 'LayoutResourceIds': 'layout', 'StringResourceIds': 'string', 'ResourceIds': 'color',
          'DrawableResources': 'drawable', 'StyleResourceIds': 'style'}
want = {}
def table(path):
    return open(src + '/' + path).read()
for cls, t in TABLES.items():
    for n, v in re.findall(r'public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', table('app/res/%s.java' % cls)):
        want[t, n] = int(v, 0)
for n, v in re.findall(r'public static int (\w+)\s*=\s*(\d+)\s*;', table('ixvovex/resources/IxvoVexStrings.java')):
    want['string', n] = int(v)
s = table('app/res/StyleableResourceIds.java')
arrays = {n: [int(x) for x in re.findall(r'\d+', b)] for n, b in re.findall(r'public static int\[\] (\w+)\s*=\s*\{([^}]*)\}', s)}
for n, i in re.findall(r'public static int (\w+)\s*(?:=\s*(\d+))?\s*;', s):
    a = next(a for a in arrays if n.startswith(a + '_'))
    want['attr', n[len(a) + 1:]] = arrays[a][int(i or 0)]
dump = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True).stdout
have = {(t, n.replace('.', '_')): int(v, 16) for v, t, n in re.findall(r'resource 0x(7f[0-9a-f]{6}) [\w.]+:(\w+)/([\w.]+):', dump)}
bad = ['%s/%s: want 0x%08x, got %s' % (t, n, v, hex(have[t, n]) if (t, n) in have else 'none')
       for (t, n), v in sorted(want.items()) if have.get((t, n)) != v]
print('\n'.join(bad))
sys.exit('%d of %d hard-coded ids differ' % (len(bad), len(want)) if bad else 0)
