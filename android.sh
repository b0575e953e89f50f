#!/bin/bash
# Called by Maven (antrun, generate-sources) with target/ as $1, after dependency:copy-dependencies
# copied every AAR to target/aar/<artifactId>/<file>.aar.
#  1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes (compile and test class path)
#  2. Debian's aapt2: R.java for the app and for every AAR package that has resources (same ids),
#     and the resource apk target/app.ap_ that Robolectric loads.
set -euo pipefail
T="$(cd "$1" && pwd)"; B="$(cd "$(dirname "$0")" && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r"
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }  # zip, dest
res=(); pkgs=()
for aar in "$T"/aar/*/*.aar; do
  d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"
  x "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res.apk is API 29; androidx.core declares android:lStar (API 31) in a styleable: drop it
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i '/"android:lStar"/d' {} +
    res+=("$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
# aapt v1 rejects the <id> tag that current AndroidX resources use: aapt2 (same Debian package)
rm -rf "$T/aapt2"; mkdir -p "$T/aapt2"; flats=(); n=0
for r in "${res[@]}" "$B/src/main/res"; do   # libraries first, the app last: with -R the last one wins
  n=$((n+1)); aapt2 compile --dir "$r" -o "$T/aapt2/$n.zip"; flats+=(-R "$T/aapt2/$n.zip")
done
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt2 link -I "$FW" --manifest "$B/src/main/AndroidManifest.xml" --auto-add-overlay "${flats[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} --java "$T/generated-sources/r" -o "$T/app.ap_"
