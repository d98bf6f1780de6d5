package com.teltanor.etrade.tw.screen.function;

import app.codec.StateRecord;

/**
 * Holds one StateRecord; state stays null until assigned.
 */
public final class StateHolder2 {
    public StateRecord state;
}
