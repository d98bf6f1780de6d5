/*
 * Wraps one byte; the no-argument constructor leaves it zero.
 */
package app.codec;

public final class Token {
	public byte value;

	public Token() {
	}

	public Token(final byte value) {
		super();
		this.value = value;
	}
}
