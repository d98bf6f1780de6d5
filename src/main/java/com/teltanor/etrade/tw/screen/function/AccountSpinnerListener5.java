/*
 * Reacts to a selection in one of MarketFilterScreen's spinners. The mode fixed at construction
 * picks the behavior. Mode 0 dispatches the chosen account record to the screen as an OnAccount
 * event and then reposts the screen's background task. Any other mode reads the selected item as a
 * LabelPair and sums, for that currency, the amounts in the screen's routes from both account and
 * trade entries. It then writes the two formatted totals to the screen's amount and net amount
 * text views.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import app.records.TypeSRecord;
import app.screen.ActionCode;
import app.codec.AccountInfo;
import app.codec.ReplyListPair;
import app.codec.TradeRecord;
import app.chart.util.AppConfig;

import java.util.ArrayList;

public final class AccountSpinnerListener5 implements AdapterView.OnItemSelectedListener {

    public final MarketFilterScreen owner;
    /**
     * 0 selects the account spinner branch; every other value selects the currency-total branch.
     */
    public final int mode;

    public AccountSpinnerListener5(MarketFilterScreen scr, int index) {
        mode = index;
        owner = scr;
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }

    @Override
    public void onItemSelected(AdapterView view, View row, int index, long id) {
        switch (mode) {
        case 0:
            MarketFilterScreen scr = owner;
            // The selected item must be a TypeSRecord. The event is dispatched before the task is
            // reposted, so the task runs after the account change has been handled.
            scr.dispatchEvent(scr, ActionCode.OnAccount, (TypeSRecord) scr.accountSpinner.getItemAtPosition(index), true);
            Handler handler = scr.handler;
            BackgroundTask backgroundtask = scr.backgroundTask;
            // Removing pending posts first leaves exactly one queued run of the task, even when
            // selections arrive faster than the handler runs.
            handler.removeCallbacks(backgroundtask);
            handler.post(backgroundtask);
            return;

        default:
            LabelPair labelpair = (LabelPair) view.getItemAtPosition(index);
            MarketFilterScreen scr1 = owner;
            ReplyListPair accountrecordslist = scr1.routes;
            // With no routes loaded, neither text view is touched, so both keep their previous
            // values.
            if (accountrecordslist != null) {
                // Sum the amounts of all entries in the selected currency
                double amountTotal = 0.0D;
                double netAmountTotal = 0.0D;
                ArrayList accountList = accountrecordslist.accounts;
                int k = 0;

                for (int l = accountList.size(); k < l; k++) {
                    AccountInfo account = (AccountInfo) accountList.get(k);

                    if (labelpair.currency.equals(account.currency)) {
                        double d4 = account.amount;
                        // Stored amounts are in hundredths. For example, an amount of 123456 adds
                        // 1234.56 to the total.
                        amountTotal += d4 / 100D;
                        double d5 = account.netAmount;
                        netAmountTotal += d5 / 100D;
                    }
                }

                ArrayList recordType = accountrecordslist.records;

                for (int i1 = 0, j1 = recordType.size(); i1 < j1; i1++) {
                    TradeRecord traderecord = (TradeRecord) recordType.get(i1);

                    // A trade record has a single amount, which is added to both the gross and net
                    // totals.
                    if (labelpair.currency.equals(traderecord.currency)) {
                        double d7 = traderecord.amount;
                        double d6 = d7 / 100D;
                        amountTotal += d6;
                        netAmountTotal += d6;
                    }
                }

                String s;
                // TWD totals use the grouped whole-number format; every other currency uses the
                // grouped two-decimal format.
                if (labelpair.currency.equals("TWD")) {
                    s = AppConfig.groupedIntegerFormat.format(amountTotal);
                } else {
                    s = AppConfig.groupedTwoDecimalFormat.format(amountTotal);
                }

                scr1.amountText.setText(s);

                String s1;
                if (labelpair.currency.equals("TWD")) {
                    s1 = AppConfig.groupedIntegerFormat.format(netAmountTotal);
                } else {
                    s1 = AppConfig.groupedTwoDecimalFormat.format(netAmountTotal);
                }

                scr1.netAmountText.setText(s1);
            }
            return;
        }
    }

}
