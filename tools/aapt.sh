#!/bin/sh
# Android resources and AARs for a Maven build without the Android SDK.
# Called by exec-maven-plugin (phase initialize) after maven-dependency-plugin
# has copied every AAR dependency to target/aars/<groupId>.<artifactId>-<version>.aar.
#   1. unzips each AAR to target/aars/<name>/ and puts its classes.jar (and libs/*.jar) into target/classes, so they are
#      on the compile and test class paths;
#   2. runs aapt1 over src/main/res plus every AAR's res/, writing R.java for the app,
#      for the extra app packages ($2) and for every library package that has resources,
#      and the binary resources apk that Robolectric loads;
#   3. compiles the R classes into target/classes;
#   4. writes com/android/tools/test_config.properties for Robolectric.
# usage: aapt.sh <basedir> <extra-app-packages, colon separated> <javac>
set -eu
BASE=$1; EXTRA=$2; JAVAC=$3
T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES="-S $BASE/src/main/res"
PKGS=$EXTRA
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" ; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AARs are written for aapt2; turn aapt2-only forms into what aapt1 reads:
    # <id name="x"/> -> <item type="id" name="x"/>; no format= on android: attrs in styleables;
    # forward references "@id/x" in layouts -> "@+id/x"
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    RES="$RES -S $d/res"
    PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    case ":$PKGS:" in *":$PKG:"*) ;; *) [ "$PKG" != "$APP_PKG" ] && PKGS="$PKGS:$PKG" ;; esac
  fi
done

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# the first -S wins on conflicts: the app's res/ first
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" $RES -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" \
  $( [ -d "$BASE/src/main/assets" ] && echo "-A $BASE/src/main/assets" ) \
  -F "$T/resources.ap_"

find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
"$JAVAC" -nowarn -encoding UTF-8 -d "$T/classes" "@$T/r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
