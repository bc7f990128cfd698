#!/usr/bin/env python3
"""Check that every R field that library bytecode reads (getstatic pkg/R$type.name) exists in the R.java
files aapt generated. usage: check_r_refs.py GEN_DIR JAR_OR_DIR...  (dirs: their *.jar and *.class files;
exit 1 if something is missing)"""
import os, re, struct, sys, zipfile

def fieldrefs(data):
    if data[:4] != b'\xca\xfe\xba\xbe':
        return
    n = struct.unpack('>H', data[8:10])[0]
    i, k = 10, 1
    utf, cls, nat, fref = {}, {}, {}, []
    while k < n:
        tag = data[i]
        if tag == 1:
            l = struct.unpack('>H', data[i+1:i+3])[0]; utf[k] = data[i+3:i+3+l].decode('utf-8', 'replace'); i += 3 + l
        elif tag in (3, 4): i += 5
        elif tag in (5, 6): i += 9; k += 1
        elif tag == 7: cls[k] = struct.unpack('>H', data[i+1:i+3])[0]; i += 3
        elif tag == 8 or tag == 16 or tag == 19 or tag == 20: i += 3
        elif tag == 9: fref.append(struct.unpack('>HH', data[i+1:i+5])); i += 5
        elif tag in (10, 11, 12, 17, 18):
            if tag == 12: nat[k] = struct.unpack('>HH', data[i+1:i+5])
            i += 5
        elif tag == 15: i += 4
        else: raise ValueError('bad tag %d' % tag)
        k += 1
    for c, nt in fref:
        cn = utf[cls[c]]
        if re.search(r'(^|/)R\$[a-z]+$', cn):
            yield cn, utf[nat[nt][0]]

have = {}
for dp, dn, fn in os.walk(sys.argv[1]):
    if 'R.java' in fn:
        src = open(os.path.join(dp, 'R.java')).read()
        pkg = re.search(r'package ([\w.]+);', src).group(1).replace('.', '/')
        for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
            have.setdefault(pkg + '/R$' + m.group(1), set()).update(re.findall(r'public static (?:final )?int(?:\[\])? (\w+)', m.group(2)))
def classes(p):
    if os.path.isdir(p):
        for dp, dn, fn in os.walk(p):
            for f in sorted(fn):
                if f.endswith('.jar') or f.endswith('.class'):
                    yield from classes(os.path.join(dp, f))
    elif p.endswith('.class'):
        yield open(p, 'rb').read()
    else:
        with zipfile.ZipFile(p) as z:
            for e in z.namelist():
                if e.endswith('.class'):
                    yield z.read(e)

missing, refs = {}, 0
for p in sys.argv[2:]:
    if not os.path.exists(p):
        continue
    for data in classes(p):
        for cn, f in fieldrefs(data):
            refs += 1
            if f not in have.get(cn, ()):
                missing.setdefault(cn + '.' + f, set()).add(p)
for k in sorted(missing):
    print('MISSING', k, 'used by', ' '.join(sorted(missing[k])))
sys.exit('R field references: %d, R classes: %d, missing: %d' % (refs, len(have), len(missing)) if missing else 0)
