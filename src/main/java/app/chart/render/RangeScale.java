/*
 * Axis whose drawn range always starts at zero and ends at maxValue times scaleFactor times
 * padRatio, while minValue and maxValue keep the raw bounds.
 */
package app.chart.render;

public abstract class RangeScale extends ChartAxis {
    public double scaleFactor = 1.0d;
    /** Head room: the top is scaled by this ratio too (1 = none). */
    public double padRatio = 1.0d;

    @Override
    public final void setRange(double minValue, double maxValue) {
        // A positive-infinity minimum means no data was found, so the range falls back to zero to
        // scaleFactor with bounds 0 and 1.
        if (minValue == Double.POSITIVE_INFINITY) {
            super.setRange(0.0d, this.scaleFactor * 1.0d);
            this.minValue = 0.0d;
            this.maxValue = 1.0d;
            return;
        }
        super.setRange(0.0d, this.scaleFactor * this.padRatio * maxValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
