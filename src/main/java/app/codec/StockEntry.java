package app.codec;

/**
 * One entry of the preload stock list (92 bytes: code 10, name 80, category 2; "01" and "02"
 * entries are also listed apart).
 */
public final class StockEntry {
    public String code;
    public String name;
    public String category;

    public StockEntry() {
    }

    /** A leading "all" entry of a picker: shown with text, sending an empty code. */
    public StockEntry(String text) {
        this.code = "";
        this.name = text;
        this.category = "";
    }

    @Override
    public String toString() {
        return name;
    }
}
