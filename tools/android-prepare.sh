#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the AARs to target/aar (main) and target/aar-test (test).
#  1. unzip each AAR; put its classes.jar + libs/*.jar classes in target/classes (test AARs: target/test-classes)
#  2. aapt (v1): link src/main/res + every AAR's res against framework-res.apk into target/resources.ap_,
#     writing R.java for the app package and for every AAR package with a non-empty R.txt (same ids everywhere)
#  3. write com/android/tools/test_config.properties, which tells Robolectric where the manifest and the resources are
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$fw" ] || {
  echo "missing tools: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
# the copies are consumed here; removing them keeps AARs of a former dependency version out of the next build
trap 'rm -rf "$t/aar" "$t/aar-test"' EXIT

rm -rf "$t/aar-unpacked" "$t/aar-ids" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/aar-ids/values" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

res=(-S "$base/src/main/res")
pkgs=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  case $aar in "$t"/aar-test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  d=$t/aar-unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out"
  done
  [ "$out" = "$t/classes" ] || continue
  # every AAR with symbols gets its own R class (its bytecode reads <package>.R.*)
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  if [ -d "$d/res" ]; then
    # AARs are made for aapt2; rewrite the two constructs aapt (v1) rejects:
    #   <id name="x"/>                              ->  <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/> ->  <attr name="android:alpha"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
  fi
done

# aapt (v1) rejects forward references (@id/x above @+id/x) that aapt2 accepts:
# declare up front every id of the AARs' R.txt files and every @+id/ of src/main/res.
{ echo '<resources>'
  { cat "$t"/aar-unpacked/*/R.txt 2>/dev/null | awk '$2 == "id" { print $3 }'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" | cut -d/ -f2 || true
  } | sort -u | awk '{ print "  <item type=\"id\" name=\"" $1 "\"/>" }'
  echo '</resources>'; } > "$t/aar-ids/values/ids.xml"
res+=(-S "$t/aar-ids")

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
