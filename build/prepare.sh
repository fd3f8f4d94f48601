#!/bin/sh
# Build step run by Maven in generate-sources: puts the classes of the resolved AARs on the class path
# (test-only AARs on the test class path) and makes R and the resource apk with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar-res
mkdir -p target/classes target/test-classes target/aar-res target/generated-sources/r
res=""; pkgs=""
for a in target/aar/*.aar; do
  d=target/aar-res/$(basename "$a" .aar)
  mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  case "$d" in *monitor|*espresso-idling-resource) out=target/test-classes ;; *) out=target/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    # this aapt takes ids only as <item type="id"> and its framework lacks android:lStar (API 31)
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -J target/generated-sources/r -F target/app.ap_ \
  -M src/main/AndroidManifest.xml -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk
