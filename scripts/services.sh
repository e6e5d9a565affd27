#!/usr/bin/env bash
# Installs (when absent) and starts the services the project needs on this machine: MariaDB and Redis from
# Debian's packages; creates the database and its user. Safe to run again: what runs already is left running.
set -euo pipefail

DB_NAME="${DB_NAME:-cyvedex}"
DB_USER="${DB_USER:-cyvedex}"
DB_PASSWORD="${DB_PASSWORD:-cyvedex}"

missing=()
command -v mariadbd >/dev/null 2>&1 || [ -x /usr/sbin/mariadbd ] || missing+=(mariadb-server)
command -v redis-server >/dev/null 2>&1 || missing+=(redis-server)
if [ ${#missing[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq "${missing[@]}" >/dev/null
fi

if ! redis-cli ping >/dev/null 2>&1; then
  redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no </dev/null >/dev/null 2>&1
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
  (cd / && exec nohup mysqld_safe --user=mysql --bind-address=127.0.0.1) </dev/null >/dev/null 2>&1 &
fi

for _ in $(seq 1 60); do
  if mariadb-admin ping --silent >/dev/null 2>&1 && redis-cli ping >/dev/null 2>&1; then break; fi
  sleep 1
done
mariadb-admin ping --silent
redis-cli ping >/dev/null

mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`${DB_NAME}\` DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS '${DB_USER}'@'localhost' IDENTIFIED BY '${DB_PASSWORD}';
CREATE USER IF NOT EXISTS '${DB_USER}'@'127.0.0.1' IDENTIFIED BY '${DB_PASSWORD}';
GRANT ALL PRIVILEGES ON \`${DB_NAME}\`.* TO '${DB_USER}'@'localhost';
GRANT ALL PRIVILEGES ON \`${DB_NAME}\`.* TO '${DB_USER}'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
echo "MariaDB and Redis are up; database ${DB_NAME} ready."
