package codec;

/**
 * Big-endian int encoder (ByteCodec.encodeInt under the name its two callers use).
 */
public class IntEncoder extends ByteCodec {
	public static byte[] encode(int value) { return encodeInt(value); }
}
