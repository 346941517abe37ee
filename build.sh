set -e
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
cd target
npm pack -q @capacitor/android@9.1.0 | xargs tar xzf
cap=package/capacitor/src/main
aapt2 compile --dir $cap/res -o cap.zip
for a in lib/*.aar; do
    d=${a%.aar}
    unzip -qo $a -d $d; mv $d/classes.jar $d.jar
    [ ! -d $d/res ] || aapt2 compile --dir $d/res -o $d.zip
done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' lib/*/AndroidManifest.xml | paste -sd:)
aapt2 link -I lib/android-all-*.jar --manifest ../src/main/AndroidManifest.xml -A $cap/assets -A ../src/main/assets -o app.ap_ *.zip lib/*.zip --java gen --custom-package com.getcapacitor.android --extra-packages $pkgs
javac -d classes -cp "lib/*" $(find $cap/java gen ../src -name '*.java')
java -cp "classes:../src/test/resources:lib/*" org.junit.runner.JUnitCore ir.garvirex.app.MainActivityTest
