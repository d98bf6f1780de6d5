/*
 * Routes pager, pull-to-refresh and selection events to an OrderListScreen. Pulls post a
 * PageRefreshTask on the host's view, 1 for pull-down and 0 for pull-up, so the refresh runs later
 * on the view's queue and not inside the gesture callback. A selected position is stored on the
 * host before the host rebinds its record, and updateRange stores the entry's value as the
 * selected info. mode only matters for page events: mode 0 moves the list holder's page indicator
 * and any other mode moves the detail views' indicator.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.component.PageIndicator;

import java.util.ArrayList;

import app.list.DataCallback;
import app.list.SelectionListener;
import pager.PageChangeCallback;
import callback.Callback;

public final class PagePositionSync implements PageChangeCallback, DataCallback, Callback, SelectionListener
{
	public final OrderListScreen host;
	public final int mode;

	public PagePositionSync(OrderListScreen host, int mode)
	{
		this.mode = mode;
		this.host = host;
	}

	@Override
	public final void clear() {}

	private void setTabIndex(int position) {}

	@Override
	public final void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view)
	{
		host.view.post(new PageRefreshTask(this, 1));
	}

	@Override
	public final void onSelected(int position)
	{
		// selectedIndex must be set before bindSelectedRecord, which binds the record for the
		// current index.
		host.selectedIndex = position;
		host.bindSelectedRecord();
	}

	@Override
	public final void refresh() {}

	private void setPageIndex(int position) {}

	@Override
	public final void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view)
	{
		host.view.post(new PageRefreshTask(this, 0));
	}

	private void onScrolled(int position, float positionOffset) {}

	private void onScrollChanged(int position, float positionOffset) {}

	@Override
	public final void setItems(ArrayList list) {}

	@Override
	public final void addItem(Object entry)
	{
		SelectionState state = (SelectionState)entry;
	}

	@Override
	public final void updateRange(int startIndex, int endIndex, Object entry)
	{
		// entry is expected to be a SelectionState; any other type fails the cast.
		SelectionState state = (SelectionState)entry;
		// store the selected item
		host.selectedInfo = state.value;
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
		switch (mode)
		{
		case 0:
			break;

		default:
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset)
	{
		// Both scroll targets are empty, so neither mode does anything on scroll.
		switch (mode)
		{
		case 0:
			onScrolled(position, positionOffset);
			break;

		default:
			onScrollChanged(position, positionOffset);
		}
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Keeps the indicator that belongs to this instance's pager in step with the page it
		// shows.
		switch (mode)
		{
		case 0:
			((PageIndicator)host.listHolder.pageIndicator).setPagePosition(position);
			break;

		default:
			host.detailViews.pageIndicator.setPagePosition(position);
		}
	}
}
