/*
 * Lets holdings be compared by id alone; both holders must have a non-null key or equals throws.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.Holding;

// wraps a holding; equal when the holdings' ids match
public final class KeyHolder {
    public Holding key;

    public KeyHolder() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyHolder)) {
            return false;
        }
        KeyHolder other = (KeyHolder) obj;
        return other.key.id == key.id;
    }

    @Override
    public final int hashCode() {
        // Constant, so id-equal holders always hash alike.
        return 0;
    }

}
