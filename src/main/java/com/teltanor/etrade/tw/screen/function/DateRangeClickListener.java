/*
 * Restores a search form's keyword, two spinners, five check boxes and a date range to fixed
 * defaults on click. Two constructors take the same widgets in a different parameter order and
 * record in mode which set of defaults to apply. Mode 0 checks only the sell box and starts the
 * range six months back. Mode 1 checks only the all box and starts it twelve months back. Each
 * date field receives both the formatted text and the CalendarDate itself as its tag, so text and
 * tag always agree after a reset.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class DateRangeClickListener implements View.OnClickListener {
    /**
     * Set only by the constructor used: 0 for the keyword-first signature, 1 for the spinner-first
     * one.
     */
    public final int mode;
    public final EditText keyword;
    public final Spinner typeSpinner;
    public final Spinner marketSpinner;
    public final CheckBox allBox;
    public final CheckBox buyBox;
    public final CheckBox sellBox;
    public final CheckBox cancelBox;
    public final CheckBox doneBox;
    public final EditText startDate;
    public final EditText endDate;

    /**
     * Spinner-first signature; mode 1 is handled by the switch's default branch.
     */
    public DateRangeClickListener(Spinner etfTypeSpinner, Spinner marketSpinner, EditText stockInput, CheckBox etfAllBox, CheckBox etfBuyBox, CheckBox etfSellBox, CheckBox etfCancelBox, CheckBox etfDoneBox, EditText etfStartDate, EditText etfEndDate) {
        this.mode = 1;
        this.typeSpinner = etfTypeSpinner;
        this.marketSpinner = marketSpinner;
        this.keyword = stockInput;
        this.allBox = etfAllBox;
        this.buyBox = etfBuyBox;
        this.sellBox = etfSellBox;
        this.cancelBox = etfCancelBox;
        this.doneBox = etfDoneBox;
        this.startDate = etfStartDate;
        this.endDate = etfEndDate;
    }

    /**
     * Keyword-first signature; mode 0 gets its own case.
     */
    public DateRangeClickListener(EditText keyword, Spinner typeSpinner, Spinner marketSpinner, CheckBox allBox, CheckBox buyBox, CheckBox sellBox, CheckBox cancelBox, CheckBox doneBox, EditText startDate, EditText endDate) {
        this.mode = 0;
        this.keyword = keyword;
        this.typeSpinner = typeSpinner;
        this.marketSpinner = marketSpinner;
        this.allBox = allBox;
        this.buyBox = buyBox;
        this.sellBox = sellBox;
        this.cancelBox = cancelBox;
        this.doneBox = doneBox;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void onClick(View button) {
        switch (this.mode) {
            case 0: {
                this.keyword.setText("");
                // Clearing the tag as well as the text drops any object previously attached to the
                // keyword field.
                this.keyword.setTag(null);
                // Positions 1 and 3 are this mode's defaults; they depend on the order of items in
                // each spinner's adapter.
                this.typeSpinner.setSelection(1);
                this.marketSpinner.setSelection(3);
                this.allBox.setChecked(false);
                this.buyBox.setChecked(false);
                this.sellBox.setChecked(true);
                this.cancelBox.setChecked(false);
                this.doneBox.setChecked(false);
                // The new CalendarDate gives the end of the range, and its Calendar is the base
                // from which the start is computed.
                CalendarDate date = new CalendarDate();
                Calendar calendar = date.getCalendar();
                // Start date six months back
                CalendarDate calendarDate = ViewUtils.addToCalendar(calendar, 2, -6, calendar);
                EditText editText = this.startDate;
                String calendarDate2 = calendarDate.toString();
                editText.setText(calendarDate2);
                // Storing the CalendarDate as the tag keeps the date object beside its formatted
                // text.
                editText.setTag(calendarDate);
                EditText editText3 = this.endDate;
                String date2 = date.toString();
                editText3.setText(date2);
                editText3.setTag(date);
                return;
            }
            // Mode 1 selects the first item in both spinners and checks only the all box.
            default: {
                this.typeSpinner.setSelection(0);
                this.marketSpinner.setSelection(0);
                this.keyword.setText("");
                this.keyword.setTag(null);
                this.allBox.setChecked(true);
                this.buyBox.setChecked(false);
                this.sellBox.setChecked(false);
                this.cancelBox.setChecked(false);
                this.doneBox.setChecked(false);
                // As in mode 0, this date ends the range and its Calendar seeds the start.
                CalendarDate date3 = new CalendarDate();
                Calendar calendar2 = date3.getCalendar();
                // Start date twelve months back
                CalendarDate calendarDate3 = ViewUtils.addToCalendar(calendar2, 2, -12, calendar2);
                EditText editText5 = this.startDate;
                String calendarDate4 = calendarDate3.toString();
                editText5.setText(calendarDate4);
                editText5.setTag(calendarDate3);
                EditText editText7 = this.endDate;
                String date4 = date3.toString();
                editText7.setText(date4);
                editText7.setTag(date3);
                return;
            }
        }
    }
}
