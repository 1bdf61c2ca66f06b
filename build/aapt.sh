#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to $T/aars, puts their
# classes on the class path, makes R.java and the resource apk with Debian's aapt, builds the bundled
# database asset from its SQL, and makes the stand-in server's self-signed certificate.
# Usage: build/aapt.sh TARGET_DIR
set -e
T=$(readlink -f "$1"); B=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""; PKGS=""
for f in $T/aars/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n
  if [ ! -f $d/AndroidManifest.xml ] || [ $f -nt $d/AndroidManifest.xml ]; then
    rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o $f)
  fi
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o -u $d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && RES="$RES -S $d/res"
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  [ "$p" != com.pelneto.sample ] && PKGS="$PKGS:$p"
done
# assets: the committed ones plus the database built from its SQL
rm -rf $T/assets && mkdir -p $T/assets
[ -d $B/src/main/assets ] && cp -r $B/src/main/assets/. $T/assets/
if [ -f $B/src/main/database/english.sql ]; then
  rm -f $T/assets/english.db && sqlite3 $T/assets/english.db < $B/src/main/database/english.sql
fi
aapt package -f -m --auto-add-overlay -M $B/src/main/AndroidManifest.xml -S $B/src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages ${PKGS#:} -A $T/assets -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.pelneto.sample
EOP
# the stand-in server's certificate for its https hosts (trusted by the tests through the same store)
if [ ! -f $T/stub-server.jks ]; then
  SAN=$(awk '{for(i=2;i<=NF;i++) printf "%sdns:%s", (n++?",":""), $i}' $B/stubs/hosts)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext SAN=$SAN -keystore $T/stub-server.jks -storepass changeit -keypass changeit -noprompt
fi
