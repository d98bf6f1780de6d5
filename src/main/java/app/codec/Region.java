package app.codec;

/** A region with a name. */
public final class Region {
    /**
     * name starts null until assigned.
     */
    public String name;

    /** The region's currency code, as ResponseTask compares its first three characters. */
    public String code;
}
