#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that dependency:list wrote to
# target/aars.txt, puts their classes on the class path (test-scoped ones on the test class path),
# links src/main/res with every AAR's res/ through aapt (R for the app and each library package,
# and the resources apk), and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
app=ixterio.videolooping.boomerate.boomerangvideo

rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r" \
    "$target/assets" "$target/test-config/com/android/tools"
res_args=()
packages=()
while read -r line; do
    path=$(grep -o '/[^ ]*\.aar' <<<"$line") || continue
    scope=$(awk -F: '{print $5}' <<<"$line")
    dir="$target/aar/$(basename "$path" .aar)"
    unzip -q -o "$path" -d "$dir"
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        # Exit code 11 only says that the jar has no META-INF to leave out.
        [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$out" -x 'META-INF/*' > /dev/null 2>&1 || [ $? = 11 ]
    done
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    elif [ ! -s "$dir/R.txt" ]; then
        continue
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done < "$target/aars.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$target/assets" -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$app
PROPS
