/*
 * Delegates X.509 certificate checks to the platform's default trust manager. The constructor gets
 * that manager from a TrustManagerFactory for the default algorithm, and each check method
 * forwards its arguments unchanged and rethrows any failure. Client-check and issuer-list failures
 * print a stack trace before rethrowing, while server-check failures pass through without output.
 */
package com.syledor.tapatalkpro.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Wraps the default trust manager for client checks, server checks and accepted issuers.
 */
public final class DefaultTrustManager implements X509TrustManager {

    /**
     * Set only by the constructor, so every method relies on construction having succeeded.
     */
    private X509TrustManager defaultTrustManager = null;

     public DefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {

         try {
             TrustManagerFactory tmf =  TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
             // A null KeyStore makes the factory use the system's default trust store.
             tmf.init((KeyStore) null);
             TrustManager trustManagers[] = tmf.getTrustManagers();

             // An empty result is reported as NoSuchAlgorithmException, which the constructor
             // already declares.
             if (trustManagers.length == 0) {
                 throw new NoSuchAlgorithmException("no trust manager found");
             }
             // Only the first manager is used, and the cast throws ClassCastException if it is not
             // an X509TrustManager.
             this.defaultTrustManager = (X509TrustManager)trustManagers[0];
         } catch (Exception e) {
             // A precise rethrow lets this catch-all pass on the exception while the constructor
             // declares only the two checked types the try block can throw.
             throw e;
         }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            defaultTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException ce) {
            ce.printStackTrace();
            throw ce;
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // Server certificate failures go straight back to the caller without logging.
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException ce) {
            throw ce;
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return defaultTrustManager.getAcceptedIssuers();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
