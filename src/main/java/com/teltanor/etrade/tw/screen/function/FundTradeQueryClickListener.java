/*
 * Handles every click on a fund trade query screen through one listener class. The action fixed at
 * construction picks a branch, and each branch reads and writes the host screen's widgets
 * directly. Branch 3 checks the chosen item, the sell quantity and the rate, then swaps the main
 * layout for a confirmation panel. Branch 4 checks the password, builds an OrderFormData from the
 * same spinners, radios and rate field, and sends it through the screen's priceLoader. Besides the
 * widgets, the only state the branches share is the screen's progressDialog, and a click in branch
 * 4 sends nothing while that dialog is showing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.records.ClientRequestItem;
import codec.OrderFormData;
import app.codec.AccountProfile;
import codec.StockRecord;
import com.teltanor.etrade.tw.R;
import data.IntTriple;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

import java.text.NumberFormat;
import app.codec.BinaryCodec;

/**
 * Click handler for the controls of a {@link FundTradeQueryScreen}; {@link #action} selects which
 * control the listener belongs to.
 */
public final class FundTradeQueryClickListener implements View.OnClickListener
{

    /**
     * Set per control when the listener is built. Values 0 to 5 pick the branches below; any other
     * value falls to the default, which calls the screen's onAttach.
     */
    public final int action;

    public final FundTradeQueryScreen screen;

