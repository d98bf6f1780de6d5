/*
 * Routes each click on the bond order form by the index fixed at construction, working on the
 * owner BondOrderView and its views holder. The cases open a date picker and switch the buyRadio
 * and sellRadio pair and the dayOrderRadio and gtcRadio pair. Others confirm a changed trade date,
 * open product lists and pickers, and navigate to related screens. Several cases pass this
 * listener into callbacks (ActionTask, ActionListener, DialogDateClickListener, ItemBuilder) so
 * later steps reach the same view through owner or controller. Product lists for the two
 * currencies are loaded on demand: when a list is still null, case 16 sends a request instead of
 * selecting a product.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ContentDialog;
import app.chart.util.ActionClickListener;
import app.chart.util.ActionTask;
import app.chart.util.OrderListPanel;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import event.CancelListener2;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.codec.ProductItem;
import app.dispatch.FunctionScreenHelper;
import app.list.MonthCalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import app.codec.BinaryCodec;

public final class OrderFormClickListener2
        implements View.OnClickListener {

    public final int index;
    public final BondOrderView owner;
    /** The same view under the name the date-field listener (DialogDateClickListener) reads. */
    public final BondOrderView controller;

    public OrderFormClickListener2(BondOrderView view, int index) {
        this.index = index;
        this.owner = view;
        this.controller = view;
    }

    @Override
    public final void onClick(View v) {

        BondOrderView f = owner;
        switch (index) {
            case 0: {
                EditText selectTrigger = f.views.noteInput;
                // An open picker is dismissed first, so datePickerDialog only ever refers to one
                // live picker.
                Dialog closeTarget = f.datePickerDialog;
                if (closeTarget != null && closeTarget.isShowing()) {
                    f.datePickerDialog.dismiss();
                }
                // The note input's tag carries the current chosen date; when it is null, the
                // calendar opens with no date preselected.
                CalendarDate targetDate = (CalendarDate) selectTrigger.getTag();
                Calendar validationResult = targetDate != null ? targetDate.toCalendar() : null;
                Calendar adjustedCal = AppUtils.getAdjustedCalendar();

                // Dates can be picked up to one year ahead
                Calendar newCal = (Calendar) adjustedCal.clone();
                newCal.add(1, 1);
                BasePage screenContext = f.host;
                AlertDialog newDialog = new AlertDialog.Builder(screenContext.activity).create();
                MonthCalendarView calendarView = new MonthCalendarView(screenContext.activity);
                Date date = validationResult != null ? validationResult.getTime() : null;
                calendarView.setDateRange(adjustedCal, newCal, date);
                // The listener receives the new dialog together with the note input, the same
                // field whose tag is read above.
                calendarView.setOnDateSelectedListener(new DatePickerTextListener(newDialog, selectTrigger, 1));
                newDialog.setView(calendarView, 0, 0, 0, 0);
                newDialog.show();

                // Kept on the view so the check at the top of this case finds it on the next
                // click.
                f.datePickerDialog = newDialog;

                break;
            }
            case 1: {
                // The box is unchecked only when it was checked, so onAutoChecked runs only on an
                // actual change.
                boolean isChecked = f.views.autoCheck.isChecked();
                if (isChecked) {
                    f.views.autoCheck.setChecked(false);
                    BondOrderView.onAutoChecked(f);
                }

                break;
            }

            case 2:
                f.updateSummary();

                break;

            case 3: {
                // Focus is cleared first so a field still being edited loses focus before the task
                // is queued.
                View telTarget = f.views.rootGroup.getFocusedChild();
                if (telTarget != null) {
                    telTarget.clearFocus();
                }

                Calendar c = AppUtils.getAdjustedCalendar();
                CalendarDate chgDate = new CalendarDate(c);

                ChartKey key = new ChartKey(c);
                // The task is parked in itemBuilder.payload. When itemBuilder.host, which must be
                // a HashSet, is empty, the task runs now and the slot is cleared; otherwise the
                // task stays parked.
                ActionTask task = new ActionTask(29, this);
                ItemBuilder itemBuilder = f.itemBuilder;
                itemBuilder.payload = task;
                Object taskRunnerSet = itemBuilder.host;
                boolean isEmpty = ((HashSet) taskRunnerSet).isEmpty();
                // Run right away when nothing is pending
                if (isEmpty) {
                    task.run();
                    itemBuilder.payload = null;
                }
                break;
            }

            // Indices 4 and 11 both just call loadData.
            case 4:
                f.loadData();
                break;

            case 5: {
                // The string resource's newline characters become <br>, because Html.fromHtml
                // would otherwise fold them into spaces.
                String str = f.host.activity.getString(2131691315).replaceAll("\\n", "<br>");
                Spanned spannedDescription = Html.fromHtml(str);
                Object dialogView = AppUtils.showTitledDialog(f.host.activity, 0, null, spannedDescription, null).view;
                TextView descriptionView = (TextView) dialogView;
                descriptionView.setTextColor(-12171706);

                break;
            }

            case 6: {
                BondOrderView bondOrderView = this.owner;
                // When gtcRadio is checked the starting tab is US, otherwise TW; both product
                // lists go to the panel either way.
                String currency = bondOrderView.views.gtcRadio.isChecked() ? "US" : "TW";
                ActionListener callback = new ActionListener(24, this);
                OrderListPanel panel = new OrderListPanel(bondOrderView, currency, bondOrderView.twItems, bondOrderView.usItems, callback);
                panel.dismissDialog();
                BasePage screenCtx = panel.host.host;
                Dialog dialog = new ContentDialog(screenCtx.activity, panel.rootView, 2);
                dialog.getWindow().setSoftInputMode(16);
                dialog.setOnCancelListener(new CancelListener2(9, panel));
                dialog.show();
                dialog.getWindow().setLayout(-1, -1);
                panel.dialog = dialog;
                // performClick runs the chosen tab button's own listener, just as a tap would.
                if (currency.equals("US")) {
                    ((Button) panel.tabFirstButton).performClick();
                } else {
                    panel.firstButton.performClick();
                }

                break;
            }
            case 7: {
                // The resolved date and dateValue are compared by string form. When they are
                // equal, applyDate runs with null right away; otherwise the user is asked to
                // confirm the resolved date first.
                CalendarDate chgDate2 = BondOrderView.resolveDate(f, f.requestedDate);
                String targetDate2 = f.dateValue.toString();
                String dateText = chgDate2.toString();
                boolean dateEquality = dateText.equals(targetDate2);
                if (!dateEquality) {

                    String confirmMessage = f.host.activity.getString(2131691295, new Object[]{chgDate2.toString()});
                    // Both listeners carry the resolved date: the one passed with the first button
                    // label has mode 0 and the one with the second label has mode 1.
                    DialogDateClickListener dialogClickListener = new DialogDateClickListener(this, chgDate2, 1);
                    DialogDateClickListener dialogListener = new DialogDateClickListener(this, chgDate2, 0);

                    AppUtils.showMessageDialog(f.host.activity, f.host.activity.getString(2131692689),
                            2131231010,
                            confirmMessage,
                            f.host.activity.getString(2131690818),
                            dialogListener,
                            f.host.activity.getString(2131690735),
                            dialogClickListener,
                            null);
                } else {
                    BondOrderView.applyDate(f, null);
                }
                break;
            }

            case 8:
                BondOrderView.refreshOrder(f);

                break;
            case 9:
                f.closeDialog();
                break;

            case 10: {
                Calendar adjustedCal = AppUtils.getAdjustedCalendar();

                // AppState.agreementTime is set to now before the view is redrawn.
                AppState.getInstance().agreementTime = new BuildDate(adjustedCal);
                f.resetView();
                break;
            }
            case 11:
                f.loadData();
                break;

            case 12: {
                // The refresh target follows the buy radio: when it is checked the code is
                // Open1650_Tab1_Refresh, otherwise Open1650_Tab2_Refresh.
                boolean isChecked3 = f.views.buyRadio.isChecked();
                if (isChecked3) {
                    ActionCode reqId = ActionCode.Open1650_Tab1_Refresh;
                    f.navigate(f, reqId, null, true);
                } else {
                    ActionCode reqId = ActionCode.Open1650_Tab2_Refresh;
                    f.navigate(f, reqId, null, true);
                }


                break;
            }

            case 13: {
                ActionCode reqId = ActionCode.Open1608;

                f.navigate(f, reqId, null, true);
                break;
            }

            case 14: {
                // The two radios are kept exclusive by hand: the clicked one keeps its state and
                // the other is unchecked. topGroup and firstGroup then get one visibility value
                // and bottomGroup and secondGroup the other, and the values swap for the other
                // radio.
                if (v == f.views.buyRadio) {
                    CompoundButton secondRadio = f.views.sellRadio;
                    secondRadio.setChecked(false);
                    f.views.topGroup.setVisibility(0);
                    f.views.bottomGroup.setVisibility(8);
                    f.views.firstGroup.setVisibility(0);
                    f.views.secondGroup.setVisibility(8);
                } else {
                    CompoundButton secondRadio2 = f.views.buyRadio;
                    secondRadio2.setChecked(false);
                    f.views.topGroup.setVisibility(8);
                    f.views.bottomGroup.setVisibility(0);
                    f.views.firstGroup.setVisibility(8);
                    f.views.secondGroup.setVisibility(0);
                }
                // The fields and both price inputs are cleared on every switch, so values typed
                // for one side do not carry over to the other.
                BondOrderView.clearFields(f);
                BondOrderView bondOrderView2 = f;
                bondOrderView2.views.priceMinInput.setText("");
                BondOrderView bondOrderView3 = f;
                bondOrderView3.views.priceMaxInput.setText("");
                if (v == f.views.buyRadio) {
                    // The buy side uses state and channel 1 and the other side 4; refresh and
                    // execute run only when the value changes, so clicking the radio that is
                    // already selected does not call them again.
                    QuoteFieldUpdater refreshScheduler = f.scheduler;
                    if (refreshScheduler.state != 1) {
                        refreshScheduler.state = 1;
                        refreshScheduler.refresh();
                    }
                    // Code and price are reset on both paths, even when the state did not change;
                    // the price is set to Double.NEGATIVE_INFINITY.
                    f.scheduler.setCode(null);
                    f.scheduler.setPrice(Double.NEGATIVE_INFINITY);
                    RequestTask3 buttonState = f.buttonState;
                    if (buttonState.channel != 1) {
                        buttonState.channel = 1;
                        buttonState.execute();
                    }
                } else {
                    QuoteFieldUpdater refreshScheduler = f.scheduler;
                    if (refreshScheduler.state != 4) {
                        refreshScheduler.state = 4;
                        refreshScheduler.refresh();
                    }
                    f.scheduler.setCode(null);
                    f.scheduler.setPrice(Double.NEGATIVE_INFINITY);
                    RequestTask3 buttonState = f.buttonState;
                    if (buttonState.channel != 4) {
                        buttonState.channel = 4;
                        buttonState.execute();
                    }
                }

                // A product that is already selected is checked against the new side, and closed
                // == 'Y' takes precedence. For example, closed 'N' with buyAllowed 'N' on the buy
                // side gives the not-allowed message, while closed 'Y' gives the closed message
                // whatever buyAllowed holds.
                ProductItem productItem = f.selectedProductItem;
                if (productItem != null) {
                    boolean isChecked4 = f.views.buyRadio.isChecked();
                    if (isChecked4) {
                        ProductItem trip = f.selectedProductItem;
                        String dialogMessage3 = trip.closed == 'Y' ? f.host.activity.getString(2131691290) : trip.buyAllowed != 'Y' ? f.host.activity.getString(2131691288) : null;
                        if (dialogMessage3 != null) {
                            Context ctx3 = f.host.activity;
                            AppUtils.showErrorDialog(ctx3, null, dialogMessage3, null);
                        }
                    } else {
                        // sellRadio is tested on its own, so when neither radio is checked no
                        // message is shown.
                        boolean isChecked5 = f.views.sellRadio.isChecked();
                        if (isChecked5) {
                            ProductItem trip = f.selectedProductItem;
                            String dialogMessage2 = trip.closed == 'Y' ? f.host.activity.getString(2131691290) : trip.sellAllowed != 'Y' ? f.host.activity.getString(2131691289) : null;
                            if (dialogMessage2 != null) {
                                Context ctx2 = f.host.activity;
                                AppUtils.showErrorDialog(ctx2, null, dialogMessage2, null);
                            }
                        }
                    }
                }
                break;
            }
            case 15: {
                // The code-18 callback goes with the first button label; the second label gets no
                // listener.
                ActionClickListener callback15 = new ActionClickListener(18, this);
                Context context2 = f.host.activity;
                String title = context2.getString(2131692689);
                String dialogMessage = f.host.activity.getString(2131690797);
                String title2 = f.host.activity.getString(2131691714);
                String title3 = f.host.activity.getString(2131691713);
                AppUtils.showMessageDialog(context2, title, 2131231010, dialogMessage, title2, callback15, title3, null, null);
                break;
            }
            case 16: {
                // A currency switch drops the selected product and blanks the quantity and the
                // account label, which is formatted with six empty arguments.
                f.selectedProductItem = null;
                BondOrderView bondOrderView = f;
                bondOrderView.views.quantityInput.setText("");
                bondOrderView.views.accountLabel.setText(bondOrderView.host.activity.getString(2131691314, new Object[]{"", "", "", "", "", ""}));
                OrderFormViews3 views = f.views;
                CompoundButton secondRadio3 = views.dayOrderRadio;
                String currency;
                // dayOrderRadio maps to TW and gtcRadio to US, the same mapping that case 6 and
                // the default case use.
                if (v == secondRadio3) {
                    views.gtcRadio.setChecked(false);
                    currency = "TW";
                } else {
                    secondRadio3.setChecked(false);
                    currency = "US";
                }
                // candidateItems is null when the list for that currency has not been loaded.
                List candidateItems = currency.equals("TW") ? f.twItems : currency.equals("US") ? f.usItems : null;
                if (candidateItems != null) {
                    // A pending stock is looked up by code, and the first match wins. With items
                    // coded A, B and C and a pending code of B, candidateIndex becomes 1 and B is
                    // selected. If nothing matches, an error is shown, and in both cases
                    // pendingStock is cleared so it is used only once.
                    if (f.pendingStock != null) {
                        int candidateIndex = -1;
                        int itemCount = candidateItems.size();
                        for (int i = 0; i < itemCount; ++i) {
                            ProductItem item = (ProductItem) candidateItems.get(i);
                            String itemCode = item.code;
                            String targetCode = f.pendingStock.stockCode;
                            boolean codeMatch = itemCode.equals(targetCode);
                            if (codeMatch) {
                                candidateIndex = i;
                                break;
                            }
                        }
                        if (candidateIndex != -1) {
                            BondOrderView.selectTrip(f, (ProductItem) candidateItems.get(candidateIndex));
                        } else {
                            Context ctx = f.host.activity;
                            String message = ctx.getString(2131692588);
                            AppUtils.showErrorDialog(ctx, null, message, null);
                        }

                        f.pendingStock = null;
                    } else {
                        // With no pending stock the first item is selected; an empty list selects
                        // nothing and leaves the fields blank.
                        boolean isEmpty3 = candidateItems.isEmpty();
                        if (!isEmpty3) {
                            Object firstItem = candidateItems.get(0);
                            BondOrderView.selectTrip(f, (ProductItem) firstItem);
                        }
                    }
                } else {
                    // List not loaded yet: request it for this currency
                    f.requestSender.send(BinaryCodec.writeNames(currency, new String[0]), new ItemBuilder(this, currency, 1));
                }
                break;
            }
            default: {
                // The picker opens only when one of the two radios is checked; if both are
                // checked, dayOrderRadio wins and the TW list is used.
                boolean authChecked = f.views.dayOrderRadio.isChecked();

                if (authChecked || f.views.gtcRadio.isChecked()) {

                    FunctionScreenHelper helper = new FunctionScreenHelper(f, 2);
                    ActionListener callback = new ActionListener(27, this);
                    // The helper's store is set to the code-27 callback before the picker opens.
                    helper.store = callback;

                    if (f.views.dayOrderRadio.isChecked()) {
                        helper.showStockPicker("TW", f.twItems);
                    } else {
                        helper.showStockPicker("US", f.usItems);
                    }

                }
                break;
            }
        }

    }

}
