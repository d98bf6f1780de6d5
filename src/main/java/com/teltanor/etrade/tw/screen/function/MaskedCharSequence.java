/*
 * Wraps text so that `charAt` reads the fourth to sixth characters as '*' while the length is
 * unchanged; for example "A123456789" reads as "A12***6789".
 */
package com.teltanor.etrade.tw.screen.function;

/** Shows the wrapped text with the characters at positions 3 to 5 replaced by '*'. */
public final class MaskedCharSequence implements CharSequence {
    public final CharSequence text;

    public MaskedCharSequence(CharSequence text) {
        this.text = text;
    }

    @Override
    public final char charAt(int i) {
        // Text shorter than four characters has no masked positions and reads unchanged.
        if (i < 3 || i > 5) {
            return this.text.charAt(i);
        }
        return '*';
    }

    @Override
    public final int length() {
        return this.text.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return this.text.subSequence(start, end);
    }
}
