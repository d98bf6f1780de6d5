package app.codec;

/** Filled by the codec. */
public final class CurrencyInfo {
    public String key;
    public String code;
}
