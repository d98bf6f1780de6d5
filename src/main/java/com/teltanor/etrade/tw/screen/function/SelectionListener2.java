package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import app.records.ClientRequestItem;

/**
 * The selection listener of BondOrderView's order form spinners; mode names the spinner (see
 * createView): 0 the fee mode (fee included or added, computeAmounts), 1 the fee operator, 2 the
 * account, 3 the trade currency and 4 the payment method. The account binds the form to it; the
 * currency also rebuilds the payment methods offered for it; every other change redraws the
 * amount summary the fee mode, operator, currency and payment depend on.
 */
public final class SelectionListener2 implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final BondOrderView owner;

    public SelectionListener2(BondOrderView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BondOrderView screen = this.owner;
        switch (this.mode) {
            case 2:
                screen.bindItem((ClientRequestItem) parent.getItemAtPosition(position));
                return;
            case 3:
                // the chosen currency is also the fee conditions' request key (quoteUpdater, ScreenUpdateTask4) and
                // asks the bond's trade date in it (PacketCodec 14, shown by CallbackAdapter 2)
                String currency = ((app.codec.CurrencyInfo) parent.getItemAtPosition(position)).code;
                screen.quoteUpdater.setResult(currency);
                screen.orderParser.send(app.codec.PacketCodec.packNamedRecord(screen.quoteUpdater.state, screen.selectedProductItem.code, currency), new CallbackAdapter(screen, 2));
                // the side's amount row names the currency row's minimum, as the fund form's does (ItemSelectionListener2)
                app.codec.RecordEntry row = (app.codec.RecordEntry) parent.getItemAtPosition(position);
                String minimum = row.name + "(" + row.code + ")" + app.chart.util.AppConfig.groupedOptionalSixDigitFormat.format(row.minAmount)
                        + screen.host.activity.getString(2131689667);
                (screen.viewHolder.buyRadio.isChecked() ? screen.viewHolder.priceMinLabel : screen.viewHolder.priceMaxLabel)
                        .setText(screen.host.activity.getString(2131690886, minimum));
                screen.refreshTypeList();
                screen.updateSummaryText();
                return;
            default:
                screen.updateSummaryText();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
