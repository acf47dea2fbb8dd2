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

# Unpacks each AAR, puts its classes (test-only AARs: into the test classes) and prints the res
# folder and package of those that have resources.
RES_ARGS=()
PACKAGES=()
while read -r res package; do
    RES_ARGS+=(-S "$res")
    PACKAGES+=("$package")
done < <(python3 - "$T" <<'PY'
import glob, io, os, re, sys, zipfile
t = sys.argv[1]
main = {os.path.basename(a) for a in glob.glob(t + '/aars/*.aar')}
for aar in sorted(glob.glob(t + '/aars/*.aar')) + sorted(glob.glob(t + '/test-aars/*.aar')):
    name = os.path.basename(aar)
    if aar.startswith(t + '/test-aars/'):
        if name not in main:
            with zipfile.ZipFile(aar) as z:
                zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))).extractall(t + '/test-classes')
        continue
    folder = t + '/aar/' + name[:-4]
    with zipfile.ZipFile(aar) as z:
        z.extractall(folder)
    for jar in [folder + '/classes.jar'] + glob.glob(folder + '/libs/*.jar'):
        if os.path.exists(jar):
            zipfile.ZipFile(jar).extractall(t + '/classes')
    if os.path.isdir(folder + '/res') and os.listdir(folder + '/res'):
        with open(folder + '/AndroidManifest.xml') as f:
            print(folder + '/res', re.search(r'package="([^"]+)"', f.read()).group(1))
PY
)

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
