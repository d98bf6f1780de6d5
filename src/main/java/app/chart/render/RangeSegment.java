package app.chart.render;

/**
 * One piece of KGIRelativeBar2's piecewise scale: ratios from start to end fill share of the
 * bar's width (an end of Float.MAX_VALUE is open-ended).
 */
public final class RangeSegment {
    public final float share;
    public final float start;
    public final float end;

    public RangeSegment(float share, float start, float end) {
        this.share = share;
        this.start = start;
        this.end = end;
    }
}
