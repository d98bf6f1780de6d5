/*
 * Holds a KGIListView and a Button together; both fields start null.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.Button;

import com.teltanor.component.KGIListView;

public final class ListViewHolder2 {

	public KGIListView listView;

	public Button button;
}
