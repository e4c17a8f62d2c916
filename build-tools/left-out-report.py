#!/usr/bin/env python3
"""Print README's "Left out" table: per part (shared/parts.tsv), files left out of all files."""
import importlib.util, os, sys

here = os.path.dirname(os.path.abspath(__file__))
spec = importlib.util.spec_from_file_location('lo', os.path.join(here, 'left-out.py'))
lo = importlib.util.module_from_spec(spec)
spec.loader.exec_module(lo)
parts_tsv = sys.argv[1] if len(sys.argv) > 1 else os.path.join(lo.root, '..', 'shared', 'parts.tsv')
folders = {}
for line in open(parts_tsv):
    f, part = line.rstrip('\n').split('\t')[:2]
    if part != 'part':
        folders[f.replace('/(root files)', '')] = part
out = lo.expand(lo.read_list())
total, left, names = {}, {}, {}
for dp, _, fns in os.walk(lo.src):
    for fn in fns:
        rel = os.path.relpath(os.path.join(dp, fn), lo.src)
        d = os.path.dirname(rel)
        part = next((folders[p] for p in sorted(folders, key=len, reverse=True)
                     if d == p or d.startswith(p + '/')), '?')
        total[part] = total.get(part, 0) + 1
        if rel in out:
            left[part] = left.get(part, 0) + 1
            names.setdefault(part, set()).add(d.split('/')[0] if not d.startswith(('app/', 'com/'))
                                              else '/'.join(d.split('/')[:2 if d.startswith('app/') else 3]))
print('| part | files left out / all | folders with files left out |')
print('|---|---|---|')
for part in sorted(total):
    ns = sorted(names.get(part, ()))
    print(f'| {part} | {left.get(part, 0)} / {total[part]} | {", ".join(ns[:12])}{" …" if len(ns) > 12 else ""} |')
print(f'\nIn all: {len(out)} of {sum(total.values())} files left out.')
