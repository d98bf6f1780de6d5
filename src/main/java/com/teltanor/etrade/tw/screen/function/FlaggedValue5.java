/*
 * Pairs a fixed value with a changed flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlaggedValue5 {
	public final Object value;
	public boolean changed = false;

	public FlaggedValue5(Object value) {
		this.value = value;
	}
}
