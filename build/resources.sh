#!/bin/sh
# Build step (run by Maven at initialize/generate-sources): unpacks the AAR libraries that Maven
# resolved into target/aar, puts their classes on the class path (target/classes) and runs aapt over
# the app's resources and theirs: the R classes of the app and of each library package, and the
# compiled resource package that Robolectric reads (named in test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
case "$1" in
classes)
  mkdir -p $T/classes $T/aarx
  for a in $T/aar/*.aar; do
    n=$(basename "$a" .aar)
    rm -rf "$T/aarx/$n" && mkdir -p "$T/aarx/$n"
    (cd "$T/aarx/$n" && jar xf "../../../$a")
    [ -f "$T/aarx/$n/classes.jar" ] && (cd $T/classes && jar xf "../aarx/$n/classes.jar")
  done
  rm -rf $T/classes/META-INF ;;
resources)
  S="-S src/main/res"; P=""
  for d in $T/aarx/*; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      S="$S -S $d/res"
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      P="$P${P:+:}$p"
    fi
  done
  A=""; [ -d src/main/assets ] && A="-A src/main/assets"
  R=${R_OUT:-$T/generated-sources/r}; AP=${AP_OUT:-$T/resources.ap_}
  mkdir -p $R $T/test-classes/com/android/tools
  aapt package -f -m --auto-add-overlay --no-version-vectors -J $R \
    -M src/main/AndroidManifest.xml $S $A --extra-packages "$P" \
    -I /usr/share/android-framework-res/framework-res.apk -F $AP
  [ -n "$R_OUT" ] && exit 0
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.fidibo.majd.white\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties ;;
esac
