#!/bin/bash
# Puts the AARs' classes on the class path, links the resources with Debian's aapt into the resource APK that
# Robolectric loads, makes the R classes, and checks that aapt gave each id pinned in public.xml its pinned value.
set -e
cd "$(dirname "$0")"
t=target; mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pk=(com.elmetia.uikit com.elmetia.datakit)
for a in $t/aar/*.aar; do n=$t/aar/$(basename $a .aar); [ -d $n ] || { unzip -qo $a -d $n; [ -d $n/res ] && find $n/res -name "*.xml" -path "*values*" -exec sed -i -E "s#<id name=\"([^\"]+)\"( */>|></id>)#<item type=\"id\" name=\"\\1\"/>#g" {} +; }; done
for d in $t/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" && rm -rf META-INF)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk+=("$p")
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $([ -d src/main/assets ] && echo -A src/main/assets) "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra" --no-version-vectors
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.prilalin.pets
EOT
python3 - <<'PY'
import glob, re, sys
pins = [p for f in glob.glob('src/main/res/values/public*.xml')
        for p in re.findall(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"', re.sub(r'<!--.*?-->', '', open(f).read(), flags=re.S))]
r = open('target/generated-sources/r/com/prilalin/pets/R.java').read()
bad = []
for typ, name, pid in pins:
    cls = re.search(r'public static final class %s \{(.*?)\n    \}' % typ, r, re.S)
    got = cls and re.search(r'public static final int %s=(0x[0-9a-f]+);' % name, cls.group(1))
    if not got or int(got.group(1), 16) != int(pid, 16):
        bad.append('%s/%s pinned %s, aapt gave %s' % (typ, name, pid, got.group(1) if got else 'none'))
if bad:
    sys.exit('Pinned resource ids moved:\n' + '\n'.join(bad))
PY
