#!/usr/bin/env python3
"""Mirror src/main/java and stubs/ less the paths in left-out.txt into the build's source folders.

usage: select-sources.py <project dir> <dest dir> <stubs dest dir>
left-out.txt: one path under src/main/java a line (a file, a folder ending in '/', or a
glob pattern with * ? [), or a path under the project's stubs/ folder written as `stubs/...`
(src/main/java has no package named stubs); '#' starts a comment. Files are hard-linked (copied
where linking fails); files that are no longer selected are removed from the destinations.
"""
import fnmatch, os, shutil, sys

base, dest, stubs_dest = sys.argv[1], sys.argv[2], sys.argv[3]
src = os.path.join(base, 'src', 'main', 'java')
exact, folders, globs = set(), set(), []
for line in open(os.path.join(base, 'left-out.txt'), encoding='utf-8'):
    rule = line.split('#', 1)[0].strip()
    if not rule:
        continue
    if any(c in rule for c in '*?['):
        globs.append(rule)
    elif rule.endswith('/'):
        folders.add(rule.rstrip('/'))
    else:
        exact.add(rule)


def left_out(rel):
    if rel in exact:
        return True
    parts = rel.split('/')
    if any('/'.join(parts[:i]) in folders for i in range(1, len(parts))):
        return True
    return any(fnmatch.fnmatchcase(rel, g) for g in globs)


def mirror(src, dest, prefix):
    wanted = set()
    for dp, dns, fns in os.walk(src):
        dns.sort()
        for fn in fns:
            rel = os.path.relpath(os.path.join(dp, fn), src).replace(os.sep, '/')
            if not left_out(prefix + rel):
                wanted.add(rel)
    os.makedirs(dest, exist_ok=True)
    for dp, dns, fns in os.walk(dest, topdown=False):
        for fn in fns:
            rel = os.path.relpath(os.path.join(dp, fn), dest).replace(os.sep, '/')
            if rel not in wanted:
                os.remove(os.path.join(dp, fn))
        if dp != dest and not os.listdir(dp):
            os.rmdir(dp)
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(dest, rel)
        if os.path.exists(d):
            if os.path.samefile(s, d) or (os.path.getmtime(d) >= os.path.getmtime(s)
                                         and os.path.getsize(d) == os.path.getsize(s)):
                continue
            os.remove(d)
        os.makedirs(os.path.dirname(d), exist_ok=True)
        try:
            os.link(s, d)
        except OSError:
            shutil.copy2(s, d)
    return len(wanted)


n = mirror(src, dest, '')
m = mirror(os.path.join(base, 'stubs'), stubs_dest, 'stubs/')
print(f'select-sources: {n} sources and {m} stand-ins selected into {dest} and {stubs_dest}')
