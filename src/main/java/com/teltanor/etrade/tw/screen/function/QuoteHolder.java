package com.teltanor.etrade.tw.screen.function;

/**
 * Mutable holder for one PositionInfo. The field starts null.
 */
public final class QuoteHolder {

	public app.codec.PositionInfo quote;
}
