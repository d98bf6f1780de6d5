package com.teltanor.etrade.tw.screen.function;

/**
 * One row of SimpleListController's checkable stock list (ScreenAdapter kind 14): row 0 holds the
 * list title, the later rows a stock, and a null value marks the loading placeholder.
 * CheckBoxClickListener3 mode 0 and the list's item clicks set checked.
 */
public final class CheckRowItem {
    public final Object value;
    public boolean checked = false;

    public CheckRowItem(Object value) {
        this.value = value;
    }
}
