package android.support.v4.media.session;

/**
 * A helper under an obfuscated library-package name: the codecs write long fields (prices, stamps)
 * through a(long). The chart render bases extend it, so it stays open for subclassing.
 */
public class a_2 {
    /** 8 bytes, most significant first. */
    public static byte[] a(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) value;
            value >>>= 8;
        }
        return out;
    }
}
