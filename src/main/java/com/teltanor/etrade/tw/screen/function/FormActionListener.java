/*
 * Handles clicks on the stop-condition form, with one listener per button and actionId choosing
 * the action. The actions are: uncheck one of two radio buttons, reset the form, edit or clear one
 * of three condition rows, pick an effective date, or validate and submit. Each row is a
 * MultiBinder. Its first and second members hold a condition and its value, and its fourth and
 * third members hold a second condition and its value. The edit dialog reads these members and
 * hands the row to its listeners, and submission reads them again before starting a task chain.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.dispatch.MultiBinder;
import app.records.ClientRequestItem;
import app.task.TaskChain;
import app.chart.util.AppUtils;
import app.chart.util.ItemPager;
import app.list.MonthCalendarView;

/**
 * 停損條件設定畫面的按鈕點擊處理，依 actionId 分派動作。
 */
public final class FormActionListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 7 have their own cases, and any other value falls to the
     * default case.
     */
    public final int actionId;
    public final StopConditionScreen panel;

    public FormActionListener(StopConditionScreen panel, int actionId) {
        this.actionId = actionId;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Every case ends with return, so a click runs exactly one action.
        switch (actionId) {
            case 0 -> {
                // Action 0 unchecks dayOnlyRadio, and the default case does the same for
                // untilCancelRadio.
                panel.dayOnlyRadio.setChecked(false);
                return;
            }
            case 2 -> {
                panel.resetForm();
                return;
            }
            case 3 -> {
                var button = (Button) v;
                // Opening the editor needs a loaded request; when panel.request is null the click
                // does nothing.
                if (panel.request != null) {
                    int rowIndex;
                    // The identity of the clicked button picks the row: profit gives 0, loss gives
                    // 1 and NAV gives 2, and any other button falls back to row 0.
                    if (button == panel.profitButton) {
                        rowIndex = 0;
                    } else if (button == panel.lossButton) {
                        rowIndex = 1;
                    } else if (button == panel.navButton) {
                        rowIndex = 2;
                    } else {
                        rowIndex = 0;
                    }

                    var row = panel.rows[rowIndex];
                    var ctx = panel.host.activity;
                    var dialogView = LayoutInflater.from(ctx).inflate(2131493057, null, false);
                    var firstSpinner = (Spinner) dialogView.findViewById(2131297083);
                    var firstInput = (EditText) dialogView.findViewById(2131296656);
                    var firstHint = (TextView) dialogView.findViewById(2131297763);
                    var secondSpinner = (Spinner) dialogView.findViewById(2131297084);
                    var secondInput = (EditText) dialogView.findViewById(2131296664);
                    var secondHint = (TextView) dialogView.findViewById(2131297765);

                    // Both spinners share this seven-item list, so a spinner position stands for
                    // one StopCondition in this order; for example, position 3 is LOSS_GREATER.
                    var options = new ArrayList<ObjectPair>();
                    options.add(new ObjectPair(panel, StopCondition.NONE));
                    options.add(new ObjectPair(panel, StopCondition.PROFIT_GREATER));
                    options.add(new ObjectPair(panel, StopCondition.PROFIT_LESS));
                    options.add(new ObjectPair(panel, StopCondition.LOSS_GREATER));
                    options.add(new ObjectPair(panel, StopCondition.LOSS_LESS));
                    options.add(new ObjectPair(panel, StopCondition.NAV_GREATER));
                    options.add(new ObjectPair(panel, StopCondition.NAV_LESS));

                    var firstAdapter = new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_item, options);
                    firstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    firstSpinner.setAdapter(firstAdapter);
                    // Preselects the row's current first condition by looking it up in the list.
                    // This relies on ObjectPair equality matching a newly built pair; for example,
                    // a row holding PROFIT_LESS lands on position 2.
                    firstSpinner.setSelection(options.indexOf(
                            new ObjectPair(panel, (StopCondition) row.first)));
                    // Index 0 ties this listener to the row's first condition and the first input,
                    // while the second spinner below uses index 1 for the fourth member.
                    firstSpinner.setOnItemSelectedListener(
                            new PriceFilterListener(panel, firstHint, firstInput, row, 0));

                    var secondAdapter = new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_item, options);
                    secondAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    secondSpinner.setAdapter(secondAdapter);
                    secondSpinner.setSelection(options.indexOf(
                            new ObjectPair(panel, (StopCondition) row.fourth)));
                    secondSpinner.setOnItemSelectedListener(
                            new PriceFilterListener(panel, secondHint, secondInput, row, 1));

                    var conditionDialog = (AlertDialog) AppUtils.showCustomDialog(ctx, ctx.getString(2131690681),
                            dialogView, ctx.getString(2131689668), null, ctx.getString(2131689517)).dialog;
                    // Setting the positive button's click listener hands that click to
                    // FormClickListener3, together with both spinners, both inputs, the row and
                    // the button that opened the dialog.
                    conditionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            new FormClickListener3(conditionDialog, firstSpinner, row, firstInput,
                                    secondSpinner, secondInput, button));
                }
                return;
            }
            case 4 -> {
                // Actions 4, 5 and 6 clear rows 0, 1 and 2 through release and blank the label of
                // the matching button.
                panel.rows[0].release();
                panel.profitButton.setText("");
                return;
            }
            case 5 -> {
                panel.rows[1].release();
                panel.lossButton.setText("");
                return;
            }
            case 6 -> {
                panel.rows[2].release();
                panel.navButton.setText("");
                return;
            }
            case 7 -> {
                var dateInput = panel.dateInput;
                // Dismisses a date dialog that is still open, so only the one stored below in
                // panel.dialog stays on screen.
                if (panel.dialog != null && panel.dialog.isShowing()) {
                    panel.dialog.dismiss();
                }

                var selectedDate = (CalendarDate) dateInput.getTag();
                var selectedDateObj = selectedDate.asValue().getTime();
                // The allowed range runs from today to three years ahead, both taken from the
                // adjusted calendar.
                var today = AppUtils.getAdjustedCalendar();
                var minDate = (Calendar) today.clone();
                var maxDate = (Calendar) today.clone();
                maxDate.add(Calendar.YEAR, 3);

                // Compares the millisecond values of the dates re-wrapped in CalendarDate. A
                // stored date outside the range, such as one from last year or four years out,
                // leaves the default date null.
                var selectedMs = (new CalendarDate(selectedDate.asValue())).asValue().getTimeInMillis();
                var minMs = (new CalendarDate(minDate)).asValue().getTimeInMillis();
                var maxMs = (new CalendarDate(maxDate)).asValue().getTimeInMillis();
                Date defaultDate = null;

                if (selectedMs >= minMs && selectedMs <= maxMs) {
                    defaultDate = selectedDateObj;
                }

                var dialog = (new AlertDialog.Builder(panel.host.activity)).create();
                var calendarView = new MonthCalendarView(panel.host.activity);
                calendarView.setDateRange(minDate, maxDate, defaultDate);
                // The listener receives the dialog and the date input so that a picked date can
                // update the input.
                calendarView.setOnDateSelectedListener(new DatePickerTextListener(dialog, dateInput, 6));
                dialog.setView(calendarView, 0, 0, 0, 0);
                dialog.show();
                // Stored so that the next click on this button can dismiss it first.
                panel.dialog = dialog;
                return;
            }
            // Submission checks run in a fixed order, and the first failure shows its message and
            // stops. The order is: type selection, unit selection, loaded request, period
            // selection, at least one set condition, the profit and loss restriction, then the
            // effective date.
            case 1 -> {
                var spinner = panel.typeSpinner;
                // The type and period selections are required only while their spinners are
                // visible.
                if (spinner.getVisibility() == View.VISIBLE) {
                    var selectedCondition = (ClientRequestItem) spinner.getSelectedItem();
                    if (selectedCondition == null) {
                        var ctx = panel.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                ctx.getString(2131690664),
                                null);
                        return;
                    }
                }

                var quantity = (StockEntry) panel.unitSpinner.getSelectedItem();
                if (quantity == null) {
                    var ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null,
                            ctx.getString(2131690669),
                            null);
                    return;
                }

                // A missing request reports the same message as a missing unit.
                if (panel.request == null) {
                    var ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null,
                            ctx.getString(2131690669),
                            null);
                    return;
                }

                var expressionSpinner = panel.periodSpinner;
                if (expressionSpinner.getVisibility() == View.VISIBLE) {
                    var selectedCycle = (TextHolder) expressionSpinner.getSelectedItem();
                    if (selectedCycle == null) {
                        var ctx = panel.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                ctx.getString(2131690667),
                                null);
                        return;
                    }
                }

                // 至少需有一列設定了條件
                MultiBinder[] rows = panel.rows;
                boolean anyCondition = false;
                for (var row : rows) {
                    var condition = (StopCondition) row.first;
                    // A condition counts only when it is not NONE and its value string is
                    // non-null; for example, NAV_GREATER with a null value does not count.
                    boolean hasCondition = (condition != StopCondition.NONE && (String) row.second != null);
                    boolean hasCallback = (((StopCondition) row.fourth) != StopCondition.NONE
                            && (String) row.third != null);
                    if (hasCondition || hasCallback) {
                        anyCondition = true;
                        break;
                    }
                }
                if (!anyCondition) {
                    var ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null,
                            ctx.getString(2131690665),
                            null);
                    return;
                }

                // 此類項目不可使用損益條件
                if (panel.currentEntry != null && !(panel.currentEntry.source instanceof ItemPager)) {
                    for (var r : rows) {
                        var cond = (StopCondition) r.first;
                        boolean condSelected = (cond != StopCondition.NONE && (String) r.second != null);
                        if (condSelected && (cond == StopCondition.PROFIT_GREATER
                                || cond == StopCondition.PROFIT_LESS
                                || cond == StopCondition.LOSS_GREATER
                                || cond == StopCondition.LOSS_LESS)) {
                            var ctx = panel.host.activity;
                            AppUtils.showErrorDialog(ctx, null,
                                    ctx.getString(2131690666),
                                    null);
                            return;
                        }

                        var callback = (StopCondition) r.fourth;
                        boolean callbackValid = (callback != StopCondition.NONE && (String) r.third != null);
                        if (callbackValid && (callback == StopCondition.PROFIT_GREATER
                                || callback == StopCondition.PROFIT_LESS
                                || callback == StopCondition.LOSS_GREATER
                                || callback == StopCondition.LOSS_LESS)) {
                            var ctx = panel.host.activity;
                            AppUtils.showErrorDialog(ctx, null,
                                    ctx.getString(2131690666),
                                    null);
                            return;
                        }
                    }
                }

                // 生效日不可早於今天
                var date = (CalendarDate) panel.dateInput.getTag();
                var todayDate = new CalendarDate(AppUtils.getAdjustedCalendar());
                // A date earlier than today is rejected, and today itself passes.
                if (date.asValue().compareTo(todayDate.asValue()) < 0) {
                    var ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null,
                            ctx.getString(2131690668),
                            null);
                    return;
                }

                // Runs action 28 for the panel through a TaskChain started with an empty task
                // list.
                var tasks = new ArrayList();
                new TaskChain(tasks, new ActionTask(28, panel)).start();
                return;
            }
            default -> {
                panel.untilCancelRadio.setChecked(false);
                return;
            }
        }
    }
}
