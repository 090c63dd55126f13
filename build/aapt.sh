#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (the app's) and target/test-aars (the tests'),
# puts their classes into target/classes and target/test-classes, and has Debian's aapt make R.java
# for the app and the androidx packages, and the resource APK that Robolectric loads.
set -euo pipefail
t=target
res=(-S src/main/res)
pkgs=
unpack() { # aar folder-for-its-classes
    local d=$t/aar/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d" "$2" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    [ "$2" = $t/classes ] || return 0
    if [ -d "$d/res" ]; then
        # aapt v1 does not read the <id name="x"/> form.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
}
for a in $t/aars/*.aar; do unpack "$a" $t/classes; done
for a in $t/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $t/test-classes; done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$pkgs" \
    -J $t/generated-sources/r -F $t/resources.apk
