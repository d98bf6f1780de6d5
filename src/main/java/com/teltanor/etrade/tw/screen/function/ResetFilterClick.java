/*
 * Resets a query filter form when clicked, with the constructor used choosing the defaults: the
 * one taking the Spinner first sets mode 0, the one taking the EditText first sets mode 1. Both
 * modes clear the code field, select the first type and set each date field's text and tag from a
 * freshly made CalendarDate. Mode 0 ticks only checkDefault and uses one date for both ends, while
 * any other mode ticks only checkSell and moves the start date six months back.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class ResetFilterClick implements View.OnClickListener {
    public final EditText codeInput;
    public final CheckBox checkAll;
    public final CheckBox checkBuy;
    public final CheckBox checkCancel;
    public final CheckBox checkDefault;
    public final CheckBox checkSell;
    public final EditText endDateInput;
    public final int mode;
    public final EditText startDateInput;
    public final Spinner typeSpinner;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.typeSpinner.setSelection(0);
                this.codeInput.setText("");
                // The tag is cleared along with the text, so no code picked before the reset
                // survives on the field.
                this.codeInput.setTag(null);
                this.checkAll.setChecked(false);
                this.checkBuy.setChecked(false);
                this.checkSell.setChecked(false);
                this.checkCancel.setChecked(false);
                this.checkDefault.setChecked(true);
                // The same CalendarDate object becomes both tags, so start and end share one
                // instance in mode 0.
                CalendarDate calendarDate = new CalendarDate();
                this.startDateInput.setText(calendarDate.toString());
                this.startDateInput.setTag(calendarDate);
                this.endDateInput.setText(calendarDate.toString());
                this.endDateInput.setTag(calendarDate);
                return;
            default:
                this.codeInput.setText("");
                this.codeInput.setTag(null);
                this.typeSpinner.setSelection(0);
                this.checkAll.setChecked(false);
                this.checkBuy.setChecked(false);
                this.checkSell.setChecked(true);
                this.checkCancel.setChecked(false);
                this.checkDefault.setChecked(false);
                CalendarDate calendarDate2 = new CalendarDate();
                // addToCalendar shifts calendar field 2, Calendar.MONTH, by -6 for the start date,
                // while the end date uses calendarDate2 itself.
                Calendar calendar = calendarDate2.toCalendar();
                // Start date six months back.
                CalendarDate startDate = ViewUtils.addToCalendar(calendar, 2, -6, calendar);
                this.startDateInput.setText(startDate.toString());
                this.startDateInput.setTag(startDate);
                this.endDateInput.setText(calendarDate2.toString());
                this.endDateInput.setTag(calendarDate2);
                return;
        }
    }

    /**
     * The two constructors differ only in the order of their first two parameters, which is how
     * Java tells them apart; EditText first gives mode 1.
     */
    public ResetFilterClick(EditText editText, Spinner spinner, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, EditText editText2, EditText editText3) {
        this.mode = 1;
        this.codeInput = editText;
        this.typeSpinner = spinner;
        this.checkAll = checkBox;
        this.checkBuy = checkBox2;
        this.checkSell = checkBox3;
        this.checkCancel = checkBox4;
        this.checkDefault = checkBox5;
        this.startDateInput = editText2;
        this.endDateInput = editText3;
    }

    /**
     * Spinner first gives mode 0.
     */
    public ResetFilterClick(Spinner spinner, EditText editText, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, EditText editText2, EditText editText3) {
        this.mode = 0;
        this.typeSpinner = spinner;
        this.codeInput = editText;
        this.checkAll = checkBox;
        this.checkBuy = checkBox2;
        this.checkSell = checkBox3;
        this.checkCancel = checkBox4;
        this.checkDefault = checkBox5;
        this.startDateInput = editText2;
        this.endDateInput = editText3;
    }
}
