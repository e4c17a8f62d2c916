/*
 * Builds SSL socket factories whose certificate checks go through the platform's default X509
 * trust manager. newTrustManager creates a SystemTrustManager, which captures that default manager
 * once, when constructed, through loadPlatformTrustManager; createSocketFactory then hands it to a
 * new SSLContext. When no platform manager can be loaded, checks throw CertificateException
 * instead of passing and no accepted issuers are reported.
 */
package app.ui;

import app.text.AppHelper;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslUtils {
    /**
     * Forwards both client and server chain checks unchanged to the captured platform manager.
     */
    public static final class SystemTrustManager implements X509TrustManager {
        // Certificate checks are handed to the platform's default trust manager.
        private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            requirePlatformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            requirePlatformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            // Without a platform manager, an empty issuer array is returned rather than null.
            return platformTrustManager == null ? new X509Certificate[0] : platformTrustManager.getAcceptedIssuers();
        }

        /**
         * Throwing here makes a missing platform manager fail certificate checks instead of
         * accepting them.
         */
        private X509TrustManager requirePlatformTrustManager() throws CertificateException {
            if (platformTrustManager == null) {
                throw new CertificateException("No platform trust manager available");
            }
            return platformTrustManager;
        }
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trust
     * store, and the first X509TrustManager it offers is returned. Returns null when none is
     * offered or initialisation fails, after printing the stack trace.
     */
    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call builds a new manager and so loads the platform trust manager again.
     */
    public static SystemTrustManager newTrustManager() {
        SystemTrustManager x509TrustManager = new SystemTrustManager();
        return x509TrustManager;
    }

    /**
     * Installs the given manager as the only trust manager of a fresh SSLContext for the decoded
     * protocol name. Each of the three caught failures prints its stack trace and returns null, so
     * callers must check the result.
     */
    public static SSLSocketFactory createSocketFactory(SystemTrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance(AppHelper.decode("TLS"));
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (KeyManagementException e) {
            e.printStackTrace();

            return null;
        }
    }


}
