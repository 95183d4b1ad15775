#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to target/aars/{main,test}.
#   $1 = target dir, $2 = zip holding the framework resources.arsc to link against (-I)
set -euo pipefail
T=$1; FW=$2
cd "$(dirname "$0")/.."
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes" "$T/test-classes"

# Unzip each AAR copied by maven-dependency-plugin into a folder of its own
for kind in main test; do
  for a in "$T"/aars/$kind/*.aar; do
    [ -e "$a" ] || continue
    rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
    [ -d "${a%.aar}/res" ] && perl tools/aar-res-fix.pl "${a%.aar}/res"
  done
done

# AAR code: classes.jar (+ libs/*.jar) unzipped into the output dirs, which are on the class paths
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for d in "$T"/aars/$kind/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' >/dev/null
    done
  done
done

# AAR resources: one -S per library; their packages get an R class too
S=(); PKGS=()
for d in "$T"/aars/main/*/ "$T"/aars/test/*/; do
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    S+=(-S "$d"res)
  fi
  if [ -s "$d"R.txt ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" \
  -I "$FW" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, ${#S[@]} res args, $T/resources.ap_"
