/*
 * Mutable holder pairing an index with a stock and an OrderKey account.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.ViewEvent;

public final class StockSelection {
	public int index;
	public ViewEvent stock;
	public com.teltanor.etrade.tw.screen.function.OrderKey account;
	
}
