package app.codec;

/**
 * Plain holder of a type, text and id; text starts null.
 */
public final class Rule {
    public byte type;
    public String    text;
    public int    id;
}
