package data;

/**
 * The fund order's amount lookup reply (ResponseRunnable kind 6 parses it, kind 5 shows it): a
 * 3-byte code (empty = not found), a number the form keeps as the amount field's tag, and the
 * amount in millionths.
 */
public final class ParsedSummary {
    public String code = "";
    public int number;
    public long amount;
}
