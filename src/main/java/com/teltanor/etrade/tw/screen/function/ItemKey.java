package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;

/**
 * Simple wrapper — holds an OrderKey.
 *
 * <p>{@code equals()} delegates to the wrapped key's {@code equals()}.
 */
public final class ItemKey {

    /** The wrapped key. */
    public final OrderKey key;

    public ItemKey(final OrderKey key) {
        this.key = key;
        this.record = null;
    }

    /** The 22-byte account key of a reply row (QuoteLoadTask's parsers): held as its TypeFRecord, no stock key. */
    public final app.records.TypeFRecord record;

    public ItemKey(final byte[] bytes) {
        this.key = OrderKey.EMPTY;
        this.record = new app.records.TypeFRecord(bytes);
    }

    /**
     * Two ItemKeys are equal when their wrapped keys are equal.
     */
    @Override
    public final boolean equals(Object other) {
        return ((ItemKey) other).key.equals(this.key);
    }

    /** The empty key prints as itself; any other key as "name(code)". */
    @Override
    public final String toString() {
        OrderKey empty = OrderKey.EMPTY;
        OrderKey current = this.key;
        // This is an identity test, so only the EMPTY instance prints via its own toString. Name
        // "A" and code "B" print "A(B)".
        if (current == empty) {
            return current.toString();
        } else {
            return StringJoiner.join(current.name, "(", current.code, ")");
        }
    }

    /** Constant hash; equality is decided by {@link #equals(Object)}. */
    @Override
    public final int hashCode() {
        // Equal keys always share this hash, which keeps the equals/hashCode contract.
        return 0;
    }
}
