#!/usr/bin/env bash
# Starts MariaDB and Redis (scripts/services.sh), the storage stand-ins of stubs/, then the service on port 8080.
# Extra arguments go to the service, e.g. --spring.profiles.active=example
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -q -B package -DskipTests
data="${STANDIN_DATA:-/tmp/cyvedex-standin}"
mkdir -p "$data"
# a stand-in already listening on its port is used as it is
(echo > /dev/tcp/127.0.0.1/9100) 2>/dev/null || java -cp target/classes com.cyvedex.standin.ObjectStoreServer 9100 "$data/objstore" &
(echo > /dev/tcp/127.0.0.1/22122) 2>/dev/null || java -cp target/classes com.cyvedex.standin.FastDfsServer 22122 23000 8888 "$data/fastdfs" &
trap 'kill 0' EXIT
java -jar target/cyvedex-base-1.0.0-SNAPSHOT.jar "$@"
