package app.codec;

import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One account row of the S3604 summary reply (ResponseTask6 kind 9; SummaryFunction's orders,
 * AccountHolder rows, the Open3604_NHI_Detail argument): the 22-byte account, a date, a 3-character
 * currency code, five amounts, the 36-character account name, a 2-character type code and a memo.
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

    // The same slots under the names the screens read them by (set by fillNames()): the 3-character
    // field is the currency code the amounts are formatted with, the 2-character one the type
    // code ("01", "02"; currency holds the former), and the three amounts after available are debt, credit and limit.
    public ClientRequestItem id;
    public ClientRequestItem record;
    public String code;
    public String symbol;
    public String name;
    public String type;
    public String typeCode;
    public long assets;
    public long debt;
    public long creditAmount;
    public long limitAmount;

    public void fillNames() {
        id = record = request;
        code = symbol = branch;
        name = accountName;
        type = typeCode = currency;
        currency = branch;
        assets = balance;
        debt = margin;
        creditAmount = deposit;
        limitAmount = equity;
        availableBalance = available;
        heldAmount = debt;
        status = name;
        pendingIn = creditAmount;
        pendingOut = limitAmount;
    }

    /** The same amounts and text under the names the summary tab's plain list (ScreenAdapter 8) reads; set by fillNames(). */
    public long availableBalance, heldAmount, pendingIn, pendingOut;
    public String status;
}
