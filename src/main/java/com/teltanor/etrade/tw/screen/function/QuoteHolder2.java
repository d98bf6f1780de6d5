/*
 * Mutable holder for a single OrderData value in its public field.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderData;

public final class QuoteHolder2 {
	public OrderData quoteData;
}
