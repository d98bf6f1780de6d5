/*
 * Validates an order-change form when its button is clicked and, if every check passes, sends a
 * packed change request. onClick reads the chosen payment category, the trade-type position, the
 * price text and the session radios. It checks the price against the existing order and the rules
 * object, then builds a PackedRecord that copies the existing order and flags whether payment,
 * price and session changed. Account alerts, signing dates and account level are checked next, and
 * only then is progress shown and the record sent through a RecordCodec. Each failed check shows a
 * dialog and returns without sending.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.codec.Alert;
import app.codec.ChartList;
import app.codec.FundDetail;
import app.codec.FundTag;
import app.codec.PackedRecord;
import app.codec.AccountProfile;
import app.codec.RecordCodec;
import app.codec.ResultCode;
import app.dispatch.MultiBinder;
import app.codec.ListHolder;
import app.values.DateValue;
import app.values.ChartKey;

import com.teltanor.component.NumericEditText;

import java.util.Calendar;
import java.util.Iterator;
import app.codec.ScreenSession;

/**
 * All fields are final and set once in the constructor, so onClick reads the live form state at
 * click time but the same order data on every click.
 */
public final class OrderSubmitClickListener implements View.OnClickListener {
    public final Spinner categorySpinner;

    public final EditText noteInput;
    public final NumericEditText priceInput;
    public final Spinner tradeTypeSpinner;
    public final LinearLayout sessionRadios;

    public final MultiBinder session;
    public final OrderScreen screen;
    public final FundDetail stockInfo;

    public final AlertDialog dialog;

    /**
     * When false, the entered price may not exceed the existing order price; when true that
     * ceiling check is skipped.
     */
    public final boolean priceLimited;

    /**
     * Supplies the minimum price, price step, per-category maxima and currency that onClick
     * validates against.
     */
    public final app.codec.KeyedItem priceRules;


