#!/usr/bin/env bash
# Starts the gateway stand-in on this machine and the MIDlet in MicroEmulator, in a window.
# Usage: ./start.sh [--port N] [--user name:password ...] [--jad FILE]   (extra JAD lines through JAD_EXTRA)
# Without an X display it starts Xvfb on :99.
set -e
cd "$(dirname "$0")"
PORT=8080; JAD=Skype.jad; USERS=()
while [ $# -gt 0 ]; do
  case "$1" in
    --port) PORT=$2; shift 2 ;;
    --user) USERS+=(--user "$2"); shift 2 ;;
    --jad) JAD=$2; shift 2 ;;
    *) echo "unknown option $1"; exit 2 ;;
  esac
done
[ -f target/classpath.txt ] && [ -z "$(find src stubs pom.xml -newer target/classpath.txt -print -quit)" ] || {
  mvn -q -DskipTests package
  mvn -q dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/classpath.txt
}
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" gateway.GatewayServer --port "$PORT" "${USERS[@]}" &
GATEWAY=$!
trap 'kill $GATEWAY 2>/dev/null' EXIT
sed "s#^ServerUrl:.*#ServerUrl: http://127.0.0.1:$PORT/#" "$JAD" > target/run.jad
[ -n "$JAD_EXTRA" ] && printf '%s\n' "$JAD_EXTRA" >> target/run.jad
if [ -z "$DISPLAY" ]; then
  Xvfb :99 -screen 0 800x600x24 & XVFB=$!
  trap 'kill $GATEWAY $XVFB 2>/dev/null' EXIT
  export DISPLAY=:99; sleep 1
fi
java -cp "$CP" org.microemu.app.Main --usesystemclassloader --propertiesjad target/run.jad impl.MainMIDlet