    public FundTradeQueryClickListener(FundTradeQueryScreen screen, int action)
    {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(android.view.View view)
    {
        FundTradeQueryScreen hostScreen = this.screen;
        switch (this.action) {
        case 0:
            hostScreen.submitSelected();
            return;
        case 1: /* Radio pair: only the sell side lets the amount be edited */
            // Any view other than buyRadio is treated as the sell side, so this branch relies on
            // being attached only to the two radios, which it unchecks against each other by hand.
            if (view == hostScreen.buyRadio) {
                hostScreen.sellRadio.setChecked(false);
                hostScreen.amountInput.setEnabled(false);
                // Clearing focus stops the now disabled amount field from keeping input focus.
                hostScreen.amountInput.clearFocus();
            } else {
                hostScreen.buyRadio.setChecked(false);
                hostScreen.amountInput.setEnabled(true);
            }
            return;
        case 2: /* Info dialog with a recoloured message */
        {
            // The returned dialog's messageView is cast to TextView only so its text colour can be
            // changed.
            Context context = hostScreen.host.activity;
            ((TextView) AppUtils.showTitledDialog(context, 0, null,
                    context.getString(R.string.func13_title_bonus_rate),
                    null).messageView).setTextColor(-12171706);
            return;
        }
        case 3: /* Check amount and rate, then show the confirmation panel */
        {
            RecordOption spinnerData = (RecordOption)hostScreen.currencySpinner.getSelectedItem();
            // With no item selected in the spinner, the click does nothing and shows no message.
            if (spinnerData != null) {
                // Goes on for the buy side, or for the sell side once the amount field holds text.
                // A sell click with an empty field just returns.
                if ((! hostScreen.sellRadio.isChecked() || ! StringJoiner.isEmpty(
                        hostScreen.amountInput)))
                {
                    boolean isSellMode = hostScreen.sellRadio.isChecked();
                    StockRecord priceData = spinnerData.record;

                    if (isSellMode) {
                        /* SELL mode: parse quantity from input field */
                        int sellQuantity = 0;
                        try {
                            String quantityText = hostScreen.amountInput.getText().toString();
                            // Commas are stripped first, so 1,500 parses as 1500. Text that is not
                            // a whole number, or that overflows int, throws; the field then gets
                            // focus back and no dialog is shown.
                            sellQuantity = Integer.parseInt(quantityText.replaceAll(",", ""));
                        } catch (Exception e) {
                            hostScreen.amountInput.requestFocus();
                            return;
                        }

                        /* Quantity may not exceed the available quantity */
                        if (sellQuantity > priceData.quantity) {
                            // Example: entering 1,500 against a held quantity of 1000 shows both
                            // numbers through AppConfig's grouped integer format, as 1,500 and
                            // 1,000, then refocuses the field.
                            NumberFormat numberFormat = AppConfig.groupedIntegerFormat;
                            AppUtils.showErrorDialog(hostScreen.host.activity, null,
                                    hostScreen.host.activity.getString(
                                            R.string.func13_msg_qty_must_less_or_eq,
                                            numberFormat.format(sellQuantity),
                                            numberFormat.format(priceData.quantity)),
                                    null);
                            hostScreen.amountInput.requestFocus();
                            return;
                        }
                    }
                    // The rate is checked only after the quantity passes. An empty rate with a bad
                    // quantity therefore reports the quantity first.
                    if (hostScreen.rateView.getText().toString().isEmpty()) {
                        /* Validate rate is entered */
                        AppUtils.showErrorDialog(hostScreen.host.activity, null,
                                hostScreen.host.activity.getString(R.string.func13_msg_no_rate),
                                null);
                    } else {
                        /* Show order confirmation panel */
                        hostScreen.mainLayout.setVisibility(View.GONE);
                        hostScreen.panelContainer.setVisibility(View.VISIBLE);
                        hostScreen.summaryView.setText(hostScreen.request.toString());
                        hostScreen.orderNoView.setText(((ClientRequestItem)hostScreen.accountSpinner
                                .getSelectedItem()).toString());
                        hostScreen.feeView.setText(hostScreen.rateView.getText().toString());
                        hostScreen.taxView.setText(spinnerData.toString());

                        /* Full quantity, or the entered amount in sell mode */
                        int netAmount = priceData.quantity;
                        // In sell mode the same text already parsed above in this call, so this
                        // second parse cannot fail. On the buy side, the full held quantity is
                        // what gets shown.
                        if (hostScreen.sellRadio.isChecked()) {
                            netAmount = Integer.parseInt(hostScreen.amountInput
                                    .getText().toString().replaceAll(",", ""));
                        }
                        hostScreen.netView.setText(AppConfig.groupedIntegerFormat
                                .format(netAmount));
                    }
                }
            }
        }
        return;
        case 4: /* Check the password and send the order */
            if (StringJoiner.isEmpty(hostScreen.noteInput)) {
                AppUtils.showErrorDialog(hostScreen.host.activity, null,
                        hostScreen.host.activity.getString(R.string.funcresv_err_enter_password),
                        null);
                hostScreen.noteInput.requestFocus();
            } else if (hostScreen.progressDialog == null || ! hostScreen.progressDialog.isShowing()) {
                /* Show progress dialog for order submission */
                ProgressDialog progressDialog = new ProgressDialog(hostScreen.host.activity);
                // The dialog is stored on the screen before the order is sent, so a further click
                // while it is showing skips this whole branch. Nothing in this listener dismisses
                // it.
                StringJoiner.showProgress(progressDialog, true, false);
                hostScreen.progressDialog = progressDialog;

                RecordOption spinnerData = (RecordOption)hostScreen.currencySpinner.getSelectedItem();

                OrderFormData orderData = new OrderFormData();
                orderData.account = (ClientRequestItem)hostScreen.accountSpinner.getSelectedItem();
                // The side comes from the serial of the AccountProfile stored under the selected
                // account's text in settingsStore.boxes.
                orderData.side = ((AccountProfile) AppState.getInstance().settingsStore.boxes
                        .get(orderData.account.toString())).serial;
                boolean debugEnabled = AppConfig.debugEnabled;
                orderData.session = "04";
                orderData.validity = "01";
                orderData.stockCode = spinnerData.record.code;

                /* Full quantity when the buy side is checked, else the entered amount */
                StockRecord priceData = spinnerData.record;
                // With the buy radio checked, the full held quantity goes into priceType.
                // Otherwise the entered amount, commas stripped, goes there, while the quantity
                // field itself is sent as 0.
                if (hostScreen.buyRadio.isChecked()) {
                    orderData.priceType = priceData.quantity;
                } else {
                    orderData.priceType = Integer.parseInt(hostScreen.amountInput
                            .getText().toString().replaceAll(",", ""));
                }

                orderData.quantity = 0;

                orderData.rate = hostScreen.rateView.getText().toString();
                orderData.startPrice = priceData.startPrice;
                orderData.expectedPrice = priceData.expectedPrice;

                orderData.discount = "";
                orderData.minQuantity = 0;
                orderData.priceAdjust = 0;
                orderData.settleDate = new IntTriple(0, 0, 0);

                /* Hash confirmation password */
                orderData.passwordHash = AppUtils.md5Hex(hostScreen.noteInput.getText().toString());

                /* Send order to server */
                byte[] orderPayload = BinaryCodec.writeSummary(orderData);
                ActionCallback3 callback = new ActionCallback3(hostScreen, 1);
                // The payload is the OrderFormData written by BinaryCodec.writeSummary, carrying
                // the password only as its MD5 hex digest. The reply goes to an ActionCallback3 of
                // kind 1 bound to this screen.
                hostScreen.priceLoader.send(orderPayload, callback);
            }
            return;
        case 5:
            hostScreen.showQueryPanel();
            return;
        default:
            hostScreen.onAttach();
            return;
        }
    }
}
