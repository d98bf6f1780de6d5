/*
 * In mode 0, requests the block of tick history just before the oldest loaded entry once the list
 * nears its end, gated by the ProgressTabView's loading, exhaustion and follow flags; the reply
 * goes to a PageCallback2 for that view.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.AbsListView;

/**
 * Scroll listener. Mode 0 pages older history into a ProgressTabView. (Other modes were library
 * code, AppCompat ListPopupWindow's scroll listener: ScrollLoadListenerLibraryParts.)
 */
public final class ScrollLoadListener implements AbsListView.OnScrollListener {
	public final int mode;
	public final Object target;

	public ScrollLoadListener(int i, Object obj) {
		this.mode = i;
		this.target = obj;
	}

	private final void onScrollPending(AbsListView view, int i, int i2, int i3) {
	}

	private final void onScrollStatePending(AbsListView absListView, int i) {
	}

	@Override
	public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
		ProgressTabView tabView;
		switch (mode) {
			// i is the first visible row, i2 the visible count and i3 the total. For example, rows
			// 85..94 of 100 visible gives 95 >= 90, which triggers a load.
			case 0:
				// Near the end of the list: request the previous page
				if (i + i2 >= i3 - 10) {
					tabView = (ProgressTabView) target;
					if (!tabView.isLoading && !tabView.noMoreData && tabView.followLatest) {
						app.codec.TickList tickListInfo = tabView.currentTickList;
						if (tickListInfo != null) {
							// A loaded but empty list has no first index to count back from, so
							// the history is marked exhausted.
							if (tickListInfo.items.isEmpty()) {
								tabView.noMoreData = true;
								return;
							}
							// The range ends just below the first held entry. With index 501 and
							// timeoutMillis 200 it asks for 301..500, and the start is clamped to
							// 1.
							int lastIndex = ((app.codec.TickEntry) tabView.currentTickList.items.get(0)).index - 1;
							int i4 = (lastIndex - (tabView.timeoutMillis - 1));
							if (i4 < 1) {
								i4 = 1;
							}
							// An empty range, such as when the first held entry is index 1, marks
							// the history as exhausted.
							if (i4 > lastIndex) {
								tabView.noMoreData = true;
								return;
							}
							// The flag is set before sending, so further scroll events within the
							// window send no duplicate request.
							tabView.isLoading = true;
							tabView.quoteRequester.request(app.codec.PacketCodec.buildHistoryRequest(tabView.orderKey, (byte) 2, i4, lastIndex, new app.values.ChartKey(0, 0), new app.values.ChartKey(0, 0)), new PageCallback2(tabView, 3));
							return;
						}
						return;
					}
					return;
				}
				return;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int i) {
		switch (mode) {
			case 0:
				break;
		}
	}
}
