/*
 * Drives an OptionTradePanel's two-list pick dialog and its step controls. In mode 1 the dialog
 * lists orders from the shared secondary connector with their options as months, and onHide and
 * onDismiss move contractIndex down or up with wrap-around before reloading the quote. In any
 * other mode it lists the panel's strikes beside a call/put choice, and the two callbacks move
 * strikeIndex up or down before redisplaying. Each step clears selectedInfo first. updateValue
 * writes a formatted price into the price field, and visibility changes are copied into
 * panelVisible.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.autocomplete.DataClickListener;
import com.teltanor.etrade.tw.R;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.list.ActionClickListener2;
import app.list.PanelCallbacks;
import app.list.VisibilityListener;
import app.screen.ClickHandler;

import java.util.ArrayList;
import app.codec.FundOrder;

// handles option trade panel dialog selection

// SelectionDialogListener — mode 1: order/month lists; other modes: strike/call-put lists
public final class SelectionDialogListener
        implements DataClickListener, PanelCallbacks, VisibilityListener {

    public final int mode;
    public final OptionTradePanel owner;

    public SelectionDialogListener(OptionTradePanel panel, int mode) {
        this.mode = mode;
        this.owner = panel;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        owner.panelVisible = visible;
    }

    @Override
    public void onShow() {
        switch (mode) {
            case 1: {
                OptionTradePanel ctx1 = owner;
                // Spinner returns -1 when no expiry is chosen; then no dialog is built.
                if (ctx1.expiryChooser.getSelectedItemPosition() < 0) {
                    return;
                }

                LayoutInflater inflater = LayoutInflater.from(ctx1.host.activity);
                View dialogView = inflater.inflate(2131492960, null);
                ListView listA = (ListView) dialogView.findViewById(R.id.dialog_list_a);
                ListView listB = (ListView) dialogView.findViewById(R.id.dialog_list_b);

                // -1 means the current contract was not found among the filtered orders.
                int selectedPos = -1;
                ArrayList<FundOrder> filtered = new ArrayList<>();
                ArrayList<FundOrder> allOrders = AppState.getInstance().secondaryConnector.items;
                int i = 0;
                int total = allOrders.size();

                // Keeps only category 3 orders in state 3 or 4. selectedPos is a position in
                // filtered, not in allOrders: if the orders at 0 and 5 pass and the second equals
                // the contract, it is 1. If several equal it, the last wins.
                while (i < total) {
                    FundOrder order = allOrders.get(i);
                    if (order.category == 3) {
                        byte state = order.state;
                        if (state == 3 || state == 4) {
                            filtered.add(order);
                            if (order.equals(ctx1.contract)) {
                                selectedPos = filtered.size() - 1;
                            }
                        }
                    }
                    i = i + 1;
                }

                SelectableTextAdapter listAdapter = new SelectableTextAdapter(ctx1, filtered);
                listA.setAdapter(listAdapter);
                listA.setOnItemClickListener(new ItemClickHandler3(this, listB, 3));

                // An absent contract falls back to the first row; with nothing filtered,
                // selectedPos stays -1 and neither block below runs, so no dialog opens.
                if (selectedPos == -1 && !filtered.isEmpty()) {
                    selectedPos = 0;
                }
                if (selectedPos != -1) {
                    listAdapter.selectedIndex = selectedPos;
                    listAdapter.notifyDataSetChanged();
                    listA.setSelection(selectedPos);
                }
                if (selectedPos != -1) {
                    // months is the highlighted order's options list, shown in list B.
                    ArrayList months = filtered.get(selectedPos).options;
                    MonthListAdapter monthAdapter = new MonthListAdapter(ctx1, months);
                    listB.setAdapter(monthAdapter);
                    // The saved contractIndex is preselected only when the highlighted order is
                    // the current contract; any other order starts at its first month. A
                    // contractIndex of -1 leaves the month list with no selection.
                    if (filtered.get(selectedPos).equals(ctx1.contract)) {
                        if (ctx1.contractIndex != -1) {
                            monthAdapter.selectedPosition = ctx1.contractIndex;
                            monthAdapter.notifyDataSetChanged();
                            listB.setSelection(ctx1.contractIndex);
                        }
                    } else {
                        monthAdapter.selectedPosition = 0;
                        monthAdapter.notifyDataSetChanged();
                    }
                    listB.setOnItemClickListener(new ItemSelectListener2(3));
                    ActionClickListener2 dialogClickListener1 = new ActionClickListener2(this, listB, 7);
                    Context context1 = ctx1.host.activity;
                    // Title, list view, a confirm label wired to the listener and a second label
                    // all come from string resources.
                    AppUtils.showViewDialog(context1,
                            context1.getString(2131691886),
                            dialogView,
                            ctx1.host.activity.getString(2131691852),
                            dialogClickListener1,
                            ctx1.host.activity.getString(2131689517));
                }
                break;
            }
            default: {
                OptionTradePanel ctx2 = owner;
                // Without strikes loaded nothing is shown.
                if (ctx2.strikes == null) {
                    return;
                }

                View dialogView = LayoutInflater.from(ctx2.host.activity).inflate(2131492960, null);
                ListView listA = (ListView) dialogView.findViewById(R.id.dialog_list_a);
                ListView listB = (ListView) dialogView.findViewById(R.id.dialog_list_b);
                int selectedIdx = ctx2.strikeIndex;

                PriceListAdapter priceAdapter = new PriceListAdapter(ctx2, ctx2.strikes);
                listA.setAdapter(priceAdapter);
                listA.setOnItemClickListener(new ItemSelectListener2(4));
                // A missing strike falls back to the first, so from here selectedIdx is never -1
                // and both checks below pass.
                if (selectedIdx == -1) {
                    selectedIdx = 0;
                }
                if (selectedIdx != -1) {
                    priceAdapter.selectedPosition = selectedIdx;
                    priceAdapter.notifyDataSetChanged();
                    listA.setSelection(selectedIdx);
                }

                if (selectedIdx != -1) {
                    CallPutAdapter sideAdapter = new CallPutAdapter(ctx2);
                    listB.setAdapter(sideAdapter);
                    // 'C' selects row 0; any other side value selects row 1.
                    if (ctx2.side == 'C') {
                        sideAdapter.selectedIndex = 0;
                        sideAdapter.notifyDataSetChanged();
                        listB.setSelection(0);
                    } else {
                        sideAdapter.selectedIndex = 1;
                        sideAdapter.notifyDataSetChanged();
                        listB.setSelection(1);
                    }
                    listB.setOnItemClickListener(new ItemSelectListener2(5));
                    ClickHandler dialogClickListener2 = new ClickHandler(this, listA, listB, 5);
                    Context context2 = ctx2.host.activity;
                    AppUtils.showViewDialog(context2,
                            context2.getString(2131691886),
                            dialogView,
                            ctx2.host.activity.getString(2131691852),
                            dialogClickListener2,
                            ctx2.host.activity.getString(2131689517));
                }
                break;
            }
        }
    }

    @Override
    public void updateValue(int value, short scale) {
        // A zero value, or a disabled price field, leaves the text unchanged; the stock's decimals
        // set the formatting.
        if (value != 0) {
            OptionTradePanel ctx = owner;
            if (ctx.priceEdit.isEnabled()) {
                ctx.priceEdit.setText(AppUtils.formatPriceWithSuffix(value, scale, ctx.bestFiveView.getStock().decimals));
            }
        }
    }

    @Override
    public void onHide() {
        switch (mode) {
            default: {
                OptionTradePanel ctx0 = owner;
                // Steps forward with wrap-around, only when strikes exist and one is chosen: with
                // 5 strikes, index 4 becomes 0.
                if (ctx0.strikes != null && ctx0.strikeIndex != -1) {
                    ctx0.strikeIndex++;
                    if (ctx0.strikeIndex >= ctx0.strikes.size()) {
                        ctx0.strikeIndex = 0;
                    }

                    // Cleared first so showSelectedContract runs with no selectedInfo set.
                    ctx0.selectedInfo = null;
                    ctx0.showSelectedContract();
                }
                break;
            }
            case 1: {
                OptionTradePanel ctx1 = owner;
                // Steps the contract back: with 4 contracts, index 0 wraps to 3. An empty or null
                // list, or no chosen contract, does nothing.
                if (ctx1.contracts != null && !ctx1.contracts.isEmpty() && ctx1.contractIndex != -1) {
                    ctx1.contractIndex--;
                    if (ctx1.contractIndex < 0) {
                        ctx1.contractIndex = ctx1.contracts.size() - 1;
                    }

                    ctx1.selectedInfo = null;
                    OptionTradePanel.reloadQuote(ctx1, null);
                }
                break;
            }
        }
    }

    @Override
    public void onDismiss() {
        switch (mode) {
            default: {
                OptionTradePanel ctx0 = owner;
                if (ctx0.strikes != null && ctx0.strikeIndex != -1) {
                    // Mirror of onHide's strike step, going backward: index 0 with 5 strikes
                    // becomes 4.
                    --ctx0.strikeIndex;
                    if (ctx0.strikeIndex < 0) {
                        ctx0.strikeIndex = ctx0.strikes.size() - 1;
                    }
                    ctx0.selectedInfo = null;
                    ctx0.showSelectedContract();
                }
                break;
            }
            case 1: {
                OptionTradePanel ctx1 = owner;
                if (ctx1.contracts != null && !ctx1.contracts.isEmpty() && ctx1.contractIndex != -1) {
                    // Forward contract step: the last index, 3 of 4, wraps to 0.
                    ++ctx1.contractIndex;
                    if (ctx1.contractIndex >= ctx1.contracts.size()) {
                        ctx1.contractIndex = 0;
                    }
                    ctx1.selectedInfo = null;
                    OptionTradePanel.reloadQuote(ctx1, null);
                }
                break;
            }
        }
    }
}
