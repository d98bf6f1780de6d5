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

	// The same three views under the names BondDividendScreen fills and reads.
	public KGIListView listView;
	public Button purchaseButton;
	public TextView switchText;
	/** OrderListPage's note link above its list. */
	public TextView actionText;
}
