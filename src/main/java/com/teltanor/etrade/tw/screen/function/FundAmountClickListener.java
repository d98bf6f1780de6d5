/*
 * Handles a fund redemption page's buttons by mode: mode 1 confirms the chosen units, and every
 * other mode only releases the page. Confirming walks the page's rows and keeps the dirty ones. If
 * any of them asks for more units than its holding has, an alert is shown and the confirm stops.
 * Otherwise each code and its scaled units are copied into the form named by selectedRedeem.type.
 * That form's item list is replaced and its amount field is set to the unscaled total, then the
 * page is released.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;

import app.codec.AmountEntry;
import app.codec.ChartEntry;
import app.codec.TradeRecord;
import com.teltanor.component.NumericEditText;
import app.chart.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class FundAmountClickListener implements View.OnClickListener {

    public final FundRedeemPage screen;
    public final int mode;

    public FundAmountClickListener(FundRedeemPage screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    public void onClick(View v) {
        switch (mode) {
            case 0:
                screen.release();
                break;
            case 1:
                // Collect the checked rows; units are stored scaled by 1E06
                ArrayList<StampedValue> selected = new ArrayList<StampedValue>();
                ArrayList rows = screen.rows;
                int rowCount = rows.size();
                for (int i = 0; i < rowCount; i++) {
                    RateHolder row = (RateHolder) rows.get(i);
                    if (!row.dirty)
                        continue;
                    StampedValue value = new StampedValue();
                    double units = row.rate;
                    TradeRecord holding = row.fund;
                    // row.rate is in whole units and holding.units is not, so the holding is
                    // divided back for the test. An oversized row returns here, before any target
                    // list is changed or the page is released.
                    if (units > holding.units / 1E06) {
                        Context context = screen.host.activity;
                        AppUtils.showAlert(context, null, context.getString(2131690751), null);
                        return;
                    }
                    value.text = holding.code;
                    // Math.round is used instead of a cast, so a product that lands just below a
                    // whole number in floating point is not cut down. For example, 12.5 units is
                    // stored as 12500000.
                    value.timestamp = Math.round(units * 1E06);
                    selected.add(value);
                }
                Iterator<StampedValue> sel = selected.iterator();
                // selectedRedeem records which form this page fills. Its clickListener is cast
                // according to type, so the type and the listener class must agree or a
                // ClassCastException is thrown.
                FieldValueMap field = screen.selectedRedeem;

                switch (field.type) {
                    case 0:
                        final TradeOrderScreen tradeScreen = ((ActionClickListener19) field.clickListener).screen;
                        // Clearing first means a confirm replaces the earlier attachments instead
                        // of adding to them. With no dirty rows the list is left empty.
                        tradeScreen.attachedItems.clear();
                        while (sel.hasNext()) {
                            StampedValue item = sel.next();
                            AmountEntry amounts = new AmountEntry();
                            amounts.code = item.text;
                            amounts.amount = item.timestamp;
                            tradeScreen.attachedItems.add(amounts);
                        }
                        long total = 0;
                        Iterator<AmountEntry> amountIterator = tradeScreen.attachedItems.iterator();
                        while (amountIterator.hasNext()) {
                            total += amountIterator.next().amount;
                        }
                        // A zero total empties the field instead of showing 0. Otherwise the
                        // scaled sum is divided back, so 2500000 + 500000 shows 3.0.
                        if (total != 0)
                            tradeScreen.orderForm.amountInput.setValue((double) total / 1000000);
                        else tradeScreen.orderForm.amountInput.setText("");
                        break;
                    // Any type other than 0 targets a FundOrderPanel, which is filled the same way
                    // with ChartEntry items.
                    default:
                        final FundOrderPanel targetPanel = ((ActionClickListener6) field.clickListener).owner;
                        targetPanel.extraItems.clear();
                        while (sel.hasNext()) {
                            StampedValue item = sel.next();
                            ChartEntry amounts = new ChartEntry();
                            amounts.code = item.text;
                            amounts.amount = item.timestamp;
                            targetPanel.extraItems.add(amounts);
                        }
                        long total1 = 0;
                        Iterator<ChartEntry> amountIterator1 = targetPanel.extraItems.iterator();
                        while (amountIterator1.hasNext()) {
                            total1 += amountIterator1.next().amount;
                        }
                        if (total1 != 0)
                            ((NumericEditText) targetPanel.orderSection.amountInput).setValue((double) total1 / 1000000);
                        else targetPanel.orderSection.amountInput.setText("");
                        break;
                }

                // This point is reached only when every dirty row passed the units check.
                screen.release();
                break;
            default:
                screen.release();
        }
    }
}
