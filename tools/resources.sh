#!/usr/bin/env bash
# Run by Maven in generate-sources: opens the AARs that it copied into target/aar, puts their
# classes on the class path (test-only ones into test-classes), links every resource with aapt2
# into one APK (assets included), writes R for the app and, from each library's R.txt with the
# final ids, R for each library, and tells Robolectric where the app is.
set -e
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aars $t/flat $t/generated-sources/r
mkdir -p $t/aars $t/flat $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
libs=()
for aar in $t/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aars/$name
    out=$t/test-classes
    [ -f $t/aar/main/$name.aar ] && out=$t/classes
    unzip -qo "$aar" -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    if [ $out = $t/classes ] && [ -d $dir/res ]; then
        aapt2 compile --dir $dir/res -o $t/flat/$name.zip
        libs+=(-R $t/flat/$name.zip)
    fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" \
    -R $t/flat/app.zip -A src/main/assets --java $t/generated-sources/r \
    --custom-package com.belriren.faketweets --output-text-symbols $t/R.txt -o $t/resources.apk
for dir in $t/aars/*; do
    [ -s $dir/R.txt ] && [ -f $t/aar/main/$(basename $dir).aar ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -n 1)
    [ "$pkg" = com.belriren.faketweets ] && continue
    mkdir -p $t/generated-sources/r/${pkg//.//}
    awk -v pkg=$pkg '
        function value(line) { sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); return line }
        NR == FNR { final[$1 " " $2 " " $3] = value($0); next }
        FNR == 1 { print "package " pkg ";\npublic final class R {" }
        $2 != type { if (type != "") print "}"; type = $2; print "public static final class " type " {" }
        { v = final[$1 " " $2 " " $3]; if (v == "") v = value($0)
          print "public static final " $1 " " $3 " = " v ";" }
        END { print "}\n}" }' $t/R.txt $dir/R.txt > $t/generated-sources/r/${pkg//.//}/R.java
done
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.belriren.faketweets
PROPS
