#!/usr/bin/env python3
"""Append to the app's public.xml one <public> for each resource type it does not pin yet, named after a
resource of that type found in the given res/ dirs, so that aapt v1 places every type by public.xml.
Type slots below the app's attr type stay empty: aapt v1 aborts ('First type is not attr!') when the
first non-empty type slot is not attr.  usage: complete_public_xml.py public.xml RES_DIR..."""
import os, re, sys
path = sys.argv[1]
text = open(path).read()
pinned = {}
for t, v in re.findall(r'<public\s+type="([^"]+)"\s+name="[^"]+"\s+id="(0x[0-9a-fA-F]+)"', text):
    pinned.setdefault(t, (int(v, 16) >> 16) & 0xff)
used = set(pinned.values()) | set(range(1, pinned.get('attr', 1)))
first = {}
def add(t, n):
    if t not in first or n < first[t]:
        first[t] = n
VAL = re.compile(r'<(string-array|integer-array|array|string|color|dimen|bool|integer|fraction|plurals|style|attr|drawable)\b[^>]*\bname="([^"]+)"'
                 r'|<item\b[^>]*\btype="([a-z]+)"[^>]*\bname="([^"]+)"|<item\b[^>]*\bname="([^"]+)"[^>]*\btype="([a-z]+)"')
for res in sys.argv[2:]:
    for d in sorted(os.listdir(res)):
        t = d.split('-')[0]
        for f in sorted(os.listdir(os.path.join(res, d))):
            if t != 'values':
                add(t, f.split('.')[0])
                continue
            src = re.sub(r'<declare-styleable.*?</declare-styleable>', '', open(os.path.join(res, d, f), encoding='utf-8').read(), flags=re.S)
            for m in VAL.finditer(src):
                if m.group(1):
                    tt = {'string-array': 'array', 'integer-array': 'array'}.get(m.group(1), m.group(1))
                    if tt != 'attr' or ':' not in m.group(2):
                        add(tt, m.group(2))
                elif m.group(3):
                    add(m.group(3), m.group(4))
                else:
                    add(m.group(6), m.group(5))
free = (i for i in range(1, 256) if i not in used)
lines = ['    <public type="%s" name="%s" id="0x7f%02x0000" />' % (t, first[t], next(free)) for t in sorted(first) if t not in pinned]
open(path, 'w').write(text.replace('</resources>', '\n'.join(lines) + '\n</resources>'))
