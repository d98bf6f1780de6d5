package app.codec;

/** A record containing name and count. */
public final class NamedCount {
    /**
     * name starts null and count starts at zero until set.
     */
    public String name;
    public int count;

    /*
     * The screens' names: the 3-byte currency code (name) and its 4-byte value (count), a rate
     * in hundredths or an amount.
     */
    public String code, currencyCode;
    public int rate, amount;
}
