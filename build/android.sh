#!/bin/bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources): unpacks the AARs
# that maven-dependency-plugin copied to target/aars, puts their classes into target/classes,
# compiles all resources with Debian's aapt into target/app-res.apk with R classes for the
# libraries, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/pinned-res"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/pinned-res/values" "$T/test-classes/com/android/tools" "$T/assets"

RES_ARGS=()
PACKAGES=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# AARs that only the tests use (Robolectric's androidx.test) go to the test classes.
for aar in "$T"/test-aars/*.aar; do
    if [ ! -f "$T/aars/$(basename "$aar")" ]; then
        unzip -q -o -p "$aar" classes.jar > "$T/test-aar.jar"
        unzip -q -o "$T/test-aar.jar" -d "$T/test-classes"
    fi
done

# aapt v1 reads resources written for aapt2 only after these rewrites, and the checked-in R ids
# are pinned through a generated public.xml.
python3 build/fix_res.py "$T/aar" src/main/res "$T/pinned-res/values/public.xml" \
    src/main/java/mcpe/box/maps/R.java src/main/java/androidx/cardview/R.java

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S "$T/pinned-res" -S src/main/res "${RES_ARGS[@]}" --extra-packages "$EXTRA" \
    -J "$T/generated-sources/r" -F "$T/app-res.apk"

# The checked-in R classes stay the sources of these two.
rm -f "$T/generated-sources/r/mcpe/box/maps/R.java" "$T/generated-sources/r/androidx/cardview/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=mcpe.box.maps
PROPS
