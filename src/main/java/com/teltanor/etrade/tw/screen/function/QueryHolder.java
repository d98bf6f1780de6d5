/*
 * Mutable holder carrying one AccountRecord in its conditions field.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.AccountRecord;

public final class QueryHolder {
	public AccountRecord conditions;
}
