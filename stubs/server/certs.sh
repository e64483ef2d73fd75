#!/bin/sh
# Certificate of the stand-in of the store's backend for runs and tests (stubs/server): a self-signed
# key pair for the app's hosts (target/backend/server.p12, used by BackendServer) and a trust store
# holding its certificate (target/backend/trust.p12, -Djavax.net.ssl.trustStore of the test JVM).
set -e
d=target/backend
[ -f $d/server.p12 ] && [ -f $d/trust.p12 ] && exit 0
mkdir -p $d
rm -f $d/server.p12 $d/trust.p12 $d/server.crt
keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
  -keystore $d/server.p12 -storepass backend -keypass backend -dname "CN=api.bookstore.example" \
  -ext "SAN=dns:api.bookstore.example,dns:box.bookstore.example,dns:cdn.bookstore.example,dns:tools.bookstore.example,ip:127.0.0.1"
keytool -exportcert -alias backend -keystore $d/server.p12 -storepass backend -file $d/server.crt
keytool -importcert -noprompt -alias backend -storetype PKCS12 -keystore $d/trust.p12 -storepass backend -file $d/server.crt
