/*
 * Maps values on a vertical chart axis to pixels and back, and picks label text and grid steps.
 * includeData merges data into minValue/maxValue and the visible bounds. setPixelRange supplies
 * the screen span. zoomRatio and centerValue then cut a narrower window out of the visible bounds.
 * Until both ranges are set, the conversions return negative infinity as a "not ready" value that
 * callers test for.
 */
package app.chart.render;

public class ChartAxis {

    /**
     * These start inverted, so the first includeData call with real numbers always replaces them.
     */
    public double minValue = Double.POSITIVE_INFINITY;
    public double maxValue = Double.NEGATIVE_INFINITY;
    public double visibleMin = Double.POSITIVE_INFINITY;
    public double visibleMax = Double.NEGATIVE_INFINITY;
    public float pixelTop = Float.NEGATIVE_INFINITY;
    public float pixelBottom = Float.NEGATIVE_INFINITY;
    public LabelFormatter labelFormatter;
    /**
     * The fraction of the visible range that is shown, kept between 0.1 and 1 by zoomIn and
     * zoomOut.
     */
    public float zoomRatio = 1;
    public double centerValue = Double.NEGATIVE_INFINITY;
    public double lastCenter = Double.NEGATIVE_INFINITY;

    public ChartAxis() {
        labelFormatter = new NumberFormatter();
    }

    public String formatLabel(double value) {
        if (labelFormatter != null)
            return labelFormatter.format(value);
        return Double.toString(value);
    }

    public final double pixelToValue(float y) {
        if (pixelTop == Float.NEGATIVE_INFINITY ||
                pixelBottom == Float.NEGATIVE_INFINITY) return Float.NEGATIVE_INFINITY;
        double[] range = getVisibleRange();
        double min = range[0], max = range[1];
        if (min > max)
            return Float.NEGATIVE_INFINITY;
        // This is the linear inverse of valueToPixel: y at pixelTop gives min, and y at
        // pixelBottom gives max.
        return min + (pixelTop - y) /
                (pixelTop - pixelBottom)
                * (max - min);
    }


    public float valueToPixel(double value) {
        if (pixelTop == Float.NEGATIVE_INFINITY || pixelBottom == Float.NEGATIVE_INFINITY)
            return Float.NEGATIVE_INFINITY;
        double[] range = getVisibleRange();
        double min = range[0], max = range[1];
        // Equal bounds would divide by zero; for example, setRange(0, 0) pads by 10% of 0 and
        // leaves both bounds at 0.
        if (min >= max)
            return Float.NEGATIVE_INFINITY;
        // Example: window 0..100, pixelTop 0, pixelBottom 400 and value 25 give 0 - 0.25 × (0 -
        // 400) = 100.
        return (float) (pixelTop - (value - min) /
                (max - min)
                * (pixelTop - pixelBottom));
    }

    public double[] getVisibleRange() {
        if (zoomRatio >= 1)
            return new double[]{visibleMin, visibleMax};
        // An unset centerValue (negative infinity) puts startVal below visibleMin, which pins the
        // window to the low end.
        double center = centerValue;
        double min, max;
        double range = visibleMax - visibleMin;
        double zoomedRange = range * zoomRatio;
        double startVal = center - (zoomedRange / 2d);
        double endVal = center + (zoomedRange / 2d);

        // A clamped window keeps its zoomed width. Example: visible 0..100, ratio 0.5 and center
        // 90 give 65..115, which is shifted to 50..100.
        if (startVal < visibleMin) {
            min = visibleMin;
            max = min + zoomedRange;
        } else if (endVal > visibleMax) {
            max = visibleMax;
            min = max - zoomedRange;
        } else {
            min = startVal;
            max = endVal;
        }
        return new double[]{min, max};
    }

    /**
     * Picks a grid step from the span; for example, range 3 gives 0.5 and range 7 gives 1. Bounds
     * up to 5 are inclusive and the later ones exclusive.
     */
    public double niceStep(double range) {
        if (range == 0) {
            return 0.1d;
        } else {
            if (range <= 0.001d) {
                return 0.0001d;
            } else if (range <= 0.002d) {
                return 0.0002d;
            } else if (range <= 0.005d) {
                return 0.0005d;
            } else if (range <= 0.01d) {
                return 0.001d;
            } else if (range <= 0.02d) {
                return 0.002d;
            } else if (range <= 0.05d) {
                return 0.005d;
            } else if (range <= 0.1d) {
                return 0.01d;
            } else if (range <= 0.2d) {
                return 0.02d;
            } else if (range <= 0.5d) {
                return 0.05d;
            } else if (range <= 1.0d) {
                return 0.1d;
            } else if (range <= 2.0d) {
                return 0.2d;
            } else if (range <= 5.0d) {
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
                // Example: range 5000 has a log10 of about 3.7, truncated to 3, so the step is
                // 1000 / 2 = 500.
                return Math.pow(10d, (int) Math.log10(range)) / 2d;
            }
        }
    }

    /**
     * Widens the window by 5% of the visible range, capped at the whole range.
     */
    public void zoomIn() {
        zoomRatio = (float) (zoomRatio + 0.05d);
        if (zoomRatio > 1)
            zoomRatio = 1;
    }

    /**
     * Narrows the window, but never below 10% of the visible range.
     */
    public void zoomOut() {
        zoomRatio -= 0.05f;
        if (zoomRatio < 0.1d)
            zoomRatio = 0.1f;
    }

    public void setRange(double min, double max) {
        minValue = min;
        maxValue = max;
        // A single value gets 10% of its magnitude as padding on each side; for example, 50 gives
        // 45..55.
        if (min == max) {
            double m = Math.abs(min) * 0.1d;
            visibleMin = min - m;
            visibleMax = max + m;
        } else {
            visibleMin = min;
            visibleMax = max;
        }
    }

    public final boolean includeData(double[] values) {
        if (values == null || values.length == 0)
            return false;
        double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
        for (double value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        // Example: a range of 10..20 and values [5, 15] widen the range to 5..20 and return true;
        // values inside the range return false.
        if (min < minValue || max > maxValue) {
            setRange(Math.min(min, minValue), Math.max(max, maxValue));
            return true;
        } else {
            return false;
        }
    }

    public final void setValueRange(double min, double max) {
        setRange(min, max);
    }

    public void setPixelRange(float top, float bottom) {
        pixelTop = top;
        pixelBottom = bottom;
    }
}
