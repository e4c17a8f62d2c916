#!/usr/bin/env python3
"""Recompute left-out.txt: compile, add every source file the compilers reject, repeat.

usage: build-tools/left-out.py [--fresh] [--max-rounds N]
  --fresh   start from build-tools/left-out-keep.txt alone (default: also from the current left-out.txt)
build-tools/left-out-keep.txt names the files that stay out whatever the compilers say: the
second copy of a class that stands twice, and files that crash the Kotlin compiler.
Each round runs `mvn -o -B compile` (kotlinc, then javac) on src/main/java less the list,
reads the files named in errors (or in a compiler crash) and adds them, with every file that
imports (or uses in its own package) a class that only left-out files declare. When the build is
green the list is written back with whole folders folded into 'folder/' lines. Each round's
compiler output stays in target/left-out-round-N.log; target/left-out-rejected.txt names the files
a compiler itself rejected. Lines starting with 'stubs/' name stand-ins (files under stubs/).
"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src', 'main', 'java')
listfile = os.path.join(root, 'left-out.txt')
sel = os.path.join(root, 'target', 'src-in') + '/'
stubs_sel = os.path.join(root, 'target', 'stubs-in') + '/'
ERR = re.compile(r'(?:file://)?(' + re.escape(sel) + '|' + re.escape(stubs_sel) + r')([^:\s\[]+\.(?:kt|java))')


def named(m):
    """The left-out.txt path of a file named in a compiler message."""
    return m.group(2) if m.group(1) == sel else 'stubs/' + m.group(2)


def read_list(path=listfile):
    if not os.path.exists(path):
        return []
    return [l.split('#', 1)[0].strip() for l in open(path) if l.split('#', 1)[0].strip()]


def expand(rules):
    """Every file path under src/main/java that the rules leave out."""
    out = set()
    for rule in rules:
        if rule.startswith('stubs/'):
            p = os.path.join(root, rule)
            if os.path.isfile(p):
                out.add(rule)
            elif os.path.isdir(p):
                for dp, _, fns in os.walk(p):
                    out.update(os.path.relpath(os.path.join(dp, f), root) for f in fns)
            continue
        p = os.path.join(src, rule)
        if rule.endswith('/') and os.path.isdir(p):
            for dp, _, fns in os.walk(p):
                out.update(os.path.relpath(os.path.join(dp, f), src) for f in fns)
        elif os.path.isfile(p):
            out.add(rule)
        else:
            import glob
            out.update(os.path.relpath(f, src) for f in glob.glob(os.path.join(src, rule), recursive=True)
                       if os.path.isfile(f))
    return out


def fold(files):
    """Fold sets of files into 'folder/' lines where a whole folder (with subfolders) is out."""
    files = set(files)
    counts, outs = {}, {}
    for dp, _, fns in os.walk(src):
        rel = os.path.relpath(dp, src)
        for f in fns:
            r = f if rel == '.' else rel + '/' + f
            parts = r.split('/')
            for i in range(1, len(parts)):
                d = '/'.join(parts[:i])
                counts[d] = counts.get(d, 0) + 1
                if r in files:
                    outs[d] = outs.get(d, 0) + 1
    full = {d for d in counts if outs.get(d) == counts[d]}
    lines = set()
    for f in files:
        parts = f.split('/')
        top = next(('/'.join(parts[:i]) + '/' for i in range(1, len(parts)) if '/'.join(parts[:i]) in full), f)
        lines.add(top)
    return sorted(lines)


def write(files):
    with open(listfile, 'w') as fh:
        fh.write('\n'.join(fold(files)) + '\n')


DECL = re.compile(r'^[ \t]*(?:(?:public|private|internal|protected|abstract|final|open|sealed|data|enum|annotation|inline|value|static|strictfp|inner|fun|suspend|operator|infix|tailrec|const|lateinit|@\w+(?:\([^)]*\))?)\s+)*'
                  r'(?:class|interface|object|@interface|enum|record|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.]+(?:<[^>]*>)?\??\.)?([\w$]+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMP = re.compile(r'^\s*import\s+(?:static\s+)?([\w.$]+)', re.M)
NOISE = re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"', re.S)
# A class named by its full name in the code, without an import (app.text.AppHelper.removeMarkers(...)).
FQ = re.compile(r'(?<![\w.])((?:[a-z_][a-z0-9_]*\.)+[A-Z]\w*)')
# In Kotlin, a top-level function called by its full name (app.coroutine.intrinsics.getSystemProperty(...)),
# and a call of a lowercase name, which may be a top-level function of the file's own package.
FQ_FUN = re.compile(r'(?<![\w.])((?:[a-z_][a-z0-9_]*\.){2,}[a-z]\w*)\s*\(')
CALL = re.compile(r'\b([a-z]\w*)\s*\(')


def index():
    """file -> (package, top-level names, top-level types, imports, identifiers used, nested
    declarations) for every source file."""
    info = {}
    walk = [(dp, fns, src) for dp, _, fns in os.walk(src)]
    walk += [(dp, fns, root) for dp, _, fns in os.walk(os.path.join(root, 'stubs'))]
    for dp, fns, base in walk:
        for fn in fns:
            if not fn.endswith(('.kt', '.java')):
                continue
            path = os.path.join(dp, fn)
            text = open(path, encoding='utf-8', errors='replace').read()
            m = PKG.search(text)
            pkg = m.group(1) if m else ''
            code = NOISE.sub(' ', text)
            top, types, nested = set(), set(), set()
            depth = 0
            for line in code.split('\n'):
                d = DECL.match(line)
                if d and depth:
                    nested.add(d.group(1))
                if depth == 0:
                    if d:
                        top.add(d.group(1))
                        if not re.search(r'\b(?:fun|val|var)\s', line[:d.start(1)]):
                            types.add(d.group(1))
                depth += line.count('{') - line.count('}')
            if fn.endswith('.kt'):
                # The facade class that Java code names for a Kotlin file's top-level functions
                # and properties: @file:JvmName("X"), else FileNameKt.
                jvm = re.search(r'^\s*@file:JvmName\(\s*"(\w+)"', text, re.M)
                if jvm:
                    top.add(jvm.group(1))
                elif top - types and fn[:-3].isidentifier():
                    top.add(fn[:-3] + 'Kt')
            kt = fn.endswith('.kt')
            info[os.path.relpath(path, base)] = (pkg, top, types, set(IMP.findall(code)) | set(FQ.findall(code))
                                                | (set(FQ_FUN.findall(code)) if kt else set()),
                                                set(re.findall(r'\b[A-Z][\w$]*', code)) | (set(CALL.findall(code)) if kt else set()),
                                                nested)
    return info


def propagate(out, info):
    """Add the files that import, or use in their own package, a name that only left-out files declare
    (a type, or a capitalised top-level function such as a composable)."""
    owners = {}
    for f, (pkg, top, _, _, _, _) in info.items():
        for n in top:
            owners.setdefault((pkg, n), set()).add(f)
    while True:
        gone = {k for k, fs in owners.items() if fs <= out}
        gone_fq = {p + '.' + n if p else n for p, n in gone}
        more = set()
        for f, (pkg, top, types, imps, words, nested) in info.items():
            if f in out:
                continue
            if any(i in gone_fq or i.rsplit('.', 1)[0] in gone_fq for i in imps):
                more.add(f)
            elif any((pkg, w) in gone and w not in top and w not in nested
                     and not any(i.endswith('.' + w) for i in imps) for w in words):
                more.add(f)
        if not more:
            return out
        out |= more


def main():
    fresh = '--fresh' in sys.argv
    rounds = int(sys.argv[sys.argv.index('--max-rounds') + 1]) if '--max-rounds' in sys.argv else 60
    out = expand(read_list(os.path.join(root, 'build-tools', 'left-out-keep.txt')))
    if not fresh:
        out |= expand(read_list())
    info = index()
    rejected = set()
    for n in range(rounds):
        if n:  # round 0 compiles everything but the list, so that every failing file is named once
            out = propagate(out, info)
        write(out)
        r = subprocess.run(['mvn', '-o', '-B', 'compile'], cwd=root, capture_output=True, text=True)
        log = r.stdout + r.stderr
        with open(os.path.join(root, 'target', f'left-out-round-{n}.log'), 'w') as fh:
            fh.write(log)  # the compilers' messages of this round
        if r.returncode == 0:
            print(f'round {n}: green with {len(out)} files left out', flush=True)
            return 0
        bad = set(named(m) for line in log.split('\n') if not line.startswith(('[INFO]', '[WARNING]'))
                  for m in ERR.finditer(line))
        bad -= out
        rejected |= bad
        with open(os.path.join(root, 'target', 'left-out-rejected.txt'), 'w') as fh:
            fh.write('\n'.join(sorted(rejected)) + '\n')  # the files a compiler named, not those reached through them
        print(f'round {n}: {len(bad)} more files rejected ({len(out) + len(bad)} left out)', flush=True)
        if not bad:
            open(os.path.join(root, 'target', 'left-out-last.log'), 'w').write(log)
            print('build fails but names no source file: see target/left-out-last.log', flush=True)
            return 1
        out |= bad
    return 1


if __name__ == '__main__':
    sys.exit(main())
