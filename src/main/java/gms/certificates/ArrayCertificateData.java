/*
 * Certificate data holding a whole byte array: its first 25 bytes seed the parent's hash, and
 * getCertificateBytes returns the stored array.
 */
package gms.certificates;

import java.util.Arrays;

public final class ArrayCertificateData extends CertificateData {
    public final byte[] certificateBytes;

    public ArrayCertificateData(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.certificateBytes = bytes;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return this.certificateBytes;
    }
}
