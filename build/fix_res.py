"""Makes AAR resources (written for aapt2) readable by aapt v1 and writes public.xml that pins
the ids of the checked-in R.java files. Usage: fix_res.py AAR_ROOT APP_RES PUBLIC_XML R.java..."""
import glob, os, re, sys
from xml.dom import minidom

aar_root, app_res, public_xml, r_files = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
REF_DIR = {'drawable': 'drawable', 'animation': 'animator', 'interpolator': 'interpolator'}


def extract_inline(path):
    """Moves each inline <aapt:attr> into a file of its own and refers to it from its parent."""
    doc = minidom.parse(path)
    res_dir = os.path.dirname(os.path.dirname(path))
    base = os.path.splitext(os.path.basename(path))[0]
    for n, node in enumerate(doc.getElementsByTagName('aapt:attr')):
        attr = node.getAttribute('name')
        child = [c for c in node.childNodes if c.nodeType == c.ELEMENT_NODE][0]
        kind = REF_DIR[attr.split(':')[-1]]
        name = '%s__%d' % (base, n)
        child.setAttribute('xmlns:android', 'http://schemas.android.com/apk/res/android')
        os.makedirs(os.path.join(res_dir, kind), exist_ok=True)
        with open(os.path.join(res_dir, kind, name + '.xml'), 'w') as f:
            f.write(child.toxml())
        node.parentNode.setAttribute(attr, '@%s/%s' % (kind, name))
        node.parentNode.removeChild(node)
    with open(path, 'w') as f:
        f.write(doc.toxml())


defined = {}
for res in glob.glob(os.path.join(aar_root, '*', 'res')) + [app_res]:
    for path in glob.glob(os.path.join(res, '*', '*')):
        folder = os.path.basename(os.path.dirname(path))
        kind = folder.split('-')[0]
        if kind != 'values':
            defined.setdefault(kind, set()).add(os.path.splitext(os.path.basename(path))[0].split('.')[0])
        if not path.endswith('.xml'):
            continue
        with open(path, encoding='utf-8') as f:
            text = f.read()
        if res != app_res:
            if kind == 'values':
                text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<attr format="[^"]*"\s+(name="android:)', r'<attr \1', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
            if 'aapt:attr' in text:
                extract_inline(path)
        if kind == 'values':
            for tag, name in re.findall(r'<([a-z-]+)\s+(?:[a-z]+="[^"]*"\s+)*name="([^"]+)"', text):
                tag = 'array' if tag.endswith('array') else tag
                if tag not in ('item', 'enum', 'flag', 'declare-styleable', 'public', 'skip'):
                    defined.setdefault(tag, set()).add(name)
            for item in re.findall(r'<item\s[^>]*type="[^>]*>', text):
                defined.setdefault(re.search(r'type="(\w+)"', item).group(1), set()).add(re.search(r'name="([^"]+)"', item).group(1))
        defined.setdefault('id', set()).update(re.findall(r'@\+id/(\w+)', text))

lines, seen = [], set()
for r_file in r_files:
    kind = None
    with open(r_file, encoding='utf-8') as f:
        for line in f:
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
            m = re.search(r'static final int (\w+) = (\d+);', line)
            if not m or kind in ('array', 'styleable') or (kind, m.group(1)) in seen:
                continue
            names = [n for n in defined.get(kind, ()) if n.replace('.', '_') == m.group(1)]
            if names:
                seen.add((kind, m.group(1)))
                if kind == 'id':
                    lines.append('    <item type="id" name="%s"/>' % names[0])
                lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, names[0], int(m.group(2))))
# aapt v1 fills type ids below attr (0x04) with unpinned types and then aborts ("First type is
# not attr!"), so every other type present gets a pin in a free type id above attr.
used = {int(l.split('id="0x')[1][2:4], 16) for l in lines if 'public' in l}
free = (t for t in range(5, 0x7f) if t not in used)
for kind in sorted(defined):
    if defined[kind] and kind not in {k for k, _ in seen}:
        lines.append('    <public type="%s" name="%s" id="0x7f%02x0000"/>' % (kind, sorted(defined[kind])[0], next(free)))
with open(public_xml, 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
