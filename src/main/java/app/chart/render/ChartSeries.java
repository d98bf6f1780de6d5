/*
 * Bundles a series' points, axis, renderer and optional value transform; renderers pass each value
 * through applyTransform before the axis turns it into pixels.
 */
package app.chart.render;

import java.util.ArrayList;

public final class ChartSeries {

    public final String name;
    public final SeriesRenderer renderer;
    /** renderer under the name the compare rows' highlight (CheckableItemClickListener) reads the fund's line by. */
    public final SeriesRenderer line;
    public ArrayList points;
    public ChartAxis axis;
    public boolean visible = true;
    public boolean highlighted = false;
    public int drawOrder = 0;
    public AxisTransform transform = null;
    public ExtremeLabelView marker;
    /** LineStyle fills the area under the line. */
    public boolean fillArea;

    public ChartSeries(String name, ArrayList points, ChartAxis axis, SeriesRenderer renderer) {
        this.name = name;
        this.points = points;
        this.axis = axis;
        this.renderer = renderer;
        // line and renderer always refer to the same object.
        this.line = renderer;
    }

    public final double mapValue(double value) {
        return applyTransform(value);
    }

    /**
     * A null transform leaves the value unchanged. A negative scale gives 2 × origin − scale ×
     * value; for example, origin 50, scale −1 and value 30 give 130.
     */
    public final double applyTransform(double value) {
        AxisTransform t = transform;
        if (t == null) return value;
        double scale = t.scale;
        if (scale >= 0)
            return scale * value;
        else
            return 2 * t.origin - scale * value;
    }
}
