/*
 * GridView whose three focus queries always return true, so any code checking them treats the grid
 * as focused whatever its real focus state.
 */
package com.teltanor.etrade.tw.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean isFocused() {
		return true;
	}

	@Override
	public final boolean hasFocus() {
		return true;
	}

	@Override
	public final boolean hasWindowFocus() {
		return true;
	}

}
