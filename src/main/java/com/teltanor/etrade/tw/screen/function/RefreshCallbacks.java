/*
 * Routes pull-to-refresh, page selection and row updates to a BondDividendScreen. Pulls post a
 * ScrollRefreshTask2 on the detail table's scroll view, 1 for pull-down and 0 for pull-up. A
 * selected page index is stored and the content updated; an updated row's ResultHolder result
 * becomes the screen's selection and enables its buttons.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import app.list.DataCallback;
import app.list.SelectionListener;
import callback.Callback;

/**
 * Handler class called when page state has changed.
 */
public final class RefreshCallbacks implements Callback, SelectionListener, DataCallback
{
	public final BondDividendScreen owner;

	public RefreshCallbacks(BondDividendScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void clear()
	{
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase view)
	{
		((PullToRefreshScrollView)owner.detailTable.scrollView).post(new ScrollRefreshTask2(this, 1));
	}

	@Override
	public void onSelected(int position)
	{
		BondDividendScreen owner = this.owner;
		// pageIndex must be set before updateContent, which loads the content for the current
		// page; false is passed as its flag.
		owner.pageIndex = position;
		owner.updateContent(false);
	}

	@Override
	public void refresh()
	{
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase view)
	{
		((PullToRefreshScrollView)owner.detailTable.scrollView).post(new ScrollRefreshTask2(this, 0));
	}

	@Override
	public void setItems(ArrayList list)
	{
	}

	@Override
	public void addItem(Object entry)
	{
		ResultHolder holder = (ResultHolder)entry;
	}

	@Override
	public void updateRange(int startIndex, int endIndex, Object entry)
	{
		// entry is expected to be a ResultHolder; the buttons are enabled only after a result has
		// been stored.
		BondDividendScreen owner = this.owner;
		owner.selected = ((ResultHolder)entry).result;
		owner.setButtonsEnabled(true);
	}
}
