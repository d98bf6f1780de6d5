package gms.certificates;

import java.util.Arrays;

/** Entry index of KnownCertificates with its certificate bytes; the hash covers the first 25. */
public final class KnownCertificate extends CertificateData {
    public final int index;
    public final byte[] certificateBytes;

    public KnownCertificate(int index, byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.index = index;
        this.certificateBytes = bytes;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return this.certificateBytes;
    }
}
