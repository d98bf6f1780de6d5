/*
 * Click listener that resets a filter form made of eight spinners and two pairs of date fields.
 * Every spinner goes back to position 0. The mode set by the constructor decides which date pair
 * gets a range ending today and which pair is emptied. Each filled field gets the date's text plus
 * the CalendarDate itself as its tag, so code reading the form can take the date from the tag
 * rather than parse the text.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

import java.util.Calendar;

// DateFilterClickListener — resets all filter controls to defaults
// mode 0: last 30 days in startDate/endDate; mode 1: last 6 months in quickStartDate/quickEndDate
public final class DateFilterClickListener
        implements View.OnClickListener {

    /**
     * Either 0 or 1, fixed by whichever constructor ran, so onClick can only ever reach one of its
     * two cases.
     */
    public final int mode;
    public final EditText quickStartDate;
    public final EditText quickEndDate;
    public final Spinner filterSpinner1;
    public final Spinner filterSpinner2;
    public final Spinner filterSpinner3;
    public final Spinner filterSpinner4;
    public final Spinner filterSpinner5;
    public final Spinner filterSpinner6;
    public final Spinner filterSpinner7;
    public final EditText startDate;
    public final Spinner filterSpinner8;
    public final EditText endDate;

    // mode 0 constructor
    public DateFilterClickListener(Spinner spin1, Spinner spin2, Spinner spin3,
                             Spinner spin4, Spinner spin5, Spinner spin6,
                             Spinner spin7, EditText start, Spinner spin8,
                             EditText end, EditText tag, EditText tag2) {
        // The parameter start is stored as quickStartDate and end as quickEndDate, while tag and
        // tag2 become startDate and endDate; the mode 1 constructor keeps the same mapping with
        // the parameters in a different order.
        this.mode = 0;
        this.filterSpinner1 = spin1;
        this.filterSpinner2 = spin2;
        this.filterSpinner3 = spin3;
        this.filterSpinner4 = spin4;
        this.filterSpinner5 = spin5;
        this.filterSpinner6 = spin6;
        this.filterSpinner7 = spin7;
        this.quickStartDate = start;
        this.filterSpinner8 = spin8;
        this.quickEndDate = end;
        this.startDate = tag;
        this.endDate = tag2;
    }

    // mode 1 constructor
    public DateFilterClickListener(EditText start, EditText end, Spinner spin1,
                             Spinner spin2, Spinner spin3, Spinner spin4,
                             Spinner spin5, Spinner spin6, Spinner spin7,
                             EditText tag, Spinner spin8, EditText tag2) {
        this.mode = 1;
        this.quickStartDate = start;
        this.quickEndDate = end;
        this.filterSpinner1 = spin1;
        this.filterSpinner2 = spin2;
        this.filterSpinner3 = spin3;
        this.filterSpinner4 = spin4;
        this.filterSpinner5 = spin5;
        this.filterSpinner6 = spin6;
        this.filterSpinner7 = spin7;
        this.startDate = tag;
        this.filterSpinner8 = spin8;
        this.endDate = tag2;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                filterSpinner1.setSelection(0);
                filterSpinner2.setSelection(0);
                filterSpinner3.setSelection(0);
                filterSpinner4.setSelection(0);
                filterSpinner5.setSelection(0);
                filterSpinner6.setSelection(0);
                filterSpinner7.setSelection(0);

                // Text and tag are emptied together so this field carries no stale CalendarDate.
                quickStartDate.setText("");
                quickStartDate.setTag(null);
                filterSpinner8.setSelection(0);
                quickEndDate.setText("");

                // Today is read once and used both as the end of the range and, through its
                // Calendar, as the base the helper moves back from.
                CalendarDate today = new CalendarDate();
                Calendar cal = today.toCalendar();
                CalendarDate monthAgo = ViewUtils.addToCalendar(cal, 5, -30, cal);

                // The range start goes to startDate and today to endDate, each with its
                // CalendarDate as tag.
                startDate.setText(monthAgo.toString());
                startDate.setTag(monthAgo);

                String endStr = today.toString();
                endDate.setText(endStr);
                endDate.setTag(today);
                break;
            case 1:
                CalendarDate today1 = new CalendarDate();
                Calendar cal1 = today1.toCalendar();
                // Same steps as mode 0, here reaching six months back; the filled pair is
                // quickStartDate and quickEndDate, and the other pair is cleared below.
                CalendarDate back6Months = ViewUtils.addToCalendar(cal1, 2, -6, cal1);

                quickStartDate.setText(back6Months.toString());
                quickStartDate.setTag(back6Months);

                quickEndDate.setText(today1.toString());
                quickEndDate.setTag(today1);

                filterSpinner1.setSelection(0);
                filterSpinner2.setSelection(0);
                filterSpinner3.setSelection(0);
                filterSpinner4.setSelection(0);
                filterSpinner5.setSelection(0);
                filterSpinner6.setSelection(0);
                filterSpinner7.setSelection(0);

                startDate.setText("");
                startDate.setTag(null);
                filterSpinner8.setSelection(0);
                endDate.setText("");
                break;
        }
    }

}
