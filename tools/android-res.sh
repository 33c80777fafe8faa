#!/usr/bin/env bash
# Builds the Android side of the project without Gradle (run by Maven in generate-sources, see pom.xml):
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#     (main: classes.jar -> target/classes, test: -> target/test-classes; res/ kept for aapt),
#  2. patches AAR res for aapt v1 (<id> tag, android:lStar),
#  3. runs aapt v1 -> target/generated-sources/r (R.java) + target/resources.ap_ (resources.arsc, res, assets, manifest),
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources).
# Usage: tools/android-res.sh <project basedir> <project build dir>
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$(mkdir -p "$2" && cd "$2" && pwd)
APP_PKG=com.belnolor
NO_R_PKGS=" androidx.recyclerview "          # these packages keep their hand-written R in src/main/java
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "android-res.sh: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: needs 'apt-get install -y unzip'" >&2; exit 1; }

AARS=$OUT/aars; GEN=$OUT/generated-sources/r
rm -rf "$AARS" "$GEN"; mkdir -p "$AARS" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"
RES_ARGS=(); PKGS=()
for kind in main test; do
  dest=$OUT/classes; [ $kind = test ] && dest=$OUT/test-classes
  for aar in "$OUT"/aar-files/$kind/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$AARS/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    [ $kind = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      # aapt v1 knows no <id name=".."/> tag (savedstate, lifecycle, activity use it): rewrite to <item type="id" .../>
      # aapt v1 with API-29 framework-res has no android:lStar (API 31, core >= 1.7.0): drop it, R is patched below
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
      RES_ARGS+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      case "$NO_R_PKGS" in *" $pkg "*) ;; *) PKGS+=("$pkg");; esac
    fi
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"

# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar (NoSuchFieldError without it): give it the index of
# the library attr lStar, which ColorStateListInflaterCompat reads anyway when android:lStar is absent
for r in $(grep -rlE 'int ColorStateListItem_lStar *=' "$GEN"); do
  grep -q 'ColorStateListItem_android_lStar' "$r" || sed -i -E \
    's#^( *)public static final int ColorStateListItem_lStar *= *([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$r"
done

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res.sh: $(ls "$AARS" | wc -l) AARs, R for $APP_PKG + ${#PKGS[@]} library packages, $OUT/resources.ap_"
