/*
 * Mutable holder for one FundHoldingRecord, null until assigned.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.FundHoldingRecord;

public final class RequestHolder {
    public FundHoldingRecord request;
}
