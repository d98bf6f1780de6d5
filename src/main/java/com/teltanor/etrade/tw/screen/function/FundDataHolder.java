package com.teltanor.etrade.tw.screen.function;

import app.codec.EtfHolding;

/**
 * Mutable holder for one EtfHolding. payload stays null until it is assigned.
 */
public final class FundDataHolder {
	public EtfHolding payload;
}
