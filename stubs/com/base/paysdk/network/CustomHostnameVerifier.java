// Stand-in for the maker's private payment SDK (com.base.paysdk): CustomHostnameVerifier, the hostname verifier of the
// SDK's HTTP client. Written from its caller in this tree (OkHttp's hostnameVerifier). It checks
// host names as the platform does.
package com.base.paysdk.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CustomHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
