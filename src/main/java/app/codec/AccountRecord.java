package app.codec;

import app.values.DateValue;

/**
 * Dates and strings start null and numbers start at zero until assigned; nothing checks them.
 */
public final class AccountRecord {
    public DateValue openDate;
    public DateValue maturity;
    public String accountNo;
    public long balance;
    public long openingBalance;
    public long limit;
    public int term;
    public DateValue closeDate;
    public char currency;
    public String holder;
    public String branchCode;
    public String note;
    public String memo;

}
