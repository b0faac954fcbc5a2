#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt, for Robolectric.

Copies src/main/res and the res folders of the AAR libraries given as arguments into target/res,
adds values/public.xml so that every resource gets the id that the committed R.java holds (and
declares each R.id, since aapt refuses a public id that only a layout's @+id defines), then runs
aapt: target/app.ap_ is the packaged resource file Robolectric reads, and target/generated-sources/r
holds the R classes of the library packages the code imports (same ids; the app's R is committed).
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
R_JAVA = os.path.join(ROOT, 'src/main/java/com/lanrelor/rubik/doctor/R.java')
RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
TARGET = os.path.join(ROOT, 'target')
OUT_RES = os.path.join(TARGET, 'res')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LIBRARY_PACKAGES = ['com.pelvofen.tools', 'com.pelvofen.httpclient', 'se.emilsjolander.stickylistheaders']
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
               'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
               'plurals': 'plurals', 'drawable': 'drawable', 'attr': 'attr'}


def committed_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.search(r'public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'public static final int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def defined(res_dir):
    found = {}
    for folder in sorted(os.listdir(res_dir)):
        path = os.path.join(res_dir, folder)
        kind = folder.split('-')[0]
        for name in sorted(os.listdir(path)):
            if kind != 'values':
                found[(kind, name.split('.')[0])] = name.split('.')[0]
                continue
            for el in ET.parse(os.path.join(path, name)).getroot().iter():
                n = el.get('name')
                if not n or n.startswith('android:'):
                    continue
                t = el.get('type') if el.tag == 'item' else VALUE_TYPES.get(el.tag)
                if t:
                    found[(t, n.replace('.', '_'))] = n
    return found


def main(library_res):
    if os.path.exists(OUT_RES):
        shutil.rmtree(OUT_RES)
    shutil.copytree(RES, OUT_RES)
    for i, lib in enumerate(library_res):
        for folder in os.listdir(lib):
            os.makedirs(os.path.join(OUT_RES, folder), exist_ok=True)
            for name in os.listdir(os.path.join(lib, folder)):
                shutil.copy(os.path.join(lib, folder, name), os.path.join(OUT_RES, folder, 'lib%d_%s' % (i, name)))
    ids = committed_ids()
    have = defined(OUT_RES)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    lines += ['    <item type="id" name="%s"/>' % n for (k, n) in sorted(ids) if k == 'id' and ('id', n) not in have]
    for (kind, name) in sorted(ids):
        if kind == 'id' or (kind, name) in have:
            real = have.get((kind, name), name)
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, ids[(kind, name)]))
    lines.append('</resources>')
    os.makedirs(os.path.join(OUT_RES, 'values'), exist_ok=True)
    with open(os.path.join(OUT_RES, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    base = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', MANIFEST, '-S', OUT_RES, '-I', FRAMEWORK]
    if os.path.isdir(ASSETS):
        base += ['-A', ASSETS]
    subprocess.run(base + ['-F', os.path.join(TARGET, 'app.ap_')], check=True)
    for package in LIBRARY_PACKAGES:
        # this aapt writes one R.java straight into -J: one run a package, moved to its folder
        out = os.path.join(gen, *package.split('.'))
        os.makedirs(out, exist_ok=True)
        subprocess.run(base + ['-J', out, '--custom-package', package], check=True)

if __name__ == '__main__':
    main(sys.argv[1:])
