#!/usr/bin/env bash
# One command on a clean checkout: installs the Maven core extension that .mvn/extensions.xml loads
# (build-support/aar-resolution), then builds the app and runs its Robolectric tests.
# Extra arguments go to the second mvn, e.g. ./build.sh -Dtest=StartTest
set -euo pipefail
cd "$(dirname "$0")"
command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install -y aapt" >&2; exit 1; }
mvn -B -q -f build-support/aar-resolution/pom.xml install
exec mvn -B test "$@"
