#!/usr/bin/env python3
"""Build step before compiling: unpacks the AARs into target/, makes their resources readable for
Debian's aapt (v1), runs aapt for R and target/resources.ap_, writes Robolectric's test config, and
copies the first-commit files that are in the build (all but those in the excluded list) to
target/src-main. Usage: prepare.py EXCLUDED_LIST [DEST]"""
import fcntl, fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.ixvinix.overlay'


def unpack_aars():
    aars = sorted(glob.glob(f'{T}/aar-files/*.aar'))
    names = '\n'.join(os.path.basename(a) for a in aars)
    stamp = f'{T}/aar/.set'
    if os.path.exists(stamp) and open(stamp).read() == names and os.path.isdir(f'{T}/aar-classes'):
        return False
    shutil.rmtree(f'{T}/aar', ignore_errors=True)
    for d in ('classes', 'aar-classes'):
        shutil.rmtree(f'{T}/{d}', ignore_errors=True)
        os.makedirs(f'{T}/{d}')
    for a in aars:
        d = f'{T}/aar/{os.path.basename(a)[:-4]}'
        with zipfile.ZipFile(a) as z:
            z.extractall(d)
        for jar in [f'{d}/classes.jar'] + glob.glob(f'{d}/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith('module-info.class') or n.startswith('META-INF/versions'):
                            continue
                        z.extract(n, f'{T}/classes')
                        # the library classes alone, for build/errors.py (target/classes gets the app's too)
                        z.extract(n, f'{T}/aar-classes')
        if os.path.isdir(f'{d}/res'):
            fix_res(f'{d}/res')
    open(stamp, 'w').write(names)
    return True


def api_of(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


def fix_res(res):
    """Rewrites what aapt v1 rejects in recent library resources."""
    macros, percent = {}, set()
    for f in glob.glob(f'{res}/values*/*.xml'):
        s = open(f, encoding='utf-8').read()
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s):
            macros[name] = val.strip()
        percent |= set(re.findall(r'<dimen name="([^"]+)">[-0-9.]+%</dimen>', s))
    for folder in os.listdir(res):
        p = f'{res}/{folder}'
        if api_of(folder) > 29:
            shutil.rmtree(p)
            continue
        for f in glob.glob(f'{p}/*.xml'):
            s = open(f, encoding='utf-8').read()
            o = s
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            for _ in range(3):
                s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            s = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', s)
            s = re.sub(r'@dimen/([A-Za-z0-9_.]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in percent else m.group(0), s)
            if folder.startswith('values'):
                s = fix_styleables(s)
            if folder.startswith('layout'):
                s = s.replace('"@id/', '"@+id/')
            s = s.replace('android:lStar', 'lStar')
            if s != o:
                open(f, 'w', encoding='utf-8').write(s)


def fix_styleables(s):
    def one(m):
        seen = set()
        def attr(a):
            name = re.search(r'\bname="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                return re.sub(r'\s*format="[^"]*"', '', a.group(0).split('>')[0].rstrip('/')) + '/>'
            return a.group(0)
        return re.sub(r'<attr\b[^>]*/>|<attr\b[^>]*[^/]>.*?</attr>', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', one, s, flags=re.S)


def newest(paths):
    t = 0
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [('', [], [p])]:
            for f in files:
                fp = os.path.join(root, f)
                if os.path.exists(fp):
                    t = max(t, os.path.getmtime(fp))
    return t


def run_aapt(force):
    os.makedirs(T, exist_ok=True)
    with open(f'{T}/.aapt.lock', 'w') as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        aapt(force)


def aapt(force):
    out = f'{T}/resources.ap_'
    inputs = ['src/main/res', 'src/main/assets', 'src/main/AndroidManifest.xml', 'build/prepare.py']
    if not force and os.path.exists(out) and os.path.getmtime(out) >= newest(inputs):
        return
    libs, pkgs = [], []
    for d in sorted(glob.glob(f'{T}/aar/*')):
        if os.path.isdir(f'{d}/res') and os.listdir(f'{d}/res'):
            libs += ['-S', f'{d}/res']
        if os.path.exists(f'{d}/R.txt') and os.path.getsize(f'{d}/R.txt') > 0:
            pkg = re.search(r'package="([^"]+)"', open(f'{d}/AndroidManifest.xml').read()).group(1)
            if pkg not in pkgs and pkg != APP:
                pkgs.append(pkg)
    new = f'{T}/generated-sources/r.new'
    shutil.rmtree(new, ignore_errors=True)
    os.makedirs(new)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-S', 'src/main/res', '-A', 'src/main/assets'] + libs + [
           '-J', new, '--extra-packages', ':'.join(pkgs), '-F', out + '.new']
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')
    for f in glob.glob(f'{new}/**/R.java', recursive=True):
        s = open(f).read()
        m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', s)
        if m and 'ColorStateListItem_android_lStar' not in s:
            s = s.replace(m.group(0), m.group(0) + f'\n        public static final int ColorStateListItem_android_lStar={m.group(1)};')
            open(f, 'w').write(s)
    # swap in whole, so a compile running beside this one never sees half an R
    shutil.rmtree(f'{T}/generated-sources/r.old', ignore_errors=True)
    if os.path.exists(f'{T}/generated-sources/r'):
        os.rename(f'{T}/generated-sources/r', f'{T}/generated-sources/r.old')
    os.rename(new, f'{T}/generated-sources/r')
    os.replace(out + '.new', out)


def test_config():
    d = f'{T}/test-classes/com/android/tools'
    os.makedirs(d, exist_ok=True)
    here = os.getcwd()
    open(f'{d}/test_config.properties', 'w').write(
        f'android_merged_manifest={here}/src/main/AndroidManifest.xml\n'
        f'android_resource_apk={here}/{T}/resources.ap_\n'
        f'android_merged_assets={here}/src/main/assets\n'
        f'android_custom_package={APP}\n')


def excluded(listfile):
    pats = []
    if listfile and os.path.exists(listfile):
        for l in open(listfile):
            l = l.strip()
            if l and not l.startswith('#'):
                pats.append(l)
    return pats


def sync_sources(listfile, dest):
    """Copies what is in the build: src/main/java to DEST and stubs/ to DEST-stubs. The list names
    files under src/main/java by their path there, and stand-ins as stubs/<path>."""
    pats = excluded(listfile)
    sync_tree('src/main/java', dest, pats, '')
    sync_tree('stubs', dest + '-stubs', pats, 'stubs/')


def sync_tree(src, dest, pats, prefix):
    plain = {p for p in pats if '*' not in p}
    globs = [p for p in pats if '*' in p]
    want = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if prefix + rel in plain or any(fnmatch.fnmatch(prefix + rel, g) for g in globs):
                continue
            want.add(rel)
    have = set()
    for root, _, files in os.walk(dest):
        for f in files:
            have.add(os.path.relpath(os.path.join(root, f), dest))
    for rel in have - want:
        os.remove(os.path.join(dest, rel))
    for rel in want:
        s, d = os.path.join(src, rel), os.path.join(dest, rel)
        if rel not in have or os.path.getmtime(s) > os.path.getmtime(d) or os.path.getsize(s) != os.path.getsize(d):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)


if __name__ == '__main__':
    changed = unpack_aars()
    run_aapt(changed)
    test_config()
    sync_sources(sys.argv[1] if len(sys.argv) > 1 else None, sys.argv[2] if len(sys.argv) > 2 else f'{T}/src-main')
