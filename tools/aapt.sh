#!/usr/bin/env bash
# Compiles src/main/res plus the res/ of every unpacked AAR with Debian's aapt:
#  - writes R.java for the app package and every AAR package into $OUT_R
#  - writes the resource apk that Robolectric loads ($APK)
# Usage: tools/aapt.sh <basedir> <builddir>
set -euo pipefail
BASEDIR=${1:?basedir}
BUILD=${2:?builddir}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$BUILD/aars/main
OUT_R=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt.sh: installing Debian packages aapt android-framework-res" >&2
  export DEBIAN_FRONTEND=noninteractive
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"
  APT="$SUDO apt-get -y -q -o DPkg::Lock::Timeout=300"
  $APT install aapt android-framework-res >&2 \
    || { $APT update >&2 && $APT install aapt android-framework-res >&2; }
fi

args=(package -f -m --auto-add-overlay
      -M "$BASEDIR/src/main/AndroidManifest.xml"
      -I "$FRAMEWORK"
      -J "$OUT_R"
      -F "$APK"
      -S "$BASEDIR/src/main/res")
# assets: the app's own and those its jars bring (unpacked into $BUILD/assets by the pom)
if [ -d "$BASEDIR/src/main/assets" ]; then
  mkdir -p "$BUILD/assets" && cp -r "$BASEDIR/src/main/assets/." "$BUILD/assets/"
fi
[ -d "$BUILD/assets" ] && args+=(-A "$BUILD/assets")

# packages whose R the app's own sources import; their resources live in src/main/res
extra=(com.cc.core cn.seldatra.android.opensdk com.aigestudio.wheelpicker)
if [ -d "$AARS" ]; then
  # every exploded AAR folder (repository layout: group/path/artifact/version/)
  while IFS= read -r mf; do
    d=$(dirname "$mf")
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$mf" | head -n1)
    [ -n "$pkg" ] && extra+=("$pkg")
  done < <(find "$AARS" -name AndroidManifest.xml -not -path '*/res/*' | LC_ALL=C sort)
fi
if [ ${#extra[@]} -gt 0 ]; then
  # several AARs can share a package (support-vector-drawable, animated-vector-drawable)
  args+=(--extra-packages "$(printf '%s\n' "${extra[@]}" | LC_ALL=C sort -u | paste -sd:)")
fi

mkdir -p "$OUT_R"
echo "aapt ${args[*]}" > "$BUILD/aapt-command.txt"
exec aapt "${args[@]}"
