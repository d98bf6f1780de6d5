package com.teltanor.etrade.tw.screen.function;

import codec.StockRecord;

/** One row of FundTradeQueryScreen's spinner: a holding, shown by its code. */
public final class RecordOption {
    public final StockRecord record;

    public RecordOption(StockRecord record) {
        this.record = record;
    }

    /**
     * ResponseTask 22 (populateQuoteSpinner, first commit's QuoteItem): one row of the account
     * reply's product list (ResponseTask.parseQuoteList). Only the slots whose meaning matches are
     * carried over: code, market and the 30-byte note as remark; the row's text name and int
     * prices have no counterpart among the record's numeric detail fields.
     */
    public RecordOption(app.codec.RecordEntry entry) {
        this(new StockRecord());
        record.code = entry.code != null ? entry.code : "";
        record.market = entry.market != null ? entry.market : "";
        record.remark = entry.note != null ? entry.note : "";
    }

    @Override
    public final String toString() {
        return record.code;
    }
}
