/*
 * An axis scale whose labels show up to four decimals and shorten large values with K, M or B, and
 * whose grid steps are at least 1.
 */
package app.chart.render;

import java.text.DecimalFormat;

public final class LargeRangeAxis extends RangeScale {

    public final NumberFormatter labelFormatter3;

    public LargeRangeAxis() {
        labelFormatter3 = new NumberFormatter(new DecimalFormat("0.####"), 1);
    }

    @Override
    public String formatLabel(double value) {
        return labelFormatter3.format(value);
    }

    /**
     * Spans under 10, including zero, step by 1. A span of 25000 has a log10 of about 4.4, so its
     * step is 10000 / 2 = 5000.
     */
    @Override
    public double niceStep(double range) {
        if (range < 10.0d) {
            return 1.0d;
        } else if (range < 20.0d) {
            return 2.0d;
        } else if (range < 50.0d) {
            return 5.0d;
        } else if (range < 200.0d) {
            return 10.0d;
        } else if (range < 500.0d) {
            return 50.0d;
        } else if (range < 2000.0d) {
            return 100.0d;
        } else {
            return Math.pow(10d, (double) ((int) Math.log10(range))) / 2d;
        }
    }


}
