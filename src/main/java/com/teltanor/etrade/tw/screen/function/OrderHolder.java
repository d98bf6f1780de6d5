/*
 * Holds one TradeSummary, which starts null until set.
 */
package com.teltanor.etrade.tw.screen.function;

public final class OrderHolder {

	public app.codec.TradeSummary order;
}
