#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin:copy-dependencies copied.
# usage: aar.sh <dir with *.aar> <unpack dir> <classes dir>
#   <unpack dir>/<groupId.artifactId>/{classes.jar,libs/,res/,assets/,AndroidManifest.xml,R.txt}
#   <classes dir> receives the content of every classes.jar and libs/*.jar
set -euo pipefail
SRC=$1; DST=$2; CLS=$3
mkdir -p "$DST" "$CLS"
for f in "$SRC"/*.aar; do
  [ -e "$f" ] || continue
  d="$DST/$(basename "$f" .aar)"
  rm -rf "$d"; mkdir -p "$d"
  # exit code 11 = some of the name patterns matched nothing (no libs/, no assets/ ...)
  unzip -qo "$f" classes.jar 'libs/*.jar' 'res/*' 'assets/*' AndroidManifest.xml R.txt -d "$d" >/dev/null 2>&1 || [ $? -eq 11 ]
  # aapt v1 (Debian) reads neither <id name=".."/> nor a format on an android: attr inside declare-styleable
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr\s[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"#$1#g; s#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr $1#g' {} +
    # aapt v1 cannot resolve @id/x before the @+id/x that declares it: declare at first use instead
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -e "$j" ]; then unzip -qo "$j" -d "$CLS"; fi
  done
done
rm -f "$CLS/META-INF/MANIFEST.MF"
