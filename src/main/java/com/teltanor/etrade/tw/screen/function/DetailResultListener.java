/*
 * Relays events from the stock detail screen's list and pull-to-refresh scroll view to the owning
 * StockDetailScreen2. Selecting an entry stores its index as the owner's pageIndex and re-renders
 * the content. Pulls are posted to the scroll view as ScrollRefreshTask runnables. The list data
 * callbacks leave the owner untouched.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import callback.Callback;
import app.codec.QuoteRecord2;
import app.list.DataCallback;
import app.list.SelectionListener;

import java.util.ArrayList;

public final class DetailResultListener implements Callback, SelectionListener, DataCallback {
	public final StockDetailScreen2 owner;

	public DetailResultListener(StockDetailScreen2 paramStockDetailFragment)
	{
		this.owner = paramStockDetailFragment;
	}

	@Override
	public void addItem(Object paramObject) {
		paramObject = (RecordHolder2)paramObject;
	}

	@Override
	public void clear()
	{
	}

	/**
	 * Pull down and up are posted to the scroll view as ScrollRefreshTask 0 and 1, so they run
	 * from its message queue and not in the caller.
	 */
	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view)
	{
		((PullToRefreshScrollView)this.owner.detailView.host).post(new ScrollRefreshTask(this, 1));
	}

	/**
	 * Pull up posts ScrollRefreshTask 0. The cast throws ClassCastException if detailView.host is
	 * not a PullToRefreshScrollView.
	 */
	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view)
	{
		((PullToRefreshScrollView)this.owner.detailView.host).post(new ScrollRefreshTask(this, 0));
	}

	@Override
	public void onSelected(int paramInt)
	{
		StockDetailScreen2 detailFragment = this.owner ;

		// pageIndex is written before renderContent(false), so it already holds the new index when
		// rendering runs.
		detailFragment.pageIndex = paramInt;

		detailFragment.renderContent(false);
	}

	@Override
	public void refresh()
	{
	}

	@Override
	public void setItems(ArrayList paramArrayList)
	{
	}

	@Override
	public void updateRange(int paramInt1, int paramInt2, Object paramObject) {
		QuoteRecord2 record = ((RecordHolder2)paramObject).record;
	}
}
