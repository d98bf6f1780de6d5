package com.teltanor.etrade.tw.screen.function;

import app.codec.Trip;

/**
 * Mutable holder for one Trip. info stays null until assigned.
 */
public final class ResultHolder4 {
    public Trip info;
}
