package app.chart.render;

/**
 * Intraday price axis, symmetric around the reference price (center): it reaches the data's
 * farthest distance from center plus padding, at least tickSize and half of visibleSpan, and
 * never beyond the limit prices low and high nor below lowerLimit. For example center 100,
 * padding 1, data 98..103 gives 96..104.
 */
public class PriceAxis extends ChartAxis {
    public double low = Double.NEGATIVE_INFINITY;
    public double high = Double.POSITIVE_INFINITY;
    public double center;
    public double tickSize;
    public double padding;
    public double visibleSpan;
    public double lowerLimit = Double.NEGATIVE_INFINITY;

    /** Limit prices, reference price, smallest half span and margin; the data range restarts empty. */
    public final void setRange(double low, double high, double center, double tickSize, double padding) {
        this.low = low;
        this.high = high;
        this.center = center;
        this.tickSize = tickSize;
        this.padding = padding;
        this.visibleSpan = 0;
        setRange(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
    }

    public final void setMinSpan(double minSpan) {
        this.tickSize = minSpan;
        setRange(minValue, maxValue);
    }

    /** Widens the axis to at least center +/- distance (within the limits). */
    public final void expandRange(double distance) {
        applyHalfSpan(Math.max(distance, Math.max(visibleMax - center, center - visibleMin)));
    }

    /** min and max are the data range; min above max means no data yet. */
    @Override
    public void setRange(double min, double max) {
        minValue = min;
        maxValue = max;
        double distance = padding;
        if (min <= max) {
            distance += Math.max(Math.abs(max - center), Math.abs(min - center));
        }
        applyHalfSpan(distance);
    }

    private void applyHalfSpan(double distance) {
        double half = Math.max(Math.max(distance, tickSize), visibleSpan / 2);
        visibleMin = Math.max(Math.max(center - half, low), lowerLimit);
        visibleMax = Math.min(center + half, high);
    }
}
