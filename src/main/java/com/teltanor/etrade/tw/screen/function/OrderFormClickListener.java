/*
 * Handles clicks on the order entry form, with mode choosing the action: price step down or up,
 * quantity step down or up, order submission, stock lookup, buy/sell switching, the two radio
 * changes, and two search dialogs. Modes 0 to 3 read the price or quantity field, adjust it
 * against the selected quote and write it back. Mode 4 takes an OrderParams snapshot and runs
 * quantity, price band, tick size and digit length checks in that order. The first failure shows
 * an error dialog, corrects and focuses the field, and stops; if all pass, a confirmation dialog
 * opens whose positive button is handled by ActionClickListener8.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.autocomplete.Dialog2;
import codec.ByteDecoder;
import app.codec.OrderValidation;
import app.codec.ProductOrderInfo;
import app.dispatch.DialogHelper;
import app.dispatch.FunctionScreenHelper;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.records.RecordBase;
import app.screen.ActionCode;
import text.StringHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.EventRelay;

import java.text.NumberFormat;

public final class OrderFormClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values 0 to 10 have their own cases and any other value opens
     * the quote search dialog.
     */
    public final int mode;
    public final TradeOrderScreen2 form;

    public OrderFormClickListener(TradeOrderScreen2 screen, int v) {
        this.mode = v;
        this.form = screen;
    }

    @Override
    public final void onClick(View view) {
        // Stays negative infinity when the price field does not parse, and that is the value the
        // step helpers then receive.
        double price = Double.NEGATIVE_INFINITY;
        StockSelection selection = null;
        String tradeLabel = "";
        TradeOrderScreen2 form = this.form;
        switch (this.mode) {
            case 0: {
                // Price steps do nothing until both a quote and an item are selected.
                if(form.currentQuote != null && form.currentItem != null) {
                    try {
                        price = Double.parseDouble(form.priceEdit.getText().toString());
                    }
                    catch(Exception unused_ex) {
                    }

                    ProductOrderInfo quote = form.currentQuote;
                    int basePrice = quote.lastPrice;
                    // Steps from the entered price using the last price as reference, or the
                    // reference price when the last price is 0; the limits, market, category and
                    // scale all come from the same quote.
                    double adjusted = AppUtils.adjustPriceDown(quote.market, quote.category, price, basePrice == 0 ? quote.refPrice : basePrice, quote.limitUp, quote.limitDown, quote.scale);
                    TextView textView = form.priceEdit;
                    ProductOrderInfo current = form.currentQuote;
                    // The stepped value is written back with the quote's scale and decimal count.
                    textView.setText(AppUtils.formatDecimal(adjusted, current.scale, current.decimals));
                }

                return;
            }
            case 1: {
                if(form.currentQuote != null && form.currentItem != null) {
                    try {
                        price = Double.parseDouble(form.priceEdit.getText().toString());
                    }
                    catch(Exception unused_ex) {
                    }

                    ProductOrderInfo quote = form.currentQuote;
                    int basePrice = quote.lastPrice;
                    // Same as mode 0, but stepping upward.
                    double adjusted = AppUtils.adjustPriceUp(quote.market, quote.category, price, basePrice == 0 ? quote.refPrice : basePrice, quote.limitUp, quote.limitDown, quote.scale);
                    TextView textView1 = form.priceEdit;
                    ProductOrderInfo current = form.currentQuote;
                    textView1.setText(AppUtils.formatDecimal(adjusted, current.scale, current.decimals));
                }

                return;
            }
            case 2: {
                if(form.currentQuote != null && form.currentItem != null) {
                    // Stays 0 when the field is empty or unparsable, so a failed parse decrements
                    // to -1 and the final clamp writes 1.
                    int quantity = 0;
                    try {
                        // Thousands separators are stripped first, so "1,000" parses as 1000 and
                        // then becomes 999.
                        quantity = Integer.parseInt(form.quantityEdit.getText().toString().replaceAll(",", ""));
                    }
                    catch(Exception unused_ex) {
                    }

                    quantity--;
                    // Odd-lot orders stay below one board lot; others are capped at the maximum
                    if(form.currentQuote.market == 2 ? form.marginRadio.isChecked() : form.priceTypeSpinner.getSelectedItemPosition() == 2) {
                        short lotSize = form.currentQuote.lotSize;
                        // Lot size is compared as an unsigned 16-bit value: with lot size 1000 a
                        // result of 999 is kept, while with lot size 0 every quantity becomes -1
                        // and the final clamp writes 1.
                        if(quantity >= (lotSize & 0xffff)) {
                            quantity = lotSize - 1;
                        }
                    }
                    else {
                        short maxQuantity = form.currentQuote.maxQuantity;
                        // A maximum of 0 means no cap; with maximum 499, a field of 600 decrements
                        // to 599 and is cut to 499.
                        if(maxQuantity != 0 && quantity > (maxQuantity & 0xffff)) {
                            quantity = maxQuantity & 0xffff;
                        }
                    }

                    // The written quantity is never below 1.
                    form.quantityEdit.setVol(quantity <= 0 ? 1 : quantity);
                }

                return;
            }
            case 3: {
                if(form.currentQuote != null && form.currentItem != null) {
                    int quantity = 0;
                    try {
                        quantity = Integer.parseInt(form.quantityEdit.getText().toString().replaceAll(",", ""));
                    }
                    catch(Exception unused_ex) {
                    }

                    // Incrementing uses the same caps as mode 2, so with lot size 1000 a field of
                    // 999 steps to 1000 and is pulled back to 999.
                    quantity++;
                    if(form.currentQuote.market == 2 ? form.marginRadio.isChecked() : form.priceTypeSpinner.getSelectedItemPosition() == 2) {
                        short lotSize = form.currentQuote.lotSize;
                        if(quantity >= (lotSize & 0xffff)) {
                            quantity = lotSize - 1;
                        }
                    }
                    else {
                        short maxQuantity = form.currentQuote.maxQuantity;
                        if(maxQuantity != 0 && quantity > (maxQuantity & 0xffff)) {
                            quantity = maxQuantity & 0xffff;
                        }
                    }

                    form.quantityEdit.setVol(quantity <= 0 ? 1 : quantity);
                }

                return;
            }
            case 4: {
                // Snapshot of side, record, lot type, price text and quantity; every check below
                // reads from it, and the same object goes to the confirm listener.
                OrderParams params = new OrderParams(form);
                char side = params.side;
                RecordBase detailRecord0 = params.record;
                char lotType = params.lotType;
                String str = params.price;
                int quantity = params.quantity;
                byte market = form.currentQuote.market;
                BasePage screenContext0 = form.host;
                // Under the same condition the step buttons use (margin radio on market 2, lot
                // type '2' elsewhere), quantity must stay below one lot: lot size 1000 rejects
                // 1000 and resets the field to 999, while lot size 0 skips the check.
                if(market == 2 ? form.marginRadio.isChecked() : lotType == '2') {
                    short lotSize = form.currentQuote.lotSize;
                    if(lotSize != 0 && quantity >= (lotSize & 0xffff)) {
                        Context activity0 = screenContext0.activity;
                        // The message receives the rejected quantity and the largest allowed one.
                        AppUtils.showErrorDialog(activity0, null, activity0.getString(2131689725, quantity, (form.currentQuote.lotSize & 0xffff) - 1), null);
                        form.quantityEdit.setVol((form.currentQuote.lotSize & 0xffff) - 1);
                        form.quantityEdit.requestFocus();
                        form.quantityEdit.selectAll();
                        return;
                    }
                }
                else {
                    // Otherwise a nonzero maxQuantity caps the quantity, and the field is set to
                    // that cap on failure.
                    short maxQuantity = form.currentQuote.maxQuantity;
                    if(maxQuantity != 0 && quantity > (maxQuantity & 0xffff)) {
                        Context activity1 = screenContext0.activity;
                        AppUtils.showErrorDialog(activity1, null, activity1.getString(2131689725, quantity, form.currentQuote.maxQuantity & 0xffff), null);
                        form.quantityEdit.setVol(form.currentQuote.maxQuantity & 0xffff);
                        form.quantityEdit.requestFocus();
                        form.quantityEdit.selectAll();
                        return;
                    }
                }

                // Price band check runs only when at least one limit is nonzero; a price text that
                // does not parse throws, is caught, and falls through to the tick check.
                try {
                    double v21 = Double.parseDouble(str);
                    ProductOrderInfo limits = form.currentQuote;
                    int limitUp = limits.limitUp;
                    if(limitUp != 0 || limits.limitDown != 0) {
                        double v3_2 = AppUtils.decodePrice(limitUp, limits.scale);
                        // Both limits are decoded from scaled integers before comparing; a price
                        // above the upper limit is replaced by the upper limit, any other
                        // violation by the lower limit.
                        if(v21 < AppUtils.decodePrice(form.currentQuote.limitDown, form.currentQuote.scale) || v21 > v3_2) {
                            Context activity2 = screenContext0.activity;
                            String str3 = AppUtils.formatPriceWithSuffix(form.currentQuote.limitDown, form.currentQuote.scale, 0);
                            String str4 = AppUtils.formatPriceWithSuffix(form.currentQuote.limitUp, form.currentQuote.scale, 0);
                            AppUtils.showErrorDialog(activity2, null, activity2.getString(2131689713, str3, str4), null);
                            if(v21 > v3_2) {
                                form.priceEdit.setText(AppUtils.formatPriceWithSuffix(form.currentQuote.limitUp, form.currentQuote.scale, 0));
                            }
                            else {
                                form.priceEdit.setText(AppUtils.formatPriceWithSuffix(form.currentQuote.limitDown, form.currentQuote.scale, 0));
                            }

                            form.priceEdit.requestFocus();
                            form.priceEdit.selectAll();
                            return;
                        }
                    }
                }
                catch(Exception unused_ex) {
                }

                // Tick check: on failure the field resets to the last price, or to the reference
                // price when the last price is 0; any exception skips this check.
                try {
                    OrderValidation validation = new OrderValidation();
                    ProductOrderInfo tickQuote = form.currentQuote;
                    if(!AppUtils.checkTickSize(tickQuote.market, tickQuote.category, str, validation)) {
                        Context activity3 = screenContext0.activity;
                        AppUtils.showErrorDialog(activity3, null, activity3.getString(2131689715, str), null);
                        ProductOrderInfo resetQuote = form.currentQuote;
                        int lastPrice = resetQuote.lastPrice;
                        if(lastPrice != 0) {
                            form.priceEdit.setText(AppUtils.formatPriceWithSuffix(lastPrice, resetQuote.scale, 0));
                        }
                        else {
                            form.priceEdit.setText(AppUtils.formatPriceWithSuffix(resetQuote.refPrice, resetQuote.scale, 0));
                        }

                        form.priceEdit.requestFocus();
                        form.priceEdit.selectAll();
                        return;
                    }
                }
                catch(Exception unused_ex) {
                }

                try {
                    // Digit length check: the text before the first dot is decoded, and more than
                    // six characters is rejected with the same price reset as the tick check.
                    if(ByteDecoder.decode(str.split("\\.")[0]).length() > 6) {
                        Context activity4 = screenContext0.activity;
                        AppUtils.showErrorDialog(activity4, null, activity4.getString(2131689716), null);
                        ProductOrderInfo resetQuote = form.currentQuote;
                        int lastPrice = resetQuote.lastPrice;
                        if(lastPrice != 0) {
                            form.priceEdit.setText(AppUtils.formatPriceWithSuffix(lastPrice, resetQuote.scale, 0));
                        }
                        else {
                            form.priceEdit.setText(AppUtils.formatPriceWithSuffix(resetQuote.refPrice, resetQuote.scale, 0));
                        }

                        form.priceEdit.requestFocus();
                        form.priceEdit.selectAll();
                        return;
                    }
                }
                catch(Exception unused_ex) {
                }

                // Past this point every check has passed, and the confirmation text is built from
                // the snapshot and the current quote.
                String recordText = detailRecord0.toString();
                String str11 = AppUtils.getItemNote(detailRecord0);
                // Lot label defaults to the '0' label; '2' gets a second label, '7' a third, 'N'
                // the second only when the cash radio is unchecked, and any other type gets an
                // empty label.
                String lotLabel = "\u6574\u80a1";
                if(lotType != '0') {
                    if(lotType != '2') {
                        if(lotType == '7') {
                            lotLabel = "\u5b9a\u50f9";
                        }
                        else if(lotType != 'N') {
                            lotLabel = "";
                        }
                        else if(!form.cashRadio.isChecked()) {
                            lotLabel = "\u96f6\u80a1";
                        }
                    }
                    else {
                        lotLabel = "\u96f6\u80a1";
                    }
                }

                // Trade label is set only outside market 2: day-trade flag '7' takes precedence
                // over trade type, then types '0', '3' and '4' each have a label, and other types
                // leave it empty.
                if(form.currentQuote.market != 2) {
                    if(params.dayTradeFlag == '7') {
                        tradeLabel = "\u73fe\u5148\u8ce3";
                    }
                    else {
                        char tradeType = params.tradeType;
                        if(tradeType == '0') {
                            tradeLabel = "\u73fe\u80a1";
                        }
                        else if(tradeType == '3') {
                            tradeLabel = "\u878d\u8cc7";
                        }
                        else if(tradeType == '4') {
                            tradeLabel = "\u878d\u5238";
                        }
                    }
                }

                String str12;
                // The side text is colored for HTML: %X of an ARGB color gives eight hex digits
                // and substring(2) drops the alpha byte, so 0xFF112233 becomes "112233".
                if(side == 'S') {
                    str12 = "<font color=\"#" + String.format("%X", Integer.valueOf(AppConfig.colorSteelDim)).substring(2) + "\">"
                            + screenContext0.activity.getString(2131692311) + "</font>";
                }
                else {
                    str12 = "<font color=\"#" + String.format("%X", Integer.valueOf(AppConfig.colorYellowSoft)).substring(2) + "\">"
                            + screenContext0.activity.getString(2131689516) + "</font>";
                }

                ProductOrderInfo nameQuote = form.currentQuote;
                String str13 = StringHelper.joinParts(nameQuote.name, "(", nameQuote.code, ")");
                String str16;
                // Quantity text: lot type 'N' with the cash radio multiplies by lot size (3 with
                // lot size 1000 gives 3000), 'N' otherwise and '2' use the raw count, and other
                // types use another resource followed by the lot size in parentheses.
                if(lotType == 'N') {
                    if(form.cashRadio.isChecked()) {
                        StringBuilder stringBuilder4 = new StringBuilder().append(AppConfig.wholeNumberFormat.format(quantity * (form.currentQuote.lotSize & 0xffff)));
                        str16 = StringHelper.formatResource(screenContext0.activity, 2131692683, stringBuilder4);
                    }
                    else {
                        StringBuilder stringBuilder3 = new StringBuilder().append(AppConfig.wholeNumberFormat.format(quantity));
                        str16 = StringHelper.formatResource(screenContext0.activity, 2131692683, stringBuilder3);
                    }
                }
                else if(lotType == '2') {
                    StringBuilder stringBuilder2 = new StringBuilder().append(AppConfig.wholeNumberFormat.format(quantity));
                    str16 = StringHelper.formatResource(screenContext0.activity, 2131692683, stringBuilder2);
                }
                else {
                    StringBuilder stringBuilder = new StringBuilder();
                    NumberFormat wholeNumberFormat = AppConfig.wholeNumberFormat;
                    StringBuilder stringBuilder1 = stringBuilder.append(wholeNumberFormat.format(quantity));
                    str16 = StringHelper.joinParts(StringHelper.formatResource(screenContext0.activity, 2131692681, stringBuilder1), "(1\u5f35=", wholeNumberFormat.format(form.currentQuote.lotSize), "\u80a1)");
                }

                // Price line: the unit label in parentheses followed by the price text as entered.
                String str17 = "(" + form.currentQuote.unitLabel + ")" + str;
                StringBuilder stringBuilder5 = new StringBuilder();
                // Notice text: resource strings joined with <br> so that Html.fromHtml renders
                // them as separate lines.
                StringHelper.appendResource(screenContext0.activity, 2131691864, stringBuilder5, "<br>");
                Context activity5 = screenContext0.activity;
                String str18 = stringBuilder5.append(activity5.getString(2131691874)).append("<br>").append(activity5.getString(2131691865))
                        .append("<br>").append(activity5.getString(2131691871)).append("<br>")
                        .append(activity5.getString(2131691875)).append("<br>").append(activity5.getString(2131691870)).toString();
                // Summary: record text, item note, lot and trade labels with the colored side,
                // name with code, quantity and price, each on its own line.
                String str19 = androidx.fragment.app.StringBuilders.finish(StringHelper.concatParts(recordText, "<br>", str11, "<br>", lotLabel).append(" ").append(tradeLabel)
                        .append(" ").append(str12).append("<br>").append(str13).append("<br>").append(str16), "<br>", str17);
                View view1 = LayoutInflater.from(activity5).inflate(2131492964, null);
                ViewGroup viewGroup = (ViewGroup)view1.findViewById(2131296848);
                TextView textView = (TextView)view1.findViewById(2131297645);
                TextView textView1 = (TextView)view1.findViewById(2131297647);
                EditText editText1 = (EditText)view1.findViewById(2131296643);
                ImageButton imageButton = (ImageButton)view1.findViewById(2131296410);
                // The dialog body's background color depends on the side.
                if(side == 'S') {
                    viewGroup.setBackgroundColor(-5515797);
                }
                else {
                    viewGroup.setBackgroundColor(-870730);
                }

                textView.setText(Html.fromHtml(str18));
                textView1.setText(Html.fromHtml(str19));
                // The helper is bound to the dialog's input field and image button, and the same
                // helper is later passed to the confirm listener.
                DialogHelper dialogHelper0 = new DialogHelper(form);
                dialogHelper0.bind(editText1, imageButton);
                AlertDialog.Builder alertDialog$Builder0 = new AlertDialog.Builder(activity5);
                View view2 = AppUtils.createTitleView(activity5, activity5.getString(2131691873), 0);
                alertDialog$Builder0.setCustomTitle(view2);
                // The positive button starts with a null listener; its real handler is attached
                // after show().
                alertDialog$Builder0.setPositiveButton(2131691869, null);
                alertDialog$Builder0.setNegativeButton(2131689517, null);
                AlertDialog alertDialog0 = alertDialog$Builder0.create();
                alertDialog0.setView(view1, 0, 0, 0, 0);
                // Touching outside the dialog does not cancel it.
                alertDialog0.setCanceledOnTouchOutside(false);
                alertDialog0.show();
                // After showing, the custom title's height is set to -1, which is MATCH_PARENT.
                ViewGroup.LayoutParams viewGroup$LayoutParams0 = view2.getLayoutParams();
                viewGroup$LayoutParams0.height = -1;
                view2.setLayoutParams(viewGroup$LayoutParams0);
                // getButton(-1) is the positive button and exists only once the dialog is shown;
                // replacing its click listener removes the default auto-dismiss, so that click
                // leaves the dialog open unless ActionClickListener8, which gets the field,
                // helper, dialog and snapshot, closes it.
                alertDialog0.getButton(-1).setOnClickListener(new ActionClickListener8(form, editText1, dialogHelper0, alertDialog0, params, 0));
                return;
            }
            case 5: {
                form.onAttach();
                return;
            }
            case 6: {
                ProductOrderInfo quote = form.currentQuote;
                if(quote != null) {
                    // With no quote, navigation still happens but with a null selection.
                    selection = new StockSelection();
                    selection.stock = form.listener;
                    selection.account = new OrderKey(quote.market, quote.code, quote.name, quote.decimals);
                    selection.index = 2;
                }

                form.navigate(form, ActionCode.Open1050, selection, true);
                return;
            }
            case 7: {
                // The clicked view decides the side: the buy toggle selects 'B' and any other view
                // 'S'; the order button and amount are refreshed afterwards.
                if(view == form.buyToggle) {
                    TradeOrderScreen2.setBuySellState(form, 'B');
                }
                else {
                    TradeOrderScreen2.setBuySellState(form, 'S');
                }

                form.updateOrderButton();
                form.updateAmount();
                return;
            }
            case 8: {
                // Unchecks the margin radio, sets the status text and recomputes the amount for
                // the new choice.
                form.marginRadio.setChecked(false);
                form.statusLabel.setText(2131689682);
                form.updateAmount();
                return;
            }
            case 9: {
                // Mirror of mode 8 with the cash radio unchecked instead.
                form.cashRadio.setChecked(false);
                form.statusLabel.setText(2131689683);
                form.updateAmount();
                return;
            }
            case 10: {
                Dialog2 dialog20 = new Dialog2(form, false);
                // Results come back through an EventRelay with code 13 that wraps this listener.
                dialog20.callback = new EventRelay(13, this);
                dialog20.show();
                return;
            }
            default: {
                // Any other mode opens a non-editable quote search built from the host's data
                // store; results come back through EventRelay code 15.
                QuoteHolder quoteHolder0 = new QuoteHolder(form.host.dataStore, 2);
                quoteHolder0.editable = false;
                quoteHolder0.callback = new EventRelay(15, this);
                new FunctionScreenHelper(form.host, quoteHolder0, false).showSearchDialog();
                return;
            }
        }
    }
}
