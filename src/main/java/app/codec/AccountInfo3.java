package app.codec;

/**
 * One 262-byte entry of the condition-account reply (ResponseTask.parseDetailList; the spinner of
 * AccountLabel2 rows): code, name, a 10-character number, the type and side codes ("01" or
 * another), three amounts scaled by 10^decimals, and decimals. Strings start null, numbers zero.
 */
public final class AccountInfo3 {
    public String code;
    public String name;
    public String phone;
    public String type;
    public String side;
    public long firstAmount;
    public long secondAmount;
    public long thirdAmount;
    public int decimals;
}
