#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AndroidX AARs that Maven copied to
# TARGET/aars, puts their classes on the class path (TARGET/classes), generates R and the resources
# APK with Debian's aapt, and tells Robolectric where they are (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
out=$1
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out/classes"; fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res \
    -S "$out/aar/appcompat/res" -S "$out/aar/appcompat-resources/res" -S "$out/aar/core/res" \
    -S "$out/aar/media/res" --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.media
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lanmetia.apr_202004241628
PROPERTIES
