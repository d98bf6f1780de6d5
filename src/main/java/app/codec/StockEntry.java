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
        fillNames();
    }

    // The same slots under the names the pickers read: the 2-character category is the market
    // group and the 10-character code the symbol that PacketCodec.packTitledEntries sends
    // (ItemSelectionListener2), the name the label a spinner row shows (UpdateViewTask).
    public String market, symbol, label;

    /** Copies category, code and name into market, symbol and label; the parser calls it per entry. */
    public void fillNames() {
        market = category;
        symbol = code;
        label = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
