#!/bin/bash
# Compiles R.java, packages src/main/res with aapt under R.java's ids, then checks each id.
set -e
mvn -B -q compile
mkdir -p target/res/values
R=$(awk '/class/{t=$5} /int/{print t, $4, substr($6, 1, 10)}' src/main/java/com/sytenia/development2768/R.java)
{ echo '<resources>'
  echo "$R" | while read t n i; do
    echo "<public type=\"$t\" name=\"$n\" id=\"$i\"/>"
    [ $t != id ] || echo "<item type=\"id\" name=\"$n\"/>"
  done
  echo '</resources>'; } > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -S src/main/res --auto-add-overlay \
  -I ~/.m2/repository/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar -F target/app.ap_
res=$(aapt dump resources target/app.ap_)
tree=$(aapt dump xmltree target/app.ap_ res/layout/activity_main.xml)
p=0 f=0
while read t n i; do
  if grep -q "resource $i com.sytenia.development2768:$t/$n:" <<<"$res" &&
     { [ $t != id ] || grep -q "=@$i\$" <<<"$tree"; }; then p=$((p+1)); else f=$((f+1)); echo "missing: $t/$n $i"; fi
done <<<"$R"
echo "$p passed, $f failed"
[ $f = 0 ]
