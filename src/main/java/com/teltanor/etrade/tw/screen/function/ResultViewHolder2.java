/*
 * Holds the views of one result page: a pull-to-refresh scroll view, its pager (kept under two
 * names), a DualTextView, and text views for date, value, rate, yield, price, note and title.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import app.list.DualTextView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.Pagination2;

public final class ResultViewHolder2 {
    public PullToRefreshScrollView scrollView;
    public Pagination2 paginationView;
    /** paginationView, under the name DelayedAction 0 reads (TradeListHolder sets both). */
    public Pagination2 listPager;
    public DualTextView pullRefreshHelper;
    public TextView dateView;
    public TextView valueView;
    public TextView rateView;
    public TextView yieldView;
    public TextView priceView;
    public TextView noteView;
    public TextView titleView;
}
