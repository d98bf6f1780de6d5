/*
 * Handles two unrelated clicks, chosen by the mode that the constructor sets. Mode 0 checks an
 * order-change dialog, either a new price or a quantity change, plus the user code. If every check
 * passes, it builds one TradeTicket from the OrderItem and ProductOrderInfo, shows a progress
 * dialog and sends the ticket through the screen's quote query. Mode 1 sets seven spinners back to
 * their first entry and clears two text fields. Each field holds different objects in each mode,
 * so the casts in onClick are only valid for the constructor that built the instance.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import app.codec.BinaryRecordCodec;
import app.codec.OrderItem;
import app.codec.OrderValidation;
import app.codec.TradeTicket;
import com.teltanor.etrade.tw.R;
import app.dispatch.DialogHelper;
import codec.ByteDecoder;
import text.StringUtils;
import app.records.TypeSRecord;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.ProductOrderInfo;

public final class OrderClickListener implements View.OnClickListener {
    /**
     * Mode 0 comes from the order-change constructor and mode 1 from the spinner constructor; any
     * other value also takes the reset branch.
     */
    public final int mode;
    public final View firstView;
    public final View secondView;
    /**
     * These are typed Object because mode 0 stores an OrderItem and a ProductOrderInfo here, while
     * mode 1 stores spinners.
     */
    public final Object thirdView;
    public final Object fourthView;
    public final Object presenter;
    public final KeyEvent.Callback dialogCallback;
    public final EditText amountField;
    public final Object holder;
    public final EditText quantityField;

    /**
     * The checked state of priceChangeButton decides whether the click changes the price or the
     * quantity, and dialogHelper is reset when the user code does not match; onClick itself never
     * reads the dialog argument.
     */
    public OrderClickListener(EntrustScreen screen, RadioButton priceChangeButton, EditText priceField,
                              OrderItem item, ProductOrderInfo draft,
                              EditText quantityField, EditText userCodeField, DialogHelper dialogHelper,
                              AlertDialog dialog) {
        this.mode = 0;
        this.holder = screen;
        this.firstView = priceChangeButton;
        this.amountField = priceField;
        this.thirdView = item;
        this.fourthView = draft;
        this.quantityField = quantityField;
        this.secondView = userCodeField;
        this.presenter = dialogHelper;
        this.dialogCallback = dialog;
    }

    /**
     * Takes the nine controls of a filter form, seven spinners and two text fields, which the
     * reset branch restores.
     */
    public OrderClickListener(Spinner spinner, Spinner spinner1, Spinner spinner2,
                              Spinner spinner3, Spinner spinner4, Spinner spinner5,
                              EditText text, Spinner spinner6, EditText text1) {
        this.mode = 1;
        this.firstView = spinner;
        this.secondView = spinner1;
        this.thirdView = spinner2;
        this.fourthView = spinner3;
        this.presenter = spinner4;
        this.dialogCallback = spinner5;
        this.amountField = text;
        this.holder = spinner6;
        this.quantityField = text1;
    }

    @Override
    public final void onClick(View view) {
        EditText quantityField = this.quantityField;
        Object holder = this.holder;
        EditText amountField = this.amountField;
        Object presenter = this.presenter;
        Object fourthView = this.fourthView;
        Object thirdView = this.thirdView;
        View secondView = this.secondView;
        View firstView = this.firstView;
        switch (this.mode) {
        case 0:
            // Checked radio button means a price change, otherwise a quantity change
            boolean priceChange = ((RadioButton) firstView).isChecked();
            EntrustScreen screen = (EntrustScreen) holder;
            OrderItem item = (OrderItem) thirdView;
            ProductOrderInfo draft = (ProductOrderInfo) fourthView;
            Context context;
            if (priceChange) {
                String priceText = amountField.getText().toString();
                if (priceText.isEmpty()) {
                    context = screen.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(R.string.enter_price), null);
                    amountField.setText("");
                    amountField.requestFocus();
                    return;
                }

                // When the price text does not parse, this block exits without a range check and
                // validation continues with the tick-size check. The range is skipped for items of
                // kind 10 and when both limits are zero. For example, if the decoded limits are 50
                // and 55, a price of 55.5 is rejected and the error shows both limits.
                checkRange: {
                    double price;
                    try {
                        price = Double.parseDouble(priceText);
                    } catch (Exception e) {
                        break checkRange;
                    }

                    try {
                        if (item.kind != 10) {
                            int upperLimit = draft.upperLimit;
                            if (upperLimit != 0 || draft.lowerLimit != 0) {
                                double maxPrice = AppUtils.decodePrice(upperLimit, draft.priceScale);
                                if (price < AppUtils.decodePrice(draft.lowerLimit, draft.priceScale) || price > maxPrice) {
                                    context = screen.host.activity;
                                    AppUtils.showErrorDialog(context, null, context.getString(R.string.price_not_in_range, new Object[]{AppUtils.formatPriceWithSuffix(draft.lowerLimit, draft.priceScale, 0), AppUtils.formatPriceWithSuffix(draft.upperLimit, draft.priceScale, 0)}), null);
                                    amountField.setText("");
                                    amountField.requestFocus();
                                    amountField.selectAll();
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                try {
                    OrderValidation validation = new OrderValidation();
                    // The tick rule comes from the draft's market type and tick code, and a
                    // rejected price is echoed back in the error message.
                    if (!AppUtils.checkTickSize(draft.marketType, draft.tickCode, priceText, validation)) {
                        context = screen.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(R.string.invalid_order_tick_size, new Object[]{priceText}), null);
                        amountField.setText("");
                        amountField.requestFocus();
                        amountField.selectAll();
                        return;
                    }
                } catch (Exception e) {
                }

                try {
                    // Only the part before the decimal point counts: if ByteDecoder.encodedLength
                    // gives a result longer than six characters, the over-a-million message
                    // appears.
                    String[] parts = priceText.split("\\.");
                    int integerDigits = ByteDecoder.encodedLength(parts[0]).length();
                    if (integerDigits > 6) {
                        context = screen.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(R.string.order_over_million_dollars), null);
                        amountField.setText("");
                        amountField.requestFocus();
                        amountField.selectAll();
                        return;
                    }
                } catch (Exception e) {
                }
            }

            if (!priceChange) {
                int quantity = -1;

                // Commas are stripped, so "1,000" parses as 1000, and a parse failure leaves the
                // quantity at -1. The low 16 bits of unitMultiplier, read as unsigned, scale the
                // quantity except for market code '2', and except for 'N' when item.quantity is
                // below the multiplier. For example, 3 with a multiplier of 1000 gives 3000.
                applyMultiplier: {
                    try {
                        quantity = Integer.parseInt(quantityField.getText().toString().replaceAll(",", ""));
                    } catch (Exception e) {
                        break applyMultiplier;
                    }

                    try {
                        char marketCode = item.marketCode;
                        if (marketCode != '2' && (marketCode != 'N' || item.quantity >= (draft.unitMultiplier & 0xffff))) {
                            quantity *= draft.unitMultiplier & 0xffff;
                        }
                    } catch (Exception e) {
                    }
                }

                // The scaled quantity must be less than the unfilled remainder. With 5000 total
                // and 1000 filled, the remainder is 4000: 3000 passes and 4000 is rejected.
                if (quantity == -1 || quantity >= item.totalQuantity - item.filledQuantity) {
                    context = screen.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(R.string.invalid_order_qty), null);
                    quantityField.setText("");
                    quantityField.requestFocus();
                    return;
                }
            }

            EditText userCodeField = (EditText) secondView;
            String userCode = userCodeField.getText().toString();
            // The typed code must equal the code held in AppState; after a mismatch the
            // DialogHelper is reset and focus returns to the field.
            if (userCode.isEmpty()) {
                context = screen.host.activity;
                AppUtils.showErrorDialog(context, null, context.getString(R.string.user_code_empty), null);
                userCodeField.requestFocus();
            } else if (!userCode.equals(AppState.getInstance().userCode)) {
                context = screen.host.activity;
                AppUtils.showErrorDialog(context, null, context.getString(R.string.user_code_error), null);
                ((DialogHelper) presenter).reset();
                userCodeField.requestFocus();
            } else {
                TradeTicket ticket = new TradeTicket();
                // The order type is "08" for a price change and "03" for a quantity change; a
                // price change sends a blank side, and a quantity change keeps the item's side.
                ticket.kind = 0;
                ticket.record = (TypeSRecord) item.record;
                ticket.marketCode = item.stockId;
                if (priceChange) {
                    ticket.orderType = "08";
                } else {
                    ticket.orderType = "03";
                }

                ticket.productCode = item.productCode;
                ticket.branch = item.branch;
                if (priceChange) {
                    ticket.side = ' ';
                } else {
                    ticket.side = item.side;
                }

                ticket.price = 0;

                // Prices are sent as whole hundredths, so "12.35" becomes 1235. If parsing fails,
                // the price stays 0.
                try {
                    if (priceChange) {
                        ticket.price = (int) Math.round(Double.parseDouble(amountField.getText().toString()) * 100.0D);
                    } else {
                        ticket.price = (int) Math.round(Double.parseDouble(item.price) * 100.0D);
                    }
                } catch (Exception e) {
                }

                if (!priceChange) {
                    // The scaled quantity is computed again with the same multiplier rule. For
                    // market code '2' the ticket carries this change amount as it is; otherwise it
                    // carries the remainder minus the change, so a remainder of 4000 and a change
                    // of 3000 gives 1000.
                    int changeQuantity = 0;
                    try {
                        changeQuantity = Integer.parseInt(quantityField.getText().toString().replaceAll(",", ""));
                        char marketCode = item.marketCode;
                        if (marketCode != '2' && (marketCode != 'N' || item.quantity >= (draft.unitMultiplier & 0xffff))) {
                            changeQuantity *= draft.unitMultiplier & 0xffff;
                        }
                    } catch (Exception e) {
                    }

                    if (item.marketCode == '2') {
                        ticket.quantity = changeQuantity;
                    } else {
                        ticket.quantity = item.totalQuantity - item.filledQuantity - changeQuantity;
                    }
                } else {
                    ticket.quantity = 0;
                }

                ticket.sequence = item.sequence;
                ticket.channel = item.channel;
                ticket.account = item.orderNo;
                ticket.terminal = item.terminal;
                ticket.secret = item.secret;
                ticket.region = item.region;
                boolean debugEnabled = AppConfig.debugEnabled;
                ticket.version = "26";

                ticket.tag = item.tag;
                ticket.sessionId = item.sessionId;
                ticket.ipAddress = item.ipAddress;
                ticket.machineId = item.machineId;
                ticket.userKey = item.userKey;
                ticket.extra = item.extra;
                // A progress dialog that is already showing is reused; otherwise a new one is
                // created and stored on the screen.
                Dialog dialog = screen.progressDialog;
                if (dialog == null || !dialog.isShowing()) {
                    ProgressDialog progressDialog = new ProgressDialog(screen.host.activity);
                    StringUtils.configure(progressDialog, true, false);
                    screen.progressDialog = progressDialog;
                }

                // The ticket is serialized as a one-element table, and the reply is handled by an
                // ActionListener built with code 21 and this listener.
                screen.quoteQuery.send(BinaryRecordCodec.writeTable(new TradeTicket[]{ticket}), new ActionListener(21, this));
            }

            return;
        default:
            // Resets every filter field to its first entry
            ((Spinner) firstView).setSelection(0);
            ((Spinner) secondView).setSelection(0);
            ((Spinner) thirdView).setSelection(0);
            ((Spinner) fourthView).setSelection(0);
            ((Spinner) presenter).setSelection(0);
            ((Spinner) this.dialogCallback).setSelection(0);
            // Clearing the tag as well as the text drops any object that was attached to the
            // field.
            amountField.setText("");
            amountField.setTag(null);
            ((Spinner) holder).setSelection(0);
            quantityField.setText("");
            return;
        }
    }
}
