package com.teltanor.etrade.tw.screen.function;

import app.codec.ChartPoint;
import app.values.ChartKey;

/**
 * One minute of the intraday chart, keyed by its time text in the screen's entries map: the bar of
 * the main, the compared and the reference stock for that minute (null until a tick or a gap fill
 * sets it), the main-minus-compare difference, and the single-series point with its value.
 */
public final class ChartEntry2 {
    public final ChartKey time;
    public ChartPoint main;
    public ChartPoint compare;
    public ChartPoint reference;
    public double diff;
    public ChartPoint point;
    public double value;

    public ChartEntry2(ChartKey time) {
        this.time = time;
    }
}
