#!/bin/sh
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied to target/aar: their classes go
# to target/classes (Robolectric's own AARs to target/test-classes), their res/ into aapt, which makes
# R.java for the app, for com.talviren.ssczlib and for each library, and target/resources.ap_.
# Writes the test_config.properties through which Robolectric finds the resources and the manifest.
set -e
t=target
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res="-S src/main/res"
pkgs=com.talviren.ssczlib
for a in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    case $(basename "$a") in
        androidx.test*) unzip -qo "$d/classes.jar" -d $t/test-classes; continue ;;
    esac
    unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml $res \
    --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.talviren.ttzc
END
# Key and certificate of the stand-in web API (stubs/api) for the app's hosts; also the tests' trust store.
[ -f $t/standin.p12 ] || keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stand-in" -ext "SAN=dns:*.izhaowo.com" -keystore $t/standin.p12 -storetype PKCS12 \
    -storepass changeit -keypass changeit
