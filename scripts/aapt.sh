#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that Maven copied, puts their classes in
# target/classes and makes R for the app and every library package, and the resource table that
# Robolectric loads.
set -euo pipefail
base=$1
out=$2
aars=$out/unpacked
rm -rf "$aars"
mkdir -p "$aars"
for aar in "$out"/aars/*.aar; do
  unzip -qo "$aar" -d "$aars/$(basename "$aar" .aar)"
done
# aapt 1 reads no <id name="x"/>, which some AARs write: make those ids items.
grep -rl '<id name=' "$aars" --include='*.xml' | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
res=()
packages=()
mkdir -p "$out/classes" "$out/generated-sources/r"
for manifest in $(find "$aars" -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
