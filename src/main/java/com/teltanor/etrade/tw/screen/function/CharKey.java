package com.teltanor.etrade.tw.screen.function;

import java.util.List;

/**
 * Equality uses only symbol, and entries is ignored. The constant hash stays consistent with
 * equals.
 */
public final class CharKey {
    public List entries = null;
    public final char symbol;

    public CharKey(char c) {
        this.symbol = c;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof CharKey) || ((CharKey) obj).symbol != this.symbol) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 0;
    }
}
