package app.codec;

/** A record containing name and count. */
public final class NamedCount {
    /**
     * name starts null and count starts at zero until set.
     */
    public String name;
    public int count;
}
