package com.teltanor.etrade.tw.screen.function;

import app.codec.FundHoldingDetail;


/**
 * Holds one FundHoldingDetail; info stays null until a caller sets it.
 */
public final class AccountHolder2 {
	public FundHoldingDetail info;

	public AccountHolder2() {
	}
}
