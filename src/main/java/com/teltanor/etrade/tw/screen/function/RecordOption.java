package com.teltanor.etrade.tw.screen.function;

import codec.StockRecord;

/** One row of FundTradeQueryScreen's spinner: a holding, shown by its code. */
public final class RecordOption {
    public final StockRecord record;

    public RecordOption(StockRecord record) {
        this.record = record;
    }

    @Override
    public final String toString() {
        return record.code;
    }
}
