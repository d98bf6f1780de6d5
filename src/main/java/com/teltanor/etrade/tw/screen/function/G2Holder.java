/*
 * Mutable pair of an enabled flag and a FundInfo, with no behaviour of its own.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.FundInfo;

public final class G2Holder {
    public boolean enabled;
    public FundInfo info;
}
