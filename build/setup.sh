#!/bin/sh
# Installs what the build calls besides Maven and the JDK, when missing: Debian's aapt (v1),
# the API 29 framework resources it links against, unzip and python3.
set -e
missing=""
command -v aapt >/dev/null 2>&1 || missing="$missing aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing="$missing android-framework-res"
command -v unzip >/dev/null 2>&1 || missing="$missing unzip"
command -v python3 >/dev/null 2>&1 || missing="$missing python3"
if [ -n "$missing" ]; then
    apt-get update -qq
    apt-get install -y -qq $missing
fi
