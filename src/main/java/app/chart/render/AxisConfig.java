package app.chart.render;

/**
 * A value axis set up field by field before it is handed to the chart (QuoteCardView): size is
 * the step between axis labels, labelFormat the label text, enabled is kept as set (no reader in
 * the tree). AxisChartView.addAxis applies them and installs the axis.
 */
public class AxisConfig extends ChartAxis {
    public double size = Double.NEGATIVE_INFINITY;
    public boolean enabled;
    public LabelFormatter labelFormat;

    /** Copies the settings onto the axis: the label step and, when set, the label format. */
    public void apply() {
        lastCenter = size;
        if (labelFormat != null) {
            labelFormatter = labelFormat;
        }
    }
}
