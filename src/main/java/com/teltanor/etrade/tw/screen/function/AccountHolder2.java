package com.teltanor.etrade.tw.screen.function;

import app.codec.Journey;


/**
 * Holds one Journey; info stays null until a caller sets it.
 */
public final class AccountHolder2 {
	public Journey info;

	public AccountHolder2() {
	}
}
