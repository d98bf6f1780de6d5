package codec;

/** A holding row of the fund trade query (FundTradeQueryScreen's currency spinner, via F/RecordOption). */
public final class StockRecord {
    public String code = "";
    /** The units held; a sell may not exceed it. */
    public int quantity;
    public String startPrice = "";
    public String expectedPrice = "";
    // The detail rows AccountSpinnerListener3 shows for the picked row (F/RecordOption, first commit's DetailItem):
    // the first five as grouped integers (the product row's bid, ask, high, low and close; the second is not the
    // text code above), time and market as text (its type and market), remark as is (its note).
    public long name;
    public long ask;
    public long price;
    public long volume;
    public long date;
    public String time = "";
    public String market = "";
    public String remark = "";
}
