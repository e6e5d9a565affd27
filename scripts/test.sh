#!/usr/bin/env bash
# Builds the project and runs its tests against the real MariaDB and Redis (started by scripts/services.sh).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -B test "$@"
