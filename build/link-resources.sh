#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/{main,test}, puts their classes where javac and
# Surefire find them (test AARs apart, so that Surefire takes none of their classes for tests),
# and links the app's resources with theirs through Debian's aapt, making R for the app and for
# every library with resources. Called by the pom in generate-sources.
# The two fonts the code loads from assets are copies of the machine's DejaVu fonts, made here.
set -euo pipefail
gen=$1
target=target
framework=/usr/share/android-framework-res/framework-res.apk
fonts=/usr/share/fonts/truetype/dejavu
mkdir -p "$gen" "$target/classes" "$target/test-aar-classes" "$target/assets"
cp -r src/main/assets/. "$target/assets/"
cp "$fonts/DejaVuSans-Bold.ttf" "$target/assets/nexa_bold.ttf"
cp "$fonts/DejaVuSans.ttf" "$target/assets/poppins_regular.ttf"

res_args=(-S src/main/res)
packages=()
for kind in main test; do
  classes=$target/classes
  [ "$kind" = test ] && classes=$target/test-aar-classes
  for aar in "$target/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ]; then
      # aapt 1 knows ids only as <item type="id" .../>
      find "$dir/res" -path '*/values*' -name '*.xml' \
        -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$target/assets" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
