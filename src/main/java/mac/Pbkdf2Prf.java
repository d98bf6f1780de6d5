package mac;

import hash.Digest;

import java.util.Arrays;

/**
 * HMAC over a Digest: the pseudo-random function of SessionClient.performKeyExchange's PBKDF2.
 * The caller fills the pads and states; doFinal ends one MAC and restarts the inner state.
 */
public final class Pbkdf2Prf {
	public final Digest digest;
	public final int digestSize = 20;
	public final int blockLength = 64;
	public final byte[] inputPad = new byte[blockLength];
	public final byte[] outputPad = new byte[blockLength + digestSize];
	public Digest innerState;
	public Digest outerState;

	public Pbkdf2Prf(Digest digest) {
		this.digest = digest;
	}

	public int doFinal(byte[] out) {
		Digest digest = this.digest;
		digest.doFinal(blockLength, outputPad);
		if (outerState != null) {
			digest.reset(outerState);
			digest.update(outputPad, blockLength, digestSize);
		} else {
			digest.update(outputPad, 0, outputPad.length);
		}
		int length = digest.doFinal(0, out);
		Arrays.fill(outputPad, blockLength, outputPad.length, (byte) 0);
		if (innerState != null) {
			digest.reset(innerState);
		} else {
			digest.update(inputPad, 0, inputPad.length);
		}
		return length;
	}
}
