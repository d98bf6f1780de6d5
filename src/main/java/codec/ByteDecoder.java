package codec;

/**
 * The record decoders of ByteCodec under the names the reply parsers use.
 */
public class ByteDecoder extends ByteCodec {
	/** Developer flags: keep zero values in copied lists. */
	public static boolean keepZeros = false;
	public static boolean includeZero = false;

	public static double readDouble(byte[] bytes) { return Double.longBitsToDouble(readLong(bytes)); }
	public static int toInt(byte[] bytes) { return readInt(bytes); }
	public static int parseInteger(byte[] bytes) { return readInt(bytes); }
	/** A fixed-width numeric code (e.g. the 2-byte type "01" ResponseTask4 stores) as its text. */
	public static String readNumeric(byte[] bytes) { return readString(bytes.length, bytes); }
	public static int toNumber(byte[] bytes) { return readMarker(bytes); }
	public static int readValue(byte[] bytes) { return readInt(bytes); }
	public static int readUnsigned(byte[] bytes) { return readInt(bytes); }
	/** The 2-byte raw field UiTaskRunnable 7 skips (a short; a 4-byte field reads as an int). */
	public static int readRaw(byte[] bytes) { return bytes.length < 4 ? readShort(bytes) : readInt(bytes); }
	public static byte decodeFlag(byte[] bytes) { return bytes[0]; }
	public static String readAscii(int length, byte[] bytes) { return readString(length, bytes); }
	public static String toText(int length, byte[] bytes) { return readString(length, bytes); }
	public static String toAsciiText(int length, byte[] bytes) { return readString(length, bytes); }
	public static String readFixed(int length, byte[] bytes) { return readString(length, bytes); }
	public static String validate(int length, byte[] bytes) { return readString(length, bytes); }
	public static String parseString(int length, byte[] bytes) { return readString(length, bytes); }
	public static String toFieldText(byte[] bytes) { return readString(bytes.length, bytes); }
	public static String readFixedText(int length, byte[] bytes) { return readText(length, bytes); }
	public static String readName(int length, byte[] bytes) { return readText(length, bytes); }
	public static String parse(int length, byte[] bytes) { return readText(length, bytes); }
	public static String decode(String text) { return normalize(text); }
	public static String encodedLength(String text) { return normalize(text); }
	public static String padZero(String text, int width) { return padLeft(text, width); }
}
