/*
 * Reacts to a stock chosen from the chart's search: the pick is recorded with the chart's search
 * category, becomes the only entry of a new quote list, and the chart navigates with that list and
 * then selects the stock. Both modes run identical steps.
 */
package com.teltanor.etrade.tw.screen.function;

import app.autocomplete.ClickCallback;
import app.autocomplete.StockSelectListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.screen.ActionCode;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;

import java.util.ArrayList;

public final class StockPickListener implements StockSelectListener, ClickCallback {
    public final int mode;
    public final ChartMenuClickListener selector;

    public StockPickListener(ChartMenuClickListener listener, int v) {
        this.mode = v;
        this.selector = listener;
    }

    @Override
    public final void onStockSelected(OrderKey arg7) {
        switch (this.mode) {
            case 0: {
                // quoteList is replaced before the pager button and navigation read it; the pager
                // is enabled only if the new one-item list reports multiple pages, and any pending
                // selection is cleared.
                ChartFunction chartFunction0 = this.selector.owner;
                AppUtils.saveSingleSearchRecord(chartFunction0.host.activity, arg7, chartFunction0.searchCategory());
                ArrayList list0 = new ArrayList<>();
                list0.add(arg7);
                chartFunction0.quoteList = new PagedList(list0, 0);
                chartFunction0.pagerButton.setEnabled(chartFunction0.quoteList.hasMultiplePages());
                chartFunction0.pendingSelection = null;
                // Order matters: navigation gets the new list first, then selectStock runs with
                // the same key.
                chartFunction0.navigate(chartFunction0, ActionCode.OnStock, chartFunction0.quoteList, true);
                chartFunction0.selectStock(arg7);
                return;
            }
            default: {
                // Same steps as mode 0.
                ChartFunction chartFunction1 = this.selector.owner;
                AppUtils.saveSingleSearchRecord(chartFunction1.host.activity, arg7, chartFunction1.searchCategory());
                ArrayList list1 = new ArrayList<>();
                list1.add(arg7);
                chartFunction1.quoteList = new PagedList(list1, 0);
                chartFunction1.pagerButton.setEnabled(chartFunction1.quoteList.hasMultiplePages());
                chartFunction1.pendingSelection = null;
                chartFunction1.navigate(chartFunction1, ActionCode.OnStock, chartFunction1.quoteList, true);
                chartFunction1.selectStock(arg7);
                return;
            }
        }
    }
}
