package com.teltanor.etrade.tw.screen.function;

import app.codec.FundDividend;

/**
 * Holds one FundDividend; state stays null until assigned.
 */
public final class StateHolder2 {
    public FundDividend state;
}
