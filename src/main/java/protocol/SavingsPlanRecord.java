package protocol;

import app.codec.DateRange;
import app.values.DateValue;

/**
 * One regular-savings plan row (ItemBuilder's viewType 11 cells): its date and period, the status
 * ('C' closed), the fund, the deduction day and amounts in millionths, and the payment account.
 */
public class SavingsPlanRecord {
    public DateValue date = new DateValue(), endDate = new DateValue();
    public final DateRange period = new DateRange(0);
    public char status;
    public String name = "", code = "", typeName = "", currency = "", settlementCurrency = "";
    public int riskLevel, deductDay;
    public long amount, stopAmount, stopRate;
    public String paymentType = "", virtualAccount = "", paymentAccount = "", paymentBank = "";
    public String remark = "", source = "";

    public SavingsPlanRecord() {
        period.start = new DateValue();
        period.end = new DateValue();
    }
}
