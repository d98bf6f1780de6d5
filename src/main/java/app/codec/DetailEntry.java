package app.codec;

/**
 * One entry of the fund detail list (TradeListHolder's data.entries, shown as QuoteHolder3 cells
 * and on the detail pane): code and name, the two product codes shown through the code tables 12
 * and 11, three fixed-point amounts with scale decimals, a remark and a status. label is the
 * date label the summary panels show.
 */
public final class DetailEntry {
    public String code, name, typeCode, kindCode, remark, status, label;
    public long baseAmount, addedAmount, deductedAmount;
    public int scale;

    // The same entry under the names GridAdapter's fund detail cells (kind 3) read: subtitle is
    // the code, buyCode/sellCode the two product codes, buyPrice/sellPrice/spread the three
    // amounts, decimals the scale, displayText the remark and id the status (set by fillNames()).
    public String subtitle, buyCode, sellCode, displayText;
    public Object id;
    public long buyPrice, sellPrice, spread;
    public int decimals;

    // The row as VariantCodec.decodeEntriesB reads it (the first commit's names there): the 22-byte
    // account record, the 20-byte code, the 200-byte name, the two 3-char product codes, the three
    // amounts, the 50-byte remark and the scale. fillNames() copies them to the names above.
    public app.records.TypeTRecord hdr;
    public String sector, industry, session, currency, holidays;
    public long dropSepQty, basePrice, riseMax;
    public int ryStart;
    /** The three amounts under the names the quote detail summary (ResponseTask6 14) reads. */
    public long open, high, low;

    public DetailEntry fillNames() {
        if (sector != null) {
            code = sector;
            name = industry;
            typeCode = session;
            kindCode = currency;
            baseAmount = dropSepQty;
            addedAmount = basePrice;
            deductedAmount = riseMax;
            remark = holidays;
            scale = ryStart;
            status = hdr.toString();
        }
        open = baseAmount;
        high = addedAmount;
        low = deductedAmount;
        subtitle = code;
        buyCode = typeCode;
        sellCode = kindCode;
        buyPrice = baseAmount;
        sellPrice = addedAmount;
        spread = deductedAmount;
        decimals = scale;
        displayText = remark;
        id = status;
        return this;
    }
}
