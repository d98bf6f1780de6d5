package com.teltanor.etrade.tw.screen.function;

import data.TransactionRecord;

/** One row of TransactionPage's list: the transaction it shows. */
public final class RowEntry {
    public TransactionRecord record;
}
