/*
 * Handles clicks on a ForexOrderScreen, with the actionId fixed at construction selecting one of
 * 17 branches (cases 0 to 15 and a default). The branches cover a date picker for the order date,
 * unchecking checkFirst or checkSecond with a prompt, resetting the form, running or parking an
 * action task, reloading, showing message, selector and option dialogs, and building and sending a
 * binary order request. They read and write state kept on the screen (dialog, progressDialog,
 * pendingTracker, pendingAction, the date and limit fields) and on the AppState singleton, so the
 * branches affect one another through that state.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import gms.certificates.IntBytes;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.BuildDate;
import time.TimeText;
import dialogs.OptionDialog;
import app.pages.BasePage;
import app.codec.OptionItem;
import app.codec.BinaryCodec;
import app.codec.StockItem;
import app.codec.ResultCode;
import app.codec.AccountProfile;
import app.screen.ActionCode;
import text.StringJoiner;
import app.model.RequestParams;
import selector.SelectorDialog;
import app.records.ClientRequestItem;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.AppConfig;
import app.list.MonthCalendarView;

/**
 * Click listener for {@link ForexOrderScreen}; {@code actionId} selects the action.
 */
public final class OrderScreenClickListener implements View.OnClickListener {
    /**
     * Values 0 to 15 each have their own branch; any other value runs the default branch.
     */
    public final int actionId;
    public final ForexOrderScreen screen;

