package app.chart.render;

/** One slice of a KGIPieChart2: its label, value and colour. */
public final class LabeledSlice {
    public final String label;
    public final double value;
    public final int color;

    public LabeledSlice(String label, double value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }
}
