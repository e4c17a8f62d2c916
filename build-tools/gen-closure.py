#!/usr/bin/env python3
"""Flatten the AAR dependency graph of build-tools/closure/pom.xml into pom.xml.

Why: Gradle-published POMs often reference AAR-only artifacts without <type>aar</type>
(Maven then asks for a .jar that does not exist), and Gradle 'strict' versions become
hard ranges [x,x] that conflict. So we read the graph once with dependency:tree (which
does not download artifacts), keep the highest version of every groupId:artifactId, pick
the real type from each POM's <packaging>, drop KMP root artifacts that have an -android
variant, and write every node as a direct dependency with a '*:*' exclusion.
"""
import os, re, subprocess, sys
here = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(here)
out = os.path.join(here, 'closure', 'tree.txt')
subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(here, 'closure', 'pom.xml'),
                'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree', '-DoutputFile=' + out], check=True)
m2 = os.path.expanduser('~/.m2/repository')
def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r'[.-]', v)]
best = {}
for line in open(out):
    line = re.sub(r'^[|+\\\- ]+', '', line.strip())
    parts = line.split(':')
    if len(parts) < 5 or parts[0] == 'com.alnera.video.vibe':
        continue
    g, a, t = parts[0], parts[1], parts[2]
    v = parts[-2]
    k = (g, a)
    if k not in best or vkey(v) > vkey(best[k]):
        best[k] = v
deps = []
for (g, a), v in sorted(best.items()):
    pom = os.path.join(m2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
    pk = 'jar'
    if os.path.exists(pom):
        mm = re.search(r'<packaging>([^<]+)</packaging>', open(pom).read())
        pk = mm.group(1) if mm else 'jar'
    if pk == 'aar' and (g, a + '-android') in best:
        continue  # KMP root publication: the -android artifact carries the code
    if pk not in ('aar',):
        pk = 'jar'
    deps.append((g, a, v, pk))
xml = ''.join(
    f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
    + (f'<type>{t}</type>' if t != 'jar' else '')
    + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'
    for g, a, v, t in deps)
p = os.path.join(root, 'pom.xml')
s = open(p).read()
s = re.sub(r'(<!-- BEGIN generated closure -->\n).*?(    <!-- END generated closure -->)',
           lambda m: m.group(1) + xml + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
print(f'{len(deps)} dependencies ({sum(1 for d in deps if d[3]=="aar")} aar) written to pom.xml')
