/*
 * Wraps an OrderKey with a selection flag: equals compares only the wrapped fund, and the constant
 * hash keeps equal keys hashing alike whatever selected holds.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class FundKey {
    public final OrderKey fund;
    public boolean selected;

    public FundKey(final OrderKey fund) {
        this.selected = false;
        this.fund = fund;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof FundKey && ((FundKey)o).fund.equals(this.fund);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
