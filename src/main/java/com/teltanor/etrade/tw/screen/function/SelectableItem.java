package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

/**
 * One stock of a picker spinner with the records grouped under it (ResponseTask2 kind 14 fills
 * children). PLACEHOLDER is the leading prompt row, recognised by identity.
 */
public final class SelectableItem {
    public static final SelectableItem PLACEHOLDER = new SelectableItem(OrderKey.EMPTY);
    /** The stock; entry is the same key under the name the drop-down adapter reads. */
    public final OrderKey item;
    public final OrderKey entry;
    public final ArrayList children = new ArrayList();

    public SelectableItem(OrderKey item) {
        this.item = item;
        this.entry = item;
    }

    @Override
    public final String toString() {
        if (this == PLACEHOLDER) {
            return "\u8acb\u9078\u64c7";
        }
        return this.item.name;
    }
}
