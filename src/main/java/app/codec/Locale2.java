package app.codec;

/**
 * tag starts null until assigned, and nothing here checks its format.
 */
public final class Locale2 {
    public String tag;

    /** A locale entry's currency code, as ResponseTask compares its first three characters. */
    public String code;
}
