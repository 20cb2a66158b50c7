/*
 * SSL socket factory that gets every socket from a delegate built on a default-initialised TLS
 * SSLContext, then limits each SSLSocket it returns to TLSv1, TLSv1.1 and TLSv1.2. Cipher-suite
 * queries and all five createSocket overloads pass straight to that delegate, so the enabled
 * protocol list is the only change from the delegate's behaviour.
 */
package com.syledor.tapatalkpro.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory2 extends SSLSocketFactory {

    private SSLSocketFactory delegate;

    /**
     * Null key and trust managers with a fresh SecureRandom select the platform defaults. If setup
     * throws, the exception is swallowed and delegate stays null, so every later call fails with a
     * NullPointerException.
     */
    public TlsSocketFactory2() {
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
            delegate = context.getSocketFactory();
        } catch (Exception ignored) {
            //do nothing
        }
    }

    private static Socket enableTlsProtocols(Socket socket) {
        // Null and non-SSL sockets are returned untouched. setEnabledProtocols replaces the whole
        // list, so any protocol outside these three, such as TLSv1.3, is turned off.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        final Socket socket = delegate.createSocket(host, port);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        final Socket socket = delegate.createSocket(host, port, localAddress, localPort);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        final Socket socket = delegate.createSocket(host, port);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        final Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        final Socket socket = delegate.createSocket(s, host, port, autoClose);
        return enableTlsProtocols(socket);
    }

}
