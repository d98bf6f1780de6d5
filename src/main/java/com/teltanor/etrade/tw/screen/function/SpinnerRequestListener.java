package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.chart.util.EventRelay;
import app.chart.util.ViewController;
import app.codec.BinaryCodec;
import app.codec.FundTag;
import app.codec.AccountProfile;
import app.codec.QuoteRecord;
import app.codec.RecordCodec2;
import app.records.ClientRequestItem;

/**
 * One pre-submit step of the fund subscription form (LinkTarget), run in a TaskChain by its
 * submit check (app.chart.util.ActionTask 14); the twin of the switch form's OrderSubmitAction.
 * Kind 0 sends the order summary for the notice check (reply EventRelay 18, UiUpdateTask 10/9:
 * no notice goes on, a notice asks first), kind 1 asks for the notice names of a type "02" fund
 * (reply EventRelay 19, UiUpdateTask 12/11). The replies' dialogs continue the chain through
 * execute(); isEnabled returns false when the step has nothing to send, so the chain goes on.
 * EventRelay reads it as SpinnerRequestListener, UiUpdateTask as ConfirmStep and
 * app.chart.util.ActionClickListener as RefreshAction.
 */
public final class SpinnerRequestListener extends ViewController {
    public final int kind;
    public final LinkTarget owner;
    /** owner under the name the notice dialog's accept (ActionClickListener 6) reads. */
    public final LinkTarget screen;

    public SpinnerRequestListener(LinkTarget owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.screen = owner;
    }

    /** The dialogs' name for refresh: the next step of the chain runs. */
    public final void execute() {
        refresh();
    }

    @Override
    public final boolean isEnabled() {
        LinkTarget form = this.owner;
        FundTag fund = (FundTag) form.formPanel.fundSpinner.getSelectedItem();
        switch (this.kind) {
            case 0: {
                QuoteRecord quoteRecord = new QuoteRecord();
                quoteRecord.product = (ClientRequestItem) form.currentItem;
                quoteRecord.accountNo = ((AccountProfile) AppState.getInstance().settingsStore.records
                        .get(quoteRecord.product.toString())).accountNo;
                // 1 is a subscription; the switch form's step sends 3.
                quoteRecord.orderType = 1;
                quoteRecord.currency = fund.currency;
                quoteRecord.channel = "04";
                quoteRecord.fundCode = fund.code;
                double[] amounts = form.computeAmounts();
                // The order amount, scaled by 1,000,000 like the switch form's: 610.0 is sent as
                // 610,000,000.
                quoteRecord.amount = amounts != null ? Math.round(amounts[2] * 1000000.0d) : 0L;
                form.stockInfoParser.send(RecordCodec2.encodeSummary(quoteRecord), new EventRelay(18, this));
                return true;
            }
            default:
                // Only a type "02" fund has notice names to confirm.
                if (fund.type != null && fund.type.equals("02")) {
                    form.listController.send(BinaryCodec.writeBytes(new byte[]{2}), new EventRelay(19, this));
                    return true;
                }
                return false;
        }
    }
}
