#!/usr/bin/env bash
# Makes R.java and the resource apk with Debian's aapt (package android-framework-res gives framework-res.apk, API 29).
# Usage: tools/aapt.sh OUT_GEN_DIR OUT_APK AAR_RES_DIR
#   AAR_RES_DIR/<aar-name>/{res/,R.txt,AndroidManifest.xml}: the libraries' resources (android-deps' META-INF/aar-res).
# The app's manifest and src/main/res come first; each library res/ is copied to a temp dir and stripped of what the
# API 29 framework can't link (newer framework attributes/resources, @macro), then added as an overlay.
# OUT_GEN_DIR gets com.prirador.live.R, the other R packages the code imports (--extra-packages), and one R class per
# library package with that library's R.txt names at the merged ids.
set -euo pipefail
[ $# -eq 3 ] || { echo "usage: $0 OUT_GEN_DIR OUT_APK AAR_RES_DIR" >&2; exit 2; }
ROOT=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
mkdir -p "$1" "$(dirname "$2")"
GEN=$(cd "$1" && pwd); APK=$(cd "$(dirname "$2")" && pwd)/$(basename "$2"); AARS=$(cd "$3" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.prirador.live
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "needs aapt and $FW (apt-get install aapt android-framework-res)" >&2; exit 1; }
TMP=$(mktemp -d); trap 'rm -rf "$TMP"' EXIT

# public framework resources, "type/name" a line
aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\): flags=0x4.*/\1/p' > "$TMP/fw.txt"

# library res/ -> $TMP/lib/<aar>/res, filtered; writes $TMP/libs.txt (res dirs) and $TMP/pkgs.txt (aar, package)
python3 - "$AARS" "$TMP" <<'PY'
import os, re, sys, shutil
aars, tmp = sys.argv[1:]
fw = set(open(os.path.join(tmp, 'fw.txt')).read().split())
REF = re.compile(r'^[@?](?:\*?android:)(?:([a-z]+)/)?([A-Za-z0-9_.]+)$')
def ok_value(v):                      # a reference to a framework resource that API 29 has
    m = REF.match(v.strip())
    if not m: return True
    t = m.group(1) or 'attr'
    return f'{t}/{m.group(2)}' in fw
def ok_attr(name):                    # an android:* attribute name API 29 has
    return not name.startswith('android:') or 'attr/' + name[8:] in fw
dirs = sorted(d for d in os.listdir(aars) if os.path.isdir(os.path.join(aars, d)))
macros = {}
for d in dirs:                        # @macro/x -> its value (aapt2 only)
    for root, _, files in os.walk(os.path.join(aars, d, 'res')):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
def unmacro(s):
    for _ in range(5):
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    return s
ATTR = re.compile(r'\s([\w:]+)="([^"]*)"')
def strip_attrs(tag):                 # drop attributes of a start tag that API 29 can't link
    def f(m):
        return m.group(0) if ok_attr(m.group(1)) and ok_value(m.group(2)) else ''
    return ATTR.sub(f, tag)
