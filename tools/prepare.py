#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Stages the sources that are in the build: src/main/java less the files listed in sources-not-built.txt, plus
   the stand-ins under stubs/android, into target/app-src; writes the Compose compiler plugin for kotlin-compiler
   (target/compose-compiler-plugin.jar, see compose_plugin).
2. Unpacks each AAR that maven-dependency-plugin copied to target/aars and merges its classes into target/classes
   (androidx.test ones into target/test-classes).
3. Packages the app's and the AARs' resources with Debian's aapt (v1) into target/resources.ap_, writes the app's R,
   R.navigation, and the R classes of the other packages the code imports, with the ids of the app's table.
4. Writes the Robolectric test config that points at that manifest and resource package.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.fennenex.palcomp3'
# the app's own packages that import an R of their own name
EXTRA_PACKAGES = ['com.fennenex.loginccid', 'com.fennenex.stories', 'com.fennenex.cifraclubads',
                  'com.fennenex.cifraclubpatrocine', 'com.fennenex.youtubewebview']


def not_built():
    out = set()
    for line in open(os.path.join(ROOT, 'sources-not-built.txt')):
        line = line.strip()
        if line and not line.startswith('#'):
            out.add(line)
    return out


def stage_sources():
    dst = os.path.join(T, 'app-src')
    shutil.rmtree(dst, ignore_errors=True)
    skip = not_built()
    seen = set()
    for base in ('src/main/java', 'stubs/android'):
        top = os.path.join(ROOT, base)
        for d, _, files in os.walk(top):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                rel = os.path.relpath(os.path.join(d, f), top)
                if base == 'src/main/java':
                    seen.add(rel)
                    if rel in skip:
                        continue
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                os.link(os.path.join(d, f), os.path.join(dst, rel))
    for stale in sorted(skip - seen):
        print('prepare: sources-not-built.txt names a missing file: ' + stale)


def unpack_aars():
    libs = []
    for d, _, files in os.walk(os.path.join(T, 'aars')):
        for f in files:
            if not f.endswith('.aar'):
                continue
            name = f[:-4]
            out = os.path.join(T, 'aar', name)
            if not os.path.isdir(out):
                zipfile.ZipFile(os.path.join(d, f)).extractall(out)
                fix_res(os.path.join(out, 'res'))
            test_only = '/androidx/test/' in d.replace(os.sep, '/') + '/'
            classes = os.path.join(T, 'test-classes' if test_only else 'classes')
            stamp = os.path.join(classes, 'META-INF', 'aar', name)
            if not os.path.exists(stamp):
                jars = [os.path.join(out, 'classes.jar')]
                libdir = os.path.join(out, 'libs')
                if os.path.isdir(libdir):
                    jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith('.jar')]
                for j in jars:
                    if os.path.exists(j):
                        with zipfile.ZipFile(j) as z:
                            z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
                            for n in z.namelist():
                                if n.endswith('.class'):
                                    jetify(os.path.join(classes, n))
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                open(stamp, 'w').close()
            if not test_only:
                libs.append(out)
    return sorted(libs)


# Support-library classes the AARs built before androidx still name, and their androidx classes (what the
# Android Gradle plugin's jetifier does): pagerslidingtabstrip 1.0.1 is built on support-v4's ViewPager.
JETIFIER = {b'android/support/v4/view/ViewPager': b'androidx/viewpager/widget/ViewPager',
            b'android/support/v4/view/PagerAdapter': b'androidx/viewpager/widget/PagerAdapter'}


def jetify(path, names=JETIFIER):
    """Renames the support classes of JETIFIER (or names) in the constant pool (its UTF8 entries) of a class file."""
    with open(path, 'rb') as f:
        data = f.read()
    if not any(old in data for old in names):
        return
    out, i, n = bytearray(data[:10]), 10, struct.unpack('>H', data[8:10])[0]
    k = 1
    while k < n:
        tag = data[i]
        if tag == 1:
            size = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + size]
            for old, new in names.items():
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + size
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
            k += 1 if tag in (5, 6) else 0
        k += 1
    with open(path, 'wb') as f:
        f.write(bytes(out) + data[i:])


def compose_plugin():
    """kotlin-maven-plugin runs kotlin-compiler, whose IntelliJ classes keep their own package; the Compose plugin is
    served only for kotlin-compiler-embeddable (org.jetbrains.kotlin.com.intellij): name the classes it uses back."""
    src = os.path.join(T, 'compose-plugin')
    if not os.path.isdir(src):
        return
    tmp = os.path.join(T, 'compose-plugin-classes')
    shutil.rmtree(tmp, ignore_errors=True)
    for jar in os.listdir(src):
        zipfile.ZipFile(os.path.join(src, jar)).extractall(tmp)
    with zipfile.ZipFile(os.path.join(T, 'compose-compiler-plugin.jar'), 'w', zipfile.ZIP_DEFLATED) as out:
        for d, _, files in os.walk(tmp):
            for f in files:
                if f.endswith('.class'):
                    jetify(os.path.join(d, f), {b'org/jetbrains/kotlin/com/intellij/': b'com/intellij/'})
                out.write(os.path.join(d, f), os.path.relpath(os.path.join(d, f), tmp))


