/*
 * Gives Apache HttpClient TLS sockets in two ways. The no-argument createSocket takes them from an
 * SSLContext set up in the constructor with a DefaultTrustManager. The layered createSocket opens
 * a fresh TLS connection through the platform's SSLCertificateSocketFactory instead. It sets the
 * SNI host name and checks the server's host name strictly before it returns the socket.
 */
package com.syledor.tapatalkpro.util;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;

public final class TlsSocketFactory extends SSLSocketFactory {
    static final HostnameVerifier hostnameVerifier = new StrictHostnameVerifier();
    /**
     * SSLContext.getInstance can throw NoSuchAlgorithmException in this field initializer, which
     * compiles only because the constructor declares that exception.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
    public TlsSocketFactory(java.security.KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManager tm = new DefaultTrustManager();
        // Null key managers mean no client certificate is offered, and a null SecureRandom leaves
        // the default source in use.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }
    @Override
    public final Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The given socket is never used, because a new connection is opened below; it is closed
        // only when autoClose asks for it, and otherwise the caller still owns it.
        if (autoClose) {
            // we don't need the plainSocket
            socket.close();
        }
        // create and connect SSL socket, but don't do hostname/certificate verification yet
        SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        SSLSocket ssl = (SSLSocket) sslSocketFactory.createSocket(InetAddress.getByName(host), port);
        // set the SNI hostname, through reflection on older platforms
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sslSocketFactory.setHostname(ssl, host);
        } else {
            try {
                Method setHostname = ssl.getClass().getMethod("setHostname", String.class);
                setHostname.invoke(ssl, host);
            } catch (Exception ignored) {
            }
        }
        // verify hostname and certificate
        SSLSession session = ssl.getSession();
        // A host name mismatch closes the socket before throwing, so a rejected connection is not
        // left open.
        if (!hostnameVerifier.verify(host, session)) {
            ssl.close();
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
        }
        return ssl;
    }
}
