package codec;

/**
 * ByteCodec's readers under the names of the order-report parser and the subscription table.
 */
public class ByteReader extends ByteCodec {
	public static int readNumber(byte[] bytes) { return readInt(bytes); }

	/** Big-endian int at offset. */
	public static int readInt(int offset, byte[] bytes) {
		return (bytes[offset] & 255) << 24 | (bytes[offset + 1] & 255) << 16 | (bytes[offset + 2] & 255) << 8 | bytes[offset + 3] & 255;
	}
}
