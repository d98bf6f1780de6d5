/*
 * Restores a filter form to its defaults when clicked. Every spinner goes back to its first entry,
 * every text input is emptied and its tag cleared, only the all box stays checked, and the date
 * range is rebuilt to run twelve months back from a new CalendarDate up to that date. The
 * constructor only stores the views it is given, and onClick writes them all in one pass.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

import java.util.Calendar;

public final class ResetFilterClickListener implements View.OnClickListener {
    public final EditText amountInput;
    public final CheckBox allCheckBox;
    public final CheckBox buyCheckBox;
    public final CheckBox sellCheckBox;
    public final CheckBox holdCheckBox;
    public final CheckBox otherCheckBox;
    public final EditText startDateInput;
    public final EditText endDateInput;
    public final EditText noteInput;
    public final Spinner marketSpinner;
    public final Spinner priceSpinner;
    public final Spinner sortSpinner;
    public final EditText symbolInput;
    public final Spinner periodSpinner;

    public ResetFilterClickListener(
            Spinner marketSpinner, Spinner sortSpinner, EditText symbolInput,
            Spinner periodSpinner, Spinner priceSpinner,
            CheckBox buyCheckBox, CheckBox sellCheckBox, CheckBox holdCheckBox,
            CheckBox allCheckBox, CheckBox otherCheckBox,
            EditText startDateInput, EditText endDateInput,
            EditText amountInput, EditText noteInput) {
        this.marketSpinner = marketSpinner;
        this.sortSpinner = sortSpinner;
        this.symbolInput = symbolInput;
        this.priceSpinner = periodSpinner;
        this.periodSpinner = priceSpinner;
        this.buyCheckBox = buyCheckBox;
        this.sellCheckBox = sellCheckBox;
        this.holdCheckBox = holdCheckBox;
        this.allCheckBox = allCheckBox;
        this.otherCheckBox = otherCheckBox;
        this.startDateInput = startDateInput;
        this.endDateInput = endDateInput;
        this.amountInput = amountInput;
        this.noteInput = noteInput;
    }

    @Override
    public final void onClick(View v) {
        marketSpinner.setSelection(0);
        sortSpinner.setSelection(0);
        symbolInput.setText("");
        symbolInput.setTag(null);
        priceSpinner.setSelection(0);
        periodSpinner.setSelection(0);
        buyCheckBox.setChecked(false);
        sellCheckBox.setChecked(false);
        holdCheckBox.setChecked(false);
        // Only allCheckBox ends up checked; the other four boxes are cleared.
        allCheckBox.setChecked(true);
        otherCheckBox.setChecked(false);

        // The start date is derived from a Calendar made from endDate, so both ends of the range
        // come from the same moment.
        CalendarDate endDate = new CalendarDate();
        Calendar startCal = endDate.toCalendar();
        CalendarDate startDate = ViewUtils.addToCalendar(startCal, Calendar.MONTH, -12, startCal);
        // As in the filter form, each date field gets the date's text and the date object as its
        // tag.
        startDateInput.setText(startDate.toString());
        startDateInput.setTag(startDate);
        endDateInput.setText(endDate.toString());
        endDateInput.setTag(endDate);
        // Text inputs are emptied and their tags set to null, so no earlier value object stays
        // attached to them.
        amountInput.setText("");
        amountInput.setTag(null);
        noteInput.setText("");
        noteInput.setTag(null);
    }
}
