/*
 * Formats chart label values through AppUtils.formatDecimal with a fixed scale and precision.
 */
package app.chart.util;

import app.chart.render.LabelFormatter;

public final class DoubleFormatter
    implements LabelFormatter
{
    public int scale;
    public short precision;

    public DoubleFormatter(int scale, short precision) {
        this.precision = precision;
        this.scale = scale;
    }

    @Override
    public final String format(double val) {
        short prec = precision;
        int s = this.scale;
        // Arguments go in as precision then scale, the reverse of the constructor's order.
        return AppUtils.formatDecimal(val, prec, s);
    }
}
