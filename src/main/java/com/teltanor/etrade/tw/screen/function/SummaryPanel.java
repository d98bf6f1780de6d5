/*
 * Keeps one group's records for GroupedListScreen and writes a title plus buy and sell quantity
 * totals for three categories into the group's view. updateSummary sums quantities over entries
 * and picks one of two title strings. It counts every holder while the screen's loadTask state is
 * 0 and only modified holders otherwise. It does nothing until view has been set, and update and
 * refresh both lead to it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import app.codec.DetailInfo;
import app.chart.util.AppConfig;

import java.util.ArrayList;

public final class SummaryPanel {

    /**
     * Null until assigned; updateSummary returns without doing anything while it is null.
     */
    public View view;
    public final GroupedListScreen screen;
    /**
     * Holds SettingsHolder objects, which updateSummary casts one by one.
     */
    public final ArrayList items;
    /**
     * Shown inside the title string; an empty title skips the six quantity labels and leaves them
     * as they were.
     */
    public final String title;
    /** items under the name GroupedListScreen fills the group by. */
    public final ArrayList entries;

    public SummaryPanel(GroupedListScreen pge, String name) {
        this.screen = pge;
        this.items = new ArrayList();
        this.entries = this.items;
        this.title = name;
    }

    /** updateSummary under the names the list screens' listeners call it by. */
    public final void update() {
        updateSummary();
    }

    public final void refresh() {
        updateSummary();
    }

    public final void updateSummary() {
        if (this.view != null) {
            // loadTask state 0 counts all holders; any other state counts only those marked
            // modified.
            boolean isCellPage = this.screen.loadTask.state == 0;
            int buyA = 0;
            int sellA = 0;
            int buyB = 0;
            int sellB = 0;
            int buyC = 0;
            int sellC = 0;

            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                SettingsHolder holder = (SettingsHolder) this.items.get(i);
                if (!isCellPage && !holder.modified) {
                    continue;
                }
                DetailInfo info = holder.settings;
                char category = info.category;
                // Options (category '3') take their side from a separate field
                char side;
                if (category != '3') {
                    side = info.side;
                } else {
                    side = info.optionSide;
                }
                // Side 'B' adds to the buy total and 'S' to the sell total; any other side adds
                // nothing.
                int buyingQty;
                int sellingQty;
                if (side == 'B') {
                    buyingQty = info.quantity;
                    sellingQty = 0;
                } else if (side != 'S') {
                    buyingQty = 0;
                    sellingQty = 0;
                } else {
                    sellingQty = info.quantity;
                    buyingQty = 0;
                }

                // Categories '1', '2' and '3' fill the A, B and C pairs, and any other category is
                // ignored; category '1' B 5, category '1' S 3 and category '3' with optionSide B 2
                // give buyA 5, sellA 3, buyC 2.
                if (category == '1') {
                    buyA += buyingQty;
                    sellA += sellingQty;
                } else if (category == '2') {
                    buyB += buyingQty;
                    sellB += sellingQty;
                } else if (category == '3') {
                    buyC += buyingQty;
                    sellC += sellingQty;
                }
            }

            TextView titleText = (TextView) this.view.findViewById(2131297535);
            String title = this.title;
            // The title format is chosen by the same loadTask test, with title as its argument.
            if (isCellPage) {
                titleText.setText(this.screen.host.activity.getString(2131691500, title));
            } else {
                titleText.setText(this.screen.host.activity.getString(2131691499, title));
            }

            // Each pair uses the same buy and sell captions and colours; only the view ids and
            // totals differ.
            if (!title.isEmpty()) {
                TextView buyText = (TextView) this.view.findViewById(2131297790);
                TextView sellText = (TextView) this.view.findViewById(2131297821);
                buyText.setText(new StringBuilder().append(this.screen.host.activity.getString(2131689515)).append(" ").append(buyA).toString());
                buyText.setTextColor(AppConfig.colorGoldLight);
                sellText.setText(new StringBuilder().append(this.screen.host.activity.getString(2131692310)).append(" ").append(sellA).toString());
                sellText.setTextColor(-16737980);
                buyText = (TextView) this.view.findViewById(2131297838);
                sellText = (TextView) this.view.findViewById(2131297839);
                buyText.setText(new StringBuilder().append(this.screen.host.activity.getString(2131689515)).append(" ").append(buyB).toString());
                buyText.setTextColor(AppConfig.colorGoldLight);
                sellText.setText(new StringBuilder().append(this.screen.host.activity.getString(2131692310)).append(" ").append(sellB).toString());
                sellText.setTextColor(-16737980);
                buyText = (TextView) this.view.findViewById(2131297845);
                sellText = (TextView) this.view.findViewById(2131297848);
                buyText.setText(new StringBuilder().append(this.screen.host.activity.getString(2131689515)).append(" ").append(buyC).toString());
                buyText.setTextColor(AppConfig.colorGoldLight);
                sellText.setText(new StringBuilder().append(this.screen.host.activity.getString(2131692310)).append(" ").append(sellC).toString());
                sellText.setTextColor(-16737980);
            }
        }
    }
}
