/*
 * Copies a clicked checkbox's state into the row object kept in its tag: a CheckItemQ in mode 0, a
 * CheckOption in any mode above 2, while modes 1 and 2 change nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxClickListener5 implements View.OnClickListener {
	public final int mode;

	public CheckBoxClickListener5(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
		case 0:
			final CheckBox checkbox0 = (CheckBox) v;
			// The tag must have been set by the list's row binding; otherwise the cast fails.
			final CheckItemQ row = (CheckItemQ) checkbox0.getTag();
			row.checked = checkbox0.isChecked();
			break;
		case 1:
			break;
		case 2:
			break;
		default:
			final CheckBox checkbox3 = (CheckBox) v;
			final CheckOption entry = (CheckOption) checkbox3.getTag();
			entry.checked = checkbox3.isChecked();
			break;
		}
	}

	private final void onTouchUp(View v) {
	}

	private final void onTouchDown(View v) {
	}
}
