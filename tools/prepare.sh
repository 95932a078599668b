#!/bin/bash
# Run by Maven before compiling: unpacks the AARs, links the app's and the AARs' resources with
# Debian's aapt2 into one resource APK and the R classes, and writes Robolectric's test config.
set -e
cd "$(dirname "$0")/.."
T=target P=com.cyvirel.camera.photo
rm -rf $T/aar $T/flat $T/gen $T/assets
mkdir -p $T/classes $T/test-classes/com/android/tools $T/flat $T/gen $T/assets
AARS=$(tr ':' '\n' < $T/aars.txt)
java tools/Aar.java unpack $T/aar $T/classes $T/test-classes $AARS
java tools/Aar.java relocate $T/extensions.jar $T/extensions-relocated.jar
# The committed androidx/cardview/R.java keeps its ids.
awk -v p=$P '/class (attr|color|dimen|style) /{t=$5} /int [A-Za-z_]+ = 0x/{n=$5; if (t=="style") gsub("_",".",n); sub(";","",$7); print p ":" t "/" n " = " $7}' \
    src/main/java/androidx/cardview/R.java > $T/stable-ids.txt
pkgs= res=
for f in $(echo "$AARS" | grep -v /androidx/test/ | tac); do
    n=$(basename $f .aar) d=$T/aar/$(basename $f .aar)
    if [ -d $d/res ]; then aapt2 compile --dir $d/res -o $T/flat/$n.zip; res="$res -R $T/flat/$n.zip"; fi
    if [ -d $d/assets ]; then cp -r $d/assets/. $T/assets/; fi
    p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
    if [ $p != androidx.cardview ]; then pkgs=$pkgs:$p; fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
cp -r src/main/assets/. $T/assets/
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --java $T/gen --extra-packages ${pkgs#:} --stable-ids $T/stable-ids.txt --emit-ids $T/ids.txt \
    -A $T/assets $res -R $T/flat/app.zip
while read -r id; do grep -qxF "$id" $T/ids.txt || { echo "aapt2 did not keep $id"; exit 1; }; done < $T/stable-ids.txt
javac -nowarn --release 8 -implicit:none -d $T/classes $(find $T/gen -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=$P
END
