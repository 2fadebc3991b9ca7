#!/bin/bash
# Links the app's res/ with every unpacked AAR's res/ using Debian's aapt (v1).
# usage: aapt.sh <project.basedir> <project.build.directory>
# out:   <target>/aapt/resources.ap_          resource apk (for Robolectric)
#        <target>/generated-sources/aapt/      R.java of every library package (app R.java is committed; aapt's copy is moved aside)
#        <target>/aapt/assets                  merged assets
set -euo pipefail
B=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
OUT=$T/aapt; GEN=$T/generated-sources/aapt
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/assets" "$OUT/rtxt" "$GEN"
res=(-S "$B/src/main/res"); libr=()
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "${d}res"); fi
  if [ -s "$d/R.txt" ]; then libr+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=${d}R.txt"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
if [ -d "$B/src/main/assets" ]; then cp -r "$B/src/main/assets/." "$OUT/assets/"; fi
LINK=(aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -I "$FW" -A "$OUT/assets")
# pass 1: learn every resource name (-P writes them all, styles with their dots)
mkdir -p "$OUT/pass1"
"${LINK[@]}" "${res[@]}" -J "$OUT/pass1" -P "$OUT/pass1/public.xml"
# pin each committed id that these resources define
perl "$(dirname "$0")/pin-ids.pl" "$B/src/main/java/${APP_PKG//.//}/R.java" "$OUT/pass1/public.xml" "$OUT/pinned"
# pass 2: the real link, the generated public.xml first so that it is the base set and the app res/ overlays it
"${LINK[@]}" -S "$OUT/pinned" "${res[@]}" -F "$OUT/resources.ap_" -J "$GEN" \
  --output-text-symbols "$OUT/rtxt" -P "$OUT/public-assigned.xml"
APP_R="$GEN/${APP_PKG//.//}/R.java"
mv "$APP_R" "$OUT/app-R.java.generated"
# library R classes from the linked table (aapt's own --extra-packages writes every symbol into every package: slow)
perl "$(dirname "$0")/lib-r.pl" "$OUT/rtxt/R.txt" "$GEN" "${libr[@]}"
echo "aapt: $(( ${#res[@]} / 2 )) res dirs, $(find "$GEN" -name R.java | wc -l) library R classes -> $OUT/resources.ap_"
perl "$(dirname "$0")/check-r.pl" "$B/src/main/java/${APP_PKG//.//}/R.java" "$OUT/app-R.java.generated"
