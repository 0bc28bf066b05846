#!/usr/bin/env bash
# Runs in generate-sources (via exec-maven-plugin), after maven-dependency-plugin
# (copy-dependencies, includeTypes=aar) has copied every AAR dependency, direct and transitive,
# into target/aars/{main,test}/*.aar. Each AAR is unzipped to target/aars/{main,test}/<name>/.
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     target/classes (main AARs) or target/test-classes (test AARs, e.g. androidx.test:monitor);
#  2. runs Debian's aapt once over src/main/res plus every AAR's res/, producing R.java for the
#     app package and (via --extra-packages) for each AAR's package, plus target/resources.ap_;
#  3. writes com/android/tools/test_config.properties (android_merged_manifest,
#     android_resource_apk, android_custom_package: the keys Robolectric 4.18.1 reads) for binary
#     resources mode.
set -euo pipefail
BASEDIR=${1:?basedir}
OUT=${2:?build directory}
APP_PACKAGE=${3:?app package}
OWN_EXTRA=${4:-}   # colon-separated extra R packages of the app itself (its former library modules)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}   # the build passes its filtered copy
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_classes() { # $1 = jar, $2 = destination; the jars' META-INF is dropped
  unzip -Z1 "$1" | grep -v -e '/$' -e '^META-INF/' >> "$LIST.$(basename "$2")" || true
  unzip -qqo "$1" -d "$2" && rm -rf "$2/META-INF"
}
# Library classes extracted by the previous build are removed first, so a dropped dependency
# does not linger in target/classes.
LIST="$OUT/aar-extracted"
for d in classes test-classes; do
  if [ -f "$LIST.$d" ]; then (cd "$OUT/$d" 2>/dev/null && xargs -d '\n' rm -f < "$LIST.$d") || true; rm -f "$LIST.$d"; fi
done
extract_jars() { # $1 = aar dir, $2 = destination class dir
  mkdir -p "$2"
  if [ -f "$1/classes.jar" ]; then unzip_classes "$1/classes.jar" "$2"; fi
  if [ -d "$1/libs" ]; then for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip_classes "$j" "$2"; done; fi
  return 0
}

# data-bound layouts lose their <layout>/<data> wrapper in a copy (tools/unwrap-layouts.py)
python3 "$BASEDIR/tools/unwrap-layouts.py" "$BASEDIR/src/main/res" "$OUT/res-main"
RES_ARGS=(-S "$OUT/res-main")
PACKAGES=()
ASSETS="$OUT/merged-assets"
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$ASSETS/"

for scope in main test; do
  [ -d "$OUT/aars/$scope" ] || continue
  for f in "$OUT/aars/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="${f%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  done
  dest="$OUT/classes"; [ "$scope" = test ] && dest="$OUT/test-classes"
  for aar in "$OUT/aars/$scope"/*/; do
    aar=${aar%/}
    extract_jars "$aar" "$dest"
    [ "$scope" = main ] || continue
    # resources, package names and assets of main AARs only
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then RES_ARGS+=(-S "$aar/res"); fi
    if [ -f "$aar/AndroidManifest.xml" ] && [ -s "$aar/R.txt" ]; then
      pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PACKAGES+=("$pkg")
    fi
    [ -d "$aar/assets" ] && cp -r "$aar/assets/." "$ASSETS/"
  done
done

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
[ -n "$OWN_EXTRA" ] && IFS=: read -r -a OWN_PKGS <<< "$OWN_EXTRA" && PACKAGES+=("${OWN_PKGS[@]}")
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  ${EXTRA:+--extra-packages "$EXTRA"}

# the app's Manifest class is a given source (it names the C2D_MESSAGE permission): keep that one
rm -f "$GEN/${APP_PACKAGE//.//}/Manifest.java"

CFG="$OUT/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: R for $APP_PACKAGE + ${#PACKAGES[@]} more packages, resources apk $OUT/resources.ap_"