    public OrderScreenClickListener(ForexOrderScreen screen, int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // This local copy shadows the field for the rest of the method.
        ForexOrderScreen screen = this.screen;
        switch (actionId) {
            case 0: {
                // Date picker for the order date input
                EditText dateInput = screen.orderForm.inputSecond;
                // A dialog from an earlier click that is still showing is dismissed before
                // screen.dialog is replaced, so only one tracked dialog is open at a time.
                Dialog previousDialog = screen.dialog;
                if (previousDialog != null && previousDialog.isShowing()) {
                    screen.dialog.dismiss();
                }
                // The input's tag holds the previously picked CalendarDate. A null tag means no
                // date is preselected, and null is then passed to setDateRange.
                CalendarDate tag = (CalendarDate) dateInput.getTag();
                Calendar selected;
                if (tag != null) {
                    selected = tag.toCalendar();
                } else {
                    selected = null;
                }
                Calendar rangeStart = AppUtils.currentCalendar();
                // The end is a clone, so adding one year leaves rangeStart unchanged. The range
                // runs from the current calendar time to the same moment one year later.
                Calendar rangeEnd = (Calendar) rangeStart.clone();
                rangeEnd.add(Calendar.YEAR, 1);
                BasePage host = screen.host;
                AlertDialog dialog = new AlertDialog.Builder(host.activity).create();
                MonthCalendarView calendarView = new MonthCalendarView(host.activity);
                calendarView.setDateRange(rangeStart, rangeEnd, selected == null ? null : selected.getTime());
                calendarView.setOnDateSelectedListener(new DatePickerTextListener(dialog, dateInput, 3));
                dialog.setView(calendarView, 0, 0, 0, 0);
                dialog.show();
                // The dialog is kept on the screen so the next click on this branch can dismiss
                // it.
                screen.dialog = dialog;
                return;
            }
            case 1:
                // The click acts only when the box is checked: it unchecks it first and then shows
                // the prompt. A click on an unchecked box does nothing.
                if (screen.orderForm.checkFirst.isChecked()) {
                    screen.orderForm.checkFirst.setChecked(false);
                    ForexOrderScreen.showExitPrompt(screen);
                }
                return;
            case 2:
                if (screen.orderForm.checkSecond.isChecked()) {
                    screen.orderForm.checkSecond.setChecked(false);
                    ForexOrderScreen.showCancelPrompt(screen);
                }
                return;
            case 3:
                screen.resetOrderForm();
                return;
            case 4: {
                View focusedChild = screen.orderForm.rootView.getFocusedChild();
                if (focusedChild != null) {
                    focusedChild.clearFocus();
                }
                // Runs the task now if nothing is pending, otherwise leaves it queued
                ActionTask task = new ActionTask(10, this);
                ItemBuilder tracker = screen.pendingTracker;
                // The task is stored before the emptiness check, so when keys are pending it stays
                // in tracker.payload. When none are pending it runs now, and the payload is
                // cleared so the tracker does not keep a task that already ran.
                tracker.payload = task;
                // pendingKeys must really be a HashSet, or this cast throws ClassCastException.
                if (((HashSet) tracker.pendingKeys).isEmpty()) {
                    task.run();
                    tracker.payload = null;
                }
                return;
            }
            case 5:
                screen.onAttach();
                return;
            case 6: {
                // The message dialog opens with empty text. Its content TextView is recoloured and
                // handed to the ItemBuilder that receives the reply.
                TextView label = (TextView) AppUtils.showMessageDialog(screen.host.activity, 0, null, "", null).content;
                label.setTextColor(-12171706);
                // The request body is the single byte 4, passed through BinaryCodec.writeBytes.
                screen.rateLoader.send(BinaryCodec.writeBytes(new byte[]{4}), new ItemBuilder(this, label, 12));
                return;
            }
            case 7: {
                RequestParams params = new QuoteHolder(screen.host.pageId, 2);
                // showDialog is set to false before the selector is opened, and its result goes to
                // CallbackDispatcher2 with id 6.
                params.showDialog = false;
                params.callback = new CallbackDispatcher2(6, this);
                new SelectorDialog(screen.host, params).show();
                return;
            }
            case 8: {
                // Checks the trading session, then builds and sends the order request
                String label = "";
                Calendar now = Calendar.getInstance();
                // The clock is shifted back by tradingHours.timeOffset milliseconds before any
                // comparison. For example, an offset of 3600000 makes now one hour earlier.
                now.setTimeInMillis(now.getTimeInMillis() - screen.tradingHours.timeOffset);
                // The session bounds keep the date and milliseconds of the shifted now and replace
                // only hour, minute and second. With a session of 09:00:00 to 15:00:00, a shifted
                // time of 15:00:00.500 still compares equal to the close and counts as inside.
                Calendar sessionOpen = (Calendar) now.clone();
                sessionOpen.set(Calendar.HOUR_OF_DAY, screen.tradingHours.startTime.hour);
                sessionOpen.set(Calendar.MINUTE, screen.tradingHours.startTime.minute);
                sessionOpen.set(Calendar.SECOND, screen.tradingHours.startTime.second);
                Calendar sessionClose = (Calendar) now.clone();
                sessionClose.set(Calendar.HOUR_OF_DAY, screen.tradingHours.endTime.hour);
                sessionClose.set(Calendar.MINUTE, screen.tradingHours.endTime.minute);
                sessionClose.set(Calendar.SECOND, screen.tradingHours.endTime.second);
                boolean isSameDate = screen.currentDate.equals(new CalendarDate(now));
                BasePage host = screen.host;
                String message;
                // message stays null only when currentDate is today, now lies within the session
                // bounds (both ends inclusive), and product.tradeDate equals currentDate. Inside
                // the session with a different trade date, string 2131693105 is used. Every other
                // case uses 2131693104, formatted with the open and close times.
                if (isSameDate) {
                    if (now.compareTo(sessionOpen) >= 0 && now.compareTo(sessionClose) <= 0) {
                        if (!screen.product.tradeDate.equals(screen.currentDate)) {
                            new TimeText(sessionOpen);
                            new TimeText(sessionClose);
                            message = host.activity.getString(2131693105);
                        } else {
                            message = null;
                        }
                    } else {
                        TimeText openText = new TimeText(sessionOpen);
                        TimeText closeText = new TimeText(sessionClose);
                        message = host.activity.getString(2131693104, openText.format(), closeText.format());
                    }
                } else {
                    TimeText openText = new TimeText(sessionOpen);
                    TimeText closeText = new TimeText(sessionClose);
                    message = host.activity.getString(2131693104, openText.format(), closeText.format());
                }
                // Any message blocks sending and shows a confirm dialog instead. getButton(-1) is
                // the positive button (DialogInterface.BUTTON_POSITIVE), whose label is then
                // replaced.
                if (message != null) {
                    Context context = host.activity;
                    ((AlertDialog) AppUtils.showConfirmDialog(context, context.getString(2131692689), message,
                            new OrderDialogListener(screen, 1)).dialog).getButton(-1).setText(2131690735);
                } else {
                    Dialog progressDialog = screen.progressDialog;
                    // A progress dialog that is still showing means a request is already under
                    // way, so this click sends nothing.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        ProgressDialog newProgressDialog = new ProgressDialog(screen.host.activity);
                        StringJoiner.configureProgress(newProgressDialog, true, false);
                        screen.progressDialog = newProgressDialog;
                        FormViews form = screen.orderForm;
                        ClientRequestItem product = (ClientRequestItem) form.productSpinner.getSelectedItem();
                        AccountProfile productInfo = (AccountProfile) AppState.getInstance().settingsStore.boxes.get(product.toString());
                        int productCode = productInfo.index;
                        // The option code is "01" when primaryOption is checked and "02"
                        // otherwise.
                        String optionCode = form.primaryOption.isChecked() ? "01" : "02";
                        boolean sessionActive = AppConfig.debugEnabled;
                        app.codec.StockItem orderInfo = screen.product;
                        String itemId = orderInfo.itemId;
                        CalendarDate orderDate = screen.currentDate;
                        String currency = orderInfo.currencyCode;
                        String currencyCode = ((OptionItem) form.currencySpinner.getSelectedItem()).code;
                        String priceText = form.orderPrice.getText().toString();
                        // Commas are removed, then the number is scaled by 10^6 and rounded. For
                        // example, "1,234.5" gives 1234500000. Text that is not a number throws
                        // NumberFormatException here, outside the try, so no request is built or
                        // sent.
                        long price = Math.round(Double.parseDouble(priceText.replaceAll(",", "")) * 1E06);
                        long amount = Math.round(Double.parseDouble(form.money.getText().toString().replaceAll(",", ""))
                                * 1E06);
                        // computeRates must return at least five values. Indices 4, 0, 2 and 3 are
                        // scaled by 10^6 the same way, while quantity is written unscaled.
                        double[] rates = screen.computeRates();
                        long rate4 = Math.round(rates[4] * 1E06);
                        long quantity = orderInfo.quantity;
                        long rate0 = Math.round(rates[0] * 1E06);
                        long rate2 = Math.round(rates[2] * 1E06);
                        long rate3 = Math.round(rates[3] * 1E06);
                        ResultCode orderType = ((StatusText) form.orderTypeSpinner.getSelectedItem()).type;
                        String typeCode;
                        // TYPE_03 and TYPE_05 map to the literal codes; any other type uses its
                        // own typeCode.
                        if (orderType == ResultCode.TYPE_03) {
                            typeCode = "03";
                        } else if (orderType == ResultCode.TYPE_05) {
                            typeCode = "05";
                        } else {
                            typeCode = orderType.typeCode;
                        }
                        ArrayList orderTypes = productInfo.orderTypes;
                        // shortCode (and label below) stay empty for "03". For "05" they come from
                        // the first orderTypes entry whose category is not "02" and whose typeCode
                        // is "05", and stay empty if no entry matches. Otherwise they come from
                        // the selected orderType.
                        String shortCode = "";
                        if (!typeCode.equals("03")) {
                            if (typeCode.equals("05")) {
                                for (Object item : orderTypes) {
                                    ResultCode candidate = (ResultCode) item;
                                    if (!candidate.category.equals("02") && candidate.typeCode.equals("05")) {
                                        shortCode = candidate.shortCode;
                                        break;
                                    }
                                }
                            } else {
                                shortCode = orderType.shortCode;
                            }
                        }
                        if (!typeCode.equals("03")) {
                            if (typeCode.equals("05")) {
                                for (Object item : orderTypes) {
                                    ResultCode candidate = (ResultCode) item;
                                    if (!candidate.category.equals("02") && candidate.typeCode.equals("05")) {
                                        label = candidate.label;
                                        break;
                                    }
                                }
                            } else {
                                label = orderType.label;
                            }
                        }
                        BuildDate lastUpdate = AppState.getInstance().selectedAccount;
                        BuildDate startLimit;
                        // A limit is used only when its checkbox is visible and the screen value
                        // is non-null. Otherwise BuildDate(0, 0, 0) is written, so the field is
                        // always present and later offsets never shift.
                        if (form.checkFirst.getVisibility() == View.VISIBLE) {
                            startLimit = screen.startLimit;
                        } else {
                            startLimit = null;
                        }
                        if (startLimit == null) {
                            startLimit = new BuildDate(0, 0, 0);
                        }
                        BuildDate endLimit;
                        if (form.checkSecond.getVisibility() == View.VISIBLE) {
                            endLimit = screen.endLimit;
                        } else {
                            endLimit = null;
                        }
                        if (endLimit == null) {
                            endLimit = new BuildDate(0, 0, 0);
                        }
                        String remark = AppUtils.normalizeText(screen.remarkForm.remarkInput.getText().toString());
                        // Fixed-width fields, zero padded, followed by the length-prefixed remark
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        try {
                            AppUtils.writeBytes(stream, product.toBytes());
                            AppUtils.writeBytes(stream, IntBytes.toBytes(productCode));
                            // Each text field is copied into a zero-filled array of fixed length,
                            // so it is padded with zero bytes or cut off by byte count. For
                            // example, itemId "ABC" becomes 3 bytes followed by 17 zeros, and a
                            // 25-byte id keeps only its first 20 bytes.
                            byte[] optionField = new byte[2];
                            byte[] optionBytes = optionCode.getBytes();
                            System.arraycopy(optionBytes, 0, optionField, 0, Math.min(optionBytes.length, 2));
                            AppUtils.writeBytes(stream, optionField);
                            byte[] kindField = new byte[2];
                            byte[] kindBytes = "04".getBytes();
                            System.arraycopy(kindBytes, 0, kindField, 0, Math.min(kindBytes.length, 2));
                            AppUtils.writeBytes(stream, kindField);
                            byte[] itemField = new byte[20];
                            byte[] itemBytes = itemId.getBytes();
                            System.arraycopy(itemBytes, 0, itemField, 0, Math.min(itemBytes.length, 20));
                            AppUtils.writeBytes(stream, itemField);
                            AppUtils.writeBytes(stream, orderDate.toBytes());
                            byte[] currencyField = new byte[3];
                            byte[] currencyBytes = currency.getBytes();
                            System.arraycopy(currencyBytes, 0, currencyField, 0, Math.min(currencyBytes.length, 3));
                            AppUtils.writeBytes(stream, currencyField);
                            byte[] currencyCodeField = new byte[3];
                            byte[] currencyCodeBytes = currencyCode.getBytes();
                            System.arraycopy(currencyCodeBytes, 0, currencyCodeField, 0, Math.min(currencyCodeBytes.length, 3));
                            AppUtils.writeBytes(stream, currencyCodeField);
                            // The seven numeric fields follow in a fixed order: price, amount,
                            // rate4, quantity, rate0, rate2, rate3. Reordering any write moves
                            // every later field.
                            AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(price));
                            AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(amount));
                            AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(rate4));
                            AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(quantity));
                            AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(rate0));
                            AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(rate2));
                            AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(rate3));
                            byte[] typeField = new byte[2];
                            byte[] typeBytes = typeCode.getBytes();
                            System.arraycopy(typeBytes, 0, typeField, 0, Math.min(typeBytes.length, 2));
                            AppUtils.writeBytes(stream, typeField);
                            byte[] shortCodeField = new byte[7];
                            byte[] shortCodeBytes = shortCode.getBytes();
                            System.arraycopy(shortCodeBytes, 0, shortCodeField, 0, Math.min(shortCodeBytes.length, 7));
                            AppUtils.writeBytes(stream, shortCodeField);
                            byte[] labelField = new byte[20];
                            byte[] labelBytes = label.getBytes();
                            System.arraycopy(labelBytes, 0, labelField, 0, Math.min(labelBytes.length, 20));
                            AppUtils.writeBytes(stream, labelField);
                            AppUtils.writeBytes(stream, lastUpdate.toBytes());
                            AppUtils.writeBytes(stream, startLimit.toBytes());
                            AppUtils.writeBytes(stream, endLimit.toBytes());
                            byte[] remarkBytes = remark.getBytes();
                            // The length prefix is the remark's byte count from getBytes(), not
                            // its character count, and it precedes the remark bytes.
                            AppUtils.writeBytes(stream, IntBytes.toBytes(remarkBytes.length));
                            AppUtils.writeBytes(stream, remarkBytes);
                        } catch (Exception ignored) {
                            // the request is sent with whatever was written
                        } finally {
                            try {
                                // Closing a ByteArrayOutputStream has no effect, so toByteArray
                                // below still returns everything written.
                                stream.close();
                            } catch (Exception ignored) {
                            }
                        }
                        byte[] payload = stream.toByteArray();
                        ResultCallbackHandler resultHandler = new ResultCallbackHandler(screen, 3);
                        // The reply to the order request goes to a ResultCallbackHandler for this
                        // screen with id 3.
                        screen.requestLoader.send(payload, resultHandler);
                    }
                }
                return;
            }
            case 9:
                ForexOrderScreen.handleExtraAction(screen);
                return;
            case 10: {
                // This time becomes selectedAccount (the agreement time bindItem checks), which case 8 writes into the order request.
                AppState.getInstance().selectedAccount = new BuildDate(AppUtils.currentCalendar());
                screen.updateTimeDisplay();
                // pendingAction is cleared before it runs, so an action that reaches this branch
                // again, or sets a new pending action, does not run the old one a second time.
                Runnable pendingAction = screen.pendingAction;
                if (pendingAction != null) {
                    screen.pendingAction = null;
                    pendingAction.run();
                }
                return;
            }
            case 11:
                screen.close();
                return;
            case 12:
                // This case does the same as case 5.
                screen.onAttach();
                return;
            case 13:
                screen.switchScreen(screen, ActionCode.Open1700_Tab3_Refresh, null, true);
                return;
            case 14: {
                // ActionClickListener id 26 is passed as the callback beside the first button
                // label, and null follows the second label.
                ActionClickListener callback = new ActionClickListener(26, this);
                Context context = screen.host.activity;
                AppUtils.showIconDialog(context, context.getString(2131692689), 2131231010, screen.host.activity.getString(2131690797),
                        screen.host.activity.getString(2131691714), callback, screen.host.activity.getString(2131691713), null, null);
                return;
            }
            case 15: {
                OptionDialog optionDialog = new OptionDialog(screen);
                // The dialog opens in mode 4, and its result goes to CallbackDispatcher2 with id
                // 10.
                optionDialog.mode = 4;
                optionDialog.callback = new CallbackDispatcher2(10, this);
                optionDialog.show();
                return;
            }
            default: {
                View dialogView = LayoutInflater.from(screen.host.activity).inflate(2131493003, null);
                Context context = screen.host.activity;
                AppUtils.showViewDialog(context, context.getString(2131693145), dialogView, screen.host.activity.getString(2131693143), null, null);
                // The request body is empty. ItemBuilder receives the inflated view, which is the
                // one already shown in the dialog.
                screen.infoLoader.send(new byte[0], new ItemBuilder(this, dialogView, 15));
                return;
            }
        }
    }
}
