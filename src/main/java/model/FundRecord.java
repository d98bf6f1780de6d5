package model;

import app.records.TypeFRecord;
import app.values.BuildDate;

/**
 * One row of the fund list (ListPanelScreen's pageData, StateHolder.value), as QuoteLoadTask's
 * parseDetailRecords reads it: a 158-byte record (22 + 2 + 3 + 8 + 4 + 7 + 20 + 84 + 4 + 3 + 1)
 * into the stream-order slots a..k. fillNames() copies them to the names CellViewFactory's fund
 * row (bindFundRow) reads; the parser calls it once per record.
 */
public final class FundRecord {
    /** Stream order: account 22, code 2, currency 3, ratio 8, cost 4, date 7, label 20, remark 84 (text), shares 4, value 3, status 1. */
    public TypeFRecord a;
    public String b;
    public String c;
    public long d;
    public String e;
    public BuildDate f;
    public String g;
    public String h;
    public int i;
    public String j;
    public char k;

    /** The row's account (column 1 shows its text). */
    public TypeFRecord name;
    /** The type code "01".."19" column 3 shows as a label. */
    public String code;
    /** Column 2 shows currency/ratio, the ratio in hundredths. */
    public String currency;
    public long ratio;
    /** Column 5 shows cost over value. */
    public String cost;
    public String value;
    /** Column 8: the record's date. */
    public BuildDate summary;
    public String label;
    public String remark;
    public int shares;
    /** 'N' (78) hides the row's action button on page 0. */
    public char statusFlag;
    /**
     * The key ListPanelScreen groups rows into totals panels by (category there, groupKey in
     * ActionClickListener case 10). The record has no group slot of its own; fillNames uses the
     * currency, the unit the panels' cost/value sums share (an inference, not from the layout).
     */
    public String category;
    public String groupKey;
    /* The same slots under the names ScreenAdapter kind 5's transaction rows read. */
    public TypeFRecord serial;
    public String typeCode, description, title, subtitle, status;
    public long rate;
    public BuildDate tradeDate;
    public int count;
    public char actionFlag;

    /** Copies the stream slots to the readers' names (call after parsing a..k). */
    public final void fillNames() {
        name = a;
        code = b;
        currency = c;
        ratio = d;
        cost = e;
        summary = f;
        label = g;
        remark = h;
        shares = i;
        value = j;
        statusFlag = k;
        category = c;
        groupKey = c;
        serial = a;
        typeCode = b;
        rate = d;
        description = e;
        tradeDate = f;
        title = g;
        subtitle = h;
        count = i;
        status = j;
        actionFlag = k;
    }
}
