package codec;

/**
 * Big-endian int encoder (ByteCodec.encodeInt under the names FundOrderPanel and QueryTask2 use).
 */
public class IntCodec extends ByteCodec {
	public static byte[] toBytes(int value) { return encodeInt(value); }

	public static byte[] encode(int value) { return encodeInt(value); }
}
