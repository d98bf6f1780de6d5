package protocol;

import codec.ByteReader;

/**
 * Bytes 4..7 of a frame header: the body length, big-endian.
 */
public final class ClientHello {
	public int bodyLength;

	public ClientHello() {
	}

	public ClientHello(int offset, byte[] frame) {
		this.bodyLength = ByteReader.readInt(offset, frame);
	}
}
