/*
 * Receives a date picked in a date picker and writes it into an `EditText`. The date goes through
 * `MiscUtil.toCalendar` with the dialog and is wrapped in a `CalendarDate`. That value is then set
 * both as the field's text, via `toString`, and as the field's tag. Code that reads the field can
 * take the structured `CalendarDate` from the tag instead of parsing the text. Cases 0 to 22 and
 * the default all take the same steps, so every mode value, negative ones included, gives the same
 * result.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.widget.EditText;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.list.DateSelectionListener;
import text.MiscUtil;

import java.util.Calendar;
import java.util.Date;

public final class DatePickerTextListener implements DateSelectionListener {
    /**
     * This is only the switch key: every branch does the same work, so listeners built with
     * different modes behave alike.
     */
    public final int mode;
    /**
     * Only passed to `MiscUtil.toCalendar` with each date; the listener never shows, dismisses or
     * changes it.
     */
    public final AlertDialog dialog;
    /**
     * The target field; each selection sets its text and its tag together, so the two stay in step
     * after the call returns.
     */
    public final EditText text;

    public DatePickerTextListener(AlertDialog dialog, EditText text, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void onDateSelected(Date date) {
        CalendarDate v;
        String calString2;
        switch (this.mode) {
            case 0:
                // The text is set before the tag, so a text watcher on this field fires while the
                // tag still holds the previous `CalendarDate`; code reacting to the text change
                // must not read the tag yet.
                Calendar cal0 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal0);
                // The displayed format is whatever `CalendarDate.toString` produces; this class
                // does no formatting of its own.
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 1:
                // Cases 1 to 22 repeat case 0's steps line for line, with the same order of text
                // then tag.
                Calendar cal1 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal1);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 2:
                Calendar cal2 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal2);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 3:
                Calendar cal3 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal3);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 4:
                Calendar cal4 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal4);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 5:
                Calendar cal5 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal5);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 6:
                Calendar cal6 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal6);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 7:
                Calendar cal7 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal7);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 8:
                Calendar cal8 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal8);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 9:
                Calendar cal9 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal9);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 10:
                Calendar cal10 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal10);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 11:
                Calendar cal11 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal11);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 12:
                Calendar cal12 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal12);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 13:
                Calendar cal13 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal13);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 14:
                Calendar cal14 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal14);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 15:
                Calendar cal15 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal15);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 16:
                Calendar cal16 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal16);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 17:
                Calendar cal17 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal17);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 18:
                Calendar cal18 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal18);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 19:
                Calendar cal19 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal19);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 20:
                Calendar cal20 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal20);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 21:
                Calendar cal21 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal21);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            case 22:
                Calendar cal22 = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal22);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
            // Modes outside 0 to 22 land here and behave exactly like the numbered cases.
            default:
                Calendar cal = MiscUtil.toCalendar(this.dialog, date);
                v = new CalendarDate(cal);
                calString2 = v.toString();
                this.text.setText(calString2);
                this.text.setTag(v);
                return;
        }
    }
}
