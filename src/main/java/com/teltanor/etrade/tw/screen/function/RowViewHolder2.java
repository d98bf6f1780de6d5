/*
 * Groups the label, value and note TextViews of one view.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

public final class RowViewHolder2 {
	public TextView labelView,valueView,noteView;
}
