package protocol;

import app.values.DateValue;

/**
 * A regular-savings plan row as the plan list (ItemBuilder viewType 9, via OrderItem) shows it:
 * the fund code and name, the deduction amount (millionths) in its currency, the plan status
 * ('Y' active, others as the list's status labels), and the plan's schedule and payment details.
 * No parser in the tree fills it yet; the fields follow the list's columns.
 */
public class OrderRecord {
    public String code = "";
    public String name = "";
    public String typeName = "";
    public long amount;
    public String currency = "";
    public char status;
    public int deductDay;
    public int startPeriod;
    public int endPeriod;
    public String settlementCurrency = "";
    public int riskLevel;
    public long stopAmount;
    public long stopRate;
    public String paymentType = "";
    public String paymentBank = "";
    public String paymentAccount = "";
    public String virtualAccount = "";
    public DateValue startDate = new DateValue();
    public String remark = "";
    public String source = "";
}
