/*
 * Shows a three-tab page indicator above a frame that holds one child screen at a time, with the
 * child screens kept in pageViews. A tab pick on the indicator goes to IndexedCallback kind 20,
 * and the first tab is chosen by posting the shared PageSelectTask (kind 9) with position 0.
 * refresh and clearData reset every stored child. onLoad refreshes only the child whose view is
 * shown in the frame. handleEvent consumes Open3631 and, while the page is active, posts
 * TaskRunnable2 kind 5.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.list.PageSelectTask;
import app.list.TextHolder;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.chart.util.AppUtils;

import com.teltanor.component.PageIndicator2;

import java.util.ArrayList;

public class PagedIndicatorPage extends BaseScreen {
	public PageIndicator2 pageIndicator;
	/**
	 * Child screens keyed by int. Every value is cast to BaseScreen when read, so only BaseScreen
	 * instances may be stored.
	 */
	public final SparseArray pageViews;
	public final PageSelectTask refreshTask14 = new PageSelectTask(this, 9);
	/** refreshTask14 under the name the page listener (IndexedCallback 12/20) posts it by. */
	public final PageSelectTask pageSelectTask = refreshTask14;
	public FrameLayout container7;
	/** pageViews and container7 under the names the tab-switch task's kind 9 reads. */
	public final SparseArray pages;
	public FrameLayout contentFrame;
	
	public PagedIndicatorPage(BasePage host, ViewGroup parentView) {
		super(host, parentView);
		this.pageViews = new SparseArray();
		this.pages = this.pageViews;
		view = createView();
	}
	
	@Override
    public final View createView() {
		BasePage host = super.host;
		LayoutInflater inflater = LayoutInflater.from(host.activity);
		ViewGroup parentView = container;
		// Inflated without attaching to the parent; the constructor keeps the result as this
		// screen's view.
		View pageView = inflater.inflate(2131493234, parentView, false);
		container7 = (FrameLayout)pageView.findViewById(2131296756);
		contentFrame = container7;
		PageIndicator2 pageIndicator = this.pageIndicator = (PageIndicator2)pageView.findViewById(2131296734);
		
		ArrayList items = new ArrayList();
		items.add(new TextHolder(host.activity.getString(2131693271)));
		items.add(new TextHolder(host.activity.getString(2131693272)));
		items.add(new TextHolder(host.activity.getString(2131693273)));
		pageIndicator.setIndicatorMinWidth(AppUtils.dpToPx(host.activity, 80));
		pageIndicator.setItems(items);
		pageIndicator.setOnPageListener(new IndexedCallback(20, this));
		
		// select the first page once the view is attached
		Handler handler = super.handler;
		PageSelectTask task = refreshTask14;
		// The task is one shared instance. Removing it first means a post still pending is dropped
		// rather than run twice, and its position is set to 0 before it is queued.
		handler.removeCallbacks(task);
		task.position = 0;
		handler.post(task);
		return pageView;
	}
	
	@Override
	public final void refresh() {
		SparseArray pageViews = this.pageViews;
		for(int i = 0, size = pageViews.size(); i < size; i++) {
			BaseScreen child = (BaseScreen)pageViews.valueAt(i);
			child.reset();
		}
	}
	
	@Override
	public final void onLoad() {
		// An empty frame means no tab content is shown, so no child is refreshed.
		if(container7.getChildCount() != 0) {
			View pageView = container7.getChildAt(0);
			for(int i = 0, size = pageViews.size(); i < size; i++) {
				BaseScreen child = (BaseScreen)pageViews.valueAt(i);
				// Matched by view identity. Only the child currently in the frame is refreshed,
				// and the loop stops at the first match.
				if(child.getView() == pageView) {
					child.scheduleRefresh();
					break;
				}
			}
		}
	}
	
	@Override
	public final void clearData() {
		SparseArray pageViews = this.pageViews;
		for(int i = 0, size = pageViews.size(); i < size; i++) {
			BaseScreen child = (BaseScreen)pageViews.valueAt(i);
			child.reset();
		}
	}
	
	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode event, Object owner) {
		if(event == ActionCode.Open3631) {
			if(active) {
				handler.post(new TaskRunnable2(5, this));
			}
			// Open3631 is reported as handled even when inactive. Every other event returns false
			// so it passes on.
			return true;
		}
		return false;
	}
	
}
