/*
 * An SSLSocketFactory that wraps the socket factory of a default-initialised TLS SSLContext. Every
 * createSocket overload lets the delegate build the socket and then passes it through enableTls.
 * The cipher-suite queries go straight to the delegate. On API levels below KITKAT_WATCH (20), SSL
 * sockets are limited to TLSv1.2; from API 20 up, sockets are returned unchanged. The constructor
 * throws the checked exceptions of SSLContext if TLS is unavailable or initialisation fails.
 */
package app.net;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;
    /**
     * Passed to setEnabledProtocols, which replaces the socket's whole list, so afterwards only
     * TLSv1.2 is enabled.
     */
    public final static String[] protocols = new String[] {"TLSv1.2"};

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make init use the platform defaults.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    public final Socket enableTls(Socket socket) {
        // On API 20 and later the socket is returned without changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return socket;
        }

        // Sockets that are not SSLSocket pass through unchanged.
        if ((socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override public Socket createSocket(String s, int i) throws IOException {
        Socket socket = this.delegate.createSocket(s, i);
        return this.enableTls(socket);
    }

    @Override public Socket createSocket(String s, int i, InetAddress inetAddress, int i1) throws IOException {
        Socket socket = this.delegate.createSocket(s, i, inetAddress, i1);
        return this.enableTls(socket);
    }

    @Override public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        Socket socket = this.delegate.createSocket(inetAddress, i);
        return this.enableTls(socket);
    }

    @Override public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
        Socket socket = this.delegate.createSocket(inetAddress, i, inetAddress1, i1);
        return this.enableTls(socket);
    }

    /**
     * Layers TLS over an existing connected socket. Here b is the autoClose flag, which closes the
     * underlying socket when the TLS socket closes.
     */
    @Override public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        Socket socket1 = this.delegate.createSocket(socket, s, i, b);
        return this.enableTls(socket1);
    }

    @Override public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
    
}
