package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.Codec.Journey;

/**
 * Holds one Journey; info stays null until a caller sets it.
 */
public final class AccountHolder2 {
	public Journey info;

	public AccountHolder2() {
	}
}
