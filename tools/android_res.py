#!/usr/bin/env python3
"""Build helper run by Maven (generate-sources): what Gradle's Android plugin does for this project.

1. links the packages listed in the pom's <app.sources> into target/app-src (the Kotlin/Java source root);
2. extracts classes.jar and libs/*.jar of every AAR onto the main or test class path;
3. copies the AARs' and the app's res/ with the rewrites Debian's aapt v1 needs, merges the manifests and assets;
4. builds a small "android" include apk with the post-API-29 framework resources the sources refer to;
5. runs aapt once (resources.ap_, the app's R.java, R.txt) and writes each library's R from its R.txt;
6. writes Robolectric's test_config.properties.
Usage: android_res.py BASEDIR BUILDDIR ANDROID_ALL_JAR PACKAGE "SOURCES"
"""
import os, re, shutil, subprocess, sys, zipfile
from xml.etree import ElementTree as ET

base, build, android_all, pkg, sources = sys.argv[1:6]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
A = 'http://schemas.android.com/apk/res/android'
out = os.path.join(build, 'android')


def link_sources():
    src = os.path.join(base, 'src/main/java', *pkg.split('.'))
    dst_root = os.path.join(build, 'app-src')
    shutil.rmtree(dst_root, ignore_errors=True)
    dst = os.path.join(dst_root, *pkg.split('.'))
    entries = sources.split()
    excluded = [e[1:].strip('/') for e in entries if e.startswith('-')]
    included = [e.strip('/') for e in entries if not e.startswith('-')]
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            top = rel.split(os.sep)[0]
            inside = lambda e: rel == e or rel.startswith(e + os.sep)
            if os.sep in rel and not any(inside(e) for e in included):
                continue
            if any(inside(e) for e in excluded) or not (f.endswith('.kt') or f.endswith('.java')):
                continue
            if re.search(r'\.\d+\.(kt|java)$', f):  # pieces such as A.2.java
                continue
            os.makedirs(os.path.dirname(os.path.join(dst, rel)), exist_ok=True)
            os.symlink(os.path.join(root, f), os.path.join(dst, rel))


def extract_classes(aars, target):
    os.makedirs(target, exist_ok=True)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    import io
                    with zipfile.ZipFile(io.BytesIO(z.read(name))) as j:
                        for e in j.infolist():
                            if e.is_dir() or e.filename.upper().startswith('META-INF/MANIFEST') or e.filename.startswith('META-INF/versions/'):
                                continue
                            j.extract(e, target)


def aar_list(d):
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith('.aar')) if os.path.isdir(d) else []


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def rewrite(text, in_values, macros):
    for m, v in macros.items():
        text = text.replace('@macro/' + m, v)
    if in_values:
        text = MACRO.sub('', text)
        text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)

        def styleable(m):
            body = re.sub(r'<attr\s[^>]*?name="android:([^"]+)"[^>]*?/>', r'<attr name="android:\1"/>', m.group(0))
            return re.sub(r'<attr\s[^>]*?name="android:([^"]+)"[^>]*?>\s*</attr>', r'<attr name="android:\1"/>', body)
        text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)
    else:
        text = re.sub(r'(?<![\w:+])@id/', '@+id/', text)
    return text


def copy_res(name, res_dir, macros, refs):
    dst = os.path.join(out, 'res', name)
    for root, _, files in os.walk(res_dir):
        rel = os.path.relpath(root, res_dir)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(dst, rel, f)
            if f.endswith('.xml') and not rel.startswith('raw'):
                with open(s, encoding='utf-8') as fh:
                    text = rewrite(fh.read(), rel.split('-')[0] == 'values', macros)
                collect_refs(text, refs)
                with open(d, 'w', encoding='utf-8') as fh:
                    fh.write(text)
            else:
                shutil.copyfile(s, d)
    return dst


def collect_refs(text, refs):
    for t, n in re.findall(r'@\+?android:(\w+)/([\w.]+)', text):
        refs.add((t, n))
    for n in re.findall(r'\?android:(?:attr/)?([\w]+)', text):
        refs.add(('attr', n))
    for n in re.findall(r'\bandroid:(\w+)\s*=', text):
        refs.add(('attr', n))
    for n in re.findall(r'name="android:(\w+)"', text):
        refs.add(('attr', n))


