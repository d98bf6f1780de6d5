package app.chart.render;

/**
 * One point of a ChartSeries: the item it belongs to and its values (null while the item has no
 * data). Candles hold open, high, low and close; lines and bars one or two values.
 */
public final class DataPoint {
    /** Name of the item, the key of the chart's item map. */
    public final String entryIndex;
    public double[] values;

    public DataPoint(String entryIndex, double[] values) {
        this.entryIndex = entryIndex;
        this.values = values;
    }
}
