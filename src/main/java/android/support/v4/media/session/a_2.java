package android.support.v4.media.session;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * A helper under an obfuscated library-package name: the codecs write long fields (prices, stamps)
 * through a(long). The chart render bases extend it, so it stays open for subclassing. The Parcel
 * readers are play-services' SafeParcelReader under the short names app/io/ParcelCreator calls.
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

    /** The object header: returns the parcel position where the object ends. */
    public static int y(Parcel in) {
        return SafeParcelReader.validateObjectHeader(in);
    }

    public static int l(Parcel in, int header) {
        return SafeParcelReader.readInt(in, header);
    }

    /** The field's length in bytes. */
    public static int m(Parcel in, int header) {
        return SafeParcelReader.readSize(in, header);
    }

    public static String c(Parcel in, int header) {
        return SafeParcelReader.createString(in, header);
    }

    public static void x(Parcel in, int header) {
        SafeParcelReader.skipUnknownField(in, header);
    }

    public static void d(Parcel in, int end) {
        SafeParcelReader.ensureAtEnd(in, end);
    }
}
