/*
 * Wraps one StockInfo as a drop-down choice whose text is the stock name, while the shared
 * PLACEHOLDER shows a fixed prompt string instead.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

public final class ChoiceItem {

	public static final ChoiceItem PLACEHOLDER = new ChoiceItem(app.stock.StockInfo.NONE);
	public final app.stock.StockInfo value;
	/** value under the name the drop-down adapter reads. */
	public final app.stock.StockInfo entry;

	public final ArrayList items;

	public ChoiceItem(app.stock.StockInfo stockInfo) {
		this.items = new ArrayList();
		this.value = stockInfo;
		this.entry = stockInfo;
	}

	@Override
	public final String toString() {
		// This is an identity test, so a separate ChoiceItem built from NONE still prints its
		// name.
		if (this == PLACEHOLDER) {
			return "\u8acb\u9078\u64c7";
		}
		return this.value.name;
	}
}
