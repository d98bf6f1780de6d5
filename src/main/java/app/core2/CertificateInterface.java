package app.core2;

/** Marks certificate data that CertificateData.equals compares with. */
public interface CertificateInterface {
}
