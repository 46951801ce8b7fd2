#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) in place of the Android Gradle plugin.

1. Copies src/main/java, less the files in the pom's exclude list, to target/main-src.
2. Puts the classes of each AAR (classes.jar, libs/*.jar) where the compilers and Surefire see them:
   target/classes for main AARs, target/test-classes for test-only AARs.
3. Links the app's res with every AAR's res through Debian's aapt into target/resources.ap_ and
   writes R.java for the app, and an R for each library package from its R.txt with the app's ids.
Usage: prepare.py TARGET_DIR EXCLUDES
"""
import fnmatch, hashlib, io, json, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
EXCLUDES = [e.strip() for e in (sys.argv[2] if len(sys.argv) > 2 else '').split(',') if e.strip()]
APP_PACKAGE = 'com.elretix.record'
# Packages whose R the code imports without an AAR that brings it.
EXTRA_R_PACKAGES = ['com.noober.background', 'com.elretix.record.base']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def filter_sources():
    src, out = os.path.join(BASE, 'src/main/java'), os.path.join(TARGET, 'main-src')
    wanted = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if not any(fnmatch.fnmatch(rel, e) for e in EXCLUDES):
                wanted.add(rel)
    for root, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), out)
            if rel not in wanted:
                os.remove(os.path.join(out, rel))
    for rel in wanted:
        a, b = os.path.join(src, rel), os.path.join(out, rel)
        if not os.path.exists(b) or os.path.getmtime(a) > os.path.getmtime(b) or \
                os.path.getsize(a) != os.path.getsize(b):
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)


def extract_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name.upper().startswith('META-INF/MANIFEST'):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(jar.read(name))


def fix_values(text):
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen, lines = set(), []
        for attr in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', m.group(2), re.S):
            a = attr.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith('android:'):
                a = re.sub(r'\s+format="[^"]*"', '', a)
            lines.append(a)
        return m.group(1) + '\n'.join(lines) + '</declare-styleable>'
    return re.sub(r'(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)


def unpack_res(zf, dest):
    names = [n for n in zf.namelist() if n.startswith('res/') and not n.endswith('/')]
    for n in names:
        folder = n.split('/')[1]
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        data = zf.read(n)
        if n.endswith('.xml'):
            text = data.decode('utf-8')
            text = fix_values(text) if folder.startswith('values') else text.replace('"@id/', '"@+id/')
            data = text.encode('utf-8')
        path = os.path.join(dest, n)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)


def process_aars():
    """Returns [(package, R.txt text)] and the res folders of the main AARs."""
    libs, res_dirs = [], []
    main_dir, test_dir = os.path.join(TARGET, 'aar/main'), os.path.join(TARGET, 'aar/test')
    main_aars = sorted(os.listdir(main_dir)) if os.path.isdir(main_dir) else []
    test_aars = sorted(os.listdir(test_dir)) if os.path.isdir(test_dir) else []
    stamps = os.path.join(TARGET, 'aar/stamps')
    os.makedirs(stamps, exist_ok=True)
    for folder, aars, dest in ((main_dir, main_aars, 'classes'), (test_dir, test_aars, 'test-classes')):
        for aar in aars:
            if dest == 'test-classes' and aar in main_aars:
                continue
            path = os.path.join(folder, aar)
            with zipfile.ZipFile(path) as zf:
                stamp = os.path.join(stamps, dest + '-' + aar)
                classes_dir = os.path.join(TARGET, dest)
                if not os.path.exists(stamp) or not os.path.exists(os.path.join(classes_dir, '.aars')):
                    for n in zf.namelist():
                        if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                            extract_jar(zf.read(n), classes_dir)
                    open(stamp, 'w').close()
                if dest != 'classes':
                    continue
                res = os.path.join(TARGET, 'aar/res', aar[:-4])
                if not os.path.isdir(res):
                    unpack_res(zf, res)
                if os.path.isdir(os.path.join(res, 'res')):
                    res_dirs.append(os.path.join(res, 'res'))
                manifest = zf.read('AndroidManifest.xml').decode('utf-8')
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                rtxt = zf.read('R.txt').decode('utf-8') if 'R.txt' in zf.namelist() else ''
                libs.append((package, rtxt))
    for dest in ('classes', 'test-classes'):
        os.makedirs(os.path.join(TARGET, dest), exist_ok=True)
        open(os.path.join(TARGET, dest, '.aars'), 'w').close()
    return libs, res_dirs


def newest(path):
    t = 0
    for root, _, files in os.walk(path):
        for f in files:
            t = max(t, os.path.getmtime(os.path.join(root, f)))
    return t


def run_aapt(res_dirs):
    gen = os.path.join(TARGET, 'generated-sources/r')
    apk = os.path.join(TARGET, 'resources.ap_')
    manifest = os.path.join(BASE, 'src/main/AndroidManifest.xml')
    assets = os.path.join(BASE, 'src/main/assets')
    app_res = os.path.join(BASE, 'src/main/res')
    key = hashlib.sha1('\n'.join(res_dirs).encode()).hexdigest()
    key_file = os.path.join(TARGET, 'aapt.key')
    inputs = max(newest(app_res), newest(assets), os.path.getmtime(manifest), os.path.getmtime(__file__))
    if os.path.exists(apk) and os.path.getmtime(apk) > inputs and os.path.exists(key_file) \
            and open(key_file).read() == key:
        return
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '-F', apk, '--output-text-symbols', TARGET]
    subprocess.run(cmd, check=True)
    with open(key_file, 'w') as f:
        f.write(key)
    write_library_rs(gen)


def parse_rtxt(text):
    entries = []
    for line in text.splitlines():
        m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)', line.strip())
        if m:
            entries.append(m.groups())
    return entries


def write_r(gen, package, entries):
    by_type = {}
    for kind, typ, name, value in entries:
        by_type.setdefault(typ, []).append((kind, name, value))
    out = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(by_type):
        out.append('  public static final class %s {' % typ)
        for kind, name, value in by_type[typ]:
            if kind == 'int[]':
                value = 'new int[] ' + value
            out.append('    public static final %s %s = %s;' % (kind, name, value))
        out.append('  }')
    out.append('}')
    path = os.path.join(gen, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(out) + '\n')


def write_library_rs(gen):
    app = parse_rtxt(open(os.path.join(TARGET, 'R.txt')).read())
    values = {(typ, name): (kind, value) for kind, typ, name, value in app}
    with open(os.path.join(TARGET, 'aar/libs.txt')) as f:
        libs = json.load(f)
    packages = {}
    for package, rtxt in libs:
        if package == APP_PACKAGE:
            continue
        names = packages.setdefault(package, set())
        names.update((typ, name) for _, typ, name, _ in parse_rtxt(rtxt))
    for package in EXTRA_R_PACKAGES:
        packages[package] = set(values)
    for package, names in packages.items():
        entries = [(values[k][0], k[0], k[1], values[k][1]) for k in sorted(names) if k in values]
        write_r(gen, package, entries)


def main():
    filter_sources()
    libs, res_dirs = process_aars()
    with open(os.path.join(TARGET, 'aar/libs.txt'), 'w') as f:
        json.dump(libs, f)
    run_aapt(res_dirs)


if __name__ == '__main__':
    main()
