#!/usr/bin/env bash
# The Android resource step, run by Maven in generate-sources: unpacks each AAR that
# maven-dependency-plugin copied to target/aars, puts its classes on the class path, and compiles
# the app's resources with the AARs' through Debian's aapt into R classes and a resource package
# that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=(-S src/main/res)
[ -d stubs/res ] && res_args+=(-S stubs/res)
packages=com.mivirex.toolkit
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -f "$dir.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        # Robolectric's own AARs belong to the tests only
        case "$name" in androidx.*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip says 11 when the jar has no META-INF to leave out
            [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]
        done
        touch "$dir.done"
    fi
    case "$name" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages="$packages:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$FRAMEWORK" \
    -A src/main/assets \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$packages"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
PROPS
