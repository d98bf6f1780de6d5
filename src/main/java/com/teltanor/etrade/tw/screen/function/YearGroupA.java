package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import app.chart.render.ChartSeries;
import app.codec.FundPriceSeries;

/**
 * One fund row of FundComparePanel (its rowHolders/rowMap): the fund's price history, the chart
 * series drawn from it, and the label that shows its change rate at the touched point.
 */
public final class YearGroupA {
    /** The fund's price history; null shows the row blank. */
    public FundPriceSeries order;
    /** The row's chart series (its points are the percentage changes). */
    public ChartSeries account;
    /** The change-rate text of the row. */
    public TextView label;
    /** The line renderer its account series draws with (ResponseDispatcher 17 reads its color). */
    public app.chart.render.LineStyle style;
}
