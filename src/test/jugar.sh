#!/usr/bin/env bash
# The game's start: boots the app in Robolectric and plays a steps file (see README).
# Usage: bash src/test/jugar.sh STEPS_FILE [-Dflash=no]
set -euo pipefail
cd "$(dirname "$0")/../.."
pasos=$(cd "$(dirname "$1")" && pwd)/$(basename "$1"); shift
modo=()
# `shot` needs Robolectric's native graphics, whose library exists for linux x86_64 only.
if [ "$(uname -m)" = x86_64 ] && grep -q '^ *shot ' "$pasos"; then modo=(-Drobolectric.graphicsMode=NATIVE); fi
mvn -B -ntp -q test -Dtest=Partida -Dsurefire.failIfNoSpecifiedTests=false -Dpasos="$pasos" "${modo[@]}" "$@"
