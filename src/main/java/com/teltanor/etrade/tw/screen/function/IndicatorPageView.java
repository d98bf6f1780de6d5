/*
 * Shows a screen with a three-tab page indicator above a frame that holds the current page.
 * createView builds the tabs and posts selectTask with position 0 on the screen's handler, so the
 * first tab is selected only after the view is built. Tab changes reach the same task through the
 * IndexedCallback 21 page listener. Pages created so far are kept in the pages SparseArray, which
 * refresh, clearData and onLoad walk.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.PageIndicator2;

import java.util.ArrayList;

import app.screen.ActionCode;
import app.pages.BasePage;
import app.chart.util.AppUtils;
import app.list.PageSelectTask;
import app.list.TextHolder;

public class IndicatorPageView extends BaseScreen {

	public FrameLayout container10;
	public PageIndicator2 indicator;
	/**
	 * Page screens keyed by int; every value is cast to BaseScreen where it is read.
	 */
	public final SparseArray pages = new SparseArray();
	/** indicator and container10 under the names the tab-switch task's kind 10 reads. */
	public PageIndicator2 pageIndicator;
	public FrameLayout contentFrame;
	public final PageSelectTask selectTask = new PageSelectTask(this, 10);
	/** selectTask under the name the page listener (IndexedCallback 21) posts it by. */
	public final PageSelectTask pageSelectTask = selectTask;

	public IndicatorPageView(BasePage context, ViewGroup container) {
		super(context, container);
		view = createView();
	}

	@Override
	public final View createView() {
		BasePage context = host;
		View view = LayoutInflater.from(context.activity).inflate(
				2131493253, container, false);
		container10 = (FrameLayout) view.findViewById(2131296756);
		indicator = (PageIndicator2) view.findViewById(2131296734);
		pageIndicator = indicator;
		contentFrame = container10;
		ArrayList texts = new ArrayList();
		texts.add(new TextHolder(context.activity.getString(2131693223)));
		texts.add(new TextHolder(context.activity.getString(2131693224)));
		texts.add(new TextHolder(context.activity.getString(2131693225)));

		// Each tab is at least 80 dp wide, converted to pixels for the activity's display.
		indicator.setIndicatorMinWidth(AppUtils.dpToPx(context.activity, 80));
		indicator.setItems(texts);
		IndexedCallback _callback = new IndexedCallback(21, this);
		indicator.setOnPageListener(_callback);
		Handler handler = this.handler;
		PageSelectTask task = this.selectTask;
		// Removing the task before posting it keeps only one queued selection if createView runs
		// again while the task is still pending.
		handler.removeCallbacks(task);
		task.position = 0;
		handler.post(task);

		return view;
	}

	@Override
	public final void refresh() {
		SparseArray pages = this.pages;
		int index = 0;
		// refresh and clearData both reset every stored page; with an empty array they do nothing.
		while (index < pages.size()) {
			BaseScreen item = (BaseScreen) pages.valueAt(index);
			item.reset();
			index++;
		}
	}

	@Override
	public final void onLoad() {
		// Only the page whose view is the frame's first child, the one on show, is scheduled to
		// refresh, and the search stops at the first match; an empty frame touches no page.
		if (container10.getChildCount() != 0) {
			View currentPage = container10.getChildAt(0);

			for (int index = 0; index < pages.size(); index++) {
				BaseScreen page = (BaseScreen) pages.valueAt(index);
				if (page.getView() == currentPage) {
					page.scheduleRefresh();
					break;
				}
			}
		}
	}

	@Override
	public final void clearData() {
		SparseArray pages = this.pages;
		int index = 0;
		while (index < pages.size()) {
			BaseScreen item = (BaseScreen) pages.valueAt(index);
			item.reset();
			index++;
		}
	}

	@Override
	public final boolean handleEvent(BaseScreen caller, ActionCode event,
			Object data) {
		boolean result = false;
		// Open3631 is always consumed, but TaskRunnable2 kind 6 is posted only while pending is
		// set; any other event returns false.
		if (event == ActionCode.Open3631) {
			if (pending) {
				handler.post(new TaskRunnable2(6, this));
			}
			result = true;
		}

		return result;
	}
}
