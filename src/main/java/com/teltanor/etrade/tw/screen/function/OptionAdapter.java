/*
 * Adapts a string array to a list row layout and highlights the rows that the given ListView
 * reports as checked.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public final class OptionAdapter extends ArrayAdapter {

	public final ListView listView;
	public final int highlightMode;

	public OptionAdapter(Context context, ListView listView, String[] items, int highlightMode) {
		// Rows come from a fixed layout with one text view id, and each string becomes that view's
		// text.
		super(context, 2131493392, 2131297172, items);
		this.highlightMode = highlightMode;
		this.listView = listView;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// In both branches a checked row gets the highlight drawable and any other row a
		// transparent background, which also clears a highlight left on a recycled view.
		switch (this.highlightMode) {

			case 0: {
				View itemView = super.getView(position, view, parent);
				if (this.listView.isItemChecked(position)) {
					itemView.setBackgroundResource(2131231068);
				} else {
					itemView.setBackgroundColor(0);
				}
				return itemView;
			}
			default: {
				View itemView = super.getView(position, view, parent);
				if (this.listView.isItemChecked(position)) {
					itemView.setBackgroundResource(2131231068);
				} else {
					itemView.setBackgroundColor(0);
				}
				return itemView;
			}
		}
	}
}
