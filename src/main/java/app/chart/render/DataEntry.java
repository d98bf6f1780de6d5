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

    public DataEntry(String name, String unit) {
        this.unit = unit;
        this.name = name;
    }

    public DataEntry(String name, String unit, Object data) {
        this(name, unit);
        payload = data;
    }
}
