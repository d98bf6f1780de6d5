/*
 * Holds a selectable order item. Equality looks only at item, so two keys with different checked
 * flags are equal. hashCode is a constant 0, which keeps the hashes of equal keys equal whatever
 * item holds.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.OrderItem;

public final class SelectionKey {

	public OrderItem item;
	public boolean checked = false;

	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof SelectionKey)) {
			return false;
		}

		SelectionKey tab = (SelectionKey) object;

		if (tab.item.equals(item)) {
			return true;
		}

		return false;
	}

	@Override
	public final int hashCode() {
		return 0;
	}
}
