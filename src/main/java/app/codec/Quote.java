package app.codec;

/** Filled by the codec. */
public final class Quote {
    public char symbol;
    /** The same 'Y'/'N' flag under the names the order screens read. */
    public char flag, status;
}
