package com.teltanor.etrade.tw.screen.function;

import app.codec.StockEntry;

import java.util.ArrayList;

public final class OptionItem {
    // Placeholder entry shown before anything is selected.
    public static final OptionItem NONE = new OptionItem(null);
    public final StockEntry data;
    public final ArrayList<app.codec.FundTag> choices;
    /** choices under the name DataTask 21 (the fund groups) fills. */
    public final ArrayList<app.codec.FundTag> items;

    public OptionItem(StockEntry data) {
        this.data = data;
        this.choices = new ArrayList<>();
        this.items = this.choices;
    }

    @Override
    public final String toString() {
        // NONE is checked first because its data is null. Every other item needs non-null data.
        return this == NONE ? "請選擇" : this.data.name;
    }
}
