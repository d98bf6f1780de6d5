package protocol;

import codec.ByteReader;

/**
 * One 8-byte entry of the server's channel table: function code, then flags for frames the client
 * sends (encrypt, compress) and frames it receives (encrypt, compress).
 */
public final class ChannelInfo {
	public final int id;
	public final byte encryptOut;
	public final byte compressOut;
	public final byte encryptIn;
	public final byte compressIn;

	public ChannelInfo(int offset, byte[] body) {
		this.id = ByteReader.readInt(offset, body);
		this.encryptOut = body[offset + 4];
		this.compressOut = body[offset + 5];
		this.encryptIn = body[offset + 6];
		this.compressIn = body[offset + 7];
	}
}
