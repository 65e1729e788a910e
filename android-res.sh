#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied
# the AARs to target/aar-main (compile/runtime scope) and target/aar-test (test scope).
#  1. unzips each AAR to target/aars/<name>/
#  2. unzips its classes.jar (and libs/*.jar) into target/classes (main) or
#     target/test-classes (test), so they are on javac's and surefire's class path
#  3. runs aapt over src/main/res + every main AAR's res/: R.java for the app and,
#     via --extra-packages, for every library package (same ids), plus
#     target/app-res.apk (resources.arsc + compiled xml + assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "need Debian's aapt and framework-res: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/tmp"
res_args=(-S src/main/res)
pkgs=()
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T/aar-$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aars/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    [ "$scope" = main ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && [[ " ${pkgs[*]} " != *" $pkg "* ]] && pkgs+=("$pkg")
  done
done

extra=$(IFS=:; echo "${pkgs[*]}")
cmd=(aapt package -f -m --auto-add-overlay
  -M src/main/AndroidManifest.xml
  -I "$FRAMEWORK_RES"
  "${res_args[@]}"
  -A src/main/assets
  --extra-packages "$extra"
  -J "$T/generated-sources/r"
  -F "$T/app-res.apk")
printf '%q ' "${cmd[@]}" > "$T/aapt-command.txt"
"${cmd[@]}" || { echo "aapt failed: $(cat "$T/aapt-command.txt")" >&2; exit 1; }
