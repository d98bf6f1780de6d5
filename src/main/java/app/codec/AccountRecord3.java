package app.codec;

import app.records.ClientRequestItem;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One row of the transfer list (S3603) as ResponseTask decodes it: the account it belongs to,
 * when it was entered, the amount and currency, and the counterparty's name and contact details.
 * status is 'N' once the row has been cancelled.
 */
public final class AccountRecord3 {
    public ClientRequestItem header;
    public BuildDate buildDate;
    public CalendarDate dateValue;
    public String branch;
    public String currency;
    public long amount;
    public String name;
    public String code;
    public String nameEn;
    public String address;
    public String phone;
    public String zip;
    public String fax;
    public String email;
    public String memo;
    public char status;
    public String contact;
    /** Eight bytes kept as read. */
    public byte[] raw;
    public CalendarDate updated;
}
