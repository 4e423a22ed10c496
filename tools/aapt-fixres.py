# Copies a library's res/ (argv[1]) to argv[2], rewritten so that Debian's aapt 1 with the API-29
# framework-res takes it: <id> tags, <macro>s inlined, -v30+ folders, android:lStar, forward @id/ in layouts,
# navigation graphs (their ids kept), format on android: attrs in styleables, fraction dimens.
import os,re,shutil,sys
src,dst=sys.argv[1],sys.argv[2]
shutil.rmtree(dst,ignore_errors=True); shutil.copytree(src,dst)
macros={}
for root,_,files in os.walk(dst):
    for f in files:
        if f.endswith('.xml') and '/values' in root:
            s=open(os.path.join(root,f)).read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>',s): macros[m.group(1)]=m.group(2)
for root,_,files in os.walk(dst):
    for f in files:
        if not f.endswith('.xml'): continue
        p=os.path.join(root,f); s=open(p).read(); o=s
        s=re.sub(r'<id name="([^"]+)"\s*/>',r'<item type="id" name="\1"/>',s)
        s=re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>','',s)
        for _ in range(3):
            s=re.sub(r'@macro/([A-Za-z0-9_]+)',lambda m: macros.get(m.group(1),m.group(0)),s)
        if s!=o: open(p,'w').write(s)
print(len(macros),'macros inlined')
# --- API-29 workarounds ---
for root,dirs,files in os.walk(dst, topdown=False):
    b=os.path.basename(root)
    m=re.search(r'-v(\d+)$',b)
    if root!=dst and m and int(m.group(1))>29:
        shutil.rmtree(root); continue
for root,_,files in os.walk(dst):
    for f in files:
        if not f.endswith('.xml'): continue
        p=os.path.join(root,f); s=open(p).read(); o=s
        s=re.sub(r'\s+android:lStar="[^"]*"','',s)
        s=re.sub(r'<item name="android:lStar">[^<]*</item>','',s)
        s=re.sub(r'\s*<attr name="android:lStar"\s*/>','',s)
        if '/layout' in root:
            s=re.sub(r'"@id/','"@+id/',s)
            s=re.sub(r'\s+app:navGraph="@navigation/[^"]*"','',s)
        if '/values' in root:
            def dedupe(m):
                seen=set(); out=[]
                for line in m.group(0).split('\n'):
                    mm=re.search(r'<attr name="([^"]+)"',line)
                    if mm:
                        if mm.group(1) in seen: continue
                        seen.add(mm.group(1))
                    out.append(line)
                return '\n'.join(out)
            s=re.sub(r'<declare-styleable.*?</declare-styleable>',dedupe,s,flags=re.S)
        if s!=o: open(p,'w').write(s)
nav=os.path.join(dst,'navigation')
if os.path.isdir(nav):
    # aapt 1 has no navigation type: keep the ids the graphs declare (code reads R.id.<action>), drop the graphs
    ids=set()
    for f in os.listdir(nav):
        if f.endswith('.xml'): ids.update(re.findall(r'"@\+id/([A-Za-z0-9_]+)"',open(os.path.join(nav,f)).read()))
    shutil.rmtree(nav)
    if ids:
        os.makedirs(os.path.join(dst,'values'),exist_ok=True)
        with open(os.path.join(dst,'values','navigation-ids.xml'),'w') as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+''.join('  <item type="id" name="%s"/>\n'%i for i in sorted(ids))+'</resources>\n')
for root,_,files in os.walk(dst):
    if '/values' not in root: continue
    for f in files:
        if not f.endswith('.xml'): continue
        p=os.path.join(root,f); s=open(p).read(); o=s
        s=re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>',r'<attr name="\1"/>',s)
        s=re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',r'<item type="dimen" name="\1" format="fraction">\2</item>',s)
        if s!=o: open(p,'w').write(s)
