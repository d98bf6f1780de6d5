/*
 * Routes clicks on a StockOrderFunction's controls, with each listener instance fixed to one
 * action by its kind. One kind validates a price against a limit and swaps the input panel for a
 * filled result panel. Another checks the amount field and sends an account request. The others
 * call the owner's requestEnv, showInputPanel or onAttach, or show an informational dialog. All
 * state read and written lives on the owner, so several listeners with different kinds can share
 * one owner.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.records.ClientRequestItem;
import text.StringJoiner;
import app.chart.util.AppUtils;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 4 each pick a specific action, and any other value runs
     * owner.onAttach().
     */
    public final int kind;

    /**
     * The StockOrderFunction whose fields and views every branch reads and changes.
     */
    public final StockOrderFunction owner;

    public ButtonClickListener(StockOrderFunction key, int kind) {
        this.kind = kind;
        this.owner = key;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                StockOrderFunction.requestEnv(owner);
                return;
            case 1: {
                // Shows a titled dialog with a fixed string and recolours the TextView the dialog
                // helper hands back; no reference to the dialog is kept.
                Context context = owner.host.activity;
                ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131690351), null).view).setTextColor(-12171706);
                return;
            }
            case 2: {
                StockOrderFunction function = owner;
                // When the price field is empty or no order type is selected, nothing happens at
                // all: no parsing, no limit check and no dialog.
                if (!StringJoiner.isEmpty(function.priceInput) && function.orderTypeSpinner.getSelectedItemPosition() >= 0) {
                    double price = 0.0D;

                    try {
                        // A price that fails to parse is rejected with the error dialog.
                        price = Double.parseDouble(function.priceInput.getText().toString());
                    } catch (Exception e) {
                        Context context = function.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131690341), null);
                        function.priceInput.requestFocus();
                        return;
                    }

                    // The limit comes from shortLabel's tag; a missing tag falls through to the
                    // same error as a price that is too high.
                    Long limit = (Long) function.shortLabel.getTag();
                    if (limit != null) {
                        // Prices up to and including the limit pass: a tag of 12500000 gives 12.5,
                        // so 12.5 is accepted and 12.51 is rejected.
                        double limitValue = limit.longValue();
                        // The tag holds the limit scaled by 1,000,000
                        if (!(limitValue / 1000000.0D < price)) {
                            // Swaps the input panel for the result panel and copies account,
                            // group, stock, price, order type and quantity into its labels.
                            function.inputPanel.setVisibility(View.GONE);
                            function.resultPanel.setVisibility(View.VISIBLE);
                            LabeledText selectedStock = (LabeledText) function.stockSpinner.getSelectedItem();
                            function.resultLabel1.setText(function.accountInfo.toString());
                            function.resultLabel2.setText(((ClientRequestItem) function.groupSpinner.getSelectedItem()).toString());
                            function.resultLabel3.setText(selectedStock.toString());
                            // The price is shown as AppUtils.formatValueByCode formats it with
                            // code 1 and the selected stock's text, not as typed.
                            function.resultLabel5.setText(AppUtils.formatValueByCode((byte) 1, selectedStock.text, price));
                            function.resultLabel4.setText(((StockListItemText) function.orderTypeSpinner.getSelectedItem()).toString());
                            function.quantityLabel.setText(function.valueInput.getText().toString());
                            return;
                        }
                    }

                    // Reached when the tag is null or the price exceeds the limit; the message is
                    // the same one shown for an unparsable price.
                    Context context = function.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131690341), null);
                    function.priceInput.requestFocus();
                }
                return;
            }
            case 3: {
                StockOrderFunction function = owner;
                // An empty amount field shows an error and takes focus back; otherwise the request
                // is sent only if showProgress returns true.
                if (StringJoiner.isEmpty(function.amountInput)) {
                    Context context = function.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131690353), null);
                    function.amountInput.requestFocus();
                } else if (function.showProgress()) {
                    // The account request carries an empty payload, and its reply goes to a
                    // ResponseHandler of kind 1 bound to the same owner.
                    byte[] payload = new byte[0];
                    ResponseHandler receiver = new ResponseHandler(function, 1);
                    function.accountRequester.send(payload, receiver);
                }
                return;
            }
            case 4:
                owner.showInputPanel();
                return;
            default:
                owner.onAttach();
                return;
        }

    }
}
