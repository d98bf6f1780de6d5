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

    public DetailEntry fillNames() {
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
