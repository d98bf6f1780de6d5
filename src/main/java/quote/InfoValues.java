package quote;

/** The live values of an InfoSummary: codes 30-33 and the last price, limits and volume. */
public final class InfoValues {
    public int code30Value;
    public int code31Value;
    public int code32Value;
    public long code33Value;
    public int limitUp;
    public int limitDown;
    public int price;
    public long volume;
}
