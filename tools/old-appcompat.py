# The support library's appcompat-v7 (25.3.1, which uCrop's UCropActivity runs on) shares its resource
# names with androidx appcompat, whose res/ the build keeps. Its classes read their own R,
# android.support.v7.appcompat.R, which aapt writes as a copy of the merged one.
#   res AAR OUT: writes OUT, a res/ dir with what those classes need beyond androidx appcompat: the few
#     resources that androidx dropped, and the old abc_ layouts (they name android.support.v7 views)
#     under the prefix sv7_, pointing at each other.
#   r GEN: in GEN's android/support/v7/appcompat/R.java, each layout field takes its sv7_ layout's id.
import os, re, shutil, sys, zipfile
P = "sv7_"
if sys.argv[1] == "res":
    aar, out = sys.argv[2], sys.argv[3]
    shutil.rmtree(out, ignore_errors=True)
    z = zipfile.ZipFile(aar)
    layouts = [n for n in z.namelist() if re.match(r"res/layout[^/]*/abc_[^/]+\.xml$", n)]
    names = {os.path.basename(n)[:-4] for n in layouts}
    extras = [n for n in z.namelist() if re.match(r"res/(drawable-[^/]+/abc_text_select_handle_|color/abc_tint_switch_thumb\.xml)", n)]
    for n in layouts + extras:
        d, f = n[4:].split("/")
        s = z.read(n)
        if n in layouts:
            f = P + f
            s = re.sub(r"@layout/([A-Za-z0-9_]+)", lambda m: "@layout/" + (P if m.group(1) in names else "") + m.group(1), s.decode()).encode()
        os.makedirs(os.path.join(out, d), exist_ok=True)
        with open(os.path.join(out, d, f), "wb") as w:
            w.write(s)
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "values.xml"), "w") as w:
        w.write('<resources>\n  <bool name="abc_config_showMenuShortcutsWhenKeyboardPresent">false</bool>\n'
                '  <color name="abc_input_method_navigation_guard">@android:color/black</color>\n</resources>\n')
else:
    p = os.path.join(sys.argv[2], "android/support/v7/appcompat/R.java")
    s = open(p).read()
    m = re.search(r"public static final class layout \{(.*?)\n    \}", s, re.S)
    ids = dict(re.findall(r"int ([A-Za-z0-9_]+)=(0x[0-9a-f]+);", m.group(1)))
    body = re.sub(r"int ([A-Za-z0-9_]+)=(0x[0-9a-f]+);", lambda f: "int %s=%s;" % (f.group(1), ids.get(P + f.group(1), f.group(2))), m.group(1))
    open(p, "w").write(s[:m.start(1)] + body + s[m.end(1):])
