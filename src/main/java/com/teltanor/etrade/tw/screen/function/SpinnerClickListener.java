/*
 * Dialog click handler whose kind picks the owner it serves. Kind 0 turns a chosen row of a sector
 * analysis menu into an action. Every other kind copies three spinner positions into a
 * GroupedListScreen's filter and relabels its filter button. The three Object slots hold different
 * things for each kind.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Spinner;

import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.SectorTrend;

public final class SpinnerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseScreen owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public SpinnerClickListener(BaseScreen owner, Object first, Object second, Object third, int flags) {
        this.kind = flags;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // first maps dialog row positions to action ids; a row whose id matches none of
                // the four checked below does nothing.
                int actionIndex = ((int[]) first)[which];
                SectorAnalysisPanel panel = (SectorAnalysisPanel) owner;
                if (actionIndex == 2131691798) {
                    ChangeBarHolder holder = (ChangeBarHolder) second;
                    // second's selectedIndex picks the stock row whose id, name and market go to
                    // the stock list dialog.
                    SectorTrend record = (SectorTrend) panel.stockSnapshot.items.get(holder.selectedIndex);
                    AppUtils.showStockListDialog(panel, new OrderKey(record.stockId, record.stockName, record.market));
                } else {
                    PagedList quoteList = (PagedList) third;
                    if (actionIndex == 2131691803) {
                        panel.navigate(panel, ActionCode.Open2031, quoteList, true);
                    } else if (actionIndex == 2131691801) {
                        panel.navigate(panel, ActionCode.Open2032, quoteList, true);
                    } else if (actionIndex == 2131691800) {
                        panel.navigate(panel, ActionCode.Open5000, quoteList, true);
                    }
                }
                break;
            }
            case 1:
            default: {
                GroupedListScreen screen = (GroupedListScreen) owner;
                // Example: choosing rows 2, 0 and 1 gives sortField 2, offset 0 and mode 1; the
                // button then shows filterState.toString() of those values.
                screen.filterState.sortField = ((Spinner) first).getSelectedItemPosition();
                screen.filterState.offset = ((Spinner) second).getSelectedItemPosition();
                screen.filterState.mode = ((Spinner) third).getSelectedItemPosition();
                // Wide layouts keep the filter button in detailViews and others keep it in holder;
                // only the one in use is relabelled.
                if (screen.isWide) {
                    ((Button) screen.detailViews.filterButton).setText(screen.filterState.toString());
                } else {
                    ((Button) screen.holder.filterButton).setText(screen.filterState.toString());
                }
                break;
            }
        }
    }
}
