#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path (target/classes; androidx.test monitor in target/test-classes),
# links the app's resources with theirs through Debian's aapt into R.java and target/resources.ap_,
# writes Robolectric's test_config.properties and makes the stand-in server's TLS keystore.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=""; pkgs=""
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar); d="$T/aar/$n"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"; unzip -qo "$a" -d "$d"
        case $n in monitor-*) out="$T/test-classes";; *) out="$T/classes";; esac
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' >/dev/null 2>&1
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/lib-classes" -x 'META-INF/*' >/dev/null 2>&1
        # aapt's framework (API 23) lacks android:lStar; core's own lStar attribute stands in for it (see below).
        [ -f "$d/res/values/values.xml" ] && sed -i '/<attr name="android:lStar"\/>/d' "$d/res/values/values.xml"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "${pkgs#:}" -F "$T/resources.ap_"
find "$T/generated-sources/r" -name R.java -exec sed -i \
    's/\( *\)public static \(final \)\?int ColorStateListItem_lStar *= *\([0-9]*\);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/' {} +
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ixnozo.smartpay\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
[ -f "$T/stub-keystore.p12" ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 \
    -keystore "$T/stub-keystore.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
