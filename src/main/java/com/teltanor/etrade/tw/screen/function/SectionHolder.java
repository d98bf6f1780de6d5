/*
 * Holds one section's title, subtitle, optional header view and item list for a
 * CurrencyTradeListScreen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import java.util.ArrayList;

public final class SectionHolder {
    public View headerView;
    public final CurrencyTradeListScreen section;
    public final ArrayList items;
    public final String title;
    public final String subtitle;

    public SectionHolder(CurrencyTradeListScreen section, String title, String subtitle) {
        this.section = section;
        // Each holder starts with its own empty list; the reference is final but its contents can
        // change.
        this.items = new ArrayList();
        this.title = title;
        this.subtitle = subtitle;
    }
}
