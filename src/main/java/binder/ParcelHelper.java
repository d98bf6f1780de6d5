package binder;

/**
 * Parcel helpers' state: CertificateData reads it before it writes a binder into a reply, which
 * loads this class first.
 */
public final class ParcelHelper {
    public static int state;

    private ParcelHelper() {
    }
}
