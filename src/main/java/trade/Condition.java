package trade;

/**
 * One trigger of a conditional order: the quote field it watches (3/4 first bid/ask price, 5/6
 * their sizes, 7 last price, 8 total amount, 9 tick volume, 10 total volume, -36 change percent),
 * the comparison operator (1 &gt;, 2 &lt;, 3 &ge;, 4 &le;, 5 =, 6 &ne;), a price flag ('U'/'D'/'-' for the
 * limit-up, limit-down and reference prices) and the value compared against.
 */
public class Condition {
    public byte field;
    public byte operator;
    public char priceFlag;
    public long value;
}
