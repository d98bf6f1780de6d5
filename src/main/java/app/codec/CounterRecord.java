package app.codec;

/**
 * Nothing here keeps total and count consistent with each other.
 */
public final class CounterRecord {
    public String name;
    public long total;
    public int count;
}
