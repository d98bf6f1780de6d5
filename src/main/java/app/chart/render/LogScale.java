/*
 * Maps values to pixels on a logarithmic scale over the visible range, and falls back to the
 * linear parent mapping when the range touches or crosses zero.
 */
package app.chart.render;

public final class LogScale extends PaddedScale {
    @Override
    public final float valueToPixel(double value) {
        if (this.pixelTop == Float.NEGATIVE_INFINITY || this.pixelBottom == Float.NEGATIVE_INFINITY) {
            return Float.NEGATIVE_INFINITY;
        }
        double[] range = getVisibleRange();
        double min = range[0];
        double max = range[1];
        if ((max > 0.0d && min < 0.0d) || max == 0.0d || min == 0.0d) {
            return super.valueToPixel(value);
        }
        if (min <= max) {
            // With range 10 to 1000, value 100 gives log 10 over log 100, which is 0.5, so it
            // lands halfway between pixelTop and pixelBottom.
            return (float) (this.pixelTop - ((Math.log(value / min) / Math.log(max / min)) * (this.pixelTop - this.pixelBottom)));
        }
        return Float.NEGATIVE_INFINITY;
    }
}
