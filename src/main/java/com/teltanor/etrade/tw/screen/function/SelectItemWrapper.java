package com.teltanor.etrade.tw.screen.function;

import app.codec.FundTag;

/**
 * Wraps a FundTag for a selection list. NONE carries no tag and shows a fixed prompt instead of a
 * label.
 */
public final class SelectItemWrapper {

    public static final SelectItemWrapper NONE = new SelectItemWrapper(null);
    public final FundTag item;
    /** item under the name the drop-down adapter reads. */
    public final FundTag entry;
    /** item under the name the fund order panel reads (the switch-in fund of currencySpinnerE). */
    public final FundTag value;

    public SelectItemWrapper(FundTag item) {
        this.item = item;
        this.entry = item;
        this.value = item;
    }

    @Override
    public final String toString() {
        String text;
        if (this == NONE) {
            text = "請選擇";
        } else {
            text = this.item.label;
        }

        return text;
    }
}
