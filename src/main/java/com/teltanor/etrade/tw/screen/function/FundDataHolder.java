package com.teltanor.etrade.tw.screen.function;

import app.codec.TripDetail;

/**
 * Mutable holder for one TripDetail. payload stays null until it is assigned.
 */
public final class FundDataHolder {
	public TripDetail payload;
}
