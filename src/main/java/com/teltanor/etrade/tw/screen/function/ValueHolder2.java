package com.teltanor.etrade.tw.screen.function;

import app.codec.FundProfile;

/**
 * Mutable holder for one FundProfile. data stays null until it is assigned.
 */
public final class ValueHolder2 {
	public FundProfile data;
}
