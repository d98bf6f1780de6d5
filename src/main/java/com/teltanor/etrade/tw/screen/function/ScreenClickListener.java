/*
 * Handles clicks for the order-record screen, and the action code given at construction decides
 * what a click does. Action 0 sends the cancellable values of changed items. Action 1 toggles
 * adapterReady and its filter icon. Action 2 opens the filter panel, or closes it if it is already
 * shown. Action 3 schedules a refresh only while the panel is hidden. Any other code leaves the
 * panel, returning to the list or the grid according to adapterReady; the panel's close button is
 * wired back to this class with code 4, which lands in that default branch.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.teltanor.etrade.tw.R;

import listener.ClickListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;
import trade.QuoteRecord;

public final class ScreenClickListener implements View.OnClickListener {
    public final int action;
    public final OrderFunctionScreen screen;

    public ScreenClickListener(OrderFunctionScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                OrderFunctionScreen outer = screen;
                // With no sortedItems nothing is sent; otherwise a request goes out even when no
                // item qualifies, carrying an empty list.
                if (outer.sortedItems != null) {
                    ArrayList selected = new ArrayList<>();
                    for (Object o : outer.sortedItems) {
                        FlagHolder item = (FlagHolder) o;
                        if (item.changed && OrderFunctionScreen.isCancellable(outer, item.value)) {
                            selected.add(item.value);
                        }
                    }
                    OrderFunctionScreen.sendRequest(outer, selected);
                }
                break;
            }
            case 1: {
                OrderFunctionScreen outer = screen;
                // Each toggle marks the screen for refresh. The view is switched only when the
                // filter panel is hidden; otherwise the new state shows once the panel closes,
                // since closing also branches on adapterReady.
                outer.needsRefresh = true;
                outer.adapterReady = !outer.adapterReady;
                if (outer.adapterReady) {
                    outer.filterButton.setImageResource(R.drawable.ic_order_filter_white);
                    if (!OrderFunctionScreen.isGridVisible(outer)) {
                        outer.showList(false);
                    }
                } else {
                    outer.filterButton.setImageResource(R.drawable.ic_order_filter_blue);
                    if (!OrderFunctionScreen.isGridVisible(outer)) {
                        OrderFunctionScreen.showGrid(outer, false);
                    }
                }
                break;
            }
            case 2: {
                OrderFunctionScreen outer = screen;
                if (!OrderFunctionScreen.isGridVisible(outer)) {
                    outer.gridContainer.setVisibility(View.VISIBLE);
                    outer.listContainer.setVisibility(View.GONE);
                    outer.detailContainer.setVisibility(View.GONE);
                    outer.switchButton.setOn(true);
                    outer.backButton.setVisibility(View.GONE);

                    // Inflate the filter panel only once
                    if (outer.gridContainer.getChildCount() == 0) {
                        View gridRoot = LayoutInflater.from(outer.host.activity)
                            .inflate(R.layout.order_record_grid_layout, outer.gridContainer, true);

                        Spinner productSpinner = gridRoot.findViewById(R.id.spinner_orderType);
                        Spinner quantitySpinner = gridRoot.findViewById(R.id.spinner_buySell);
                        Spinner priceSpinner = gridRoot.findViewById(R.id.spinner_dayTrade);

                        Button confirmBtn = gridRoot.findViewById(R.id.gridConfirm);
                        Button cancelBtn = gridRoot.findViewById(R.id.gridCancel);
                        Button closeBtn = gridRoot.findViewById(R.id.btnClose);

                        // Because of the one-time inflation, the quantity and price selections and
                        // the three button listeners are set only on the first opening, while the
                        // product list below is rebuilt on every opening.
                        quantitySpinner.setSelection(outer.filter.quantity);
                        priceSpinner.setSelection(outer.filter.price);

                        confirmBtn.setOnClickListener(new MultiActionClickListener(outer, productSpinner, quantitySpinner, priceSpinner, 2));
                        cancelBtn.setOnClickListener(new ClickListener(productSpinner, quantitySpinner, priceSpinner, 2));
                        closeBtn.setOnClickListener(new ScreenClickListener(outer, 4));
                    }

                    // The default key always comes first, then one key for each distinct market,
                    // stock code and name among the current records, in record order. The contains
                    // check relies on OrderKey equality to collapse duplicates.
                    ArrayList<OrderKey> productOptions = new ArrayList<>();
                    productOptions.add(OrderKey.defaultKey);

                    if (outer.result != null) {
                        for (Object o : outer.result.records) {
                            QuoteRecord record = (QuoteRecord) o;
                            OrderKey key = new OrderKey(record.market, record.stockCode, record.name);
                            if (!productOptions.contains(key)) {
                                productOptions.add(key);
                            }
                        }
                    }

                    ArrayAdapter<OrderKey> adapter = new ArrayAdapter<>(
                        outer.host.activity, android.R.layout.simple_spinner_item, productOptions);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // The spinner is looked up again rather than reused, because the earlier local
                    // exists only on the opening that inflated the layout.
                    Spinner productSpinner = outer.gridContainer.findViewById(R.id.spinner_orderType);
                    productSpinner.setAdapter(adapter);

                    // If the stored product filter is no longer among the options, indexOf gives
                    // -1 and the default key at position 0 is selected.
                    int selectedIndex = productOptions.indexOf(outer.filter.product);
                    productSpinner.setSelection(selectedIndex >= 0 ? selectedIndex : 0);
                } else {
                    // Clicking while the panel is shown acts like the close button.
                    if (outer.adapterReady) {
                        outer.showList(false);
                    } else {
                        OrderFunctionScreen.showGrid(outer, false);
                    }
                }
                break;
            }
            case 3: {
                OrderFunctionScreen outer = screen;
                if (!OrderFunctionScreen.isGridVisible(outer)) {
                    outer.scheduleRefresh6();
                }
                break;
            }
            default: {
                OrderFunctionScreen outer = screen;
                if (outer.adapterReady) {
                    outer.showList(false);
                } else {
                    OrderFunctionScreen.showGrid(outer, false);
                }
                break;
            }
        }
    }
}
