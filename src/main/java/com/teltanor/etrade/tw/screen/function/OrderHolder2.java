/*
 * Mutable holder for a single QuoteDetail2 value in its public field.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.QuoteDetail2;

public final class OrderHolder2 {
	public QuoteDetail2 orderData;
}
