package app.codec;

import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One account row of the S3604 summary reply (ResponseTask6 kind 9; SummaryFunction's orders,
 * AccountHolder rows, the Open3604_NHI_Detail argument): the 22-byte account, a date, a 3-character
 * branch, five amounts, the 36-character account name, a 2-character currency code and a memo.
 * Strings start null, numbers zero.
 */
public final class AccountRecord2 {
    public ClientRequestItem request;
    public CalendarDate date;
    public String branch;
    public long balance;
    public long available;
    public long margin;
    public long deposit;
    public long equity;
    public String accountName;
    public String currency;
    public String memo;
}
