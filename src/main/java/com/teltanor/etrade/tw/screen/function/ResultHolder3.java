/*
 * Holds one mutable ItemRecord2 reference, which is null until a caller assigns it.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.ItemRecord2;

public final class ResultHolder3 {

    public ItemRecord2 result;
}
