/*
 * Verifies TLS hostnames by rejecting a null hostname or session outright and otherwise deferring
 * to the default HostnameVerifier from HttpsURLConnection.
 */
package com.alnera.lib.cyvaren.okhttp.connection.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class CustomHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
