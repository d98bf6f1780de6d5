package app.codec;

import app.values.BuildDate;

import java.util.ArrayList;

/**
 * The three lists are final and created empty, so none of them is ever null. Every other field
 * starts at zero or null.
 */
public final class SectionHeader {
    public byte kind;
    public String label;
    public short width;
    public short depth;
    public int offset;
    public short height;
    public int count;
    public BuildDate mode;
    public long timestamp;
    public final ArrayList primaryItems = new ArrayList<>();
    public final ArrayList secondaryItems = new ArrayList<>();
    public final ArrayList extraItems = new ArrayList<>();

   // Fields the screens read and write under these names.
   public final ArrayList intervals = secondaryItems;

    // The product the header belongs to and its price decimals, under the names the chart step
    // (ChartUpdateTask) reads; fillNames() copies the market byte, the 20-byte name and the short
    // after it.
    public byte market;
    public String symbol;
    public short priceScale;

    public void fillNames() {
        market = kind;
        symbol = label;
        priceScale = width;
    }
}
