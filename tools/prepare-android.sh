#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 = project basedir, $2 = project build directory (target)
# Expects maven-dependency-plugin to have copied AARs to
#   target/aar/main  (compile+runtime scope)  and  target/aar/all (every scope).
# Does: unpack AARs; AAR classes.jar (+libs/*.jar) -> target/classes
#       (test-only AARs -> target/test-classes); one aapt v1 run over app res +
#       all AAR res -> R.java for app + library packages and target/resources.ap_;
#       writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=$(cd "$1" && pwd); TARGET=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
EXP=$TARGET/aar/exploded
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES" >&2; exit 1; }

extract() { # zip file -> directory
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1"); fi
}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

rm -rf "$EXP" "$GEN"; mkdir -p "$EXP" "$GEN" "$TARGET/classes" "$TARGET/test-classes"
APP_PKG=$(pkg_of "$MANIFEST")

# the app's resources first (its values win), then the stand-ins' resources of stubs/res (QMUI)
RES_ARGS=(-S "$BASEDIR/src/main/res" -S "$BASEDIR/stubs/res")
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS+=(-A "$BASEDIR/src/main/assets")
EXTRA_PKGS=(com.qmuiteam.qmui)

shopt -s nullglob
for aar in "$TARGET"/aar/all/*.aar; do
  name=$(basename "$aar" .aar); d=$EXP/$name
  extract "$aar" "$d"
  if [ -f "$TARGET/aar/main/$name.aar" ]; then dest=$TARGET/classes; main=1; else dest=$TARGET/test-classes; main=0; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$dest"; done
  [ $main = 1 ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && ASSET_ARGS+=(-A "$d/assets")
  # Only libraries that own resources (non-empty R.txt) reference their own R class.
  if [ -s "$d/R.txt" ]; then
    p=$(pkg_of "$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && EXTRA_PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$APK"

CFG=$TARGET/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "prepare-android: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#EXTRA_PKGS[@]} library packages, apk $APK"
