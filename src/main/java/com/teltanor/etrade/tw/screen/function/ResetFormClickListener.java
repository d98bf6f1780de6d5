/*
 * Click handler that resets a query form of two spinners, five check boxes and a start and end
 * date to defaults chosen by mode. Modes 0 and 1 select the first entry of both spinners, check
 * only otherCheckBox and set both dates to the same new CalendarDate. Any other mode checks only
 * rangeCheckBox and starts the range six months earlier. Each date field holds its CalendarDate as
 * a tag as well as its text, so both stay in step after a reset.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class ResetFormClickListener implements View.OnClickListener {
    public final int mode;
    public final Spinner accountSpinner;
    public final Spinner periodSpinner;
    public final CheckBox typeCheckBox;
    public final CheckBox dateCheckBox;
    public final CheckBox rangeCheckBox;
    public final CheckBox allCheckBox;
    public final CheckBox otherCheckBox;
    /**
     * After a reset its text is always the toString of the CalendarDate in its tag.
     */
    public final EditText startDateEdit;
    public final EditText endDateEdit;

    public ResetFormClickListener(Spinner accountSpinner, Spinner periodSpinner,
                                  CheckBox typeCheckBox, CheckBox dateCheckBox,
                                  CheckBox rangeCheckBox, CheckBox allCheckBox,
                                  CheckBox otherCheckBox, EditText startDateEdit,
                                  EditText endDateEdit, int mode) {
        // Picks the preset: 0 and 1 give the single-date reset, and any other value gives the
        // six-month range.
        this.mode = mode;
        this.accountSpinner = accountSpinner;
        this.periodSpinner = periodSpinner;
        this.typeCheckBox = typeCheckBox;
        this.dateCheckBox = dateCheckBox;
        this.rangeCheckBox = rangeCheckBox;
        this.allCheckBox = allCheckBox;
        this.otherCheckBox = otherCheckBox;
        this.startDateEdit = startDateEdit;
        this.endDateEdit = endDateEdit;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 and 1 are identical. Only the default branch differs, in which box is checked
        // and how the start date is set.
        switch (this.mode) {
            case 0: {
                // Index 0 selects the first entry of each spinner.
                this.accountSpinner.setSelection(0);
                this.periodSpinner.setSelection(0);
                this.typeCheckBox.setChecked(false);
                this.dateCheckBox.setChecked(false);
                this.rangeCheckBox.setChecked(false);
                this.allCheckBox.setChecked(false);
                this.otherCheckBox.setChecked(true);
                CalendarDate today = new CalendarDate();
                this.startDateEdit.setText(today.toString());
                // The same CalendarDate object becomes the tag of both date fields, so the two
                // tags share one instance.
                this.startDateEdit.setTag(today);
                this.endDateEdit.setText(today.toString());
                this.endDateEdit.setTag(today);
                return;
            }
            case 1: {
                this.accountSpinner.setSelection(0);
                this.periodSpinner.setSelection(0);
                this.typeCheckBox.setChecked(false);
                this.dateCheckBox.setChecked(false);
                this.rangeCheckBox.setChecked(false);
                this.allCheckBox.setChecked(false);
                this.otherCheckBox.setChecked(true);
                CalendarDate today = new CalendarDate();
                this.startDateEdit.setText(today.toString());
                this.startDateEdit.setTag(today);
                this.endDateEdit.setText(today.toString());
                this.endDateEdit.setTag(today);
                return;
            }
            default: {
                this.accountSpinner.setSelection(0);
                this.periodSpinner.setSelection(0);
                this.typeCheckBox.setChecked(false);
                this.dateCheckBox.setChecked(false);
                this.rangeCheckBox.setChecked(true);
                this.allCheckBox.setChecked(false);
                this.otherCheckBox.setChecked(false);
                CalendarDate today = new CalendarDate();
                // The Calendar here is the base that addToCalendar shifts to get the start date.
                Calendar calendar = today.toCalendar();
                // start date is six months before today
                CalendarDate start = ViewUtils.addToCalendar(calendar, 2, -6, calendar);
                this.startDateEdit.setText(start.toString());
                this.startDateEdit.setTag(start);
                this.endDateEdit.setText(today.toString());
                // The end date keeps the today value taken before the shift.
                this.endDateEdit.setTag(today);
                return;
            }
        }
    }
}