    public OrderSubmitClickListener(OrderScreen screen, Spinner categorySpinner, Spinner tradeTypeSpinner,
                                    MultiBinder session, FundDetail stockInfo, NumericEditText priceInput,
                                    boolean priceLimited, app.codec.KeyedItem priceRules, LinearLayout sessionRadios,
                                    EditText noteInput, AlertDialog dialog) {
        this.screen = screen;
        this.categorySpinner = categorySpinner;
        this.tradeTypeSpinner = tradeTypeSpinner;
        this.session = session;
        this.stockInfo = stockInfo;
        this.priceInput = priceInput;
        this.priceLimited = priceLimited;
        this.priceRules = priceRules;
        this.sessionRadios = sessionRadios;
        this.noteInput = noteInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The category's type drives both the maximum lookup and the payment fields of the
        // request.
        final ResultCode category = ((LabelHolder) categorySpinner.getSelectedItem()).type;
        int tradeTypeSelection = tradeTypeSpinner.getSelectedItemPosition();

        // Requires session.second to be a ChartList with at least one FundTag; only its first item
        // is used.
        FundTag selectedFund = (FundTag) ((ChartList) session.second).items.get(0);
        // The profile can be absent from the store; the level checks further down treat a null
        // account as level zero.
        AccountProfile account = (AccountProfile) AppState.getInstance().settingsStore.records
                .get(stockInfo.accountKey.toString());
        double enteredPriceDouble;
        String priceString = priceInput.getText().toString();
        try {
            // Commas are stripped, so "1,234.5" parses as 1234.5; any parse failure leaves the
            // price at 0, which then falls to the minimum-price check.
            enteredPriceDouble = Double.parseDouble(priceInput.getText().toString().replaceAll(",", ""));
        } catch (Exception e) {
            enteredPriceDouble = 0;
        }

        // The raw text is tested, so text that is not empty but fails to parse passes this check
        // with a price of 0.
        if (priceString.equals("")) {
            AppUtils.showErrorDialog(screen.host.context, null, screen.host.context.getString(2131690760), null);

            priceInput.requestFocus();
            return;
        }

        // Stored prices are longs scaled by 1,000,000; a stored 12500000 is 12.5, so an entry of
        // 12.6 is rejected here.
        if (priceLimited == false &&
                (enteredPriceDouble > ((double) stockInfo.price) / 1000000))
        {
            AppUtils.showErrorDialog(screen.host.context, null, screen.host.context.getString(2131691099), null);
            // Resets the field to the existing order price so the user starts again from an
            // allowed value.
            priceInput.setText(AppConfig.optionalSixDecimalFormat.format((double) stockInfo.price / 1000000.0));
            priceInput.requestFocus();
            return;
        }

        if (enteredPriceDouble < priceRules.minPrice) {
            AppUtils.showErrorDialog(screen.host.context, null, screen.host.context.getString(2131690761, new Object[]{AppConfig.groupedOptionalTwoFormat.format
                    (enteredPriceDouble), AppConfig.groupedOptionalSixFormat.format((double) priceRules.minPrice)}), null);

            priceInput.requestFocus();
            return;
        }

        // the price step is kept in hundredths
        if ((double) Math.round((enteredPriceDouble - priceRules.minPrice) * 1000000.0)
                % (double) Math.round(priceRules.priceStep * 10000.0) != 0) {
            // The step test scales the offset from the minimum by 1e6 and the step by 1e4: with
            // minimum 10 and step 5 (0.05), 10.15 gives 150000 % 50000 = 0 and passes, while 10.12
            // gives 20000 and is rejected, showing the step as 0.05.
            AppUtils.showErrorDialog(screen.host.context, null, screen.host.context.getString(2131690763,
                    AppUtils.lookupName((byte) 1, stockInfo.currency),
                    AppConfig.groupedOptionalTwoFormat.format(priceRules.priceStep / 100.0)),
                    null);

            priceInput.requestFocus();
            return;
        }


        // STANDARD shares the "03" maximum; a category code outside "01" to "04" leaves 0.
        long maxQuantity = 0;
        if (category == ResultCode.STANDARD) {
            maxQuantity = priceRules.maxAmount03;
        } else if (category.typeCode.equals("01")) {
            maxQuantity = priceRules.maxAmount01;
        } else if (category.typeCode.equals("02")) {
            maxQuantity = priceRules.maxAmount02;
        } else if (category.typeCode.equals("03")) {
            maxQuantity = priceRules.maxAmount03;
        } else if (category.typeCode.equals("04")) {
            maxQuantity = priceRules.maxAmount04;
        }
        // A maximum of zero means no limit is applied.
        if (maxQuantity != 0) {
            // the limit is read as an unsigned 32-bit value
            double maxQuantityValue = maxQuantity & 0xffffffffL;
            if (enteredPriceDouble > maxQuantityValue) {
                AppUtils.showErrorDialog(screen.host.context, null, screen.host.context.getString(2131690765, new Object[]{
                                AppUtils.lookupName((byte) 1, priceRules.currency),
                                AppUtils.formatValueByCode((byte) 1, priceRules.currency, maxQuantityValue),
                        }), null);

                priceInput.requestFocus();
                return;
            }
        }



        // The request starts from the identifying fields of the order being changed.
        PackedRecord orderRequest = new PackedRecord();
        orderRequest.productKind = stockInfo.productKind;
        orderRequest.accountKey = stockInfo.accountKey;
        orderRequest.productCode = stockInfo.productCode;
        orderRequest.currency = stockInfo.currency;

        boolean debugEnabled = AppConfig.debugEnabled;
        orderRequest.channelCode = "04";

        // gtcCalendar is today at the cutoff time from session.fourth; cloning keeps now at the
        // real time.
        Calendar now = AppUtils.getAdjustedCalendar();
        Calendar gtcCalendar = (Calendar) now.clone();
        ChartKey cutoff = (ChartKey) ((ListHolder) session.fourth).cutoffTime;
        gtcCalendar.set(Calendar.HOUR_OF_DAY, cutoff.hour);
        gtcCalendar.set(Calendar.MINUTE, cutoff.minute);
        gtcCalendar.set(Calendar.SECOND, cutoff.second);

        // With a cutoff of 13:30:00, a click at exactly 13:30:00 takes the current date and one at
        // 13:30:01 the next date.
        if (now.compareTo(gtcCalendar) <= 0)
        {
            orderRequest.effectiveDate = (DateValue) ((ListHolder) session.fourth).currentDate;
        }
        else {
            orderRequest.effectiveDate = (DateValue) ((ListHolder) session.fourth).nextDate;
        }

        orderRequest.orderDate = stockInfo.orderDate;
        orderRequest.orderNo = stockInfo.orderNo;
        orderRequest.orderSeq = stockInfo.orderSeq;

        // Only trade-type position 0 recomputes this; any other position keeps the existing
        // payment unchanged.
        boolean matchesDefaultCategory = true;
        if (tradeTypeSelection == 0) {
            // STANDARD and LINKED match on the payment type alone ("03" and "05"); every other
            // category needs type, bank and account codes all equal.
            if (category == ResultCode.STANDARD && stockInfo.payTypeCode.equals("03")) {
                matchesDefaultCategory = true;
            } else if (category == ResultCode.LINKED && stockInfo.payTypeCode.equals("05")) {
                matchesDefaultCategory = true;
            } else {
                matchesDefaultCategory = (category.typeCode.equals(stockInfo.payTypeCode) &&
                        category.bankCode.equals(stockInfo.payBankCode) &&
                        category.accountCode.equals(stockInfo.payAccountCode));
            }
        }
        if (matchesDefaultCategory == false) {
            orderRequest.payChanged = 'Y';
            if (category == ResultCode.STANDARD) {
                orderRequest.payTypeCode = "03";
                orderRequest.payBankCode = "";
                orderRequest.payAccountCode = "";
            } else if (category == ResultCode.LINKED) {
                orderRequest.payTypeCode = "05";
                orderRequest.payBankCode = "";
                orderRequest.payAccountCode = "";
                // Takes bank and account from the first payment option of type "05" whose status
                // is not "02"; if there is none, both stay empty.
                Iterator<ResultCode> iterator = account.paymentOptions.iterator();
                while (iterator.hasNext()) {
                    ResultCode cat = iterator.next();
                    if (!cat.status.equals("02")
                            && cat.typeCode.equals("05")) {
                        orderRequest.payBankCode = cat.bankCode;
                        orderRequest.payAccountCode = cat.accountCode;
                        break;
                    }
                }
            } else {
                orderRequest.payTypeCode = category.typeCode;
                orderRequest.payBankCode = category.bankCode;
                orderRequest.payAccountCode = category.accountCode;
            }
        } else {
            orderRequest.payChanged = 'N';
            orderRequest.payTypeCode = stockInfo.payTypeCode;
            orderRequest.payBankCode = stockInfo.payBankCode;
            orderRequest.payAccountCode = stockInfo.payAccountCode;
        }

        orderRequest.fundCode = ((FundTag) ((ChartList) session.second).items.get(0)).fundCode;

        orderRequest.itemCode = stockInfo.itemCode;

        // unitCount is the stored quantity divided by 100 and truncated in every branch; only a
        // changed price recomputes price and amount.
        if (tradeTypeSelection != 0) {
            orderRequest.priceChanged = 'N';
            orderRequest.price = stockInfo.price;
            orderRequest.unitCount = (int) (stockInfo.quantity / 100);
            orderRequest.amount = stockInfo.amount;
        }
        else if (enteredPriceDouble == ((double) stockInfo.price) / 1000000.0) {
            orderRequest.priceChanged = 'N';
            orderRequest.price = stockInfo.price;
            orderRequest.unitCount = (int) (stockInfo.quantity / 100);
            orderRequest.amount = stockInfo.amount;
        } else {
            orderRequest.priceChanged = 'Y';
            // The amount is quantity times price over 100, rounded for the currency and rescaled:
            // a quantity of 150000000 (150) at price 20 gives 30, stored as 30000000.
            orderRequest.price = Math.round(enteredPriceDouble * 1000000.0);
            orderRequest.unitCount = (int) (stockInfo.quantity / 100);
            orderRequest.amount = Math.round(AppUtils.roundByCode(
                    (double) stockInfo.quantity / 1000000.0 * enteredPriceDouble / 100.0, stockInfo.currency) * 1000000.0);
        }

        // Reads the Integer tag of the first checked radio; -1 means none is checked, which below
        // counts as no session change.
        int sessionIndex = -1;
        for (int i = 0; i < sessionRadios.getChildCount(); i++) {
            RadioButton radio = (RadioButton) sessionRadios.getChildAt(i);
            if (radio.isChecked()) {
                sessionIndex = ((Integer) radio.getTag()).intValue();
                break;
            }
        }

        if (tradeTypeSelection != 0) {
            orderRequest.sessionChanged = 'N';
            orderRequest.sessionIndex = stockInfo.sessionIndex;
        } else if (sessionIndex == -1 || sessionIndex == stockInfo.sessionIndex) {
            orderRequest.sessionChanged = 'N';
            orderRequest.sessionIndex = stockInfo.sessionIndex;
        } else {
            orderRequest.sessionChanged = 'Y';
            orderRequest.sessionIndex = sessionIndex;
        }

        // Position 0 maps to "01", position 1 to "03", and every later position to "02".
        if (tradeTypeSelection == 0) {
            orderRequest.newTradeTypeCode = "01";
        } else if (tradeTypeSelection == 1) {
            orderRequest.newTradeTypeCode = "03";
        } else {
            orderRequest.newTradeTypeCode = "02";
        }
        orderRequest.tradeTypeCode = stockInfo.tradeTypeCode;
        orderRequest.orderSource = stockInfo.orderSource;
        // The note is sent as the MD5 hex digest of the typed text.
        orderRequest.note = AppUtils.md5Hex(noteInput.getText().toString());


        // When nothing differs from the existing order, the user is told and no request is sent.
        if (orderRequest.payChanged != 'Y' &&
                orderRequest.priceChanged != 'Y' &&
                orderRequest.sessionChanged != 'Y' &&
                orderRequest.newTradeTypeCode.equals(orderRequest.tradeTypeCode))
        {
            AppUtils.showErrorDialog(screen.host.context, null, screen.host.context.getString(2131691100), null);

            return;
        }


        // Alert lookups run only for product kinds 'F' and 'S'; other kinds skip both checks.
        String productType = null;
        if (stockInfo.productKind == 'F') {
            productType = "101";
        }
        else if (stockInfo.productKind == 'S') {
            productType = "102";
        }

        if (productType != null)
        {
            if (orderRequest.newTradeTypeCode.equals(orderRequest.tradeTypeCode) == false) {
                // A trade-type change looks up alert "1009" when the new code is "01" and "1008"
                // otherwise; it blocks only when its blockFlag is 'Y'.
                Alert sellingRestriction = AppState.getInstance().accountStore.findAlert(
                        orderRequest.accountKey, productType, orderRequest.newTradeTypeCode.equals("01") ? "1009" : "1008");

                if (sellingRestriction != null && sellingRestriction.blockFlag == 'Y') {
                    AppUtils.showErrorDialog(screen.host.context, null, sellingRestriction.message, null);
                    return;
                }
            }

            if (orderRequest.payChanged == 'Y' ||
                    orderRequest.priceChanged == 'Y' ||
                    orderRequest.sessionChanged == 'Y')
            {
                // Any change of payment, price or session looks up alert "1007" with the same
                // blocking rule.
                Alert sellingRestriction = AppState.getInstance().accountStore.findAlert(
                        orderRequest.accountKey, productType, "1007");

                if (sellingRestriction != null && sellingRestriction.blockFlag == 'Y') {
                    AppUtils.showErrorDialog(screen.host.context, null, sellingRestriction.message, null);
                    return;
                }
            }
        }

        // Because && binds tighter than ||, signType '1' always enters, while '2' enters only when
        // the account's open date, compared as a string, is on or after the fixed DateValue.
        if ((selectedFund.signType == '1') || (selectedFund.signType == '2') &&
                (account.openDate.toString().compareTo((new DateValue(2014, 7, 1)).toString()) >= 0)) {
            if (tradeTypeSpinner.getSelectedItemPosition() == 0) {
                String dialogMessage = null;
                // An empty sign date or one earlier than today produces a message; a sign date of
                // today or later lets the order continue.
                if (account.signDate.isEmpty()) {
                    dialogMessage = screen.host.context.getString(2131691120);
                } else {
                    if (account.signDate.toString().compareTo((new DateValue(
                            AppUtils.getAdjustedCalendar())).toString()) < 0) {
                        dialogMessage = screen.host.context.getString(
                                2131691119, new Object[]{
                                        account.signDate.year,
                                        account.signDate.month,
                                        account.signDate.day});
                    }
                }
                if (dialogMessage != null) {
                    // The dialog's action goes to an ActionClickListener holding this listener,
                    // and onClick returns without sending.
                    ActionClickListener listener = new ActionClickListener(19, this);
                    AppUtils.showMessageDialog(screen.host.context,
                            screen.host.context.getString(2131692689), 2131231010,
                            dialogMessage,
                            screen.host.context.getString(2131691121), null,
                            screen.host.context.getString(2131691122),
                            listener, null);

                    return;
                }
            }
        }

        // Short selling stays allowed only while the level expiry date, compared as a string, is
        // today or later.
        boolean allowShortSelling = false;
        if (account != null && !account.levelExpiryDate.isEmpty()) {
            if (account.levelExpiryDate.toString().compareTo(new DateValue(
                    AppUtils.getAdjustedCalendar()).toString()) >= 0) {
                allowShortSelling = true;
            }
        }

        // Grade '1' allows 2, '2' allows 5, '3' allows 127, and a null account or other grade
        // allows 0; an expired level caps any nonzero value at 2, so an expired grade '3' gets 2.
        byte allowedShortDays  = 0;
        if (account == null) {
            allowedShortDays = 0;
        } else if (account.levelGrade == '1') {
            allowedShortDays = 2;
        } else if (account.levelGrade == '2') {
            allowedShortDays  = 5;
        } else if (account.levelGrade == '3') {
            allowedShortDays  = 127;
        }

        if (!allowShortSelling && allowedShortDays != 0) {
            allowedShortDays = 2;
        }

        FundTag selectedFundForTrade = (FundTag) ((ChartList) session.second).items.get(0);
        // Above the allowed level, a change is rejected if it turns a non-"01" order into position
        // 0, raises the price, or picks a different session; only same-or-lower price in the same
        // session gets through.
        if (selectedFundForTrade.level > allowedShortDays) {
            if (stockInfo.tradeTypeCode.equals("01") == false &&
                    tradeTypeSpinner.getSelectedItemPosition() == 0) {
                AppUtils.showTitledDialog(screen.host.context, 2131231010, screen.host.context.getString(2131692689),
                        screen.host.context.getString(2131690781), null);

                return;
            } else if (enteredPriceDouble > ((double) stockInfo.price) / 1000000.0) {
                AppUtils.showTitledDialog(screen.host.context, 2131231010, screen.host.context.getString(2131692689),
                        screen.host.context.getString(2131690781), null);

                return;
            } else {
                int checkedSessionIndex = -1;
                for (int i = 0; i < sessionRadios.getChildCount(); i++) {
                    RadioButton radio = (RadioButton) sessionRadios.getChildAt(i);
                    if (radio.isChecked()) {
                        checkedSessionIndex = ((Integer) radio.getTag()).intValue();
                        break;
                    }
                }

                if (checkedSessionIndex != -1 &&
                        checkedSessionIndex != stockInfo.sessionIndex)
                {
                    AppUtils.showTitledDialog(screen.host.context, 2131231010, screen.host.context.getString(2131692689),
                            screen.host.context.getString(2131690781), null);

                    return;
                }
            }
        }

        // Progress is shown before sending; ItemBuilder is passed as the send callback together
        // with the sender.
        OrderScreen.showProgress(screen);

        ScreenSession sender = new RecordCodec(screen.host.context, screen.host.pageId, 21);
        sender.send(RecordCodec.encodePackedRecord(orderRequest),
                new ItemBuilder(this, sender, 5));
    }
}
