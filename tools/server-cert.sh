#!/usr/bin/env bash
# Build step: the backend stand-in's TLS key + self-signed certificate for every name of its hosts file,
# in one PKCS12 file that is both the server's key store and the test JVM's trust store.
# Usage: server-cert.sh HOSTS_FILE OUT.p12 (remade only when the hosts file is newer)
set -euo pipefail
HOSTS=$1 OUT=$2
[ "$OUT" -nt "$HOSTS" ] && exit 0
mkdir -p "$(dirname "$OUT")"; rm -f "$OUT"
SAN=$(awk '!/^#/{for(i=2;i<=NF;i++)printf "%sdns:%s",(n++?",":""),$i}' "$HOSTS")
keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
  -ext "SAN=$SAN" -storetype PKCS12 -keystore "$OUT" -storepass changeit
