package hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 over the JDK's MessageDigest, with the state copies the HMAC in mac.Pbkdf2Prf needs.
 */
public final class Digest {
	private MessageDigest sha1;

	public Digest() throws NoSuchAlgorithmException {
		this.sha1 = MessageDigest.getInstance("SHA-1");
	}

	public Digest(Digest other) {
		this.sha1 = copy(other.sha1);
	}

	public void reset() {
		this.sha1.reset();
	}

	/** Continues from the state of other. */
	public void reset(Digest other) {
		this.sha1 = copy(other.sha1);
	}

	public void update(byte[] input, int offset, int length) {
		this.sha1.update(input, offset, length);
	}

	/** Writes the 20-byte hash into out at offset, resets, and returns the length. */
	public int doFinal(int offset, byte[] out) {
		byte[] hash = this.sha1.digest();
		System.arraycopy(hash, 0, out, offset, hash.length);
		return hash.length;
	}

	private static MessageDigest copy(MessageDigest digest) {
		try {
			return (MessageDigest) digest.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
