#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it, and loads 001_framework's
# schema afresh into database "framework" for user framework/framework on 127.0.0.1:3306.
set -e
cd "$(dirname "$0")"
if [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS framework;
  CREATE USER IF NOT EXISTS 'framework'@'127.0.0.1' IDENTIFIED BY 'framework';
  GRANT ALL ON framework.* TO 'framework'@'127.0.0.1';"
mariadb framework < 001_framework/schema.sql
