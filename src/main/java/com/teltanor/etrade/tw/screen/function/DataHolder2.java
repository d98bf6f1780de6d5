/*
 * Holds one mutable LookupTable result and has no behaviour of its own.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.LookupTable;

public final class DataHolder2 {
    public LookupTable result;
}
