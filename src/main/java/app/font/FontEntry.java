package app.font;

/**
 * One font of a font family resource: its weight (400 regular, 700 bold), slant, the font
 * resource that holds it and that resource's path.
 */
public final class FontEntry {
    public final int weight;
    public final boolean italic;
    public final int resourceId;
    public final String path;

    public FontEntry(int weight, boolean italic, int resourceId, String path) {
        this.weight = weight;
        this.italic = italic;
        this.resourceId = resourceId;
        this.path = path;
    }
}
