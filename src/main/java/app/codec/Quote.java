package app.codec;

/** Filled by the codec. */
public final class Quote {
    public char symbol;
}