def framework_names():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+):', dump))


def sdk_ids(types):
    classes = ['android.R$' + t for t in sorted(types)]
    res = subprocess.run(['javap', '-constants', '-classpath', android_all] + classes, capture_output=True, text=True).stdout
    ids, cur = {}, None
    for line in res.splitlines():
        m = re.match(r'public final class android\.R\$(\w+)', line.strip())
        if m:
            cur = m.group(1)
        m = re.search(r'public static final int (\w+) = (-?\d+);', line)
        if m and cur:
            ids[(cur, m.group(1))] = int(m.group(2)) & 0xffffffff
    return ids


def supplement(refs):
    missing = refs - framework_names()
    ids = sdk_ids({t for t, _ in missing})
    need = sorted(r for r in missing if r in ids)
    d = os.path.join(out, 'supplement')
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, 'res/values'))
    with open(os.path.join(d, 'AndroidManifest.xml'), 'w') as fh:
        fh.write('<manifest xmlns:android="%s" package="android"/>' % A)
    values, public = [], []
    for t, n in need:
        if t == 'attr':
            values.append('<attr name="%s"/>' % n)
        elif t == 'color':
            values.append('<color name="%s">#ff000000</color>' % n)
        elif t == 'dimen':
            values.append('<dimen name="%s">0dp</dimen>' % n)
        elif t == 'style':
            values.append('<style name="%s"/>' % n)
        else:
            values.append('<item type="%s" name="%s">0</item>' % (t, n) if t != 'id' else '<item type="id" name="%s"/>' % n)
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, n, ids[(t, n)]))
    with open(os.path.join(d, 'res/values/values.xml'), 'w') as fh:
        fh.write('<resources>\n%s\n%s\n</resources>\n' % ('\n'.join(values), '\n'.join(public)))
    apk = os.path.join(out, 'android-supplement.apk')
    aapt(['package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'), '-S', os.path.join(d, 'res'),
          '-I', FRAMEWORK, '-F', apk])
    return apk


NOISE = re.compile(r'is beyond type entryCount|ResTable_typeSpec entry count inconsistent|Entry identifier 0x[0-9a-f]+ is larger than entry count|'
                   r'Package not found for resource #01|has no default translation|marked untranslatable but exists|'
                   r'^\s*$')


def aapt(args):
    p = subprocess.run(['aapt'] + args, capture_output=True, text=True)
    for line in (p.stdout + p.stderr).splitlines():
        if not NOISE.search(line):
            print(line)
    if p.returncode:
        sys.exit('aapt failed')


def strip_tools(el):
    for k in list(el.attrib):
        if k.startswith('{http://schemas.android.com/tools}'):
            del el.attrib[k]
    for c in el:
        strip_tools(c)


def merge_manifests(app_manifest, aar_dirs):
    ET.register_namespace('android', A)
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    read = lambda p: open(p, encoding='utf-8').read().replace('${applicationId}', pkg)
    root = ET.fromstring(read(app_manifest))
    app = root.find('application')
    key = lambda e: (e.tag, e.get('{%s}name' % A))
    seen_top = {key(e) for e in root}
    seen_app = {key(e): e for e in app}
    for d in aar_dirs:
        m = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(m):
            continue
        lib = ET.fromstring(read(m))
        for e in lib:
            if e.tag in ('uses-permission', 'permission', 'uses-feature', 'queries') and key(e) not in seen_top:
                seen_top.add(key(e))
                root.insert(list(root).index(app), e)
        la = lib.find('application')
        for e in (la if la is not None else []):
            k = key(e)
            if k in seen_app:
                have = {key(x) for x in seen_app[k]}
                for c in e:
                    if key(c) not in have:
                        seen_app[k].append(c)
            else:
                seen_app[k] = e
                app.append(e)
    strip_tools(root)
    path = os.path.join(out, 'AndroidManifest.xml')
    ET.ElementTree(root).write(path, encoding='utf-8', xml_declaration=True)
    return path


def parse_rtxt(path):
    entries = []
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            entries.append(tuple(parts))
    return entries


