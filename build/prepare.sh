#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): mirrors the sources that are in the build, unpacks the AARs
# into target/classes, runs Debian's aapt for R and the resource apk, and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Source mirror: every .kt/.java under src/main/java and stubs/, less the globs in build/excludes.txt.
rm -rf $T/src-main && mkdir -p $T/src-main/java
mapfile -t EXCLUDES < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excludes.txt | grep -v '^$' || true)
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | while read -r f; do
    if [ "$root" = src/main/java ]; then
      for pat in "${EXCLUDES[@]}"; do
        # shellcheck disable=SC2053
        [[ "$f" == $pat ]] && continue 2
      done
    fi
    mkdir -p "$T/src-main/java/$(dirname "$f")"
    ln -sf "$PWD/$root/$f" "$T/src-main/java/$f"
  done
done

# 2. AARs: unpack once, make their res readable by aapt v1 (API 29), put their classes in target/classes.
mkdir -p $T/aars $T/classes
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  touch "$dir/.done"
done

# 3. aapt: R for the app and every library package with resources, and the resource apk.
RES_ARGS=(-S src/main/res)
PKGS=hm.scanner.two.arr
for dir in $T/aars/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done
rm -rf $T/generated-sources/aapt && mkdir -p $T/generated-sources/aapt
# Assets merged as Gradle does: every AAR's, then the app's own.
rm -rf $T/assets && mkdir -p $T/assets
for dir in $T/aars/*/assets src/main/assets; do if [ -d "$dir" ]; then cp -r "$dir"/. $T/assets/; fi; done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -A $T/assets \
  -I "$FRAMEWORK" -J $T/generated-sources/aapt --extra-packages "$PKGS" \
  -F $T/resources.ap_

# 4. Robolectric's config (read from the test class path).
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=hm.scanner.two.arr
PROPS
