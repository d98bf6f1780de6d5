package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderData;
import app.codec.TextTriple;

/**
 * Holder for one quote data record; the field starts out null.
 * As a month spinner's item (SpinnerSelectListener3) it holds the triple whose code is requested, null for the empty first
 * entry, and shows that code.
 */
public final class QuoteHolder2 {
	public OrderData quoteData;
	public final TextTriple triple;

	public QuoteHolder2() {
		this.triple = null;
	}

	public QuoteHolder2(TextTriple triple) {
		this.triple = triple;
	}

	@Override
	public String toString() {
		return triple == null ? "" : triple.code;
	}
}
