/*
 * Holds a fixed table of two known certificates with indexes 0 and 1, built from Latin-1 strings.
 */
package gms.certificates;

public abstract class KnownCertificates {
    public static final CertificateData[] KNOWN_CERTIFICATES = {
        new KnownCertificate(0, CertificateData.toLatin1Bytes("")),
        new KnownCertificate(1, CertificateData.toLatin1Bytes(""))
    };
}
