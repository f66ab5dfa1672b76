#!/usr/bin/env python3
"""Compiles every file (Kotlin, then Java) with nothing left out, or all but EXCLUDED_LIST, and lists
the remaining errors: target/errors.txt (all) and target/errors-by-file.txt (count per file).
Run by `mvn -Pall compile`, which saves the class paths; after that `python3 build/errors.py` alone
repeats it. Usage: errors.py [KOTLINC_CP COMPILE_CP] [--excluded LIST] [--shrink]
--shrink adds every file with an error to LIST until what is left compiles (LIST only shrinks by hand)."""
import collections, fcntl, glob, os, re, shutil, subprocess, sys, time
sys.path.insert(0, os.path.dirname(__file__))
import prepare

T = 'target'
args = [a for a in sys.argv[1:] if not a.startswith('--')]
excl = sys.argv[sys.argv.index('--excluded') + 1] if '--excluded' in sys.argv else None
if excl in args:
    args.remove(excl)
if len(args) >= 2:
    open(f'{T}/kotlinc.cp', 'w').write(args[0])
    open(f'{T}/compile.cp', 'w').write(args[1])
KC = open(f'{T}/kotlinc.cp').read().strip()
# the project's own target/classes holds classes of earlier builds: only the libraries' count here
CP = ':'.join(os.path.abspath(f'{T}/aar-classes') if p.endswith('/target/classes') else p
              for p in open(f'{T}/compile.cp').read().strip().split(':'))
# ERRDIR: where this run's copies, classes and error lists go (one per person working at once)
OUT = os.environ.get('ERRDIR', T)
SRC = f'{OUT}/src-all'


def slot():
    # at most three full compiles at once on this machine
    while True:
        for i in range(3):
            f = open(f'{T}/.slot{i}', 'w')
            try:
                fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB)
                return f
            except OSError:
                f.close()
        time.sleep(2)


def compile_all(listfile):
    os.makedirs(OUT, exist_ok=True)
    prepare.run_aapt(False)
    lock = slot()
    prepare.sync_sources(listfile, SRC)
    roots = [SRC, SRC + '-stubs', f'{T}/generated-sources/r']
    for d in (f'{OUT}/all-kotlin', f'{OUT}/all-java'):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    out = []
    kts = [f for r in roots for f in glob.glob(f'{r}/**/*.kt', recursive=True)]
    # Kotlin gives no classes while any .kt file fails; so the failing ones are set aside and the
    # rest compiled again (up to 11 times), and Java is checked against what did compile.
    skip, first = set(), None
    for attempt in range(12):
        if not kts:
            break
        shutil.rmtree(f'{OUT}/all-kotlin', ignore_errors=True)
        os.makedirs(f'{OUT}/all-kotlin')
        srcs = [f for f in kts if f not in skip] + [f for r in roots if os.path.isdir(r)
                                                     for f in glob.glob(f'{r}/**/*.java', recursive=True)]
        open(f'{OUT}/all-kotlin.list', 'w').write('\n'.join(srcs))
        r = subprocess.run(['java', '-Xmx3g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                            '-d', f'{OUT}/all-kotlin', '-cp', CP, '-jvm-target', '17', '-no-stdlib', '-no-reflect',
                            '-nowarn', '-Xjvm-default=all', '-Xnullability-annotations=@android.annotation:warn',
                            f'@{OUT}/all-kotlin.list'], capture_output=True, text=True)
        lines = (r.stdout + r.stderr).splitlines()
        if first is None:
            first = lines
        failed = {m.group(1) for l in lines for m in [re.match(r'(\S+\.kt):\d+:\d+: error:', l)] if m}
        if r.returncode == 0 or not failed:
            break
        skip |= {os.path.relpath(f) for f in failed} | failed
    if kts:
        print(f'Kotlin: {len(kts) - len(skip)} of {len(kts)} files compiled after setting aside the failing ones')
    out += first or []
    javas = [f for r in roots for f in glob.glob(f'{r}/**/*.java', recursive=True)]
    open(f'{OUT}/all-java.list', 'w').write('\n'.join(javas))
    r = subprocess.run(['javac', '-J-Xmx3g', '-d', f'{OUT}/all-java', '-cp', f'{OUT}/all-kotlin:{CP}', '-proc:none',
                        '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '100000', '-Xlint:none', '--release', '17',
                        f'@{OUT}/all-java.list'], capture_output=True, text=True)
    out += (r.stdout + r.stderr).splitlines()
    lock.close()
    errors = []
    for l in out:
        m = re.match(r'(\S+\.kt):(\d+):\d+: error: (.*)', l) or re.match(r'(\S+\.java):(\d+): error: (.*)', l)
        if m:
            path = os.path.relpath(m.group(1))
            path = 'stubs/' + path[len(SRC) + 7:] if path.startswith(SRC + '-stubs/') else path
            path = path[len(SRC) + 1:] if path.startswith(SRC + '/') else path
            path = 'R:' + path if path.startswith(f'{T}/generated-sources') else path
            errors.append((path, int(m.group(2)), m.group(3)))
    return errors


def report(errors):
    by = collections.Counter(e[0] for e in errors)
    with open(f'{OUT}/errors.txt', 'w') as f:
        for e in errors:
            f.write(f'{e[0]}:{e[1]}: {e[2]}\n')
    with open(f'{OUT}/errors-by-file.txt', 'w') as f:
        for p, n in by.most_common():
            f.write(f'{n}\t{p}\n')
    print(f'{len(errors)} errors in {len(by)} files ({OUT}/errors.txt, {OUT}/errors-by-file.txt)')


if '--shrink' in sys.argv:
    while True:
        errs = compile_all(excl)
        bad = sorted({e[0] for e in errs if not e[0].startswith(('R:', T))})
        report(errs)
        if not errs:
            break
        if not bad:
            sys.exit('errors outside src/main/java: see target/errors.txt')
        old = [l.strip() for l in open(excl) if l.strip()] if os.path.exists(excl) else []
        open(excl, 'w').write('\n'.join(sorted(set(old) | set(bad))) + '\n')
else:
    report(compile_all(excl))
