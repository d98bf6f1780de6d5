/*
 * Routes clicks from the fund order panel's controls. One listener class serves many buttons, and
 * the type given at construction picks the branch in onClick. Most branches change the
 * FundOrderPanel passed in, such as its formAux widgets, lots or orderDate, and then have the
 * panel's notice and fee presenters recompute from getAmount. Other branches open dialogs, load a
 * web page or navigate with an ActionCode. Case 2 builds a holding dialog whose amount and units
 * inputs each watch the other, and case 7 defers its task through the panel's pendingGate.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.codec.FundHoldingRecord;
import app.codec.ChartEntry;
import app.core2.GridAdapter;
import com.teltanor.component.NumericEditText;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.list.MaxLengthFilter;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import request.RequestParams;
import text.Concat;
import text.TextJoin;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.ActionTask;
import app.chart.util.PagedList;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

public final class ActionClickListener6 implements View.OnClickListener {
    /**
     * Branch selector for onClick; any value other than 0 to 18 falls to the default branch, which
     * opens the specific redemption screen.
     */
    public final int type;
    /**
     * Panel whose widgets and state every branch reads or changes.
     */
    public final FundOrderPanel panel;
    /** The same panel under the name DatePickerListener reads. */
    public final FundOrderPanel owner;

    public ActionClickListener6(FundOrderPanel view, int index) {
        super();
        this.type = index;
        this.panel = view;
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        FundOrderPanel panel = this.panel;
        // Loop index declared for the whole method but used only by the lot total in case 18.
        int i = 0;
        switch (type) {
            // Primary and secondary boxes act as a radio pair: the clicked one stays as it is, the
            // other is unchecked, and only the matching panel stays visible.
            case 0: {
                CompoundButton checkPrimary = panel.formAux.checkPrimary;
                if (view == checkPrimary) {
                    panel.formAux.checkSecondary.setChecked(false);
                    panel.formAux.panelPrimary.setVisibility(View.VISIBLE);
                    panel.formAux.panelSecondary.setVisibility(View.GONE);
                } else {
                    checkPrimary.setChecked(false);
                    panel.formAux.panelPrimary.setVisibility(View.GONE);
                    panel.formAux.panelSecondary.setVisibility(View.VISIBLE);
                }

                // Notice and fee text are recomputed from the current amount after every switch.
                panel.noticePresenter.present(panel.getAmount());
                panel.feePresenter.present(panel.getAmount());
                return;
            }
            // Range and alternate boxes form a second pair. Checking checkRange disables both
            // range fields, while checking the other box enables them only when checkFixed is off,
            // so a fixed order keeps them locked.
            case 1: {
                CompoundButton checkRange = panel.formAux.checkRange;
                if (view == checkRange) {
                    panel.formAux.checkRangeAlt.setChecked(false);
                    panel.formAux.rangeStart.setEnabled(false);
                    panel.formAux.rangeStart.clearFocus();
                    panel.formAux.rangeEnd.setEnabled(false);
                } else {
                    checkRange.setChecked(false);
                    if (panel.formAux.checkFixed.isChecked()) {
                        panel.formAux.rangeStart.setEnabled(false);
                        panel.formAux.rangeStart.clearFocus();
                        panel.formAux.rangeEnd.setEnabled(false);
                    } else {
                        panel.formAux.rangeStart.setEnabled(true);
                        panel.formAux.rangeEnd.setEnabled(true);
                    }
                }

                FundOrderPanel.refreshLimit(panel);
                panel.updateAmountText();
                panel.noticePresenter.present(panel.getAmount());
                panel.feePresenter.present(panel.getAmount());
                return;
            }
            // Opens a redeem dialog for the holding behind symbolSpinner's selection; with nothing
            // selected the click does nothing.
            case 2: {
                TaggedItem selectedItem = (TaggedItem) panel.formAux.symbolSpinner.getSelectedItem();
                if (selectedItem != null) {
                    BasePage host = panel.host;
                    View dialogView = LayoutInflater.from(host.activity).inflate(2131492955, null);
                    TextView nameView = (TextView) dialogView.findViewById(2131297769);
                    TextView marketValueView = (TextView) dialogView.findViewById(2131297790);
                    TextView costView = (TextView) dialogView.findViewById(2131297821);
                    TextView profitView = (TextView) dialogView.findViewById(2131297837);
                    TextView amountView = (TextView) dialogView.findViewById(2131297838);
                    TextView navView = (TextView) dialogView.findViewById(2131297839);
                    TextView rateView = (TextView) dialogView.findViewById(2131297842);
                    TextView unitsView = (TextView) dialogView.findViewById(2131297845);
                    EditText amountInput = (EditText) dialogView.findViewById(2131296670);
                    EditText unitsInput = (EditText) dialogView.findViewById(2131296657);
                    TextView currencyView = (TextView) dialogView.findViewById(2131297201);
                    // Money fields on the record are scaled by one million, so a marketValue of
                    // 12,345,670,000 is divided to 12345.67 before it is formatted for its
                    // currency.
                    FundHoldingRecord holding = selectedItem.holding;
                    nameView.setText(holding.name);
                    String marketValue;
                    // Type code "01" reads the alternate currency and the alternate value and
                    // cost; every other code reads currency, marketValue and cost.
                    if (holding.typeCode.equals("01")) {
                        String currency = holding.altCurrency;
                        double value = holding.altMarketValue;
                        marketValue = Concat.concat3(currency, " ", AppUtils.formatValueByCode((byte) 1, currency, value / 1E06));
                    } else {
                        String currency = holding.currency;
                        double value = holding.marketValue;
                        marketValue = Concat.concat3(currency, " ", AppUtils.formatValueByCode((byte) 1, currency, value / 1E06));
                    }
                    marketValueView.setText(marketValue);
                    String cost;
                    if (holding.typeCode.equals("01")) {
                        String currency = holding.altCurrency;
                        double value = holding.altCost;
                        cost = Concat.concat3(currency, " ", AppUtils.formatValueByCode((byte) 1, currency, value / 1E06));
                    } else {
                        String currency = holding.currency;
                        double value = holding.cost;
                        cost = Concat.concat3(currency, " ", AppUtils.formatValueByCode((byte) 1, currency, value / 1E06));
                    }
                    costView.setText(cost);
                    // A profit of zero or more gets a leading "+", and a negative one keeps its
                    // own sign. The return rate is divided by 100 before percentFormat, so a
                    // stored 250 is formatted as 2.5. The text is built as "currency +profit
                    // (+rate%)".
                    if (holding.typeCode.equals("01")) {
                        String currency = holding.altCurrency;
                        double value = holding.profitLoss;
                        String profit = AppUtils.formatValueByCode((byte) 1, currency, value / 1E06);
                        String signedProfit = holding.profitLoss >= 0L ? TextJoin.concat("+", profit) : profit;
                        NumberFormat percentFormat = AppConfig.percentFormat;
                        double rate = holding.returnRate;
                        String rateText = percentFormat.format(rate / 100.0);
                        String signedRate = holding.returnRate >= 0 ? TextJoin.concat("+", rateText) : rateText;
                        Concat.setConcat2(Concat.concat5(holding.altCurrency, " ", signedProfit, " (", signedRate), "%)", profitView);
                    } else {
                        String currency = holding.currency;
                        double value = holding.profitLoss;
                        String profit = AppUtils.formatValueByCode((byte) 1, currency, value / 1E06);
                        String signedProfit = holding.profitLoss >= 0L ? TextJoin.concat("+", profit) : profit;
                        NumberFormat percentFormat = AppConfig.percentFormat;
                        double rate = holding.returnRate;
                        String rateText = percentFormat.format(rate / 100.0);
                        String signedRate = holding.returnRate >= 0 ? TextJoin.concat("+", rateText) : rateText;
                        Concat.setConcat2(Concat.concat5(holding.currency, " ", signedProfit, " (", signedRate), "%)", profitView);
                    }
                    // Invested amount and NAV always use the base currency, whatever the type
                    // code, and the NAV line ends with navDate in parentheses.
                    String currency = holding.currency;
                    NumberFormat amountFormat = AppConfig.twoDecimalFormat;
                    double amount = holding.investedAmount;
                    amountView.setText(currency + " " + amountFormat.format(amount / 1E06));
                    Concat.setConcat4(holding.currency + " " + AppUtils.formatPriceWithSuffix(holding.navPrice, holding.priceScale, Integer.MIN_VALUE), " (", holding.navDate.toString(), ")",
                            navView);
                    String rateCurrency = holding.currency;
                    NumberFormat rateFormat = AppConfig.paddedFourOptionalTwoFormat;
                    double exchangeRate = holding.exchangeRate;
                    // Exchange rate shows as "(currency/TWD) rate", scaled down by one million
                    // like the money fields.
                    rateView.setText("(" + rateCurrency + "/TWD) " + rateFormat.format(exchangeRate / 1E06));
                    // Units offered are available minus pending: 3,000,000 available and 1,000,000
                    // pending give 2.0 before formatting with unitDecimals.
                    double units = holding.availableUnits - holding.pendingUnits;
                    unitsView.setText(AppUtils.formatPrice(units / 1E06, holding.unitDecimals));
                    // decimal places allowed for the amount depend on the currency
                    byte amountDecimals = AppUtils.lookupCode((byte) 1, holding.typeCode.equals("01") ? holding.altCurrency : holding.currency);
                    // Input type 8194 is numeric with a decimal point, and 2 is numeric only. A
                    // negative decimal count passes 2 to the second filter, zero allows only the
                    // first filter, and a positive count is passed to the second filter as is.
                    if (amountDecimals < 0) {
                        amountInput.setInputType(8194);
                        amountInput.setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(2, 0)});
                    } else if (amountDecimals == 0) {
                        amountInput.setInputType(2);
                        amountInput.setFilters(new InputFilter[]{new MaxLengthFilter(8, 1)});
                    } else {
                        amountInput.setInputType(8194);
                        amountInput.setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(amountDecimals, 0)});
                    }
                    // Each input gets a watcher that holds the other input, so typing in one can
                    // update the other; the codes 2 and 3 tell the two watchers apart.
                    amountInput.addTextChangedListener(new AmountTextWatcher(amountInput, holding, unitsInput, 2));
                    if (holding.typeCode.equals("01")) {
                        currencyView.setText("(" + holding.altCurrency + ")");
                    } else {
                        currencyView.setText("(" + holding.currency + ")");
                    }
                    byte unitDecimals = holding.unitDecimals;
                    // Units follow the same scheme based on unitDecimals, except that a negative
                    // count passes 3 instead of 2.
                    if (unitDecimals < 0) {
                        unitsInput.setInputType(8194);
                        unitsInput.setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(3, 0)});
                    } else if (unitDecimals == 0) {
                        unitsInput.setInputType(2);
                        unitsInput.setFilters(new InputFilter[]{new MaxLengthFilter(8, 1)});
                    } else {
                        unitsInput.setInputType(8194);
                        MaxLengthFilter lengthFilter = new MaxLengthFilter(8, 1);
                        byte decimals = holding.unitDecimals;
                        unitsInput.setFilters(new InputFilter[]{lengthFilter, new MaxLengthFilter(decimals, 0)});
                    }
                    unitsInput.addTextChangedListener(new AmountTextWatcher(unitsInput, holding, amountInput, 3));
                    Activity activity = host.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(2131691023);
                    builder.setView(dialogView);
                    // The positive button gets no listener from the builder, because its listener
                    // is set on the button after show().
                    builder.setPositiveButton(2131690945, null);
                    builder.setNegativeButton(2131689517, null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    AppUtils.styleDialog(dialog, null);
                    panel.alertDialog = dialog;
                    // getButton(-1) is the positive button, and it exists only once the dialog has
                    // been shown. A listener set on the button itself replaces the builder's
                    // automatic dismiss, so MultiActionClickListener decides when the dialog
                    // closes.
                    dialog.getButton(-1).setOnClickListener(new MultiActionClickListener(panel, unitsInput, holding, dialog, 1));
                }
                return;
            }
            // A third radio-style pair whose click has no other effect.
            case 3: {
                CompoundButton toggleFirst = panel.formAux.toggleFirst;
                if (view == toggleFirst) {
                    panel.formAux.toggleSecond.setChecked(false);
                } else {
                    toggleFirst.setChecked(false);
                }
                return;
            }
            case 4: {
                // Acts only when a real fund is chosen (not null and not NONE) and an order date
                // exists; it then loads that fund's page and sets resetState.
                TaggedItem selectedItem = (TaggedItem) panel.formAux.fundSpinner.getSelectedItem();
                if (selectedItem != null && selectedItem != TaggedItem.NONE && panel.orderDate != null) {
                    String url = Concat.concat4(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=16&FundID=", selectedItem.info.fundId,
                            "&TxType=3");
                    ((WebView) panel.webContainer.view).loadUrl(url);
                    panel.resetState = true;
                }
                return;
            }
            // Acts only while the agreement box is ticked, and clears the tick before the confirm
            // dialog opens, so every confirmation needs a fresh tick.
            case 5:
                if (panel.formAux.checkAgree.isChecked()) {
                    panel.formAux.checkAgree.setChecked(false);
                    FundOrderPanel.showConfirmDialog(panel);
                }
                return;
            case 6:
                panel.cancel();
                return;
            case 7: {
                // With no focused child under the form root, clearing focus is skipped and the
                // task is still queued.
                View focusedChild = panel.formAux.root.getFocusedChild();
                if (focusedChild != null) {
                    focusedChild.clearFocus();
                }
                ActionTask task = new ActionTask(18, this);
                GridAdapter gate = panel.pendingGate;
                gate.payload = task;
                // run at once when nothing is pending, otherwise the gate runs it later
                if (((HashSet) gate.runningTasks).isEmpty()) {
                    task.run();
                    gate.payload = null;
                }
                return;
            }
            case 8:
                panel.resetForm(true);
                return;
            case 9: {
                Context context = panel.host.activity;
                ((TextView) AppUtils.showMessage(context, 0, null, context.getString(2131690747), null).content).setTextColor(-12171706);
                return;
            }
            // Stores a BuildDate of the adjusted current calendar in the shared AppState before
            // the panel switches to its edit state.
            case 10: {
                AppState state = AppState.getInstance();
                Calendar calendar = AppUtils.getAdjustedCalendar();
                state.selectedQuote = new BuildDate(calendar);
                panel.showEditState();
                return;
            }
            // Compares the date from pickOrderDate with the panel's orderDate by their string
            // forms, so orderDate must be non-null here. A different date asks the user first, and
            // both dialog buttons get a DatePickerListener that carries the new date (0 for
            // confirm, 1 for cancel). The same date submits at once with a null argument.
            case 11: {
                CalendarDate date = FundOrderPanel.pickOrderDate(panel, panel.tradingHours);
                if (!date.toString().equals(panel.orderDate.toString())) {
                    String message = panel.host.activity.getString(2131690795, date.toString());
                    DatePickerListener confirmListener = new DatePickerListener(this, date, 0);
                    DatePickerListener cancelListener = new DatePickerListener(this, date, 1);
                    Context context = panel.host.activity;
                    AppUtils.showMessageDialog(context, context.getString(2131692689), 2131231010, message, panel.host.activity.getString(2131690818), confirmListener,
                            panel.host.activity.getString(2131690735), cancelListener, null);
                } else {
                    FundOrderPanel.submitOrder(panel, null);
                }
                return;
            }
            case 12:
                FundOrderPanel.showFormLayout(panel);
                return;
            case 13:
                panel.release();
                return;
            case 14:
                panel.resetForm(true);
                return;
            case 15:
                panel.navigate(panel, ActionCode.Open1650_Tab1_Refresh, null, true);
                return;
            // Wraps the selected fund as a single OrderKey, with Integer.MIN_VALUE as its last
            // argument, inside one CopyItem command. The resulting list is passed to
            // Open2688_Tab1.
            case 16: {
                TaggedItem selectedItem = (TaggedItem) panel.formAux.fundSpinner.getSelectedItem();
                ArrayList keys = new ArrayList<>();
                FundHoldingRecord info = selectedItem.info;
                String market = info.market;
                String fundId = info.fundId;
                String name = info.name;
                keys.add(new OrderKey(market, fundId, name, Integer.MIN_VALUE));
                ArrayList commands = new ArrayList<>();
                RequestParams params = new RequestParams(1, keys);
                commands.add(new CopyItem("\u8f49\u63db", params, (byte) 5));
                PagedList quoteList = new PagedList(commands, 0);
                panel.navigate(panel, ActionCode.Open2688_Tab1, quoteList, true);
                return;
            }
            // Asks for confirmation. The positive button carries ActionClickListener 13 built on
            // this listener, and the negative button is given no callback.
            case 17: {
                ActionClickListener callback = new ActionClickListener(13, this);
                Context context = panel.host.activity;
                AppUtils.showMessageDialog(context, context.getString(2131692689), 2131231010, panel.host.activity.getString(2131690797),
                        panel.host.activity.getString(2131691714), callback, panel.host.activity.getString(2131691713), null, null);
                return;
            }
            // Partial and fixed boxes switch the order mode. Choosing partial unlocks the
            // secondary and range boxes and calls performClick on whichever range box is checked.
            // performClick toggles that box and runs its click listener.
            case 18: {
                CompoundButton checkPartial = panel.formAux.checkPartial;
                if (view == checkPartial) {
                    panel.formAux.checkFixed.setChecked(false);
                    panel.formAux.extraInput.setEnabled(false);
                    panel.formAux.rangeEnd.setVisibility(View.VISIBLE);
                    panel.formAux.checkSecondary.setEnabled(true);
                    panel.formAux.checkRange.setEnabled(true);
                    if (panel.formAux.checkRange.isChecked()) {
                        panel.formAux.checkRange.performClick();
                    } else {
                        panel.formAux.checkRangeAlt.performClick();
                    }
                } else {
                    // Choosing fixed forces clicks on primary and on the alternate range box, then
                    // disables secondary and range. It fills rangeStart with the sum of all lot
                    // amounts scaled by one million: lots of 2,000,000 and 500,000 give 2.5, and a
                    // zero total leaves the field blank.
                    checkPartial.setChecked(false);
                    panel.formAux.extraInput.setEnabled(true);
                    panel.formAux.rangeEnd.setVisibility(View.GONE);
                    panel.formAux.checkPrimary.performClick();
                    panel.formAux.checkSecondary.setEnabled(false);
                    panel.formAux.checkRange.setEnabled(false);
                    panel.formAux.checkRangeAlt.performClick();
                    ArrayList lots = panel.lots;
                    int size = lots.size();
                    long total = 0L;
                    while (i < size) {
                        Object lot = lots.get(i);
                        i++;
                        total += ((ChartEntry) lot).amount;
                    }
                    if (total != 0L) {
                        NumericEditText input = panel.formAux.rangeStart;
                        double value = total;
                        input.setValue(value / 1E06);
                    } else {
                        panel.formAux.rangeStart.setText("");
                    }
                }
                panel.noticePresenter.present(panel.getAmount());
                panel.feePresenter.present(panel.getAmount());
                return;
            }
            // Opens the specific redemption screen with the selected holding and the panel's lots;
            // nothing happens when no item is selected.
            default: {
                TaggedItem selectedItem = (TaggedItem) panel.formAux.symbolSpinner.getSelectedItem();
                if (selectedItem != null) {
                    ArrayList lots = panel.lots;
                    FundHoldingRecord holding = selectedItem.holding;
                    FieldValueMap request = new FieldValueMap(this, panel, holding, lots, 1);
                    panel.navigate(panel, ActionCode.Open_Redeem_Specific, request, true);
                }
                return;
            }
        }
    }
}
