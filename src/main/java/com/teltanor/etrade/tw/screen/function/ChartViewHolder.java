/*
 * Plain holder for one chart row: its name, value, change and label texts plus a main chart and a
 * mini chart.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import com.teltanor.component.chart.KGIIntradayK;

public final class ChartViewHolder {
    public TextView changeView;
    public KGIIntradayK chart;
    public TextView labelView;
    public KGIIntradayK miniChart;
    public TextView nameView;
    public TextView valueView;
}
