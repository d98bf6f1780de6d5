/*
 * Hosts an order screen with three toggle buttons over a frame that shows tab pages, which are
 * kept in pages by index. Clicks and tab events go through scheduleRefresh, which reposts one
 * reused deferred action carrying an index and an optional follow-up task. refresh, clearData,
 * getChildren, onLoad and onStop pass calls on to the stored pages.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.List;

import app.pages.BasePage;
import app.screen.ActionCode;

public class TabContainerView extends BaseScreen {
	public final DeferredAction2 refreshTask8;

	public final MyToggleButton[] toggleButtons = new MyToggleButton[3];
	public final SparseArray pages = new SparseArray();
	public FrameLayout container4;

	/**
	 * The buttons fill toggleButtons in the order buy-sell, buy, sell, and each gets a
	 * ClickDispatcher with its array position 0 to 2. The closing scheduleRefresh(0, null) queues
	 * index 0 with no follow-up.
	 */
	@Override
	public final View createView() {
		View rootView = LayoutInflater.from(host.context).inflate(
				R.layout.stock_order, container, false);
		MyToggleButton button = (MyToggleButton) rootView.findViewById(R.id.btn_buy_sell);
		toggleButtons[0] = button;
		button = (MyToggleButton) rootView.findViewById(R.id.btn_buy);
		toggleButtons[1] = button;
		button = (MyToggleButton) rootView.findViewById(R.id.btn_sell);
		toggleButtons[2] = button;
		container4 = (FrameLayout) rootView.findViewById(R.id.tab_container);
		for (int i = 0; i < toggleButtons.length; i++) {
			MyToggleButton toggleButton = toggleButtons[i];
			toggleButton.setTextColors(-1, -7303024);
			toggleButton.setBackgroundResources(R.drawable.btn_red_no_padding,
					R.drawable.btn_blue_no_padding);
			toggleButton.setOnClickListener(new ClickDispatcher(i, 5, this));
		}
		scheduleRefresh(0, null);
		return rootView;
	}

	/**
	 * refreshTask8 must exist before createView runs, because createView ends by calling
	 * scheduleRefresh, which posts that object.
	 */
	public TabContainerView(BasePage host, ViewGroup container) {
		super(host, container);
		refreshTask8 = new DeferredAction2(this, 2);
		view = createView();
	}

	/**
	 * The same task object is reused, so its pending post is removed before position and target
	 * are overwritten. Calls therefore coalesce: calling with 0 and then 2 before the handler runs
	 * leaves one post, carrying index 2 and the second task.
	 */
	public final void scheduleRefresh(int index, Runnable task2) {
		Handler handler = this.handler;
		handler.removeCallbacks(refreshTask8);
		refreshTask8.position = index;
		refreshTask8.target = task2;
		handler.post(refreshTask8);
	}

	/**
	 * This screen comes first, followed only by stored pages whose views are VISIBLE.
	 */
	@Override
	public final List getChildren() {
		ArrayList<BaseScreen> children = new ArrayList<BaseScreen>();
		children.add(this);
		SparseArray array = pages;
		for (int i = 0, size = array.size(); i < size; i++) {
			BaseScreen screen = (BaseScreen) array
					.valueAt(i);
			if (screen.getView().getVisibility() == View.VISIBLE)
				children.add(screen);
		}
		return children;
	}

	@Override
	public final void refresh() {
		SparseArray array = pages;
		for (int i = 0, size = array.size(); i < size; i++) {
			BaseScreen screen = (BaseScreen) array
					.valueAt(i);
			screen.reset();
		}
	}

	/**
	 * Only the page whose view is first in the frame gets onLoad; if the frame is empty or no page
	 * matches, nothing happens.
	 */
	@Override
	public final void onLoad() {
		if (container4.getChildCount() != 0) {
			View view = container4.getChildAt(0);
			for (int i = 0; i < pages.size(); i++) {
				BaseScreen screen = (BaseScreen) pages.valueAt(i);
				if (screen.getView() == view) {
					screen.onLoad();
					break;
				}
			}
		}
	}

	/**
	 * This screen is skipped because calling its own onStop here would recurse without end.
	 */
	@Override
	public final void onStop() {
		for (Object child : getChildren()) {
			BaseScreen screen = (BaseScreen) child;
			if (screen != this)
				screen.onStop();
		}
	}

	@Override
	public final void clearData() {
		SparseArray array = pages;
		for (int i = 0, size = array.size(); i < size; i++) {
			BaseScreen screen = (BaseScreen) array
					.valueAt(i);
			screen.reset();
		}
	}

	@Override
	public final boolean handleEvent(BaseScreen sender, ActionCode event,
			Object arg) {
		ListenerDispatchTask task2;
		// the plain open event is accepted without switching tabs
		if (event == ActionCode.Open1700)
			return true;
		if (event == ActionCode.Open1700_Tab1
				|| event == ActionCode.Open1700_Tab2
				|| event == ActionCode.Open1700_Tab3
				|| event == ActionCode.Open1700_Tab3_Refresh) {
			if (pending) {
				handler.post(new ActionTask(9, this));
			}
			if (event == ActionCode.Open1700_Tab1) {
				BaseScreen screen = (BaseScreen) pages
						.get(0);
				// A follow-up task is built only when arg is non-null and page 0 is missing or
				// hidden. If that page is already showing, the refresh runs without one.
				task2 = arg == null ? null
						: (screen == null || screen.getView()
								.getVisibility() != View.VISIBLE) ? new ListenerDispatchTask(
								this, event, arg, 0) : null;
				scheduleRefresh(0, task2);
			} else if (event == ActionCode.Open1700_Tab2) {
				int index = 1;
				BaseScreen screen = (BaseScreen) pages
						.get(index);
				task2 = arg == null ? null
						: (screen == null || screen.getView()
								.getVisibility() != View.VISIBLE) ? new ListenerDispatchTask(
								this, event, arg, index) : null;
				scheduleRefresh(index, task2);
			} else if (event == ActionCode.Open1700_Tab3) {
				scheduleRefresh(2, null);
			} else if (event == ActionCode.Open1700_Tab3_Refresh) {
				// The old page 2 is reset and dropped from both pages and the frame, so pages has
				// no entry at index 2 when its refresh runs.
				BaseScreen screen = (BaseScreen) pages
						.get(2);
				if (screen != null) {
					screen.reset();
					pages.remove(2);
					container4.removeView(screen.getView());
				}
				scheduleRefresh(2, null);
			}
		} else {
			return false;
		}
		return true;
	}
}
