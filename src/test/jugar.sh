#!/usr/bin/env bash
# The game's start: boots the app in Robolectric and plays a steps file (see README).
# Usage: bash src/test/jugar.sh STEPS_FILE... [-Dflash=no]   (several files are played in order)
set -euo pipefail
pasos=(); modo=()
while [ $# -gt 0 ] && [ "${1#-}" = "$1" ]; do
  pasos+=("$(cd "$(dirname "$1")" && pwd)/$(basename "$1")")
  # `shot` needs Robolectric's native graphics, whose library exists for linux x86_64 only.
  if [ "$(uname -m)" = x86_64 ] && grep -q '^ *shot ' "$1"; then modo=(-Drobolectric.graphicsMode=NATIVE); fi
  shift
done
pasos=$(IFS=,; echo "${pasos[*]}")
cd "$(dirname "$0")/../.."
mvn -B -ntp -q test -Dtest=Partida -Dsurefire.failIfNoSpecifiedTests=false -Dpasos="$pasos" "${modo[@]}" "$@"
