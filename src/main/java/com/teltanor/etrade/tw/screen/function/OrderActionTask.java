/*
 * Runs one trade-screen step chosen by action. Action 0 shows a one-time hint when the result list
 * is empty. Action 1 builds an OrderRequest from the search form and sends it through
 * balanceQuery. Any other value sends a status query for the current account through statusQuery.
 * Replies go to ScreenController kind 1 or 2 respectively, and both sends read owner state that
 * must already be set, such as currentProduct and the selected item spinner entry.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import java.util.ArrayList;

import account.BaseAccount;
import app.records.ClientRequestItem;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.AmountEntry;
import app.codec.BinaryRecordCodec;
import app.codec.FundHoldingRecord;
import protocol.OrderItem;
import protocol.OrderRequest;
import protocol.StatusRequest;
import protocol.StatusRequestCodec;

public final class OrderActionTask implements Runnable
{
    public final int action;
    public final TradeOrderScreen screen;

    public OrderActionTask(TradeOrderScreen owner, int type)
    {
        action = type;
        screen = owner;
    }

    @Override
    public final void run()
    {
        // index serves only as the loop counter over amountEntries in action 1.
        int index = 0;
        TradeOrderScreen owner = screen;
        switch(action)
        {
        case 0:
            // Show the empty-list hint once, only while the list is on screen
            if(owner.getView().isShown())
            {
                ScreenRef hintState = owner.sessionListener;
                AdapterView resultList = owner.form.resultList;
                if(!hintState.shown)
                {
                    if(resultList.getCount() == 0)
                    {
                        Context context = hintState.owner.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
                    }
                    // shown is set even when the list has rows, so the emptiness check runs only
                    // on the first visible run.
                    hintState.shown = true;
                }
            }
            return;

        case 1:
        {
            SearchFormViews form = owner.form;
            // A selected TitledItem is required here; its info supplies the product id, name and
            // currency.
            FundHoldingRecord info = ((TitledItem) form.itemSpinner.getSelectedItem()).info;
            OrderRequest request = new OrderRequest();
            request.account = (ClientRequestItem) owner.currentProduct;
            request.requestKey = owner.selectedDate;
            request.productId = info.productId;
            request.productName = info.productName;
            // amountMode is "02" when amountCheck is ticked and "01" otherwise, while sideCode is
            // the reverse: "01" for a ticked sideCheck.
            if(form.amountCheck.isChecked())
            {
                request.amountMode = "02";
            } else
            {
                request.amountMode = "01";
            }
            if(form.sideCheck.isChecked())
            {
                request.sideCode = "01";
            } else
            {
                request.sideCode = "02";
            }
            request.currency = info.currency;
            if(form.amountCheck.isChecked())
            {
                double amount;
                if(form.remainingCheck.isChecked())
                {
                    // Amounts are sent in millionths
                    double remaining = info.totalAmount - info.usedAmount;
                    // Dividing by 1e6 here and multiplying back below sends the remaining amount
                    // as the raw difference; for example, 5000000 total minus 2000000 used gives
                    // 3.0 and then 3000000.
                    amount = remaining / 1000000D;
                } else
                {
                    amount = 0.0D;
                    try
                    {
                        // Commas are stripped before parsing, so "1,234.5" becomes 1234.5 and is
                        // sent as 1234500000; unparsable text leaves 0.
                        amount = Double.parseDouble(form.amountInput.getText().toString().replaceAll(",", ""));
                    }
                    catch(Exception exception) { }
                }
                // When amountCheck is not ticked, request.amount is left as OrderRequest
                // initialises it.
                request.amount = Math.round(1000000D * amount);
            }
            if(form.limitCheck.isChecked())
            {
                double limit = 0.0D;
                try
                {
                    // The limit uses the same comma stripping and millionth scaling, and is set
                    // only when limitCheck is ticked.
                    limit = Double.parseDouble(form.limitInput.getText().toString().replaceAll(",", ""));
                }
                catch(Exception exception) { }
                request.limit = Math.round(1000000D * limit);
            }
            // Only side "02" requests carry items, one OrderItem per AmountEntry code in list
            // order.
            if(request.sideCode.equals("02") && !owner.amountEntries.isEmpty())
            {
                ArrayList entries = owner.amountEntries;
                int size = entries.size();
                while(index < size)
                {
                    AmountEntry entry = (AmountEntry) entries.get(index);
                    index++;
                    OrderItem item = new OrderItem();
                    item.code = entry.code;
                    request.items.add(item);
                }
            }
            // The progress indicator is shown before sending, so it covers the wait for the
            // ScreenController kind 1 reply.
            owner.showProgress();
            byte[] data = BinaryRecordCodec.writeProfile(request);
            ScreenController listener = new ScreenController(owner, 1);
            owner.balanceQuery.send(data, listener);
            return;
        }

        default:
        {
            BaseAccount account = (BaseAccount) owner.currentProduct;
            // Without a current account, nothing is sent.
            if(account != null)
            {
                StatusRequest statusRequest = new StatusRequest();
                // Every filter is left empty or zero; queryType 1 is the only non-zero field.
                statusRequest.queryType = 1;
                statusRequest.startIndex = 0;
                statusRequest.count = 0;
                statusRequest.stockId = "";
                statusRequest.status = 0;
                statusRequest.startDate = "";
                statusRequest.endDate = "";
                statusRequest.sortOrder = 0;
                statusRequest.keyword = "";
                byte[] data = StatusRequestCodec.encode(statusRequest, new ClientRequestItem[] {(ClientRequestItem) account});
                ScreenController listener = new ScreenController(owner, 2);
                owner.statusQuery.send(data, listener);
            }
            return;
        }
        }
    }
}
