/*
 * Hostname verifier that rejects a null host name or session and otherwise defers to
 * HttpsURLConnection's default verifier with the same arguments.
 */
package com.alnera.lib.nettier.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class CustomHostnameVerifier implements HostnameVerifier
{
    @Override
    public boolean verify(String hostName, SSLSession session)
    {
        if (hostName == null || session == null)
        {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }
}
