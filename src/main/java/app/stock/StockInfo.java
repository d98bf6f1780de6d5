package app.stock;

/**
 * The stock key: market byte, code, display name and a flag word (flags: the fourth constructor
 * argument, e.g. 0x20000 for an index, 0x40000 for a futures contract).
 * Two keys are equal when market and code are. Its byte form is the 22-byte key the server reads in
 * subscriptions and queries: the market byte, then the ASCII code zero-padded to 21 bytes.
 * OrderKey is the same key under the name the order screens use.
 *
 * The product fields after the key (prices, limits, decimals, links to the screen's own records)
 * are set by the screens that load them; a new key leaves them zero or null.
 */
public class StockInfo implements Cloneable {
    /** Length of the byte form. */
    public static final int KEY_LENGTH = 22;

    /** A blank key, the placeholder entry of pickers and spinners. */
    public static final StockInfo EMPTY = new StockInfo((byte) -1, "", "");
    /** No product picked. */
    public static final StockInfo NONE = new StockInfo((byte) -1, "", "");
    /** The two "any market" filter entries; a filter holding either one is left out of a label. */
    public static final StockInfo UNFILTERED = new StockInfo((byte) -1, "", "");
    public static final StockInfo UNFILTERED_ALT = new StockInfo((byte) -2, "", "");

    public byte market;
    public String code;
    public String name;
    public int type;

    /** The code, market and type words under the names some lists read them by; set with the key. */
    public String symbol;
    public String stockCode;
    public String stockId;
    public String productCode;
    public byte marketType;
    public byte marketCode;
    public int flags;

    public byte kind;
    public int subtype;
    public int subType;
    public int flag;
    public int category;
    public int marketFlag;
    public String id;
    public String label;
    public String title;
    public String displayName;
    public String account;
    public String exchange;
    public int value;
    public int status;
    public int color;
    public boolean specialMode;
    public boolean useProductCode;

    public byte decimals;
    public int digits;
    public int priceScale;
    public int currentPrice;
    public int referencePrice;
    public int upperLimit;
    public int lowerLimit;
    public int refIndex;
    public int altPrice;
    public int lotSize;
    public int tickSize;

    public Object tag;
    public Object extra;
    public Object target;
    public Object linked;
    public Object children;
    public Object data;
    public Object record;
    /** The watchlist pager the key was picked from (AppState.navigator), compared by identity. */
    public Object navigator;
    public StockInfo original;

    public StockInfo() {
        this((byte) 0, "", "", 0);
    }

    public StockInfo(byte market, String code) {
        this(market, code, "", 0);
    }

    public StockInfo(byte market, String code, String name) {
        this(market, code, name, 0);
    }

    public StockInfo(byte market, String code, String name, int type) {
        this.market = market;
        // kind and type are the market byte too: the key encoders (RecordCodec.encodeSlots,
        // BinaryRecordCodec.encodeArray) write kind as it, the product tests (AppUtils.isStockType,
        // hasFlagA(type, flags)) and the quote replies' matches (LoadTask) read type as it
        this.kind = market;
        this.code = code;
        this.title = this.name = name;
        this.type = market;
        this.symbol = code;
        this.stockCode = code;
        this.stockId = code;
        this.id = code;
        this.productCode = code;
        // the index pages' requests (TradeInfoPanel2) write the key's code under this name
        this.account = code;
        this.marketType = market;
        this.marketCode = market;
        this.flags = this.subtype = type;
    }

    /** Reads the 22-byte form: market byte, then the code up to the first zero byte. */
    public StockInfo(byte[] bytes) {
        this(bytes[0], codeOf(bytes));
    }

    private static String codeOf(byte[] bytes) {
        int end = 1;
        while (end < bytes.length && end < KEY_LENGTH && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 1, end - 1);
    }

    /** The 22-byte form: the market byte, then the code, zero-padded (and cut) to 21 bytes. */
    public byte[] toBytes() {
        byte[] out = new byte[KEY_LENGTH];
        out[0] = market;
        if (code != null) {
            byte[] c = code.getBytes();
            System.arraycopy(c, 0, out, 1, Math.min(c.length, KEY_LENGTH - 1));
        }
        return out;
    }

    public String getCode() {
        return code;
    }

    /** The name, or the code for a key that has none. */
    public String getLabel() {
        return name == null || name.length() == 0 ? code : name;
    }

    public String getDisplayName() {
        return getLabel();
    }

    /** What a stock input shows: "code name", or the code alone when there is no name. */
    public String toDisplayText() {
        if (name == null || name.length() == 0 || name.equals(code)) {
            return code;
        }
        return code + " " + name;
    }

    public String displayText() {
        return toDisplayText();
    }

    @Override
    public StockInfo clone() {
        try {
            return (StockInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StockInfo)) {
            return false;
        }
        StockInfo other = (StockInfo) o;
        return market == other.market && (code == null ? other.code == null : code.equals(other.code));
    }

    @Override
    public int hashCode() {
        return market * 31 + (code == null ? 0 : code.hashCode());
    }

    /** "code name", as the stock inputs' drop-downs print and filter a key (SuggestionFilter matches its words). */
    @Override
    public String toString() {
        return name == null ? "" : toDisplayText();
    }
}
