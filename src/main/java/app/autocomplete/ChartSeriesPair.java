package app.autocomplete;

import app.codec.ChartPoint;

/**
 * One minute of the two-stock compare chart (DiffChartMinTick.entryMap): each stock's point for
 * that minute (null until it has one) and the price difference between them.
 */
public final class ChartSeriesPair {
    public ChartPoint tick1;
    public ChartPoint tick2;
    public double diff;
}
