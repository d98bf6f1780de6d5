/*
 * A row of toggle-button tabs. addTab appends a MyToggleButton that reports clicks to the shared
 * handler ocl. A selection change is applied by posting selectRunnable on handler, and the
 * runnable is removed before each post, so many changes in a row leave one pending run. The first
 * tab added becomes the selection automatically.
 */
package com.teltanor.component;
import com.teltanor.etrade.tw.R;

import app.list.ClickHandler;
import app.list.IndexSelectListener;
import app.ui.UiRunnable;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class KGITabHost extends LinearLayout {

	/**
	 * -1 until the first tab is added.
	 */
	public int selection = -1;
	public IndexSelectListener tabListener;

	public final UiRunnable selectRunnable = new UiRunnable(9, this);

	public final ClickHandler ocl = new ClickHandler(2, this);

	public KGITabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A width of 0 with weight 1 shares the row equally. leftMargin is applied only from the
	 * second tab on, so it spaces tabs apart without indenting the first.
	 */
	public final MyToggleButton addTab(String tab, int width, int weight, int textColorNormal, int resSelected, int resNormal, int hPadding,
			int minWidth, int leftMargin) {
		MyToggleButton vTab = new MyToggleButton(this.getContext());
		vTab.setMinWidth(minWidth);
		vTab.setText(tab);
		vTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		vTab.setPadding(hPadding, 0, hPadding, 0);
		vTab.setTextColors(Color.WHITE, textColorNormal);
		vTab.setBackgroundResources(resSelected, resNormal);
		vTab.setOnClickListener(ocl);
		LayoutParams vTabLP = new LayoutParams(width, LayoutParams.MATCH_PARENT);
		vTabLP.weight = weight;

		if (this.getChildCount() != 0)
			vTabLP.leftMargin = leftMargin;

		this.addView(vTab, vTabLP);
		if (this.getChildCount() == 1) {
			this.selection = 0;
			this.handler.removeCallbacks(this.selectRunnable);
			this.handler.post(this.selectRunnable);
		}

		return vTab;
	}

	/** The quote tab panel's name for addDefaultTab (ProgressTabView). */
	public final void addTab(String tab) {
		addDefaultTab(tab);
	}

	/**
	 * Converts 10dp to pixels for the horizontal padding, then adds an equal-share tab with a 1px
	 * gap.
	 */
	public final void addDefaultTab(String tab) {
		int paddingPx = (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 10, this.getContext().getResources().getDisplayMetrics());
		addTab(tab, 0, 1, 0xff6a6a6a, R.drawable.common_tab_pressed, R.drawable.common_tab, paddingPx, 0, 1);
	}

	public int getSelection() {
		return this.selection;
	}

	/**
	 * Created on the thread that constructs the view, so selectRunnable runs on that thread's
	 * looper.
	 */
	public final Handler handler = new Handler();

	public void setOnTabListener(IndexSelectListener listener) {
		this.tabListener = listener;
	}

	/**
	 * Indices out of range, or equal to the current selection, are ignored.
	 */
	public void setSelection(int index) {
		if (index >= 0 && index < this.getChildCount()) {
			if (this.selection != index) {
				this.selection = index;
				this.handler.removeCallbacks(this.selectRunnable);
				this.handler.post(this.selectRunnable);

			}
		}
	}

}
