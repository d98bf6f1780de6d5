/*
 * Routes two chart events of a QuoteChartHolder. As a Refreshable it opens the holder's
 * pendingSelection on a screen chosen by index. As a ValueCallback it switches the holder's
 * overall, best-five and mini charts to a picked OrderKey. Both paths read or write the holder's
 * shared fields pendingSelection, pending and selectedItem.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import app.chart.render.Refreshable;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class ChartActionHandler implements Refreshable, ValueCallback {
    public final int index;
    public final QuoteChartHolder owner;

    public ChartActionHandler(QuoteChartHolder owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void refresh() {
        PagedList item;
        // Index 0 opens Open5000 and other indices open Open2032, each with pendingSelection.
        // Nothing opens while it is null.
        switch (index) {
            case 0:
                item = owner.pendingSelection;
                if (item != null) {
                    owner.navigate(owner, ActionCode.Open5000, item, true);
                }
                break;
            default:
                item = owner.pendingSelection;
                if (item != null) {
                    owner.navigate(owner, ActionCode.Open2032, item, true);
                }
                break;
        }
    }

    @Override
    public void accept(Object item) {
        OrderKey stock = (OrderKey) item;
        if (stock == null) {
            return;
        }
        // A repeat pick is skipped only while pending is set; otherwise even the same stock
        // reloads every chart.
        if (owner.pending && stock.equals(owner.selectedItem)) {
            // same stock already loaded, skip
            return;
        }
        // onAttach runs before selectedItem is replaced, so anything it reads there is still the
        // previous stock.
        owner.onAttach();
        owner.selectedItem = stock;
        owner.overallChart.setStock(stock);
        // 0 is View.VISIBLE, so a hidden best-five chart is not updated.
        if (owner.bestFiveChart.getVisibility() == 0) {
            owner.bestFiveChart.setStock(stock);
        }
        owner.miniChart.setStock(stock);
    }
}
