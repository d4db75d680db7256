#!/bin/bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path: this unpacks each AAR that the
# dependency plugin copied, puts its classes among the compiled ones, links its res/ with the app's
# by Debian's aapt into target/resources.ap_, writes the library packages' R classes, and tells
# Robolectric where the linked resources are.
set -e
t=target
gen=$t/generated-sources/r
rm -rf $gen $t/resources.ap_
mkdir -p $gen $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
    d=${aar%.aar}
    rm -rf $d
    unzip -qo $aar -d $d
    classes=$t/classes
    [[ $aar == $t/aar-test/* ]] && classes=$t/test-classes
    unzip -qo $d/classes.jar -d $classes
    if [ -d $d/res ]; then
        # aapt 1 knows no <id name="x"/>
        sed -i 's/<id name=/<item type="id" name=/' $d/res/values/*.xml 2>/dev/null || true
        res+=(-S $d/res)
    fi
    [ -s $d/R.txt ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages ${pkgs#:} -J $gen -F $t/resources.ap_
# the app's own R is src/main/java/com/prilalor/ocrexpirydatecheck/R.java
rm -r $gen/com/prilalor
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.prilalor.ocrexpirydatecheck
EOF
