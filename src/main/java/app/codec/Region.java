package app.codec;

/** A region with a name. */
public final class Region {
    /**
     * name starts null until assigned.
     */
    public String name;
}
