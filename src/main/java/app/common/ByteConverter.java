package app.common;

import gms.certificates.IntBytes;

/** The 4-byte int field of a request, as the quote requests write it (IntBytes' layout). */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static byte[] toBytes(int value) {
        return IntBytes.toBytes(value);
    }
}
