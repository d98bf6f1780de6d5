package app.chart.render;

/**
 * Read by ChartSeries.applyTransform. For example, scale -1 with origin 5 maps 3 to 10 + 3 = 13.
 */
public final class AxisTransform {
    public final double origin;
    public final double scale;

    /**
     * 軸的座標轉換
     * @param scale  >= 0 -> newVal = scale * oldVal,
     *               <0 -> newVal = 2*offset - scale*oldVal
     */
    public AxisTransform(double scale, double offset) {
        this.scale = scale;
        this.origin =  offset;
    }
}
