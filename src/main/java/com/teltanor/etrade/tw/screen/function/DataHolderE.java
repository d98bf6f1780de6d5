package com.teltanor.etrade.tw.screen.function;

import app.codec.QuoteRecord;


public final class DataHolderE {
    public QuoteRecord data;
}
