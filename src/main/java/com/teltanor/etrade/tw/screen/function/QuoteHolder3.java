/*
 * Holds one DetailEntry quote in a public mutable field.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.DetailEntry;

public final class QuoteHolder3 {

    public DetailEntry quote;
}
