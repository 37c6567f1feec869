#!/usr/bin/env bash
# Starts the gateway stand-in on this machine and the MIDlet in MicroEmulator, in a window.
# Usage: ./start.sh [--port N] [--jad FILE] [gateway options: --user name:password ...]
# JAD_EXTRA: extra JAD lines (e.g. "DeviceName: LG/U990"); JAVA_OPTS: system properties for the phone
# (e.g. -Dpim.contacts=FILE for the address book, -Dlaunchparameters=NAME on LG/U990).
# SCREEN: the phone's screen size WIDTHxHEIGHT (e.g. 240x304 for LG/U990); unset: the emulator's default device.
# Without an X display it starts Xvfb on :99.
set -e
cd "$(dirname "$0")"
PORT=8080; JAD=Skype.jad; GATEWAY_OPTIONS=()
while [ $# -gt 0 ]; do
  case "$1" in
    --port) PORT=$2; shift 2 ;;
    --jad) JAD=$2; shift 2 ;;
    *) GATEWAY_OPTIONS+=("$1"); shift ;;
  esac
done
[ -f target/classpath.txt ] && [ -z "$(find src stubs pom.xml -newer target/classpath.txt -print -quit)" ] || {
  mvn -q -DskipTests package
  mvn -q dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/classpath.txt
}
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" gateway.GatewayServer --port "$PORT" "${GATEWAY_OPTIONS[@]}" &
GATEWAY=$!
trap 'kill $GATEWAY 2>/dev/null' EXIT
sed "s#^ServerUrl:.*#ServerUrl: http://127.0.0.1:$PORT/#" "$JAD" > target/run.jad
while IFS= read -r line; do   # a JAD_EXTRA line replaces the JAD's line of the same key
  [ -n "$line" ] && sed -i "/^${line%%:*}:/d" target/run.jad && echo "$line" >> target/run.jad
done <<< "$JAD_EXTRA"
if [ -z "$DISPLAY" ]; then
  Xvfb :99 -screen 0 800x600x24 & XVFB=$!
  trap 'kill $GATEWAY $XVFB 2>/dev/null' EXIT
  export DISPLAY=:99; sleep 1
fi
DEVICE=(); [ -n "$SCREEN" ] && DEVICE=(--resizableDevice "${SCREEN%x*}" "${SCREEN#*x}")
java $JAVA_OPTS -cp "$CP" org.microemu.app.Main "${DEVICE[@]}" --usesystemclassloader --propertiesjad target/run.jad impl.MainMIDlet
