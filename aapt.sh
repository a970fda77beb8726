#!/usr/bin/env bash
# Build step run by Maven (pom.xml): unpacks the AARs that Maven copied to target/aars, puts their
# classes into target/classes and makes R (app, SDK and each AAR package) and the resource package
# that Robolectric loads, with Debian's aapt.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r
res=()
pkgs=com.lib.tosdk
for aar in $t/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    # Only the classes of the old support library are wanted.
    case "$(basename "$d")" in support-*) continue ;; esac
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$pkgs"
