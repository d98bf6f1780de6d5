/*
 * Wraps another SSLSocketFactory so that each socket it creates has its enabled protocols set to
 * TLSv1, TLSv1.1 and TLSv1.2 before it is returned. Each createSocket overload delegates with the
 * same arguments and then calls enableTls, while cipher-suite queries pass straight to the
 * delegate.
 */
package app.chart.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory
{
    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate)
    {
        this.delegate = delegate;
    }

    public static void enableTls(Socket socket)
    {
        // A null or non-SSL socket is left as the delegate made it.
        if(socket == null || !(socket instanceof SSLSocket))
            return;
        SSLSocket ss = (SSLSocket)socket;
        // Replaces the enabled list outright, so any protocol the delegate had enabled outside
        // these three is switched off; setEnabledProtocols throws IllegalArgumentException if any
        // listed name is unsupported.
        ss.setEnabledProtocols(new String[] {
            "TLSv1", "TLSv1.1", "TLSv1.2"
        });
    }

    @Override
    public final Socket createSocket()
    throws IOException
    {
        // The unconnected socket gets its protocols set here, before the caller connects it.
        Socket s = delegate.createSocket();
        enableTls(s);
        return s;
    }

    @Override
    public final String[] getDefaultCipherSuites()
    {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites()
    {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket s, String s1, int i, boolean flag)
    throws IOException
    {
        // This is the layering form: it wraps the existing socket s for the given host and port,
        // and flag decides whether closing the result also closes s.
        Socket s2 = delegate.createSocket(s, s1, i, flag);
        enableTls(s2);
        return s2;
    }

    @Override
    public final Socket createSocket(String s, int i)
    throws IOException
    {
        Socket s1 = delegate.createSocket(s, i);
        enableTls(s1);
        return s1;
    }

    @Override
    public final Socket createSocket(String s, int i, InetAddress inetaddress, int j)
    throws IOException
    {
        Socket s1 = delegate.createSocket(s, i, inetaddress, j);
        enableTls(s1);
        return s1;
    }

    @Override
    public final Socket createSocket(InetAddress inetaddress, int i)
    throws IOException
    {
        Socket s = delegate.createSocket(inetaddress, i);
        enableTls(s);
        return s;
    }

    @Override
    public final Socket createSocket(InetAddress inetaddress, int i, InetAddress inetaddress1, int j)
    throws IOException
    {
        Socket s = delegate.createSocket(inetaddress, i, inetaddress1, j);
        enableTls(s);
        return s;
    }
}
