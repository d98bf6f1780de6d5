package app.codec;

/**
 * One 262-byte entry of the condition-account reply (ResponseTask.parseDetailList; the spinner of
 * AccountLabel2 rows), 262 bytes: code (20), name (200), side (10; "01" or another), type and
 * market (2 each), three amounts scaled by 10^decimals (8 each) and decimals (4). Strings start
 * null, numbers zero.
 */
public final class AccountInfo3 {
    public String code;
    public String name;
    public String side;
    public String type;
    public String market;
    public long firstAmount;
    public long secondAmount;
    public long thirdAmount;
    public int decimals;

    // The names the condition order (OrderActionClickListener2) sends, in writeSummary's widths:
    // wBranch = code (20), wSymbol = type (2), marketCode = market (2), amount = firstAmount (the
    // available amount SpinnerSelectListener3 shows first). Set by fillNames().
    public String wBranch, wSymbol, marketCode;
    public long amount;

    public void fillNames() {
        wBranch = code;
        wSymbol = type;
        marketCode = market;
        amount = firstAmount;
    }
}
