/*
 * Drives the period and account picker of a stock order screen: it steps forward or back through
 * the current order's periods, opens a dialog with two lists, and copies a quoted price into the
 * price field. Each step writes a new OrderKey into both the shared AppState price cache and the
 * screen's selected quote, clears the pending request, then reposts the screen's quote-loading
 * task. The dialog lists only FundOrder entries of type 3 with side 1 or 2 from the secondary
 * connector. It preselects the screen's current order and period when they are present.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.autocomplete.DataClickListener;
import app.list.ActionClickListener2;
import app.list.PanelCallbacks;
import app.list.VisibilityListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

import java.util.ArrayList;
import app.codec.FundOrder;
import app.codec.PeriodItem;

public final class ListPickerListener implements DataClickListener, PanelCallbacks, VisibilityListener {

    public final StockOrderScreen page;

    public ListPickerListener(StockOrderScreen screen) {
        page = screen;
    }

    /**
     * The screen's loading flag just mirrors the visibility reported here.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        page.loading = visible;
    }

    @Override
    public void onDismiss() {
        // Nothing happens without a list or a current selection. With 3 items and selectedIndex 2,
        // the next index is 3, which wraps to 0.
        if (page.itemList == null || page.itemList.isEmpty() || page.selectedIndex == -1) {
            return;
        }
        // Move to the next period, wrapping around to the first one
        int idx = page.selectedIndex + 1;
        if (idx >= page.itemList.size()) {
            idx = 0;
        }
        page.selectedIndex = idx;
        PeriodItem item = (PeriodItem) page.itemList.get(idx);
        // The key combines the period's parent id, its code and its display text.
        OrderKey newKey = new OrderKey(item.parent.id, item.code, item.toString(), 262144);
        AppState.getInstance().priceCache = newKey;
        page.selectedQuote = newKey;
        page.pendingRequest = null;
        // Removing before posting leaves one queued run of loadQuoteTask, so quick repeated steps
        // cause a single reload.
        page.handler.removeCallbacks(page.loadQuoteTask);
        page.handler.post(page.loadQuoteTask);
    }

    @Override
    public void onHide() {
        if (page.itemList != null && !page.itemList.isEmpty()) {
            if (page.selectedIndex != -1) {
                int count = page.itemList.size();
                // Move to the previous period, wrapping around to the last one
                int prevIdx = page.selectedIndex - 1;
                // With 4 items and selectedIndex 0, prevIdx becomes -1 and wraps to 3.
                if (prevIdx < 0) {
                    prevIdx = count - 1;
                }
                page.selectedIndex = prevIdx;
                PeriodItem item = (PeriodItem) page.itemList.get(prevIdx);
                OrderKey newKey = new OrderKey(item.parent.id, item.code, item.toString(), 262144);
                AppState.getInstance().priceCache = newKey;
                page.selectedQuote = newKey;
                page.pendingRequest = null;
                page.handler.removeCallbacks(page.loadQuoteTask);
                page.handler.post(page.loadQuoteTask);
            }
        }
    }

    @Override
    public void onShow() {
        // This holds the selected account position, not a count. With no selection the position is
        // -1 and no dialog opens.
        int count = page.accountSpinner.getSelectedItemPosition();
        if (count < 0) return;

        LayoutInflater inflater = LayoutInflater.from(page.host.activity);
        View view = inflater.inflate(2131492960, null);
        ListView listView1 = (ListView) view.findViewById(2131296940);
        ListView listView2 = (ListView) view.findViewById(2131296941);

        ArrayList<FundOrder> filtered = new ArrayList<FundOrder>();
        ArrayList<FundOrder> source = AppState.getInstance().secondaryConnector.list;
        int index = -1;
        // After the loop, index is the position in filtered of the entry that is the same object
        // as page.orderLimit. It stays -1 if that order was filtered out or is absent.
        for (int i = 0; i < source.size(); i++) {
            FundOrder item = source.get(i);
            if (item.type != 3) continue;
            if (item.side != 1 && item.side != 2) continue;
            filtered.add(item);
            if (item == page.orderLimit) {
                index = filtered.size() - 1;
            }
        }

        ItemListAdapter2 listAdapter = new ItemListAdapter2(page, filtered);
        ListView accountList = listView1;
        accountList.setAdapter(listAdapter);
        accountList.setOnItemClickListener(new ItemClickHandler3(this, listView2, 2));
        // Without a match the first filtered entry is preselected, so index stays -1 only when
        // filtered is empty.
        if (index == -1 && !filtered.isEmpty()) {
            index = 0;
        }
        if (index != -1) {
            listAdapter.selectedPosition = index;
            listAdapter.notifyDataSetChanged();
            accountList.setSelection(index);
        }

        if (index != -1) {
            FundOrder selected = filtered.get(index);
            ArrayList<?> itemList = selected.periods;
            MonthAdapter adapter = new MonthAdapter(page, itemList);
            ListView listView3 = listView2;
            listView3.setAdapter(adapter);
            // The remembered period is restored only when the shown entry is the screen's current
            // order. Otherwise the first period is highlighted without scrolling.
            if (page.orderLimit == filtered.get(index)) {
                int pos = page.selectedIndex;
                if (pos != -1) {
                    adapter.selectedIndex = pos;
                    adapter.notifyDataSetChanged();
                    listView3.setSelection(page.selectedIndex);
                }
            } else {
                adapter.selectedIndex = 0;
                adapter.notifyDataSetChanged();
            }
        }
        // The period list's click listener is attached even when no entry was shown and the list
        // has no adapter.
        listView2.setOnItemClickListener(new ItemSelectListener2(2));
        ActionClickListener2 confirmListener = new ActionClickListener2(this, listView2, 6);
        // The dialog shows the inflated view with a title and two button labels. confirmListener,
        // built around the period list, is passed as its action listener.
        AppUtils.showViewDialog(
                page.host.activity,
                page.host.activity.getString(2131691886),
                view,
                page.host.activity.getString(2131691852),
                confirmListener,
                page.host.activity.getString(2131689517)
        );
    }

    @Override
    public void updateValue(int price, short denom) {
        // A zero price or a disabled price field leaves the input as it is. Otherwise the price is
        // formatted with the given denominator and the best-five stock's price scale.
        if (price != 0 && page.priceInput.isEnabled()) {
            String formatted = AppUtils.formatPriceWithSuffix(
                price,
                denom,
                page.bestFiveTick.getStock().priceScale
            );
            page.priceInput.setText(formatted);
        }
    }
}
