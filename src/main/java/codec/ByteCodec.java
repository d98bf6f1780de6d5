package codec;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Static helpers for the wire records: big-endian numbers, fixed-width strings (codes in the
 * platform charset, texts in UTF-16LE, both cut at the first zero), plus the few layout and flag
 * helpers that stand under the same name.
 */
public class ByteCodec {
	/** Developer flags: enabled adds the debug button to the connection dialog, showAll keeps zero slots. */
	public static boolean enabled = false;
	public static boolean showAll = false;

	public static int readInt(byte[] bytes) {
		return (bytes[0] & 255) << 24 | (bytes[1] & 255) << 16 | (bytes[2] & 255) << 8 | bytes[3] & 255;
	}

	public static long readLong(byte[] bytes) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = value << 8 | bytes[i] & 255;
		}
		return value;
	}

	public static short readShort(byte[] bytes) {
		return (short) ((bytes[0] & 255) << 8 | bytes[1] & 255);
	}

	/** Platform-charset string of at most length bytes, cut at the first zero byte. */
	public static String readString(int length, byte[] bytes) {
		int end = 0;
		int max = Math.min(length, bytes.length);
		while (end < max && bytes[end] != 0) {
			end++;
		}
		return new String(bytes, 0, end);
	}

	/** UTF-16LE text of at most length bytes, cut at the first zero unit. */
	public static String readText(int length, byte[] bytes) {
		int end = 0;
		int max = Math.min(length, bytes.length) & ~1;
		while (end < max && (bytes[end] != 0 || bytes[end + 1] != 0)) {
			end += 2;
		}
		return new String(bytes, 0, end, StandardCharsets.UTF_16LE);
	}

	public static byte[] encodeInt(int value) {
		return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
	}

	/** Zero-pads text on the left to width characters. */
	public static String padLeft(String text, int width) {
		StringBuilder builder = new StringBuilder();
		for (int i = text.length(); i < width; i++) {
			builder.append('0');
		}
		return builder.append(text).toString();
	}

	/** The digits of a number's text, e.g. "-1,234" gives "1234". */
	public static String normalize(String text) {
		return text.replaceAll("[^0-9]", "");
	}

	public static int toAbsoluteGravity(int gravity, int layoutDirection) {
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
	}

	public static ColorStateList inflateColorStateList(Resources resources, XmlPullParser parser, AttributeSet attrs,
			Resources.Theme theme) throws XmlPullParserException, IOException {
		return ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, theme);
	}

	public static int decodeInt(byte[] bytes) { return readInt(bytes); }
	/** A 2- or 4-byte marker (readFooter reads 2 bytes, readIndex 4). */
	public static int readMarker(byte[] bytes) { return bytes.length < 4 ? readShort(bytes) : readInt(bytes); }
	public static long decodeLong(byte[] bytes) { return readLong(bytes); }
	public static short decodeShort(byte[] bytes) { return readShort(bytes); }
	public static short readWord(byte[] bytes) { return readShort(bytes); }
	public static String decodeString(int length, byte[] bytes) { return readString(length, bytes); }
	public static String readFixedString(int length, byte[] bytes) { return readString(length, bytes); }
	public static String readCode(int length, byte[] bytes) { return readString(length, bytes); }
	public static String decodeField(int length, byte[] bytes) { return readString(length, bytes); }
	public static String decodeText(int length, byte[] bytes) { return readText(length, bytes); }
	public static String readWideText(int length, byte[] bytes) { return readText(length, bytes); }
	public static String readPaddedString(int length, byte[] bytes) { return readText(length, bytes); }
	public static String readBytes(int length, byte[] bytes) { return readText(length, bytes); }
	public static String readMessageString(int length, byte[] bytes) { return readText(length, bytes); }
	public static String decodeTextField(int length, byte[] bytes) { return readText(length, bytes); }
	public static byte[] intToBytes(int value) { return encodeInt(value); }
	public static byte[] fromInt(int value) { return encodeInt(value); }
	public static String pad(String text, int width) { return padLeft(text, width); }
	public static String padStart(String text, int width) { return padLeft(text, width); }
	public static String leftPad(String text, int width) { return padLeft(text, width); }
}
