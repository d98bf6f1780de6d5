package app.codec;

import app.records.TypeTRecord;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One row of the record list UiTaskRunnable.parseRecordList reads (HeaderListPage's rows, each wrapped in a
 * DataHolder): the trust account, trade and settlement dates, product code, name, kind, market, currency,
 * count, open/high/low prices, unit and the product's texts.
 */
public final class ItemData extends protocol.SavingsPlanRecord {
    public TypeTRecord tradeRecord;
    public BuildDate tradeDate;
    public CalendarDate settleDate;
    public char flag;
    public String code;
    public String name;
    public byte kind;
    public String market;
    public String currency;
    public int count;
    public long openPrice;
    public long highPrice;
    public long lowPrice;
    public String unit;
    public String symbol;
    public String fullName;
    public String description;
    public String shortName;
    public String memo;
    public String term;

    /**
     * The same row under the plan history table's names (HeaderListPage, ItemBuilder viewType 11 reads it as a
     * SavingsPlanRecord), paired in reply order (UiTaskRunnable.parseRecordList, the 0x22150008 reply).
     */
    public void fillNames() {
        date = tradeDate;
        period.start = settleDate;
        status = flag;
        super.name = name;
        super.code = code;
        typeName = shortName;
        riskLevel = kind;
        super.currency = market;
        settlementCurrency = currency;
        deductDay = count;
        amount = openPrice;
        stopAmount = highPrice;
        stopRate = lowPrice;
        paymentType = unit;
        paymentAccount = symbol;
        paymentBank = fullName;
        virtualAccount = term;
        remark = description;
        source = memo;
    }
}
