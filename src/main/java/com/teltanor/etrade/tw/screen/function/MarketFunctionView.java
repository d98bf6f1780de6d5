/*
 * Hosts a three-tab page switcher. The tab indicator reports selections through IndexedCallback,
 * and selectPage gives the chosen index to one shared PageSelectTask posted on the handler. That
 * task reads the page cache, container and indicator. refresh and clearData reset every cached
 * page, onLoad refreshes only the page now shown, and Open3604 posts a request task when the
 * screen is pending.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.list.PageSelectTask;
import app.list.TextHolder;
import app.pages.BasePage;
import com.teltanor.component.PageIndicator2;

import java.util.ArrayList;

public class MarketFunctionView extends BaseScreen {
    public final SparseArray pages;
    public final PageSelectTask pageTask;
    public PageIndicator2 indicator;
    /** pages, pageContainer and indicator under the names the tab-switch task (PageSelectTask) reads. */
    public final SparseArray pageCache;
    public FrameLayout contentFrame;
    public PageIndicator2 pageIndicator;
    public FrameLayout pageContainer;

    public MarketFunctionView(BasePage context, ViewGroup appendTo) {
	super(context, appendTo);
	this.pages = new SparseArray();
	this.pageCache = this.pages;
	this.pageTask = new PageSelectTask(this, 6);
	this.view = this.createView();
    }

    public final void selectPage(int index) {
	// Removing the pending post first merges rapid calls: selectPage(1) then selectPage(2) before
	// the handler runs leaves one run with position 2.
	this.handler.removeCallbacks(this.pageTask);
	this.pageTask.position = index;
	this.handler.post(this.pageTask);
    }

    @Override
    public final View createView() {
	ArrayList items;
	IndexedCallback selectListener;
	BasePage ctx = this.host;
	View root = LayoutInflater.from(ctx.activity).inflate(2131493173, this.container, false);
	this.pageContainer = (FrameLayout) root.findViewById(2131296756);
	this.indicator = (PageIndicator2) root.findViewById(2131296734);
	this.contentFrame = this.pageContainer;
	this.pageIndicator = this.indicator;
	items = new ArrayList();
	items.add(new TextHolder(ctx.activity.getString(2131690421)));
	items.add(new TextHolder(ctx.activity.getString(2131690422)));
	items.add(new TextHolder(ctx.activity.getString(2131690423)));
	// Each tab is at least 80 dp wide, converted to pixels for the current display.
	this.indicator.setIndicatorMinWidth(AppUtils.dpToPx(ctx.activity, 80));
	this.indicator.setItems(items);
	selectListener = new IndexedCallback(4, this);
	this.indicator.setOnPageListener(selectListener);
	// Posting page 0 here makes the first tab's content appear once the handler runs, after the
	// view has been returned.
	this.selectPage(0);
	return root;
    }

    @Override
    public final void refresh() {
	SparseArray pages = this.pages;
	int n = pages.size();
	for (int i = 0; i < n; i++) {
	    BaseScreen screen = (BaseScreen) pages.valueAt(i);
	    screen.reset();
	}
    }

    @Override
    public final void onLoad() {
	// With no page attached there is nothing to refresh.
	if (this.pageContainer.getChildCount() == 0) {
	    return;
	} else {
	    ViewGroup container = this.pageContainer;
	    View child = container.getChildAt(0);

	    SparseArray pages = this.pages;
	    // Only the cached screen whose view is the container's first child gets a scheduled
	    // refresh.
	    for (int i = 0; i < pages.size(); i++) {
		BaseScreen screen = (BaseScreen) pages.valueAt(i);
		View screenView = screen.getView();
		if (screenView == child) {
		    screen.scheduleRefresh();
		    break;
		}
	    }
	}
    }

    @Override
    public final void clearData() {
	SparseArray pages = this.pages;
	int n = pages.size();
	for (int i = 0; i < n; i++) {
	    BaseScreen screen = (BaseScreen) pages.valueAt(i);
	    screen.reset();
	}
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
	if (event == ActionCode.Open3604) {
	    // Returns true even when nothing is pending and no task is posted.
	    if (this.pending) {
		this.handler.post(new RequestTask(23, this));
	    }
	    return true;
	}
	return false;
    }
}
