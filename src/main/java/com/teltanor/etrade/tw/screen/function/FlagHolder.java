/*
 * Mutable pair of a QuoteRecord and a changed flag, starting with no record and the flag false.
 */
package com.teltanor.etrade.tw.screen.function;

import trade.QuoteRecord;


public final class FlagHolder {

	public boolean changed = false;
	public QuoteRecord value;
}
