/*
 * Mutable holder with no behavior, grouping a fund price series, a chart series, a TextView and a
 * quote.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import app.chart.render.ChartSeries;
import app.codec.FundPriceSeries;
import app.codec.Quote;

public final class ItemViewHolder {

    public FundPriceSeries order;
    public ChartSeries account;
    public TextView label;
    public Quote quote;
}
