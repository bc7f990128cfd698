#!/usr/bin/env python3
"""Copy AAR res/ dirs so that Debian's aapt v1 (API 29) accepts them; prints each copy's path.
usage: filter_aar_res.py FW_RESOURCES_TXT OUT_ROOT RES_DIR...
  FW_RESOURCES_TXT: "type/name" of every resource the -I framework packages define (make_fw_stub.sh)
Rewrites (regex, per line in values files): <id name=x/> -> <item type="id" .../>; <macro> definitions
dropped and @macro/m expanded everywhere; format dropped from <attr name="android:x">; <dimen>NN%</dimen>
-> fraction item; style items, styleable attrs, XML attributes and lines naming framework attrs or
resources the framework lacks are dropped (files in -v30+ dirs naming them are dropped); "@id/ -> "@+id/
in non-values files (aapt v1 cannot forward-reference ids)."""
import os, re, shutil, sys

fw_res = set(l.strip() for l in open(sys.argv[1]) if l.strip())
fw_attrs = set(r[5:] for r in fw_res if r.startswith('attr/'))
out_root, res_dirs = sys.argv[2], sys.argv[3:]

MACRO_DEF = re.compile(r'<macro name="([^"]+)">(.*?)</macro>')
macros = {}
for rd in res_dirs:
    for dp, dn, fn in os.walk(rd):
        if os.path.basename(dp).startswith('values'):
            for f in fn:
                if f.endswith('.xml'):
                    macros.update(MACRO_DEF.findall(open(os.path.join(dp, f), encoding='utf-8').read()))

MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
ID_TAG = re.compile(r'<id name="([^"]+)"\s*(?:/>|>\s*</id>)')
FMT_ANDROID_ATTR = re.compile(r'<attr( format="[^"]*")? name="android:([A-Za-z0-9_]+)"( format="[^"]*")?\s*/>')
ITEM_ANDROID = re.compile(r'<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>')
XML_ATTR_ANDROID = re.compile(r'\s+android:([A-Za-z0-9_]+)="[^"]*"')
FW_REF = re.compile(r'@\*?android:([a-z-]+)/([A-Za-z0-9_.]+)')
REF_ANDROID = re.compile(r'\?android:(?:attr/)?([A-Za-z0-9_]+)')
DIMEN_FRACTION = re.compile(r'<dimen name="([^"]+)">\s*(-?[0-9.]+%p?)\s*</dimen>')
VER = re.compile(r'-v(\d+)(?:$|-)')

def missing_fw_refs(s):
    return [t + '/' + n for t, n in FW_REF.findall(s) if t + '/' + n not in fw_res]

def expand_macros(s):
    for _ in range(10):
        n = MACRO_REF.sub(lambda m: macros[m.group(1)], s)
        if n == s:
            break
        s = n
    return s

def values_line(line):
    if '<macro ' in line:
        line = MACRO_DEF.sub('', line)
        if not line.strip():
            return ''
    line = expand_macros(line)
    line = ID_TAG.sub(r'<item type="id" name="\1"/>', line)
    line = DIMEN_FRACTION.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', line)
    line = ITEM_ANDROID.sub(lambda m: m.group(0) if m.group(1) in fw_attrs else '', line)
    line = FMT_ANDROID_ATTR.sub(lambda m: '<attr name="android:%s"/>' % m.group(2) if m.group(2) in fw_attrs else '', line)
    if any(r not in fw_attrs for r in REF_ANDROID.findall(line)) or missing_fw_refs(line):
        return ''
    return line

def xml_text(text):
    text = expand_macros(text)
    text = XML_ATTR_ANDROID.sub(lambda m: m.group(0) if m.group(1) in fw_attrs else '', text)
    text = re.sub(r'\s+[A-Za-z0-9_]+:[A-Za-z0-9_]+="\?android:[^"]*"',
                  lambda m: m.group(0) if all(r in fw_attrs for r in REF_ANDROID.findall(m.group(0))) else '', text)
    return text.replace('"@id/', '"@+id/')

for i, rd in enumerate(res_dirs):
    dst = os.path.join(out_root, str(i), 'res')
    shutil.rmtree(dst, ignore_errors=True)
    for dp, dn, fn in os.walk(rd):
        od = os.path.join(dst, os.path.relpath(dp, rd))
        os.makedirs(od, exist_ok=True)
        d = os.path.basename(dp)
        for f in fn:
            src, out = os.path.join(dp, f), os.path.join(od, f)
            if not f.endswith('.xml'):
                shutil.copyfile(src, out)
                continue
            text = open(src, encoding='utf-8').read()
            if d.startswith('values'):
                text = ''.join(values_line(l) for l in text.splitlines(True))
            else:
                text = xml_text(text)
                miss = missing_fw_refs(text)
                if miss:
                    v = VER.search(d)
                    if v and int(v.group(1)) > 29:
                        continue
                    sys.stderr.write('WARNING: %s names missing framework resources %s\n' % (src, miss))
            open(out, 'w', encoding='utf-8').write(text)
    print(dst)
