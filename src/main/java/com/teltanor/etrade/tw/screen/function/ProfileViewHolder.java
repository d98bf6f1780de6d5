package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of one row_stock_profile row (StockSummaryAdapter mode 0): a title and, for the cash,
 * union and credit accounts and their total, a pane with balance, rate, capital, profit and return.
 */
public final class ProfileViewHolder {
    public TextView titleView;
    public ViewGroup cashPane, unionPane, creditPane, totalPane;
    public TextView cashBalanceView, cashRateView, cashCapitalView, cashProfitView, cashReturnView;
    public TextView unionBalanceView, unionRateView, unionCapitalView, unionProfitView, unionReturnView;
    public TextView creditBalanceView, creditRateView, creditCapitalView, creditProfitView, creditReturnView;
    public TextView totalTitleView, totalCapitalView, totalProfitView, totalReturnView, totalBalanceView, totalRateView;
}
