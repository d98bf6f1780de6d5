package gms.certificates;

import android.content.Context;
import android.widget.Toast;

/**
 * Int fields of the wire format (4 bytes, most significant first), the hex form of a function
 * code for messages and logs, and toasts.
 */
public final class IntBytes {
    private IntBytes() {
    }

    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] encode(int value) {
        return toBytes(value);
    }

    public static byte[] int4to(int value) {
        return toBytes(value);
    }

    public static byte[] fromInt(int value) {
        return toBytes(value);
    }

    /** 0x10100006 gives "10100006". */
    public static String formatCode(int code) {
        return String.format("%08X", code);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
