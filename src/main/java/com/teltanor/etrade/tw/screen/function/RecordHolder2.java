/*
 * Holds one mutable QuoteRecord2 reference, which is null until a caller assigns it.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.QuoteRecord2;

public final class RecordHolder2 {

    public QuoteRecord2 record;
}
