/*
 * Exposes certificate bytes as a binder under the ICertData descriptor. Transaction 1 replies with
 * a CertificateWrapper binder around getCertificateBytes, and transaction 2 replies with a hash of
 * the 25 bytes passed to the constructor. Subclasses supply the bytes. equals compares hashes
 * first and then full byte arrays, and hashCode returns that same hash so the two agree.
 */
package gms.certificates;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.core2.CertificateInterface;

import wrapper.CertificateWrapper;

import binder.BinderBase;
import binder.ParcelHelper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateData extends BinderBase implements CertificateInterface {
    public final int hash;

    /**
     * Requires exactly 25 bytes, or throws IllegalArgumentException. The hash is computed once and
     * serves both transaction 2 and hashCode.
     */
    public CertificateData(byte[] certificateBytes) {
        super("com.google.android.gms.common.internal.ICertData");
        if (certificateBytes.length != 25) {
            throw new IllegalArgumentException();
        }
        this.hash = Arrays.hashCode(certificateBytes);
    }

    /**
     * Returns false and writes no reply for any code other than 1 and 2. For those two codes, the
     * no-exception header is written before the result.
     */
    @Override
    public final boolean onTransact(Parcel parcel, int code) {
        byte[]    certBytes;
        CertificateWrapper reflection;

        switch (code) {
            case 1:
                certBytes = getCertificateBytes();
                reflection = new CertificateWrapper(certBytes);
                parcel.writeNoException();
                // reading the field makes sure ParcelHelper is initialised
                int state = ParcelHelper.state;
                parcel.writeStrongBinder(reflection);
                break;
            case 2:
                parcel.writeNoException();
                parcel.writeInt(this.hash);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        byte[] peerCertBytes;

        // Rejects null and any object that is not a CertificateInterface.
        if (object == null || !(object instanceof CertificateInterface)) {
            return false;
        }
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw new RemoteException();
            }
            // Compares hashes first; only equal hashes lead to the full byte comparison.
            if (((CertificateData) object).hash != this.hash) {
                return false;
            }
            peerCertBytes =  ((CertificateData) object).getCertificateBytes();
            // Compares this object's bytes with the peer's bytes as read back through a
            // CertificateWrapper's data field.
            return Arrays.equals(getCertificateBytes(), new CertificateWrapper(peerCertBytes).data);
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    public abstract byte[] getCertificateBytes();

    /**
     * Maps each char from 0 to 255 to one byte. Every Java platform must support ISO-8859-1, so
     * the checked exception is rethrown as an AssertionError.
     */
    public static byte[] toLatin1Bytes(String encodedCertChars) {
        try {
            return encodedCertChars.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
