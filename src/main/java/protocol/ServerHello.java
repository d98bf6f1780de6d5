package protocol;

import codec.ByteReader;

/**
 * Bytes 8..12 of a frame header: a reserved int, then the frame type (1 for subscribe packets).
 */
public final class ServerHello {
	public int reserved;
	public byte type;

	public ServerHello() {
	}

	public ServerHello(int offset, byte[] frame) {
		this.reserved = ByteReader.readInt(offset, frame);
		this.type = frame[offset + 4];
	}
}
