#!/usr/bin/env python3
"""Dev helper for sources-not-built.txt: takes the listed files under the given path prefixes (all of
them with no prefix) off the list, then compiles (mvn -o compile) and puts back each file that fails,
until the build passes. Prints what came into the build.
Usage: tools/not-built.py [-Dbuild.dir=/tmp/b] [-Dsources.notBuilt=my-list.txt] [prefix ...]"""
import os, re, subprocess, sys

os.chdir(os.path.dirname(os.path.abspath(__file__)) + '/..')
opts = [a for a in sys.argv[1:] if a.startswith('-D')]
prefixes = [a for a in sys.argv[1:] if not a.startswith('-D')]
props = dict(a[2:].split('=', 1) for a in opts)
path = props.get('sources.notBuilt', 'sources-not-built.txt')
src = os.path.abspath(props.get('build.dir', 'target')) + '/src-main/'
listed = sorted({l.strip() for l in open(path) if l.strip()})
tried = {f for f in listed if not prefixes or any(f.startswith(p) for p in prefixes)}
cur = set(listed) - tried
for round in range(100):
    open(path, 'w').write(''.join(f + '\n' for f in sorted(cur)))
    r = subprocess.run(['mvn', '-o', '-B', 'compile'] + opts, capture_output=True, text=True)
    log = r.stdout + r.stderr
    if r.returncode == 0:
        break
    bad = {'src/main/java/' + m for m in re.findall(re.escape(src) + r'([^:\[]+\.(?:kt|java))', log)}
    if not bad - cur:
        sys.exit('build fails outside the listed files:\n' + '\n'.join([l for l in log.splitlines() if 'ERROR' in l][:60]))
    print(f'round {round}: {len(bad - cur)} more failing', flush=True)
    cur |= bad
print('in the build now:', *sorted(tried - cur), sep='\n  ')
