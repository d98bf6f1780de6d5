package data;

import app.values.BuildDate;
import app.values.DateValue;

/**
 * One fund transaction as the transaction page shows it. Money fields are scaled by 1E06; codes
 * (status, side, kind) are the server's two-character strings.
 */
public class TransactionRecord {
    public String status, code, name, symbol, currency, side, kind, kindName, kindLabel;
    public int quantity;
    public long cost, marketValue, profit, amount, fee;
    public int rate;
    public short rateDigits;
    public DateValue rateDate, feeDate;
    public byte lot;
    public String note, memo, remark;
    public BuildDate dateTime;
}
