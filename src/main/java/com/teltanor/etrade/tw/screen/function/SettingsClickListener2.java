/*
 * Handles clicks on BondDividendScreen's controls, one mode per control. Some modes switch between
 * the screen's list and detail views according to listMode; others show a titled notice dialog or
 * the dividend detail. Mode 6 opens a filter panel in the summary container; the panel is inflated
 * once, seeded from the screen's pendingTask, and wired to further listeners, including new
 * instances of this class for its reset and cancel buttons. Mode 7 schedules a refresh only when
 * that container is hidden.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class SettingsClickListener2 implements View.OnClickListener {
    /**
     * Modes 0 to 7 have their own cases; 8 or any other value shows the notice dialog.
     */
    public final int mode;
    public final BondDividendScreen page;

    public SettingsClickListener2(BondDividendScreen page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 0:
                BondDividendScreen screen = this.page;
                // listMode picks the view to return to: detail when true, list when false.
                if (screen.listMode) {
                    screen.showDetailView(false);
                } else {
                    BondDividendScreen.showList(screen, false);
                }
                break;
            case 1:
                // Modes 1, 3 and 8 show the same titled dialog with one fixed string and set the
                // same color on its message text.
                Context activity = this.page.host.activity;
                ((TextView) AppUtils.showTitledDialog(activity, 0, null, activity.getString(2131692868), null).messageView).setTextColor(-12171706);
                break;
            case 2: BondDividendScreen.showDividendDetail(this.page); break;
            case 3:
                Context activity2 = this.page.host.activity;
                ((TextView) AppUtils.showTitledDialog(activity2, 0, null, activity2.getString(2131692868), null).messageView).setTextColor(-12171706);
                break;
            case 4: BondDividendScreen.showDividendDetail(this.page); break;
            case 5:
                BondDividendScreen screen2 = this.page;
                // contentDirty is raised on every toggle, in either direction.
                screen2.contentDirty = true;
                // The icon always follows the new value. The visible view switches only when the
                // container is hidden; while it shows, only the flag and icon change.
                boolean wasListMode = screen2.listMode;
                screen2.listMode = !wasListMode;
                if (!wasListMode) {
                    screen2.actionButton.setImageResource(2131231038);
                    if (!BondDividendScreen.isContainerVisible(screen2)) {
                        screen2.showDetailView(false);
                        return;
                    }
                } else {
                    screen2.actionButton.setImageResource(2131231048);
                    if (!BondDividendScreen.isContainerVisible(screen2)) {
                        BondDividendScreen.showList(screen2, false);
                        return;
                    }
                }
                break;
            case 6:
                BondDividendScreen screen3 = this.page;
                // The panel opens only while the container is hidden. When it shows, this click
                // returns to detail or list according to listMode, so the button works as a
                // toggle.
                if (!BondDividendScreen.isContainerVisible(screen3)) {
                    // The values 0 and 8 are View.VISIBLE and View.GONE, so only the summary
                    // container stays in view.
                    screen3.summaryContainer.setVisibility(0);
                    screen3.detailContainer.setVisibility(8);
                    screen3.listContainer.setVisibility(8);
                    screen3.toggleButton.setOn(true);
                    screen3.backButton.setVisibility(8);
                    // The form is built only when the container is empty. Later openings reuse the
                    // inflated views with their current contents and do not reseed from
                    // pendingTask.
                    if (screen3.summaryContainer.getChildCount() == 0) {
                        View inflated = LayoutInflater.from(screen3.host.activity).inflate(2131493265, screen3.summaryContainer, true);
                        Spinner typeSpinnerPositive = (Spinner) inflated.findViewById(2131297089);
                        Spinner typeSpinnerNegative = (Spinner) inflated.findViewById(2131297093);
                        EditText scheduledField = (EditText) inflated.findViewById(2131296612);
                        CheckBox scheduledCheckbox = (CheckBox) inflated.findViewById(2131296510);
                        CheckBox outstandingCheckbox = (CheckBox) inflated.findViewById(2131296513);
                        CheckBox remainingCheckbox = (CheckBox) inflated.findViewById(2131296509);
                        CheckBox cancelledCheckbox = (CheckBox) inflated.findViewById(2131296516);
                        CheckBox allCheckbox = (CheckBox) inflated.findViewById(2131296511);
                        EditText startDateField = (EditText) inflated.findViewById(2131296600);
                        ImageButton startDateButton = (ImageButton) inflated.findViewById(2131296716);
                        EditText endDateField = (EditText) inflated.findViewById(2131296602);
                        ImageButton endDateButton = (ImageButton) inflated.findViewById(2131296718);
                        TextView resetButton = (TextView) inflated.findViewById(2131297461);
                        Button confirmButton = (Button) inflated.findViewById(2131296365);
                        Button statButton = (Button) inflated.findViewById(2131296440);
                        Button cancelButton = (Button) inflated.findViewById(2131296356);
                        // page and pageSize give the two spinner positions, and loader and items
                        // give the start and end CalendarDate values.
                        PagedListLoader state = screen3.pendingTask;
                        // The controls are seeded from the pending task's saved state. A date mode
                        // (sortOrder) from 0 to 4 checks exactly one box; any other value leaves all five
                        // unchecked.
                        typeSpinnerPositive.setSelection(state.page);
                        typeSpinnerNegative.setSelection(state.pageSize);
                        OrderKey key = (OrderKey) state.activity;
                        // With no saved stock (activity) the field keeps its layout text and gets no tag.
                        if (key != null) {
                            scheduledField.setText(key.getLabel());
                            scheduledField.setTag((OrderKey) state.activity);
                        }
                        scheduledCheckbox.setChecked(state.sortOrder == 0);
                        outstandingCheckbox.setChecked(state.sortOrder == 1);
                        remainingCheckbox.setChecked(state.sortOrder == 2);
                        cancelledCheckbox.setChecked(state.sortOrder == 3);
                        allCheckbox.setChecked(state.sortOrder == 4);
                        startDateField.setText(((CalendarDate) state.loader).toString());
                        startDateField.setTag((CalendarDate) state.loader);
                        endDateField.setText(((CalendarDate) state.items).toString());
                        endDateField.setTag((CalendarDate) state.items);
                        // Reset goes to mode 8 and cancel to mode 0 of this class, so reset shows
                        // the notice dialog and cancel returns to detail or list.
                        resetButton.setOnClickListener(new SettingsClickListener2(screen3, 8));
                        // Confirm and the stat button receive the same ten form views; only
                        // FilterClickListener3 also gets the screen.
                        confirmButton.setOnClickListener(new FilterClickListener3(screen3, typeSpinnerPositive, typeSpinnerNegative, scheduledField, scheduledCheckbox, outstandingCheckbox, remainingCheckbox, cancelledCheckbox, allCheckbox, startDateField, endDateField));
                        statButton.setOnClickListener(new DateRangeClickListener(typeSpinnerPositive, typeSpinnerNegative, scheduledField, scheduledCheckbox, outstandingCheckbox, remainingCheckbox, cancelledCheckbox, allCheckbox, startDateField, endDateField));
                        cancelButton.setOnClickListener(new SettingsClickListener2(screen3, 0));
                        // The stock field and the two date buttons share DialogClickListener4;
                        // kinds 0, 1 and 2 tell them apart, and each is given its own target
                        // field.
                        scheduledField.setOnClickListener(new DialogClickListener4(screen3, scheduledField, 0));
                        startDateButton.setOnClickListener(new DialogClickListener4(screen3, startDateField, 1));
                        endDateButton.setOnClickListener(new DialogClickListener4(screen3, endDateField, 2));
                        // One CheckBoxGroupListener instance, kind 12, serves all five boxes, so
                        // it holds the whole group on every click.
                        CheckBoxGroupListener checkboxGroupListener = new CheckBoxGroupListener(scheduledCheckbox, outstandingCheckbox, remainingCheckbox, cancelledCheckbox, allCheckbox, 12);
                        scheduledCheckbox.setOnClickListener(checkboxGroupListener);
                        outstandingCheckbox.setOnClickListener(checkboxGroupListener);
                        remainingCheckbox.setOnClickListener(checkboxGroupListener);
                        cancelledCheckbox.setOnClickListener(checkboxGroupListener);
                        allCheckbox.setOnClickListener(checkboxGroupListener);
                        return;
                    }
                } else if (screen3.listMode) {
                    screen3.showDetailView(false);
                    return;
                } else {
                    BondDividendScreen.showList(screen3, false);
                    return;
                }
                break;
            case 7:
                BondDividendScreen screen4 = this.page;
                // Refreshes only while the filter container is hidden; with it showing, the click
                // does nothing.
                if (!BondDividendScreen.isContainerVisible(screen4)) {
                    screen4.scheduleRefresh2();
                    return;
                }
                break;
            case 8:
            default:
                Context activity3 = this.page.host.activity;
                ((TextView) AppUtils.showTitledDialog(activity3, 0, null, activity3.getString(2131692868), null).messageView).setTextColor(-12171706);
                break;
        }
    }
}
