/*
 * One click listener serves four filter forms, and the constructor used fixes mode. Every
 * constructor fills the same twelve slots, so a slot's declared name does not always match the
 * view it holds. Modes 0 to 2 reset a form to its defaults: spinners go to position 0, one check
 * box is ticked, and the date fields get today and a date derived from today, each field's Tag
 * holding the CalendarDate behind its text. Mode 3 reads a form back into the owning
 * EditDialogOwner's rangeFilter and then reloads that screen's detail or list panel.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.Calendar;

public final class FilterClickListener implements android.view.View.OnClickListener {
    /**
     * Picks the onClick branch. 0, 1 and 2 reset a form; any other value takes the apply branch,
     * which only the fourth constructor sets up with mode 3.
     */
    public final int mode;
    public final EditText fromDateField;
    public final Spinner typeSpinner;
    public final Spinner marketSpinner;
    public final CheckBox allCheck;
    public final CheckBox buyCheck;
    public final CheckBox sellCheck;
    public final CheckBox holdCheck;
    public final CheckBox otherCheck;
    public final EditText toDateField;
    /**
     * The last three slots are typed loosely because their content depends on mode: spinners in
     * mode 0, EditTexts in mode 1, and in mode 3 extraField holds the EditDialogOwner and
     * extraSpinner2 an EditText.
     */
    public final View extraSpinner;
    public final View extraSpinner2;
    public final Object extraField;

    /**
     * Mode 0 form: five spinners, the fifth stored in extraField, plus two date fields.
     */
    public FilterClickListener(Spinner typeSpinner, Spinner marketSpinner, Spinner extraSpinner, Spinner extraSpinner2, Spinner extraField, CheckBox allCheck, CheckBox buyCheck, CheckBox sellCheck, CheckBox holdCheck, CheckBox otherCheck, EditText fromDateField, EditText toDateField) {
        mode = 0;
        this.typeSpinner = typeSpinner;
        this.marketSpinner = marketSpinner;
        this.extraSpinner = extraSpinner;
        this.extraSpinner2 = extraSpinner2;
        this.extraField = extraField;
        this.allCheck = allCheck;
        this.buyCheck = buyCheck;
        this.sellCheck = sellCheck;
        this.holdCheck = holdCheck;
        this.otherCheck = otherCheck;
        this.fromDateField = fromDateField;
        this.toDateField = toDateField;
    }

    /**
     * Mode 1 form: the three extra slots hold EditText date fields, and there are no extra
     * spinners.
     */
    public FilterClickListener(EditText fromDateField, Spinner typeSpinner, Spinner marketSpinner, CheckBox allCheck, CheckBox buyCheck, CheckBox sellCheck, CheckBox holdCheck, CheckBox otherCheck, EditText toDateField, EditText extraSpinner, EditText extraSpinner2, EditText extraField) {
        mode = 1;
        this.fromDateField = fromDateField;
        this.typeSpinner = typeSpinner;
        this.marketSpinner = marketSpinner;
        this.allCheck = allCheck;
        this.buyCheck = buyCheck;
        this.sellCheck = sellCheck;
        this.holdCheck = holdCheck;
        this.otherCheck = otherCheck;
        this.toDateField = toDateField;
        this.extraSpinner = extraSpinner;
        this.extraSpinner2 = extraSpinner2;
        this.extraField = extraField;
    }

    /**
     * Mode 2 form: four spinners, and extraField is an EditText date field.
     */
    public FilterClickListener(Spinner typeSpinner, Spinner marketSpinner, Spinner extraSpinner, Spinner extraSpinner2, EditText fromDateField, CheckBox allCheck, CheckBox buyCheck, CheckBox sellCheck, CheckBox holdCheck, CheckBox otherCheck, EditText toDateField, EditText extraField) {
        mode  = 2;
        this.typeSpinner = typeSpinner;
        this.marketSpinner = marketSpinner;
        this.extraSpinner = extraSpinner;
        this.extraSpinner2 = extraSpinner2;
        this.fromDateField = fromDateField;
        this.allCheck = allCheck;
        this.buyCheck = buyCheck;
        this.sellCheck = sellCheck;
        this.holdCheck = holdCheck;
        this.otherCheck = otherCheck;
        this.toDateField = toDateField;
        this.extraField = extraField;
    }

    /**
     * Mode 3 form: the screen to update goes into extraField, and the end-date EditText goes into
     * extraSpinner2, which onClick reads.
     */
    public FilterClickListener(EditDialogOwner screen2, Spinner typeSpinner, Spinner marketSpinner, Spinner extraSpinner, EditText fromDateField, CheckBox allCheck, CheckBox buyCheck, CheckBox sellCheck, CheckBox holdCheck, CheckBox otherCheck, EditText toDateField, EditText extraSpinner2) {
        mode  = 3;
        this.extraField = screen2;
        this.typeSpinner = typeSpinner;
        this.marketSpinner = marketSpinner;
        this.extraSpinner = extraSpinner;
        this.fromDateField = fromDateField;
        this.allCheck = allCheck;
        this.buyCheck = buyCheck;
        this.sellCheck = sellCheck;
        this.holdCheck = holdCheck;
        this.otherCheck = otherCheck;
        this.toDateField = toDateField;
        this.extraSpinner2 = extraSpinner2;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                typeSpinner.setSelection(0);
                marketSpinner.setSelection(0);
                ((Spinner) extraSpinner).setSelection(0);
                ((Spinner) extraSpinner2).setSelection(0);
                ((Spinner) extraField).setSelection(0);
                allCheck.setChecked(false);
                buyCheck.setChecked(false);
                // Of the five boxes, only sellCheck ends up ticked in this form's default state.
                sellCheck.setChecked(true);
                holdCheck.setChecked(false);
                otherCheck.setChecked(false);

                CalendarDate date = new CalendarDate();
                Calendar calendar = date.toCalendar();
                // The from-date is derived from today through ViewUtils.addToCalendar with offset
                // argument -6. Text and Tag are set together because readers of these fields cast
                // getTag() to CalendarDate instead of parsing the text.
                CalendarDate pastDate = ViewUtils.addToCalendar(calendar, 2, -6, calendar);
                String text = pastDate.toString();
                fromDateField.setText(text);
                fromDateField.setTag(pastDate);
                String text2 = date.toString();
                toDateField.setText(text2);
                toDateField.setTag(date);
                break;
            }

            case 1: {
                // Clears the first date field, text and Tag, so it starts empty. The later lines
                // fill toDateField with the derived date and extraSpinner with today, and clear
                // the other two extra fields.
                fromDateField.setText("");
                fromDateField.setTag(null);
                typeSpinner.setSelection(0);
                marketSpinner.setSelection(0);
                allCheck.setChecked(false);
                buyCheck.setChecked(false);
                sellCheck.setChecked(false);
                holdCheck.setChecked(true);
                otherCheck.setChecked(false);

                CalendarDate date = new CalendarDate();
                Calendar calendar = date.toCalendar();
                // Derived the same way as in mode 0, but with -12 as the offset argument.
                CalendarDate pastDate = ViewUtils.addToCalendar(calendar, 2, -12, calendar);
                String text = pastDate.toString();
                toDateField.setText(text);
                toDateField.setTag(pastDate);
                String text2 = date.toString();
                ((EditText) extraSpinner).setText(text2);
                ((EditText) extraSpinner).setTag(date);
                ((EditText) extraSpinner2).setText("");
                ((EditText) extraSpinner2).setTag(null);
                ((EditText) extraField).setText("");
                ((EditText) extraField).setTag(null);
                break;
            }

            case 2: {
                typeSpinner.setSelection(0);
                marketSpinner.setSelection(0);
                ((Spinner) extraSpinner).setSelection(0);
                ((Spinner) extraSpinner2).setSelection(0);
                fromDateField.setText("");
                fromDateField.setTag(null);
                // This form's default ticks allCheck instead of a single direction box.
                allCheck.setChecked(true);
                buyCheck.setChecked(false);
                sellCheck.setChecked(false);
                holdCheck.setChecked(false);
                otherCheck.setChecked(false);

                CalendarDate date = new CalendarDate();
                Calendar calendar = date.toCalendar();
                CalendarDate pastDate = ViewUtils.addToCalendar(calendar, 2, -12, calendar);
                String text = pastDate.toString();
                toDateField.setText(text);
                toDateField.setTag(pastDate);
                String text2 = date.toString();
                ((EditText) extraField).setText(text2);
                ((EditText) extraField).setTag(date);
                break;
            }

            default: {
                // Copy the filter inputs into the screen's criteria and reload its list
                EditDialogOwner screen = (EditDialogOwner) extraField;
                // Spinner positions are stored as raw indices, so 0 means whichever item the
                // adapter lists first.
                screen.rangeFilter.selection = typeSpinner.getSelectedItemPosition();
                screen.rangeFilter.count = marketSpinner.getSelectedItemPosition();
                screen.rangeFilter.offset = ((Spinner) extraSpinner).getSelectedItemPosition();
                // Stores whatever object the field's Tag holds, which is null after a reset that
                // cleared it.
                screen.rangeFilter.filter = fromDateField.getTag();

                // The first ticked box in the order all, buy, sell, hold, other sets limit to 0
                // through 4. For example, with buy and hold both ticked, limit is 1. With no box
                // ticked, limit falls back to 3, the same value as hold.
                if (allCheck.isChecked()) {
                    screen.rangeFilter.limit = 0;
                } else if (buyCheck.isChecked()) {
                    screen.rangeFilter.limit = 1;
                } else if (sellCheck.isChecked()) {
                    screen.rangeFilter.limit = 2;
                } else if (holdCheck.isChecked()) {
                    screen.rangeFilter.limit = 3;
                } else if (otherCheck.isChecked()) {
                    screen.rangeFilter.limit = 4;
                } else {
                    screen.rangeFilter.limit = 3;
                }

                // Both Tags are cast to CalendarDate, so a Tag of any other type throws
                // ClassCastException here. A null Tag passes through as null.
                screen.rangeFilter.startDate = (CalendarDate) toDateField.getTag();
                screen.rangeFilter.endDate = (CalendarDate) ((EditText) extraSpinner2).getTag();

                // detailMode decides which of the two panels is reloaded from the new criteria;
                // true is passed to either one.
                if (screen.detailMode) {
                    screen.showDetailPanel(true);
                } else {
                    EditDialogOwner.showListPanel(screen, true);
                }

                break;
            }
        }
    }
}
