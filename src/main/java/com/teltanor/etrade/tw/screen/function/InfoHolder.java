/*
 * Holds one FundDetail in a public mutable field that callers set and read.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.FundDetail;

public final class InfoHolder {

    public FundDetail info;
}
