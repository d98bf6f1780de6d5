/*
 * An axis scale with the same four-decimal, K/M/B-shortened labels as LargeRangeAxis, but with a
 * finer 0.5 grid step for small spans.
 */
package app.chart.render;

import java.text.DecimalFormat;

public final class SmallRangeAxis extends PaddedScale {

    public final NumberFormatter labelFormatter2;

    public SmallRangeAxis() {
        labelFormatter2 = new NumberFormatter(new DecimalFormat("0.####"), 1);
    }

    @Override
    public String formatLabel(double value) {
        return labelFormatter2.format(value);
    }

    /**
     * Example: span 1.5 gives 0.5, span 2 gives 1 and span 15 gives 2. From 2000 up, the step is
     * half the largest power of ten that is not above the span.
     */
    @Override
    public double niceStep(double range) {
        if (range < 2.0d) {
            return 0.5d;
        } else if (range < 10.0d) {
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
            return Math.pow(10d, (double) ((int) Math.log10(range))) / 2.0d;
        }
    }
}
