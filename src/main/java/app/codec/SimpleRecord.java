package app.codec;

/** 3 つの文字列と種別。 */
public final class SimpleRecord {
    /**
     * Plain holder; the strings start null and kind starts as the zero char.
     */
    public String code;
    public String name;
    public String label;
    public char kind;
}
