package app.codec;

/**
 * tag starts null until assigned, and nothing here checks its format.
 */
public final class Locale2 {
    public String tag;
}
