#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aars) onto the class path (target/classes), and has aapt make
# R.java (the app's package, com.proyecto.tgband.lib and each AAR's package) and the resource APK that
# Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; U=$T/aar-unpacked
rm -rf $T/generated-sources/r; mkdir -p $U $T/classes $T/generated-sources/r
res=(); pkgs=(com.proyecto.tgband.lib)
while IFS= read -r aar; do
  d=$U/$(echo "${aar#$T/aars/}" | tr / _)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ]; fi
    done
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done < <(find $T/aars -name '*.aar' | sort)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${assets[@]}" -F $T/resources.ap_
