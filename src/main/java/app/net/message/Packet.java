/*
 * Holds one message moving between listeners and the session threads: origin, event type, ids, tag
 * and body, plus fixed-size header and digest arrays.
 */
package app.net.message;

public final class Packet {
	public final int origin;
	public final int type;
	public byte[] header = null;
	public byte[] digest = null;
	public final int msgId;
	public final int param;
	public byte[] body = null;
	/** The body under the name push and reply readers use (OverallListener). */
	public final byte[] payload;
	public String tag = "0000";

	public Packet(int i, int i2, byte[] bArr, byte[] bArr2, int i3, int i4, byte[] bArr3, String str) {
		this.origin = i;
		this.type = i2;
		// header and digest are always new 22- and 20-byte arrays, zero-padded or truncated from
		// the input.
		if (bArr == null || bArr.length == 0) {
			this.header = new byte[22];
		} else {
			this.header = new byte[22];
			System.arraycopy(bArr, 0, this.header, 0, Math.min(bArr.length, 22));
		}
		if (bArr2 == null || bArr2.length == 0) {
			this.digest = new byte[20];
		} else {
			this.digest = new byte[20];
			System.arraycopy(bArr2, 0, this.digest, 0, Math.min(bArr2.length, 20));
		}
		this.msgId = i3;
		this.param = i4;
		this.body = bArr3;
		// payload is the same array as body, not a copy.
		this.payload = bArr3;
		this.tag = str;
	}
}
