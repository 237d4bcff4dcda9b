#!/usr/bin/env python3
"""Android side of the Maven build (no Android SDK needed).

Inputs (written by maven-dependency-plugin:build-classpath):
  target/android/aars-main.txt  AAR files of compile+runtime scope
  target/android/aars-all.txt   AAR files of every scope (test-only = all - main)
Does:
  1. unzips classes.jar (and libs/*.jar) of every main AAR into target/classes,
     of every test-only AAR into target/test-classes (Maven puts no AAR on a class path);
  2. copies each main AAR's res/ into target/android/res/NNN-name, dropping what the
     API 29 framework-res.apk of Debian's aapt cannot link (android:* attrs it lacks);
  3. runs aapt: merged resource APK + R.java for the app package and (--extra-packages)
     for every AAR package that has resources, all with the ids of the merged table;
  4. writes com/android/tools/test_config.properties for Robolectric's binary resource mode;
  5. keeps each main AAR's classes.jar in target/android/jars, the libraries KSP resolves against.
"""
import io, os, re, subprocess, sys, zipfile

basedir = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(basedir, 'target')
A = os.path.join(T, 'android')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
AAPT = os.environ.get('AAPT', 'aapt')
manifest = os.path.join(basedir, 'src/main/AndroidManifest.xml')
app_res = os.path.join(basedir, 'src/main/res')
app_assets = os.path.join(basedir, 'src/main/assets')


def read_list(name):
    with open(os.path.join(A, name)) as f:
        txt = f.read().strip()
    return [p for p in txt.split(os.pathsep) if p.endswith('.aar')] if txt else []


OWNER, DUPES = {}, []  # class file -> AAR it came from, to report classes that two AARs both ship


def unzip_classes(aar_zip, dest, keep=None):
    names = aar_zip.namelist()
    me = os.path.basename(aar_zip.filename)
    jars = [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
    for j in jars:
        if keep:
            os.makedirs(keep, exist_ok=True)
            with open(os.path.join(keep, me[:-4] + '__' + os.path.basename(j)), 'wb') as o:
                o.write(aar_zip.read(j))
        with zipfile.ZipFile(io.BytesIO(aar_zip.read(j))) as cj:
            for e in cj.infolist():
                if e.is_dir() or e.filename == 'META-INF/MANIFEST.MF':
                    continue
                out = os.path.join(dest, e.filename)
                if e.filename.endswith('.class'):
                    prev = OWNER.setdefault(e.filename, me)
                    if prev != me:
                        DUPES.append('%s: %s and %s' % (e.filename, prev, me))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as o:
                    o.write(cj.read(e))


def framework_attrs():
    cache = os.path.join(A, 'framework-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run([AAPT, 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names))
    return set(open(cache).read().split())


MAX_API = 29  # Debian's android-framework-res is API 29


def too_new(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return bool(m) and int(m.group(1)) > MAX_API


def filter_xml(text, known):
    """Drop references to framework attributes newer than API 29 (e.g. android:lStar)."""
    unknown = lambda n: n not in known
    # <item name="android:lStar">..</item> in styles/themes
    text = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)',
                  lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)
    # <attr name="android:lStar"/> in declare-styleable: keep the R.styleable field names by
    # turning it into a local attr called android_lStar (same generated field name)
    text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>',
                  lambda m: ('<attr name="android_%s" format="reference|string|color|dimension|float|integer|boolean|fraction"/>' % m.group(1))
                  if unknown(m.group(1)) else m.group(0), text)
    # android:lStar="..." attributes (color state lists, drawables, layouts)
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    # aapt2 shorthand that aapt 1 does not know: <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return text


