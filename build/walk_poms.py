#!/usr/bin/env python3
"""Walks the POMs of the root artifacts and prints the flat closure, one version each (highest),
as <dependency> entries for pom.xml (Maven's nearest-wins and the androidx POMs don't mix)."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

M2 = os.path.expanduser('~/.m2/repository')
ROOTS = [l.split() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]

def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r'[.\-]', v.strip('[]'))]

def pom(g, a, v):
    p = f'{M2}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       capture_output=True)
    if not os.path.exists(p):
        print(f'missing pom {g}:{a}:{v}', file=sys.stderr); return None
    t = ET.parse(p).getroot()
    ns = {'m': t.tag[1:].split('}')[0]} if t.tag.startswith('{') else {}
    q = lambda e, n: e.find(f'm:{n}', ns) if ns else e.find(n)
    pk = q(t, 'packaging'); pk = pk.text if pk is not None else 'jar'
    deps = []
    ds = q(t, 'dependencies')
    for d in (ds if ds is not None else []):
        sc = q(d, 'scope'); sc = sc.text if sc is not None else 'compile'
        opt = q(d, 'optional')
        if sc not in ('compile', 'runtime') or (opt is not None and opt.text == 'true'): continue
        ver = q(d, 'version')
        if ver is None: continue
        deps.append((q(d, 'groupId').text, q(d, 'artifactId').text, ver.text.strip('[]').split(',')[0]))
    return pk, deps

best, pack, pinned = {}, {}, {}
for g, a, v in ROOTS:
    best[(g, a)] = v; pinned[(g, a)] = v
todo = set(best)
with ThreadPoolExecutor(8) as ex:
    while todo:
        items = [(k, best[k]) for k in todo]; todo = set()
        for (k, v), r in zip(items, ex.map(lambda kv: pom(*kv[0], kv[1]), items)):
            if r is None: continue
            pack[k] = r[0]
            for g, a, dv in r[1]:
                if '$' in dv: continue
                kk = (g, a)
                if kk in pinned: continue
                if kk not in best or vkey(dv) > vkey(best[kk]):
                    best[kk] = dv; todo.add(kk)
for (g, a), v in sorted(best.items()):
    t = pack.get((g, a), 'jar')
    t = 'aar' if t == 'aar' else 'jar'
    print(f'{g}\t{a}\t{v}\t{t}')
