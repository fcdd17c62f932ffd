#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that target/aar/main and target/aar/test hold,
# puts their classes on the class path (test AARs on the test class path only), and compiles the
# app's resources with theirs into R (target/generated-sources/r) and target/resources.ap_.
# Usage: android-resources.sh FRAMEWORK_RES_APK
set -euo pipefail
T=target
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res=()
packages=""
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
    dir="$T/aar/x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */test/*) out="$T/test-classes" ;;
        *) out="$T/classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    fi
    if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    # each library whose code reads an R of its own gets one
    if [ "$out" = "$T/classes" ] && [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.cardview's R is committed under src/main/java
        if [ "$package" != androidx.cardview ]; then
            packages="$packages:$package"
        fi
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" \
    -S src/main/res "${res[@]}" -J "$T/generated-sources/r" \
    --extra-packages "${packages#:}" -F "$T/resources.ap_"