libs, pkgs = [], []
for d in dirs:
    man = os.path.join(aars, d, 'AndroidManifest.xml')
    if os.path.exists(man):
        m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
        if m and os.path.exists(os.path.join(aars, d, 'R.txt')): pkgs.append((d, m.group(1)))
    src = os.path.join(aars, d, 'res')
    if not os.path.isdir(src) or not any(files for _, _, files in os.walk(src)): continue
    dst = os.path.join(tmp, 'lib', d, 'res')
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        rel = {'layout-v31': 'layout-v28', 'layout-v33': 'layout-v29'}.get(rel, rel)  # (Glance's newer layouts, same order)
        for f in files:
            p = os.path.join(root, f); out = os.path.join(dst, rel, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(p, out); continue
            s = unmacro(open(p, encoding='utf-8').read())
            if rel.split('-')[0] == 'values':
                s = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', s)
                # <item name="android:x">, <attr name="android:x"/>, and items whose value is a missing framework ref
                s = re.sub(r'\s*<item name="(android:[^"]+)"[^>]*>[^<]*</item>', lambda m: m.group(0) if ok_attr(m.group(1)) else '', s)
                s = re.sub(r'\s*<attr\b[^>]*name="(android:[^"]+)"[^>]*/>', lambda m: re.sub(r' format="[^"]*"', '', m.group(0)) if ok_attr(m.group(1)) else '', s)
                s = re.sub(r'<id name="([^"]+)"\s*(/>|></id>)', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'\s*<(item|color|dimen|drawable|string|integer|bool)\b([^>]*)>([^<]*)</\1>',
                           lambda m: m.group(0) if ok_value(m.group(3)) else '', s)
                s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
                s = re.sub(r'<style\b[^>]*>', lambda m: strip_attrs(m.group(0)), s)
            else:
                s = re.sub(r'<[A-Za-z][^<>]*>', lambda m: strip_attrs(m.group(0)), s).replace('="@id/', '="@+id/')
            open(out, 'w', encoding='utf-8').write(s)
    libs.append(dst)
open(os.path.join(tmp, 'libs.txt'), 'w').write(''.join(l + '\n' for l in libs))
open(os.path.join(tmp, 'pkgs.txt'), 'w').write(''.join(f'{d} {p}\n' for d, p in pkgs))
PY

cd "$ROOT"
# R packages the program's own code imports besides the manifest package
EXTRA=$(grep -rhoE "^import +[A-Za-z0-9_.]+\.R\b" src/main/java | sed -E 's/^import +//; s/\.R$//' | sort -u | grep -vx "$APP_PKG" | tr '\n' ':')
ARGS=(package -f -m --auto-add-overlay --max-res-version 29 -M src/main/AndroidManifest.xml -S src/main/res)
while read -r d; do ARGS+=(-S "$d"); done < "$TMP/libs.txt"
[ -d src/main/assets ] && ARGS+=(-A src/main/assets)
ARGS+=(-I "$FW" -J "$GEN" --output-text-symbols "$TMP" -F "$APK")
[ -n "$EXTRA" ] && ARGS+=(--extra-packages "${EXTRA%:}")
# (aapt names every skipped newer-API folder and untranslated library string: left out of the output)
aapt "${ARGS[@]}" 2> >(grep -v -e "^max res 29, skipping" -e "has no default translation" >&2)

# one R class per library package: the names of its R.txt at the ids of the merged table, as the Android build does
# (names the merged table lacks are left out). Styleables are rebuilt from the library's own list, so that framework
# attributes newer than API 29 (android:lStar, ...) keep their place for the runtime framework.
python3 - "$TMP" "$AARS" "$GEN" "$APP_PKG:$EXTRA" <<'PY'
import os, sys
tmp, aars, gen, done = sys.argv[1], sys.argv[2], sys.argv[3], set(sys.argv[4].split(':'))
merged = {}
for line in open(os.path.join(tmp, 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    merged[(typ, name)] = value
classes = {}                                   # package -> type -> name -> (kind, value)
for line in open(os.path.join(tmp, 'pkgs.txt')):
    aar, pkg = line.split()
    if pkg in done: continue
    fields, arrays, index = classes.setdefault(pkg, {}), {}, {}
    for l in open(os.path.join(aars, aar, 'R.txt')):
        parts = l.rstrip('\n').split(' ', 3)
        if len(parts) < 4: continue
        kind, typ, name, value = parts
        if typ != 'styleable':
            if (typ, name) in merged:
                fields.setdefault(typ, {})[name] = ('int', merged[(typ, name)])
        elif kind == 'int[]':
            arrays[name] = [int(v, 16) for v in value.strip('{} ').replace(',', ' ').split()]
        else:
            index[name] = int(value)
    for arr, ids in arrays.items():
        if ('styleable', arr) not in merged: continue
        kids = []
        for name, i in index.items():
            if not name.startswith(arr + '_') or any(len(a) > len(arr) and name.startswith(a + '_') for a in arrays if a.startswith(arr + '_')):
                continue
            if 0 < ids[i] < 0x7f000000:
                kids.append((ids[i], name))            # framework attribute: its id is fixed
            elif ('attr', name[len(arr) + 1:]) in merged:
                kids.append((int(merged[('attr', name[len(arr) + 1:])], 16), name))
        kids.sort()
        st = fields.setdefault('styleable', {})
        st[arr] = ('int[]', '{ ' + ', '.join('0x%08x' % k for k, _ in kids) + ' }')
        for n, (_, name) in enumerate(kids):
            st[name] = ('int', str(n))
classes = {p: t for p, t in classes.items() if t}
for pkg, types in sorted(classes.items()):
    out = [f'/* Generated by tools/aapt.sh from the library\'s R.txt and the merged resource table. */\npackage {pkg};\n\npublic final class R {{']
    for typ in sorted(types):
        out.append(f'  public static final class {typ} {{')
        out += [f'    public static {k} {n} = {v};' for n, (k, v) in sorted(types[typ].items())]
        out.append('  }')
    out.append('}\n')
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out))
print(f'aapt.sh: R classes for {len(classes)} library packages', file=sys.stderr)
PY
