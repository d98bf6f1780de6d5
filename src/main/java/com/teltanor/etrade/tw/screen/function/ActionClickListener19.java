/*
 * Dispatches clicks for the trade order screen. One listener class serves many buttons and radios,
 * and the actionId fixed at construction picks which branch of onClick runs. Every branch reads or
 * changes state held on the shared TradeOrderScreen, mostly its orderForm views, current product,
 * customer info and selected date. Radio pairs are kept exclusive by unchecking the partner in
 * code. The submit branch checks the form in a fixed order before chaining confirm tasks into an
 * order action, and other branches open dialogs, reset or release the screen, or navigate to other
 * pages.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.ActionTask;
import app.chart.util.PagedList;
import app.codec.AmountEntry;
import app.codec.FundHoldingRecord;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.list.MaxLengthFilter;
import app.pages.BasePage;
import request.RequestParams;
import app.screen.ActionCode;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.TextJoiner;
import app.task.TaskChain;
import text.StringJoiner;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.Calendar;

// Click handler of the trade order screen; actionId selects which action runs.
public final class ActionClickListener19 implements View.OnClickListener {
    /**
     * Screen whose views and fields every branch reads and mutates; it is shared with any other
     * listener built for the same screen.
     */
    public final TradeOrderScreen screen;
    /**
     * Branch selector for onClick; values 0 through 16 have their own case, and any other value
     * falls to the default branch.
     */
    public final int actionId;

    /**
     * Both fields are final, so one instance always performs the same action; each clickable view
     * gets its own instance with its own id.
     */
    public ActionClickListener19(TradeOrderScreen screen, int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // Copied into a local so every branch uses the same reference; the local shadows the field
        // of the same name.
        TradeOrderScreen screen = this.screen;
        switch (this.actionId) {
            // radioFifth and radioSixth act as one exclusive pair: whichever was clicked stays
            // checked, its partner is cleared, and groupTwo or groupThree is shown to match.
            case 0: {
                SearchFormViews orderForm = screen.orderForm;
                if (v == orderForm.radioFifth) {
                    orderForm.radioSixth.setChecked(false);
                    screen.orderForm.groupTwo.setVisibility(View.VISIBLE);
                    screen.orderForm.groupThree.setVisibility(View.GONE);
                } else {
                    orderForm.radioFifth.setChecked(false);
                    screen.orderForm.groupTwo.setVisibility(View.GONE);
                    screen.orderForm.groupThree.setVisibility(View.VISIBLE);
                }
                break;
            }
            // radioSeventh and radioEighth form another exclusive pair controlling whether
            // numericFirst and the button can be used. radioSeventh always locks the input;
            // radioEighth unlocks it only while radioFourth is unchecked, so radioFourth overrides
            // this pair.
            case 1: {
                SearchFormViews orderForm = screen.orderForm;
                if (v == orderForm.radioSeventh) {
                    orderForm.radioEighth.setChecked(false);
                    screen.orderForm.numericFirst.setEnabled(false);
                    // Focus is cleared along with disabling so a field that was being edited does
                    // not keep the keyboard or cursor after it is locked.
                    screen.orderForm.numericFirst.clearFocus();
                    screen.orderForm.button.setEnabled(false);
                } else {
                    orderForm.radioSeventh.setChecked(false);
                    if (screen.orderForm.radioFourth.isChecked()) {
                        screen.orderForm.numericFirst.setEnabled(false);
                        screen.orderForm.numericFirst.clearFocus();
                        screen.orderForm.button.setEnabled(false);
                    } else {
                        screen.orderForm.numericFirst.setEnabled(true);
                        screen.orderForm.button.setEnabled(true);
                    }
                }
                // Runs for either radio, so any change to the pair also closes the detail panel
                // and recomputes the amount text.
                TradeOrderScreen.hideDetailPanel(screen);
                screen.updateAmountText();
                break;
            }
            // Builds an order input dialog for the product chosen in spinnerSecond; when nothing
            // is selected the click does nothing.
            case 2: {
                TitledItem titledItem = (TitledItem)screen.orderForm.spinnerSecond.getSelectedItem();
                if (titledItem != null) {
                    BasePage host = screen.host;

                    // The layout is inflated with a null parent because
                    // AlertDialog.Builder.setView attaches it later.
                    final View dialogLayout = LayoutInflater.from(host.activity).inflate(R.layout.dialog_trade_order_input, null);
                    TextView bankName = dialogLayout.findViewById(R.id.name);
                    TextView lastPrice = dialogLayout.findViewById(R.id.last_price);
                    TextView previousClose = dialogLayout.findViewById(R.id.previous_close);
                    TextView change = dialogLayout.findViewById(R.id.change);
                    TextView volume = dialogLayout.findViewById(R.id.volume);
                    TextView costPrice = dialogLayout.findViewById(R.id.cost_price);
                    TextView costPriceTwd = dialogLayout.findViewById(R.id.cost_price_twd);
                    TextView balance = dialogLayout.findViewById(R.id.balance);
                    final EditText edit1 = dialogLayout.findViewById(R.id.edit);
                    final EditText edit2 = dialogLayout.findViewById(R.id.edit2);
                    final TextView currencyType = dialogLayout.findViewById(R.id.currency_type);

                    // Monetary and quantity fields of the record are integers scaled by one
                    // million and are divided by 1E06 for display. For example, a tradePrice of
                    // 12345000 shows as 12.345 before currency formatting.
                    FundHoldingRecord fundHoldingRecord = titledItem.info;
                    bankName.setText(fundHoldingRecord.name);
                    String s;
                    // priceType "01" selects the trade currency and the trade-side price and
                    // market value; any other code uses the base currency fields.
                    if (fundHoldingRecord.priceType.equals("01")) {
                        s = StringJoiner.join3(fundHoldingRecord.tradeCurrency, " ", AppUtils.formatPrice((byte)1, fundHoldingRecord.tradeCurrency, (double)fundHoldingRecord.tradePrice / 1E06));
                    } else {
                        s = StringJoiner.join3(fundHoldingRecord.currency, " ", AppUtils.formatPrice((byte)1, fundHoldingRecord.currency, (double)fundHoldingRecord.price / 1E06));
                    }
                    lastPrice.setText(s);
                    if (fundHoldingRecord.priceType.equals("01")) {
                        s = StringJoiner.join3(fundHoldingRecord.tradeCurrency, " ", AppUtils.formatPrice((byte)1, fundHoldingRecord.tradeCurrency, (double)fundHoldingRecord.tradeMarketValue / 1E06));
                    } else {
                        s = StringJoiner.join3(fundHoldingRecord.currency, " ", AppUtils.formatPrice((byte)1, fundHoldingRecord.currency, (double)fundHoldingRecord.marketValue / 1E06));
                    }
                    previousClose.setText(s);

                    String change1;
                    // The change amount and change percent each get a leading "+" when zero or
                    // positive; negative values keep their own sign. changePercent is stored in
                    // hundredths, so 150 becomes 1.5 and then "+1.50" before being wrapped as
                    // "(+1.50%)".
                    if (fundHoldingRecord.priceType.equals("01")) {
                        s = AppUtils.formatPrice((byte) 1, fundHoldingRecord.tradeCurrency, (double) fundHoldingRecord.change / 1E06);
                        if (fundHoldingRecord.change >= 0) {
                            s = TextJoiner.join("+", s);
                        }
                        change1 = AppConfig.twoDecimalFormat.format((double) fundHoldingRecord.changePercent / 100.0D);
                        if (fundHoldingRecord.changePercent >= 0) {
                            change1 = TextJoiner.join("+", change1);
                        }
                        StringJoiner.setJoinedText(StringJoiner.join5(fundHoldingRecord.tradeCurrency, " ", s, " (", change1), "%)", change);
                    } else {
                        s = AppUtils.formatPrice((byte) 1, fundHoldingRecord.currency, (double) fundHoldingRecord.change / 1E06);
                        if (fundHoldingRecord.change >= 0) {
                            s = TextJoiner.join("+", s);
                        }
                        change1 = AppConfig.twoDecimalFormat.format((double) fundHoldingRecord.changePercent / 100.0D);
                        if (fundHoldingRecord.changePercent >= 0) {
                            change1 = TextJoiner.join("+", change1);
                        }
                        StringJoiner.setJoinedText(StringJoiner.join5(fundHoldingRecord.currency, " ", s, " (", change1), "%)", change);
                    }

                    // Volume always uses the base currency, whatever priceType says.
                    volume.setText(fundHoldingRecord.currency + " " + AppConfig.groupedOptionalSixFourFormat.format((double)fundHoldingRecord.quantity / 1E06));

                    StringJoiner.setJoinedText4(fundHoldingRecord.currency + " " + AppUtils.formatFixed(fundHoldingRecord.costValue, fundHoldingRecord.costScale, 0x80000000),
                            " (", fundHoldingRecord.costDate.toString(), ")", costPrice);

                    costPriceTwd.setText("(" + fundHoldingRecord.currency + "/TWD) " + AppConfig.paddedFourOptionalTwoFormat.format((double)fundHoldingRecord.exchangeRate / 1E06));

                    // The balance shown is units not locked. For example, units 10000000 and
                    // lockedUnits 2500000 give (10000000 − 2500000) / 1E06 = 7.5, formatted with
                    // unitDecimals.
                    balance.setText(AppUtils.formatUnits((double)(fundHoldingRecord.units - fundHoldingRecord.lockedUnits) / 1E06, fundHoldingRecord.unitDecimals));

                    // The amount field's keyboard and filters depend on the decimals reported for
                    // the trade currency. A negative result gets a fixed 2 in the second filter,
                    // zero gets a plain number keyboard without the second filter, and a positive
                    // value passes b itself.
                    byte b = AppUtils.priceDecimals((byte)1, fundHoldingRecord.tradeCurrency);
                    if (b < 0) {
                        // 8194 is InputType.TYPE_CLASS_NUMBER combined with
                        // TYPE_NUMBER_FLAG_DECIMAL, allowing a decimal point; the value 2 used
                        // below is the number class alone.
                        edit1.setInputType(8194);
                        edit1.setFilters(new InputFilter[] { (InputFilter)new MaxLengthFilter(8, 1), (InputFilter)new MaxLengthFilter(2, 0) });
                    } else if (b == 0) {
                        edit1.setInputType(2);
                        edit1.setFilters(new InputFilter[] { (InputFilter)new MaxLengthFilter(8, 1) });
                    } else {
                        edit1.setInputType(8194);
                        edit1.setFilters(new InputFilter[] { (InputFilter)new MaxLengthFilter(8, 1), (InputFilter)new MaxLengthFilter(b, 0) });
                    }
                    // The two fields are cross-linked: this watcher gets edit1 with edit2 as
                    // partner and mode 0, and the one below gets edit2 with edit1 and mode 1, so
                    // each edit can update the other.
                    edit1.addTextChangedListener(new AmountTextWatcher(edit1, fundHoldingRecord, edit2, 0));

                    if (fundHoldingRecord.priceType.equals("01")) {
                        currencyType.setText("(" + fundHoldingRecord.tradeCurrency + ")");
                    } else {
                        currencyType.setText("(" + fundHoldingRecord.currency + ")");
                    }

                    // Same keyboard choice for the units field, driven by unitDecimals. A negative
                    // count uses a fixed 3 in the second filter instead of 2.
                    if (fundHoldingRecord.unitDecimals < 0) {
                        edit2.setInputType(8194);
                        edit2.setFilters(new InputFilter[] { (InputFilter)new MaxLengthFilter(8, 1), (InputFilter)new MaxLengthFilter(3, 0) });
                    } else if (fundHoldingRecord.unitDecimals == 0) {
                        edit2.setInputType(2);
                        edit2.setFilters(new InputFilter[] { (InputFilter)new MaxLengthFilter(8, 1) });
                    } else {
                        edit2.setInputType(8194);
                        edit2.setFilters(new InputFilter[] { (InputFilter)new MaxLengthFilter(8, 1), (InputFilter)new MaxLengthFilter(fundHoldingRecord.unitDecimals, 0) });
                    }
                    edit2.addTextChangedListener(new AmountTextWatcher(edit2, fundHoldingRecord, edit1, 1));

                    Activity activity = host.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder((Context)activity);
                    builder.setTitle(R.string.title_trade_order_create_order);
                    builder.setView(dialogLayout);
                    // The positive button is given no listener here so the builder's default,
                    // which dismisses the dialog on click, is replaced after show.
                    builder.setPositiveButton(R.string.title_trade_order_submit, null);
                    builder.setNegativeButton(2131689517, null);
                    final AlertDialog dialog = builder.create();
                    // show must come before getButton, since AlertDialog buttons only exist once
                    // the dialog has been created and shown.
                    dialog.show();
                    AppUtils.styleDialog(dialog, null);
                    // The screen keeps a handle to the open dialog, so other code on the screen
                    // can reach it while it is up.
                    screen.alertDialog = dialog;
                    // -1 is DialogInterface.BUTTON_POSITIVE. Replacing its OnClickListener
                    // directly means a click no longer closes the dialog automatically.
                    // MultiActionClickListener, which receives the dialog, then decides when to
                    // dismiss it.
                    Button button = dialog.getButton(-1);
                    button.setOnClickListener(
                            new MultiActionClickListener(screen, edit2, fundHoldingRecord, dialog, 0));
                }
                break;
            }
            // radioFirst and radioSecond form a plain exclusive pair with no other side effects.
            case 3: {
                SearchFormViews orderForm = screen.orderForm;
                if (v == orderForm.radioFirst) {
                    orderForm.radioSecond.setChecked(false);
                } else {
                    orderForm.radioFirst.setChecked(false);
                }
                break;
            }
            case 4: {
                screen.showLoadingState();
                break;
            }
            // Submit. Focus is cleared first so any field still being edited finishes its edit
            // before its text is read below.
            case 5: {
                View focusedChild = screen.orderForm.container.getFocusedChild();
                if (focusedChild != null) {
                    focusedChild.clearFocus();
                }

                String message;
                // Checks run in a fixed order and stop at the first failure, each showing one
                // prompt: product, action type, customer info, date, order type, redeem units,
                // vest amount, then the policy flag. A missing customerInfo reuses the action
                // prompt text.
                if (screen.currentProduct == null) {
                    message = screen.host.activity.getString(R.string.message_trade_order_select_product_prompt);
                    AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                } else {
                    ChoiceItem choiceItem = (ChoiceItem)screen.orderForm.typeSpinner.getSelectedItem();
                    if (choiceItem == null || choiceItem == ChoiceItem.PLACEHOLDER) {
                        message = screen.host.activity.getString(R.string.message_trade_order_select_action_prompt);
                        AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                    } else if (screen.customerInfo == null) {
                        message = screen.host.activity.getString(R.string.message_trade_order_select_action_prompt);
                        AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                    } else if (screen.selectedDate == null) {
                        message = screen.host.activity.getString(R.string.message_trade_order_select_date_prompt);
                        AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                    } else if (!screen.orderForm.radioFifth.isChecked() && !screen.orderForm.radioSixth.isChecked()) {
                        message = screen.host.activity.getString(R.string.message_trade_order_select_type_prompt);
                        AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                    } else if (screen.orderForm.radioFifth.isChecked() && screen.orderForm.radioEighth.isChecked() && screen.orderForm.numericFirst.getText().toString().equals("")) {
                        if (screen.orderForm.radioFourth.isChecked()) {
                            message = screen.host.activity.getString(R.string.message_trade_order_input_redeem_units_prompt);
                            AppUtils.showMessage((Context)screen.host.activity, null, message, new ActionTask(0x10, this));
                        } else {
                            message = screen.host.activity.getString(R.string.message_trade_order_input_redeem_units_prompt);
                            AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                            screen.orderForm.numericFirst.requestFocus();
                        }
                    } else if (screen.orderForm.radioSixth.isChecked() && screen.orderForm.numericSecond.getText().toString().equals("")) {
                        message = screen.host.activity.getString(R.string.message_trade_order_input_vest_amount_prompt);
                        AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                        screen.orderForm.numericSecond.requestFocus();
                    } else if (screen.customerInfo.policyFlag != 'Y') {
                        message = screen.host.activity.getString(R.string.message_trade_order_invalid_policy);
                        AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                    } else {
                        TitledItem selectedProduct = (TitledItem)screen.orderForm.spinnerSecond.getSelectedItem();
                        FundHoldingRecord fundHoldingRecord = selectedProduct.info;

                        double balance;
                        // Redeem quantity must not exceed the unlocked balance. A text that fails
                        // to parse, even after commas are stripped, leaves balance at 0, which
                        // always passes this check.
                        if (screen.orderForm.radioFifth.isChecked() && screen.orderForm.radioEighth.isChecked()) {
                            balance = 0.0D;
                            try {
                                balance = Double.parseDouble(screen.orderForm.numericFirst.getText().toString().replaceAll(",", ""));
                            } catch (Exception e) {
                                // suppress
                            }
                            double balance2 = (double) (fundHoldingRecord.units - fundHoldingRecord.lockedUnits) / 1E06;
                            if (balance > balance2) {
                                message = screen.host.activity.getString(R.string.message_trade_order_stock_redeem_gt_stock);
                                AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                                screen.orderForm.numericFirst.requestFocus();
                                // This break leaves the whole switch, not just the if, so no tasks
                                // are started after a failed limit check.
                                break;
                            }
                        }

                        // For radioSixth the entered amount is compared with the market value on
                        // the side chosen by priceType. For example, marketValue 5000000 allows at
                        // most 5.0, so typing "5,000" (5000) is rejected.
                        if (screen.orderForm.radioSixth.isChecked()) {
                            balance = 0.0D;
                            try {
                                balance = Double.parseDouble(screen.orderForm.numericSecond.getText().toString().replaceAll(",", ""));
                            } catch (Exception e) {
                                // suppress
                            }

                            double balance2 = 0.0D;
                            if (fundHoldingRecord.priceType.equals("01")) {
                                balance2 = (double)fundHoldingRecord.tradeMarketValue / 1E06;
                            } else {
                                balance2 = (double)fundHoldingRecord.marketValue / 1E06;
                            }
                            if (balance > balance2) {
                                message = screen.host.activity.getString(R.string.message_trade_order_vest_amount_gt_trust);
                                AppUtils.showMessage((Context)screen.host.activity, null, message, null);
                                screen.orderForm.numericSecond.requestFocus();
                                break;
                            }
                        }

                        // The first confirm task always runs; the second is added only for
                        // radioSixth. TaskChain then receives the list and the order action task
                        // (mode 1) and is started.
                        OrderConfirmTask confirmTask1 = new OrderConfirmTask(screen, 0);
                        OrderConfirmTask confirmTask2 = new OrderConfirmTask(screen, 1);
                        ArrayList tasks = new ArrayList<>();
                        tasks.add(confirmTask1);
                        if (screen.orderForm.radioSixth.isChecked()) {
                            tasks.add(confirmTask2);
                        }
                        OrderActionTask actionTask = new OrderActionTask(screen, 1);
                        new TaskChain(tasks, actionTask).start();
                    }
                }
                break;
            }
            // Resets the form; case 11 makes the same call.
            case 6: {
                screen.resetForm(true);
                break;
            }
            case 7: {
                // The dialog's content view is cast to TextView and given an explicit opaque text
                // colour after it is shown.
                TextView textView = (TextView)AppUtils.showMessageDialog((Context)screen.host.activity, 0, null, screen.host.activity.getString(R.string.message_trade_order_have_problem), null).content;
                textView.setTextColor(0xFF464646);
                break;
            }
            // Picks the date that fits the screen's trading session and compares it with
            // selectedDate by string form; selectedDate must already be set or this throws.
            case 8: {
                CalendarDate calendarDate = TradeOrderScreen.selectDateForSession(screen, screen.tradingSession);
                if (!calendarDate.toString().equals(screen.selectedDate.toString())) {
                    // When the dates differ the user must confirm the new date. Both dialog
                    // buttons get a FunctionClickListener with the new date, mode 0 for continue
                    // and mode 1 for cancel. Matching dates submit straight away with no date
                    // override.
                    String message = screen.host.activity.getString(R.string.message_trade_order_override_date, new Object[] { calendarDate.toString() });
                    AppUtils.showConfirm((Context)screen.host.activity,
                            screen.host.activity.getString(R.string.title_alert),
                            R.drawable.icon_dialog_alert,
                            message, screen.host.activity.getString(R.string.btn_continue),
                            new FunctionClickListener(this, calendarDate, 0),
                            screen.host.activity.getString(R.string.btn_cancel),
                            new FunctionClickListener(this, calendarDate, 1),

                            null);
                } else {
                    TradeOrderScreen.submitOrder(screen, null);
                }
                break;
            }
            case 9: {
                TradeOrderScreen.applyNormalStyle(screen);
                break;
            }
            case 10: {
                // Releases the screen's resources; case 15's confirm dialog routes its positive
                // answer through an ActionClickListener built with 10 and this listener.
                screen.release();
                break;
            }
            case 11: {
                screen.resetForm(true);
                break;
            }
            case 12: {
                screen.navigate(screen, ActionCode.Open1650_Tab1_Refresh, null, true);
                break;
            }
            // Builds navigation parameters from the current customer, so customerInfo must be
            // non-null. A single OrderKey is wrapped in RequestParams, then in a CopyItem with the
            // Chinese label literal and byte 5, then in a PagedList starting at index 0.
            case 13: {
                ArrayList<OrderKey> keyList = new ArrayList<>();
                keyList.add(new OrderKey(screen.customerInfo.type, screen.customerInfo.code, screen.customerInfo.name, 0x80000000));

                ArrayList<CopyItem> itemList = new ArrayList<>();
                CopyItem copyItem = new CopyItem("贖回", new RequestParams(1, keyList), (byte) 5);
                itemList.add(copyItem);
                PagedList quoteList = new PagedList(itemList, 0);
                screen.navigate(screen, ActionCode.Open2688_Tab1, quoteList, true);
                break;
            }
            case 14: {
                // Stores the current time in the shared AppState singleton before switching the
                // screen to its result state, so any code reading selectedQuote sees this click's
                // time.
                AppState appState = AppState.getInstance();
                Calendar calendar = AppUtils.now();
                appState.selectedQuote = new BuildDate(calendar);
                screen.showResultState();
                break;
            }
            // Asks for confirmation first; only the positive button gets a callback, and the
            // negative button only closes the dialog.
            case 15: {
                BasePage host = screen.host;
                ActionClickListener dialogCallback = new ActionClickListener(10, this);
                String title = host.activity.getString(R.string.title_alert);
                int icon = R.drawable.icon_dialog_alert;
                String message = host.activity.getString(R.string.message_trade_order_cancel_order_prompt);
                String positiveText = host.activity.getString(R.string.yes);
                String negativeText = host.activity.getString(R.string.no);
                AppUtils.showConfirm((Context)host.activity,
                        title,
                        icon,
                        message,
                        positiveText,
                        dialogCallback,
                        negativeText, null, null);
                break;
            }
            // radioThird and radioFourth switch between two modes. radioThird disables
            // actionButton, shows the button, re-enables radioSixth and radioSeventh, and
            // re-clicks whichever of radioSeventh or radioEighth applies so its click handling
            // runs again with radioFourth now off.
            case 16: {
                SearchFormViews orderForm = screen.orderForm;
                if (v == orderForm.radioThird) {
                    orderForm.radioFourth.setChecked(false);
                    screen.orderForm.actionButton.setEnabled(false);
                    screen.orderForm.button.setVisibility(View.VISIBLE);
                    screen.orderForm.radioSixth.setEnabled(true);
                    screen.orderForm.radioSeventh.setEnabled(true);
                    if (screen.orderForm.radioSeventh.isChecked()) {
                        screen.orderForm.radioSeventh.performClick();
                    } else {
                        screen.orderForm.radioEighth.performClick();
                    }
                } else {
                    // radioFourth forces a fixed setup: radioFifth and radioEighth are clicked
                    // programmatically and radioSixth and radioSeventh are disabled. performClick
                    // runs the radios' own click listeners, so their dependent views update too.
                    orderForm.radioThird.setChecked(false);
                    screen.orderForm.actionButton.setEnabled(true);
                    screen.orderForm.button.setVisibility(View.GONE);
                    screen.orderForm.radioFifth.performClick();
                    screen.orderForm.radioSixth.setEnabled(false);
                    screen.orderForm.radioSeventh.setEnabled(false);
                    screen.orderForm.radioEighth.performClick();
                    // Pre-fills the units field with the sum of the attached items, each of which
                    // must be an AmountEntry or the cast throws. For example, amounts 1500000 and
                    // 2500000 total 4000000, shown as 4.0; a zero total clears the field instead.
                    long total = 0L;
                    for (Object item : screen.attachedItems) {
                        total += ((AmountEntry) item).amount;
                    }
                    if (total != 0L) {
                        screen.orderForm.numericFirst.setValue((double) total / 1E06);
                    } else {
                        screen.orderForm.numericFirst.setText("");
                    }
                }
                break;
            }
            // Any actionId without its own case lands here and navigates to the specific redeem
            // page. A FieldValueMap built from the selected product and the attached items is
            // passed as the argument. Nothing happens when no product is selected.
            default: {
                TitledItem titledItem = (TitledItem)screen.orderForm.spinnerSecond.getSelectedItem();
                if (titledItem != null) {
                    FieldValueMap fieldValueMap = new FieldValueMap(this, screen, titledItem.info, screen.attachedItems, 0);
                    screen.navigate(screen, ActionCode.Open_Redeem_Specific, fieldValueMap, true);
                }
                break;
            }
        }
    }
}
