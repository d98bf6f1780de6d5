package app.codec;

/** A code and its key, as ItemIndex looks entries up. */
public final class CurrencyInfo {
    public String key;
    public String code;
}
