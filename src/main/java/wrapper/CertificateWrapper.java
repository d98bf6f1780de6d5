package wrapper;

import android.os.Binder;

/** Certificate bytes wrapped in a binder, so that they can be written into a reply. */
public final class CertificateWrapper extends Binder {
    public final byte[] data;

    public CertificateWrapper(byte[] data) {
        this.data = data;
    }
}
