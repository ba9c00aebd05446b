#!/bin/sh
set -e
npm ci
C=node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies -DincludeTypes=aar
mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp
mkdir -p target/gen
S= P=
for a in target/dependency/*.aar; do
  x=${a%.aar}
  unzip -qo $a -d $x
  unzip -qo $x/classes.jar -d target/classes
  [ -d $x/res ] && S="$S -S $x/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/' target/dependency/*/res/values/values.xml
aapt package -f -m -J target/gen -M src/main/AndroidManifest.xml -I $(tr : '\n' <target/cp | grep android-all) \
  -S src/main/res -S $C/res $S --auto-add-overlay -A src/main/assets -A $C/assets -F target/app.ap_ \
  --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -d target/classes -cp target/classes:$(cat target/cp) $(find target/gen $C/java -name '*.java')
mvn -B test
