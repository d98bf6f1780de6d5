package com.teltanor.etrade.tw.screen.function;

import android.widget.Button;
import android.widget.TextView;

import com.teltanor.component.KGIListView;

/**
 * Holder for a list, a button and a title view; callers fill the fields.
 */
public final class ListViewHolder4 {

	public KGIListView list;
	public Button button;
	public TextView title;
}
