/*
 * Callbacks for the stock order panel. onShow builds a two-list dialog for picking an account and
 * one of its items. onHide and onDismiss step the panel's item selection back or forward, wrapping
 * at the ends. updatePrice copies a price into the panel's quantity input, and onReply and onError
 * handle the reply to a request. All of them read and write the one StockOrderPanel2 held in
 * owner, so they share its orderInfo, items, selectedIndex, pendingKey and handler. The stepping
 * methods and onReply pass work on by posting runnables instead of changing views directly.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.autocomplete.DataClickListener;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.list.ActionClickListener2;
import app.list.PanelCallbacks;
import app.list.VisibilityListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import app.pages.BasePage;
import thread.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import app.codec.ResponseListener;
import app.codec.FundOrder;
import app.codec.PeriodItem;

public final class AccountPickerCallback
        implements DataClickListener, ResponseListener, PanelCallbacks, VisibilityListener {

    /**
     * Panel that every callback reads and changes; panel below holds the same object.
     */
    public final StockOrderPanel2 owner;
    /** owner under the name the product-lookup reply (ResponseRunnable 10) reads. */
    public final StockOrderPanel2 panel;

    public AccountPickerCallback(StockOrderPanel2 panel) {
        this.owner = panel;
        this.panel = panel;
    }

    @Override
    public void onVisibilityChanged(boolean paramBoolean) {
        // Only records the flag on the panel; nothing else reacts here.
        this.owner.ready4 = paramBoolean;
    }

    @Override
    public void onShow() {
        StockOrderPanel2 target = this.owner;
        // The inflated layout holds two lists: the first shows accounts, the second shows the
        // items of the highlighted account.
        View view = LayoutInflater.from(target.host.activity)
                .inflate(2131492960, null);

        ListView primaryList = (ListView) view.findViewById(2131296940);
        ListView secondaryList = (ListView) view.findViewById(2131296941);

        // Candidates keep the connector's order. selectedIndex becomes the position of the panel's
        // current account, matched by identity rather than equals, or stays -1 if that account was
        // filtered out or absent.
        ArrayList candidates = new ArrayList();
        int selectedIndex = -1;

        for (Iterator iterator = AppState
                .getInstance().secondaryConnector.items.iterator(); iterator.hasNext();) {
            FundOrder account = (FundOrder) iterator.next();

            // Only accounts of kind 3 with status 1 or 2 are offered.
            if (account.kind != 3) {
                continue;
            }
            if ((account.status != 1) && (account.status != 2)) {
                continue;
            }
            candidates.add(account);

            if (account == target.orderInfo) {
                selectedIndex = candidates.size() - 1;
            }
        }

        SelectableTextAdapter2 adapter = new SelectableTextAdapter2(target, candidates);
        primaryList.setAdapter(adapter);
        primaryList.setOnItemClickListener(new ItemClickHandler3(this, secondaryList, 0));

        // An unmatched current account falls back to the first entry, so from here selectedIndex
        // is never -1 and the checks below always pass.
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        if (selectedIndex != -1) {
            adapter.selectedIndex = selectedIndex;
            adapter.notifyDataSetChanged();
            primaryList.setSelection(selectedIndex);
        }

        // With no eligible account the method returns here, so the second list stays unfilled and
        // no dialog is shown.
        if (candidates.isEmpty()) {

            return;
        }

        if (selectedIndex != -1) {

            ArrayList localArrayList3 = ((FundOrder) candidates.get(selectedIndex)).items;

            MonthAdapter3 monthAdapter = new MonthAdapter3(target, localArrayList3);

            secondaryList.setAdapter(monthAdapter);

            // The panel's remembered item index is restored only when the highlighted account is
            // the panel's own; any other account gets its first item highlighted. Example: the
            // panel holds account B with item 3, and B is the second candidate, so the first list
            // highlights 1 and the second list highlights 3.
            if (target.orderInfo == (FundOrder) candidates.get(selectedIndex)) {
                if (target.selectedIndex != -1) {

                    monthAdapter.selectedIndex = target.selectedIndex;
                    monthAdapter.notifyDataSetChanged();
                    secondaryList.setSelection(target.selectedIndex);
                }
            } else {
                monthAdapter.selectedIndex = 0;
                monthAdapter.notifyDataSetChanged();
            }
        }

        secondaryList.setOnItemClickListener(new ItemSelectListener2(0));

        // The positive button gets a listener (variant 4) built with the second list; the negative
        // button has none.
        ActionClickListener2 positiveListener = new ActionClickListener2(this, secondaryList, 4);

        Context context = target.host.activity;
        AppUtils.showViewDialog(context,
                context.getString(2131691886),
                view,
                target.host.activity.getString(2131691852),
                positiveListener,
                target.host.activity.getString(2131689517));
    }

    @Override
    public void updatePrice(int paramInt, short paramShort) {
        // A zero price is ignored, and so is a disabled input. The value is formatted with the
        // decimals of the stock in the panel's best-five tick.
        if (paramInt != 0) {
            StockOrderPanel2 localStockOrderPanel2 = this.owner;

            if (localStockOrderPanel2.quantityInput.isEnabled()) {
                localStockOrderPanel2.quantityInput.setText(
                        AppUtils.formatPriceWithSuffix(paramInt,
                                paramShort, localStockOrderPanel2.bestFiveTick.getStock().decimals));
            }
        }
    }

    @Override
    public void onHide() {
        StockOrderPanel2 localStockOrderPanel2 = this.owner;

        // There is nothing to step through without items or a current selection.
        if ((localStockOrderPanel2.items == null) || (localStockOrderPanel2.items.isEmpty())) {
            return;
        }

        if (localStockOrderPanel2.selectedIndex == -1) {
            return;
        }

        // Moves one step back and wraps: with 5 items, index 0 becomes 4.
        int i = localStockOrderPanel2.selectedIndex - 1;

        if (i < 0) {
            i = localStockOrderPanel2.items.size() - 1;
        }
        localStockOrderPanel2.selectedIndex = i;

        PeriodItem localPeriodItem = (PeriodItem) localStockOrderPanel2.items.get(localStockOrderPanel2.selectedIndex);

        // The new key goes both into the shared AppState price cache and into the panel as
        // pendingKey, and the panel's pendingInfo is cleared.
        OrderKey localStockInfo = new OrderKey(localPeriodItem.product.market, localPeriodItem.code,
                localPeriodItem.toString(), 262144);

        AppState.getInstance().priceCache = localStockInfo;
        localStockOrderPanel2.pendingKey = localStockInfo;
        localStockOrderPanel2.pendingInfo = null;

        // Removing before posting leaves at most one refreshTask42 queued, however fast the
        // selection is stepped.
        localStockOrderPanel2.handler.removeCallbacks(localStockOrderPanel2.refreshTask42);
        localStockOrderPanel2.handler.post(localStockOrderPanel2.refreshTask42);
    }

    @Override
    public void onDismiss() {
        StockOrderPanel2 localStockOrderPanel2 = this.owner;

        if ((localStockOrderPanel2.items == null) || (localStockOrderPanel2.items.isEmpty())) {
            return;
        }

        if (localStockOrderPanel2.selectedIndex == -1) {
            return;
        }

        // Moves one step forward and wraps: with 5 items, index 4 becomes 0. The rest matches
        // onHide.
        int i = localStockOrderPanel2.selectedIndex + 1;

        if (i >= localStockOrderPanel2.items.size()) {
            i = 0;
        }
        localStockOrderPanel2.selectedIndex = i;

        PeriodItem localPeriodItem = (PeriodItem) localStockOrderPanel2.items.get(localStockOrderPanel2.selectedIndex);

        OrderKey localStockInfo = new OrderKey(localPeriodItem.product.market, localPeriodItem.code,
                localPeriodItem.toString(), 262144);

        AppState.getInstance().priceCache = localStockInfo;
        localStockOrderPanel2.pendingKey = localStockInfo;
        localStockOrderPanel2.pendingInfo = null;

        localStockOrderPanel2.handler.removeCallbacks(localStockOrderPanel2.refreshTask42);
        localStockOrderPanel2.handler.post(localStockOrderPanel2.refreshTask42);
    }

    @Override
    public void onReply(Packet responseData) {
        BasePage screenContext = this.owner.host;

        // The reply is wrapped in a ResponseRunnable of kind 10 and handed to ThreadUtil.post.
        ResponseRunnable runnable = new ResponseRunnable(this, responseData, 10);

        // getClass() throws a NullPointerException when the panel has no host, before anything is
        // posted.
        screenContext.getClass();
        ThreadUtil.post(runnable);
    }

    @Override
    public void onError() {
        // Only closes the progress dialog; no error text is shown.
        if ((this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
    }
}
