package app.codec;

/** Filled by the codec. */
public final class KeyedItem {
    public String groupCode;
    public String code;
    public int count;
    public int total;
    public int minimum;
    public int maximum;
    public int limit;
    public int used;
    public String key;
}
