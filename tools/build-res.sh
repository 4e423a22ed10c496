#!/bin/bash
# Compiles the app's res/ together with the libraries' res/ with Debian's aapt 1.
#   $1 = folder with one sub-folder per AAR (android-deps/target/aars)
#   $2 = src/main (holds AndroidManifest.xml, res/ and assets/)
#   $3 = output folder (app/target)
# Writes: $3/res-work/{libs,fixed}, $3/resources.ap_, $3/generated-sources/r/**/R.java,
#         $3/generated-test-resources/com/android/tools/test_config.properties
set -euo pipefail
AARS=$1; MAIN=$2; OUT=$3
TOOLS=$(cd "$(dirname "$0")" && pwd)
W=$OUT/res-work
FW=/usr/share/android-framework-res/framework-res.apk
SKIP='^appcompat-v7-25\.3\.1$'     # old support-library appcompat: attrs clash with androidx appcompat 1.7.0
rm -rf "$OUT/generated-sources/r" "$OUT/resources.ap_"; mkdir -p "$W/libs" "$W/fixed" "$OUT/generated-sources/r" "$OUT/generated-test-resources/com/android/tools"
S_ARGS=(); PKGS=()
for d in "$AARS"/*-aar; do
  aar=$(ls "$d"/*.aar); name=$(basename "$aar" .aar)
  if [[ $name =~ $SKIP ]]; then
    # its classes read their own R and a few resources of their own (see old-appcompat.py)
    python3 "$TOOLS/old-appcompat.py" res "$aar" "$W/fixed/$name"
  else
    # only AARs with at least one file under res/
    [ "$(unzip -Z1 "$aar" | grep -c '^res/.*[^/]$' || true)" -gt 0 ] || continue
    if [ ! -d "$W/fixed/$name" ] || [ "$aar" -nt "$W/fixed/$name" ]; then
      rm -rf "$W/libs/$name"; mkdir -p "$W/libs/$name"
      unzip -q -o "$aar" 'res/*' -d "$W/libs/$name"
      python3 "$TOOLS/aapt-fixres.py" "$W/libs/$name/res" "$W/fixed/$name" >/dev/null
    fi
  fi
  S_ARGS+=(-S "$W/fixed/$name")
  PKGS+=("$(unzip -p "$aar" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=$MAIN/assets; [ -d "$ASSETS" ] || { ASSETS=$OUT/assets; mkdir -p "$ASSETS"; }
# app res first: it has priority; libraries' res are added with --auto-add-overlay
aapt package -f -m --auto-add-overlay \
  -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${S_ARGS[@]}" \
  -I "$FW" --extra-packages "$EXTRA" -A "$ASSETS" \
  -F "$OUT/resources.ap_" -J "$OUT/generated-sources/r" > "$W/aapt.log" 2>&1 || { cat "$W/aapt.log"; exit 1; }
grep -v 'nothing matches overlay file' "$W/aapt.log" || true
# framework attrs stripped from styleables for aapt 1 -> put back into R (see fix-r.py)
python3 "$TOOLS/fix-r.py" "$OUT/generated-sources/r"
python3 "$TOOLS/old-appcompat.py" r "$OUT/generated-sources/r"
cat > "$OUT/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=syvono.syvono
PROPS
echo "aapt: app res + ${#PKGS[@]} library res dirs, $(find "$OUT/generated-sources/r" -name R.java | wc -l) R.java files"
