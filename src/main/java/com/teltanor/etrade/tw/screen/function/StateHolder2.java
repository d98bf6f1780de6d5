package com.teltanor.etrade.tw.screen.function;

import app.codec.Leg;

/**
 * Holds one Leg; state stays null until assigned.
 */
public final class StateHolder2 {
    public Leg state;
}
