/*
 * Hostname check that defers to HttpsURLConnection's default verifier.
 */
package com.syvinex.pay.alipay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DefaultHostnameVerifier implements HostnameVerifier {
    final PayerSession owner;

    DefaultHostnameVerifier(PayerSession owner) {
        this.owner = owner;
    }

    // Delegates to the platform's default hostname check
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A null hostname is rejected before the default verifier is consulted.
        return hostname != null && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
