package com.teltanor.etrade.tw.screen.function;

import model.QuoteRecord;

public final class DataHolderE {
    public QuoteRecord data;
}
