/*
 * Reads and writes the fixed 56-byte header of a type-0 frame. The no-argument constructor seeds
 * version, platform and flag from the live SessionClient, and the caller fills the rest. The
 * byte-array constructor decodes a received frame at fixed offsets, reusing ClientHello for bytes
 * 4..7 and ServerHello for bytes 8..12. toBytes writes the fields back at the same offsets, so a
 * decoded header re-encodes to the same layout.
 */
package protocol;

import app.net.message.SessionClient;
import codec.ByteCodec;
import codec.ByteReader;

/**
 * The 56-byte header of a type-0 frame: 0x1B, 0x00, version (2 chars), body length, reserved int,
 * type byte, function code, screen id, status (4 chars), platform byte, flag byte, origin,
 * session number, server name (20 chars, zero-padded) and the XOR of the whole frame.
 */
public final class FrameHeader {
	public String version = "";
	public int bodyLength;
	public int reserved;
	public byte type;
	public int msgId;
	public int param;
	public String status = "0000";
	public byte platform;
	public byte flag;
	public int origin;
	public int sessionNumber;
	public String serverName;
	public byte checksum;

	/**
	 * With no SessionClient instance yet, version stays "" and platform and flag stay 0.
	 */
	public FrameHeader() {
		SessionClient client = SessionClient.instance;
		if (client != null) {
			this.version = client.version;
			this.platform = (byte) client.platform;
			this.flag = client.messageFlag;
		}
	}

	/**
	 * The frame needs at least 56 bytes. Byte 1 is skipped, and trim drops the server name's zero
	 * padding along with any spaces.
	 */
	public FrameHeader(byte[] frame) {
		this.version = new String(frame, 2, 2);
		this.bodyLength = new ClientHello(4, frame).bodyLength;
		ServerHello rest = new ServerHello(8, frame);
		this.reserved = rest.reserved;
		this.type = rest.type;
		this.msgId = ByteReader.readInt(13, frame);
		this.param = ByteReader.readInt(17, frame);
		this.status = new String(frame, 21, 4);
		this.platform = frame[25];
		this.flag = frame[26];
		this.origin = ByteReader.readInt(27, frame);
		this.sessionNumber = ByteReader.readInt(31, frame);
		this.serverName = new String(frame, 35, 20).trim();
		this.checksum = frame[55];
	}

	/**
	 * Byte 1 stays 0 from the fresh array. The checksum byte is copied as stored and is not
	 * computed here.
	 */
	public byte[] toBytes() {
		byte[] out = new byte[56];
		out[0] = 27;
		put(out, 2, 2, this.version);
		System.arraycopy(ByteCodec.encodeInt(this.bodyLength), 0, out, 4, 4);
		System.arraycopy(ByteCodec.encodeInt(this.reserved), 0, out, 8, 4);
		out[12] = this.type;
		System.arraycopy(ByteCodec.encodeInt(this.msgId), 0, out, 13, 4);
		System.arraycopy(ByteCodec.encodeInt(this.param), 0, out, 17, 4);
		put(out, 21, 4, this.status);
		out[25] = this.platform;
		out[26] = this.flag;
		System.arraycopy(ByteCodec.encodeInt(this.origin), 0, out, 27, 4);
		System.arraycopy(ByteCodec.encodeInt(this.sessionNumber), 0, out, 31, 4);
		put(out, 35, 20, this.serverName);
		out[55] = this.checksum;
		return out;
	}

	/**
	 * A null text leaves the field all zeros. A longer text is cut to width, and a shorter one is
	 * followed by zeros. Width counts bytes in the platform charset, not characters.
	 */
	private static void put(byte[] out, int offset, int width, String text) {
		if (text != null) {
			byte[] bytes = text.getBytes();
			System.arraycopy(bytes, 0, out, offset, Math.min(bytes.length, width));
		}
	}
}
