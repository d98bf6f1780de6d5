/*
 * Handles the buttons of a calendar list screen that can show a list, a table, or a filter panel
 * in mainPanel. Mode 0 switches between list and table mode, mode 1 opens or closes the filter
 * panel, and mode 2 asks for a refresh. Any other mode, used by the panel's cancel button, closes
 * the panel and returns to the current view. The filter form is inflated once and filled from the
 * screen's shared DateRangeFilter, and its buttons and date pickers get their own listeners. While
 * the panel is visible, mode 0 only flips the flag and the icon, and mode 2 does nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import text.TextHelper;

public final class PanelClickListener4 implements View.OnClickListener {

    public final CalendarListScreen owner;
    public final int mode;

    public PanelClickListener4(CalendarListScreen fragment, int mode2) {
        this.mode = mode2;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                CalendarListScreen viewerFragment = owner;
                // needsRefresh is set on every toggle, even when the panel is open and nothing is
                // redrawn.
                viewerFragment.needsRefresh = true;
                viewerFragment.listMode = !viewerFragment.listMode;
                if (viewerFragment.listMode) {
                    viewerFragment.backButton.setImageResource(2131231038);
                    // While the filter panel is open, only the mode and the icon change. The
                    // matching view appears when the panel is closed through mode 1 or 3, both of
                    // which read listMode.
                    if (!CalendarListScreen.isPanelVisible(viewerFragment)) {
                        viewerFragment.showListView(false);
                        return;
                    }
                    return;
                }
                viewerFragment.backButton.setImageResource(2131231048);
                if (!CalendarListScreen.isPanelVisible(viewerFragment)) {
                    CalendarListScreen.showTableView(viewerFragment, false);
                    return;
                }
                return;
            case 1:
                CalendarListScreen d = owner;
                if (!CalendarListScreen.isPanelVisible(d)) {
                    // Opening the panel hides both result views and the refresh button, and turns
                    // the toggle on.
                    d.mainPanel.setVisibility(View.VISIBLE);
                    d.listPanel.setVisibility(View.GONE);
                    d.tablePanel.setVisibility(View.GONE);
                    d.toggleButton.setOn(true);
                    d.refreshButton.setVisibility(View.GONE);
                    // The form is built only on the first opening. Later openings keep the
                    // existing widgets with whatever the user left in them, without refilling them
                    // from sharedState.
                    if (d.mainPanel.getChildCount() == 0) {
                        // With attachToRoot set to true, inflate returns mainPanel itself, so the
                        // lookups below search the whole panel.
                        View filterView = LayoutInflater.from(d.host.activity).inflate(2131493186, d.mainPanel, true);
                        EditText editText = (EditText) filterView.findViewById(2131296608);
                        EditText editText2 = editText;
                        Spinner spinner = (Spinner) filterView.findViewById(2131297091);
                        Spinner spinner2 = spinner;
                        CheckBox checkBox = (CheckBox) filterView.findViewById(2131296510);
                        CheckBox allCheckBox = checkBox;
                        CheckBox checkBox2 = (CheckBox) filterView.findViewById(2131296513);
                        CheckBox periodOneCheckBox = checkBox2;
                        CheckBox checkBox3 = (CheckBox) filterView.findViewById(2131296509);
                        CheckBox periodTwoCheckBox = checkBox3;
                        CheckBox checkBox4 = (CheckBox) filterView.findViewById(2131296516);
                        CheckBox periodThreeCheckBox = checkBox4;
                        CheckBox checkBox5 = (CheckBox) filterView.findViewById(2131296511);
                        CheckBox periodFourCheckBox = checkBox5;
                        EditText editText3 = (EditText) filterView.findViewById(2131296600);
                        EditText startDateInput = editText3;
                        ImageButton imageButton = (ImageButton) filterView.findViewById(2131296716);
                        ImageButton startDateButton = imageButton;
                        EditText editText4 = (EditText) filterView.findViewById(2131296602);
                        EditText endDateInput = editText4;
                        ImageButton imageButton2 = (ImageButton) filterView.findViewById(2131296718);
                        ImageButton endDateButton = imageButton2;
                        Button button = (Button) filterView.findViewById(2131296365);
                        Button confirmButton = button;
                        Button button2 = (Button) filterView.findViewById(2131296440);
                        Button resetButton = button2;
                        Button button3 = (Button) filterView.findViewById(2131296356);
                        Button cancelButton = button3;
                        DateRangeFilter state = d.sharedState;
                        // The stock is optional. When it is set, the field shows its code and
                        // name, and its tag holds the stock object for the filter listeners.
                        if (state.stock != null) {
                            TextHelper.appendAndSetText(new StringBuilder().append(state.stock.code).append(" "), state.stock.name, editText2);
                            editText2.setTag(state.stock);
                        }
                        spinner2.setSelection(state.rangeType);
                        // Each box is checked when period equals its number, so one box is checked
                        // for periods 0 to 4 and none for any other value.
                        allCheckBox.setChecked(state.period == 0);
                        periodOneCheckBox.setChecked(state.period == 1);
                        periodTwoCheckBox.setChecked(state.period == 2);
                        periodThreeCheckBox.setChecked(state.period == 3);
                        periodFourCheckBox.setChecked(state.period == 4);
                        // Dates are shown with toString and kept as objects in the tags; the
                        // inputs are passed to the date buttons' and the confirm button's
                        // listeners.
                        startDateInput.setText(state.startDate.toString());
                        startDateInput.setTag(state.startDate);
                        endDateInput.setText(state.endDate.toString());
                        endDateInput.setTag(state.endDate);
                        confirmButton.setOnClickListener(new FilterClickListener2(d, editText2, spinner2, allCheckBox, periodOneCheckBox, periodTwoCheckBox, periodThreeCheckBox, periodFourCheckBox, startDateInput, endDateInput));
                        resetButton.setOnClickListener(new ResetFilterClick(editText2, spinner2, allCheckBox, periodOneCheckBox, periodTwoCheckBox, periodThreeCheckBox, periodFourCheckBox, startDateInput, endDateInput));
                        // Cancel uses mode 3, which falls to the default branch and returns to the
                        // list or the table according to listMode.
                        cancelButton.setOnClickListener(new PanelClickListener4(d, 3));
                        startDateButton.setOnClickListener(new ClickHandler(d, startDateInput, 0));
                        endDateButton.setOnClickListener(new ClickHandler(d, endDateInput, 1));
                        editText2.setOnClickListener(new ClickHandler(d, editText2, 2));
                        // One listener instance serves all five period boxes, so each click
                        // reaches a listener that holds the whole group.
                        CheckBoxGroupListener periodGroupListener = new CheckBoxGroupListener(allCheckBox, periodOneCheckBox, periodTwoCheckBox, periodThreeCheckBox, periodFourCheckBox, 9);
                        allCheckBox.setOnClickListener(periodGroupListener);
                        periodOneCheckBox.setOnClickListener(periodGroupListener);
                        periodTwoCheckBox.setOnClickListener(periodGroupListener);
                        periodThreeCheckBox.setOnClickListener(periodGroupListener);
                        periodFourCheckBox.setOnClickListener(periodGroupListener);
                        return;
                    }
                    return;
                } else if (d.listMode) {
                    d.showListView(false);
                    return;
                } else {
                    CalendarListScreen.showTableView(d, false);
                    return;
                }
            case 2:
                CalendarListScreen c = owner;
                // A refresh is scheduled only when the filter panel is closed.
                if (!CalendarListScreen.isPanelVisible(c)) {
                    c.scheduleRefresh13();
                    return;
                }
                return;
            default:
                CalendarListScreen calendarEventListPage = owner;
                if (calendarEventListPage.listMode) {
                    calendarEventListPage.showListView(false);
                    return;
                } else {
                    CalendarListScreen.showTableView(calendarEventListPage, false);
                    return;
                }
        }
    }
}