def main():
    import shutil
    if not shutil.which(AAPT) or not os.path.exists(FRAMEWORK):
        sys.exit('[android-res] needs Debian\'s aapt and framework-res.apk:\n'
                 '    apt-get update && apt-get install -y aapt android-framework-res')
    os.makedirs(A, exist_ok=True)
    main_aars = read_list('aars-main.txt')
    all_aars = read_list('aars-all.txt')
    test_aars = [a for a in all_aars if a not in set(main_aars)]
    stamp = os.path.join(A, 'stamp')
    key = '\n'.join(main_aars + ['--'] + test_aars) + '\n' + str(os.path.getmtime(manifest)) + \
        ''.join(str(os.path.getmtime(os.path.join(r, f))) for d in (app_res, app_assets) for r, _, fs in os.walk(d) for f in fs)
    if (os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(A, 'resources.ap_'))
            and os.path.isdir(os.path.join(T, 'classes', 'androidx'))):
        print('[android-res] up to date')
        return
    known = framework_attrs()
    res_root = os.path.join(A, 'res')
    assets_root = os.path.join(A, 'assets')
    subprocess.run(['rm', '-rf', res_root, assets_root, os.path.join(A, 'jars')])
    os.makedirs(assets_root, exist_ok=True)
    if os.path.isdir(app_assets):  # the app's assets first, then the AARs': one folder for aapt and Robolectric
        shutil.copytree(app_assets, assets_root, dirs_exist_ok=True)
    res_dirs, packages, dropped = [], [], 0
    for dest, aars in ((os.path.join(T, 'classes'), main_aars), (os.path.join(T, 'test-classes'), test_aars)):
        for i, aar in enumerate(aars):
            with zipfile.ZipFile(aar) as z:
                unzip_classes(z, dest, os.path.join(A, 'jars') if aars is main_aars else None)
                if aars is not main_aars:
                    continue
                names = z.namelist()
                pkg = None
                if 'AndroidManifest.xml' in names:
                    m = re.search(r'package="([\w.]+)"', z.read('AndroidManifest.xml').decode('utf-8'))
                    pkg = m.group(1) if m else None
                has_res = 'R.txt' in names and z.read('R.txt').strip()
                if pkg and has_res and pkg not in packages:
                    packages.append(pkg)
                res_entries = [n for n in names if n.startswith('res/') and not n.endswith('/')]
                # resource folders for API > 29 (values-v30, drawable-v31, ...) name framework
                # attributes/enum values the API 29 framework-res.apk does not have: drop them
                res_entries = [n for n in res_entries if not too_new(n.split('/')[1])]
                if res_entries:
                    d = os.path.join(res_root, '%03d-%s' % (i, os.path.basename(aar)[:-4]))
                    for n in res_entries:
                        data = z.read(n)
                        if n.endswith('.xml'):
                            t = data.decode('utf-8')
                            ft = filter_xml(t, known)
                            if ft != t:
                                dropped += 1
                            data = ft.encode('utf-8')
                        out = os.path.join(d, n[4:])
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as o:
                            o.write(data)
                    res_dirs.append(d)
                for n in names:
                    if n.startswith('assets/') and not n.endswith('/'):
                        out = os.path.join(assets_root, n[7:])
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as o:
                            o.write(z.read(n))
    if DUPES:
        print('[android-res] WARNING %d classes are in two AARs (the later one wins), e.g. %s'
              % (len(DUPES), '; '.join(DUPES[:3])))
    print('[android-res] %d main AARs, %d test-only AARs, %d res dirs, %d R packages, %d xml files filtered'
          % (len(main_aars), len(test_aars), len(res_dirs), len(packages), dropped))
    gen = os.path.join(T, 'generated-sources', 'r')
    subprocess.run(['rm', '-rf', gen])
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(A, 'resources.ap_')
    cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-F', apk, '-J', gen,
           '--output-text-symbols', A]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.listdir(assets_root):
        cmd += ['-A', assets_root]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    with open(os.path.join(A, 'aapt-command.txt'), 'w') as f:
        f.write(' '.join(cmd) + '\n')
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('[android-res] aapt failed (command in target/android/aapt-command.txt)')
    # Robolectric >= 4.x "build system API": read from the test class path
    cfg_dir = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg_dir, exist_ok=True)
    pkg = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
    with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_assets=%s\n' % assets_root)
        f.write('android_custom_package=%s\n' % pkg)
    with open(stamp, 'w') as f:
        f.write(key)
    print('[android-res] wrote %s and %s' % (apk, os.path.join(cfg_dir, 'test_config.properties')))


if __name__ == '__main__':
    main()
