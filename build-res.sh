# Called by Maven (generate-sources): unpacks the AARs that target/aar holds, puts their classes on
# the class path, and links the app's and the libraries' resources with Debian's aapt2 into
# target/res.apk and the R classes.
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/flat $T/shim $T/generated-sources/r
mkdir -p $T/aar-x $T/flat $T/shim/res/values $T/classes $T/generated-sources/r
RES=""
EXTRA=""
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d $T/classes; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o $T/flat/$name.flat.zip
        RES="$RES -R $T/flat/$name.flat.zip"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    path=$(echo "$pkg" | tr . /)
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -q -a -F "$path/R\$"; then
        EXTRA="$EXTRA:$pkg"
    fi
done

# The API 29 framework lacks the API 31 names that AndroidX core and Material refer to: a small
# package "android" gives them, with their real ids.
{
    echo '<resources>'
    echo '<attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>'
    id=29
    for palette in neutral1 neutral2 accent1 accent2 accent3; do
        for shade in 0 10 50 100 200 300 400 500 600 700 800 900 1000; do
            echo "<color name=\"system_${palette}_$shade\">#000000</color>"
            printf '<public type="color" name="system_%s_%s" id="0x0106%04x"/>\n' $palette $shade $id
            id=$((id + 1))
        done
    done
    echo '</resources>'
} > $T/shim/res/values/values.xml
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/shim/AndroidManifest.xml
aapt2 compile --dir $T/shim/res -o $T/shim/shim.flat.zip
aapt2 link --manifest $T/shim/AndroidManifest.xml -o $T/shim/shim.apk $T/shim/shim.flat.zip

aapt2 compile --dir src/main/res -o $T/flat/app.flat.zip
aapt2 link -o $T/res.apk --manifest src/main/AndroidManifest.xml -I $FW -I $T/shim/shim.apk \
    $RES -R $T/flat/app.flat.zip --auto-add-overlay -A src/main/assets \
    --warn-manifest-validation --java $T/generated-sources/r --extra-packages "${EXTRA#:}"
