/*
 * Holds a product key, a quantity and a price; mode 1 starts the product as null, any other mode
 * starts it as OrderKey.DEFAULT, and quantity and price always start at 0.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class QuoteState {
	public OrderKey product;
	public int quantity;
	public int price;

	public QuoteState(int mode) {
		switch (mode) {
		case 1:
			this.product = null;
			this.quantity = 0;
			this.price = 0;
			return;
		default:
			this.product = OrderKey.DEFAULT;
			this.quantity = 0;
			this.price = 0;
			return;
		}
	}
}
