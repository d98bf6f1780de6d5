package app.chart.render;

/**
 * name and unit are fixed at construction and the rest is set later. payload stays null with the
 * two-argument constructor.
 */
public final class DataEntry {

    public Object payload;
    public final String name;
    public String label;
    public final String unit;
    public int colorIndex;
    public float xPos;
    public float yPos;
    public String tooltip;
    /** Position in the chart's item list, set by KGIChart. */
    public int vtcount;
    /** The name, as the screens read it. */
    public final String key;

    public DataEntry(String name, String unit) {
        this.unit = unit;
        this.name = name;
        this.key = name;
    }

    public DataEntry(String name, String unit, Object data) {
        this(name, unit);
        payload = data;
    }
}