def fix_res(res):
    """Rewrites aapt2-era resources so that aapt v1 (API 29 framework) takes them."""
    if not os.path.isdir(res):
        return
    for sub in os.listdir(res):
        m = [int(q[1:]) for q in sub.split('-')[1:] if re.fullmatch(r'v\d+', q)]
        if m and m[0] > 29:
            shutil.rmtree(os.path.join(res, sub))
    macros = {}
    for d, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(d, f)).read()):
                    macros[name] = value
    for d, _, files in os.walk(res):
        kind = os.path.basename(d).split('-')[0]
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            s = orig = open(p, encoding='utf-8').read()
            if kind == 'values':
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
                s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
                s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
                # android:lStar is API 31's (core 1.7+): the API 29 framework has none (see symbol())
                s = s.replace('<attr name="android:lStar"/>', '')
            if kind in ('layout', 'menu'):
                s = s.replace('"@id/', '"@+id/')
            s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            if s != orig:
                open(p, 'w', encoding='utf-8').write(s)


def stage_app_res():
    dst = os.path.join(T, 'app-res')
    shutil.rmtree(dst, ignore_errors=True)
    src = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(src):
        shutil.copytree(src, dst)
    else:
        os.makedirs(dst)
    # aapt v1 has no navigation type: graphs go in as xml resources, R.navigation is written back below
    nav = os.path.join(dst, 'navigation')
    graphs = []
    if os.path.isdir(nav):
        os.makedirs(os.path.join(dst, 'xml'), exist_ok=True)
        for f in os.listdir(nav):
            shutil.move(os.path.join(nav, f), os.path.join(dst, 'xml', f))
            graphs.append(f[:-4])
        os.rmdir(nav)
    fix_res(dst)
    return dst, graphs


def package_of(lib):
    m = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read())
    return m.group(1) if m else None


def read_symbols(path):
    ints, arrays = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        jtype, kind, name, value = parts
        (arrays if jtype == 'int[]' else ints)[(kind, name)] = value.strip()
    return ints, arrays


def write_r(gen, pkg, ints, arrays, final):
    kinds = sorted({k for k, _ in ints} | {k for k, _ in arrays})
    mod = 'public static final' if final else 'public static'
    out = ['package %s;' % pkg, '', 'public final class R {']
    for kind in kinds:
        out.append('  public static final class %s {' % kind)
        for (k, name), v in sorted(ints.items()):
            if k == kind:
                out.append('    %s int %s = %s;' % (mod, name, v))
        for (k, name), v in sorted(arrays.items()):
            if k == kind:
                out.append('    %s int[] %s = %s;' % (mod, name, v))
        out.append('  }')
    out.append('}')
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out) + '\n')


def symbol(ints, key):
    """The app table's value of a library symbol; the index of an android attr fix_res dropped is that of the
    library's own attr of the same name (ColorStateListItem_android_lStar reads ColorStateListItem_lStar)."""
    return ints.get(key) or ints.get((key[0], key[1].replace('_android_', '_')))


def package_resources(libs):
    app_res, graphs = stage_app_res()
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, 'res-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK, '-S', app_res]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '--output-text-symbols', symbols, '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt failed:\n' + r.stderr)
    ints, arrays = read_symbols(os.path.join(symbols, 'R.txt'))
    for g in graphs:
        ints[('navigation', g)] = ints[('xml', g)]
    write_r(gen, APP_PACKAGE, ints, arrays, True)
    for pkg in EXTRA_PACKAGES:
        write_r(gen, pkg, ints, arrays, True)
    done = {APP_PACKAGE, *EXTRA_PACKAGES}
    for lib in libs:
        pkg = package_of(lib)
        rtxt = os.path.join(lib, 'R.txt')
        if not pkg or pkg in done or not os.path.exists(rtxt):
            continue
        done.add(pkg)
        li, la = read_symbols(rtxt)
        write_r(gen, pkg, {k: symbol(ints, k) for k in li if symbol(ints, k)}, {k: arrays[k] for k in la if k in arrays}, False)


def robolectric_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    stage_sources()
    compose_plugin()
    package_resources(unpack_aars())
    robolectric_config()
