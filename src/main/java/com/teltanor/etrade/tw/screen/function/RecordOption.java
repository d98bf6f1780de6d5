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
     * reply's product list (ResponseTask.parseQuoteList): the code the order takes, and the row's
     * five figures, its type, market and 30-byte note as the detail AccountSpinnerListener3 shows.
     */
    public RecordOption(app.codec.RecordEntry entry) {
        this(new StockRecord());
        record.code = entry.code != null ? entry.code : "";
        record.name = entry.bid;
        record.ask = entry.ask;
        record.price = entry.high;
        record.volume = entry.low;
        record.date = entry.close;
        record.time = entry.type != null ? entry.type : "";
        record.market = entry.market != null ? entry.market : "";
        record.remark = entry.note != null ? entry.note : "";
    }

    @Override
    public final String toString() {
        return record.code;
    }
}
