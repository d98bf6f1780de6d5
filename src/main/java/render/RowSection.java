package render;

import app.chart.render.ChartAxis;

/**
 * A value axis kept symmetric around center: it reaches the data's farthest distance from center,
 * and at least minSpan on each side. DiffChartMinTick uses it for the symmetric price axis (center
 * = the reference price) and, with center 0, for the price-difference axis. For example center
 * 100, minSpan 0.5 and data 99.8..100.3 give 99.7..100.3.
 */
public class RowSection extends ChartAxis {
    public double center;
    public double minSpan;

    /** min and max are the data range; min above max means no data yet. */
    @Override
    public void setRange(double min, double max) {
        minValue = min;
        maxValue = max;
        double half = minSpan;
        if (min <= max) {
            half = Math.max(half, Math.max(Math.abs(max - center), Math.abs(min - center)));
        }
        visibleMin = center - half;
        visibleMax = center + half;
    }
}