def write_library_r(aars_res, app_symbols):
    app = {(t, n): v for _, t, n, v in app_symbols}
    by_pkg = {}
    for d in aars_res:
        rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        lib_pkg = ET.parse(man).getroot().get('package')
        if not lib_pkg or lib_pkg == pkg:
            continue
        by_pkg.setdefault(lib_pkg, {}).update({(t, n): k for k, t, n, _ in parse_rtxt(rtxt)})
    gen = os.path.join(build, 'generated-sources/r')
    for p, syms in by_pkg.items():
        types = {}
        for (t, n), kind in syms.items():
            v = app.get((t, n))
            if kind == 'int[]':
                v = v.strip() if v else '{}'
            else:
                v = v.strip() if v else ('-1' if t == 'styleable' else '0')
            types.setdefault(t, []).append('    public static final %s %s = %s;' % (kind, n, v))
        d = os.path.join(gen, *p.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as fh:
            fh.write('package %s;\n\npublic final class R {\n' % p)
            for t in sorted(types):
                fh.write('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(sorted(types[t]))))
            fh.write('}\n')


def main():
    link_sources()
    main_aars = aar_list(os.path.join(build, 'aar/main'))
    all_aars = aar_list(os.path.join(build, 'aar/all'))
    main_names = {os.path.basename(a) for a in main_aars}
    test_only = [a for a in all_aars if os.path.basename(a) not in main_names]
    stamp = os.path.join(out, 'aars.stamp')
    listing = '\n'.join(main_aars + test_only)
    exploded = os.path.join(out, 'aar')
    if not os.path.exists(stamp) or open(stamp).read() != listing:
        shutil.rmtree(out, ignore_errors=True)
        extract_classes(main_aars, os.path.join(build, 'classes'))
        extract_classes(test_only, os.path.join(build, 'test-classes'))
        for a in main_aars + test_only:
            with zipfile.ZipFile(a) as z:
                z.extractall(os.path.join(exploded, os.path.basename(a)[:-4]))
        with open(stamp, 'w') as fh:
            fh.write(listing)
    aar_dirs = [os.path.join(exploded, os.path.basename(a)[:-4]) for a in main_aars + test_only]
    for sub in ('res', 'assets', 'gen'):
        shutil.rmtree(os.path.join(out, sub), ignore_errors=True)
    os.makedirs(os.path.join(out, 'assets'))
    macros, refs = {}, set()
    for d in aar_dirs + [os.path.join(base, 'src/main/res')]:
        for root, _, files in os.walk(os.path.join(d, 'res') if d in aar_dirs else d):
            for f in files:
                if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                    macros.update(MACRO.findall(open(os.path.join(root, f), encoding='utf-8').read()))
    res_dirs = []
    app_res = os.path.join(base, 'src/main/res')
    if os.path.isdir(app_res):
        res_dirs.append(copy_res('app', app_res, macros, refs))
    for d in aar_dirs:
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            res_dirs.append(copy_res(os.path.basename(d), os.path.join(d, 'res'), macros, refs))
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), os.path.join(out, 'assets'), dirs_exist_ok=True)
    if os.path.isdir(os.path.join(base, 'src/main/assets')):
        shutil.copytree(os.path.join(base, 'src/main/assets'), os.path.join(out, 'assets'), dirs_exist_ok=True)
    manifest = merge_manifests(os.path.join(base, 'src/main/AndroidManifest.xml'), aar_dirs)
    collect_refs(open(manifest, encoding='utf-8').read(), refs)
    supp = supplement(refs)
    gen = os.path.join(build, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    args = ['package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-J', gen,
            '-F', os.path.join(out, 'resources.ap_'), '-A', os.path.join(out, 'assets'),
            '--output-text-symbols', out, '--custom-package', pkg, '-I', FRAMEWORK, '-I', supp]
    for d in res_dirs:
        args += ['-S', d]
    aapt(args)
    write_library_r(aar_dirs, parse_rtxt(os.path.join(out, 'R.txt')))
    cfg = os.path.join(build, 'test-classes/com/android/tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as fh:
        fh.write('android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n'
                 'android_custom_package=%s\n' % (manifest, os.path.join(out, 'assets'),
                                                  os.path.join(out, 'resources.ap_'), pkg))


main()
