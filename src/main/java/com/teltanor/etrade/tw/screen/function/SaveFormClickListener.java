/*
 * Click listener that copies a filter form's current choices into the owning StockDetailScreen2's
 * filterState and then redisplays the owner. It keeps references to the form's views from
 * construction and reads them only on click, so the saved state is what the views hold at that
 * moment. Spinner choices are stored as raw positions, so their meaning depends on each spinner's
 * item order. The stock and the four dates are carried as view tags, not as text.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class SaveFormClickListener implements View.OnClickListener {
    public final Spinner sideSpinner;
    public final Spinner marketSpinner;
    public final EditText codeInput;
    public final Spinner typeSpinner;
    public final Spinner dateSpinner;
    public final CheckBox firstCheck;
    public final CheckBox secondCheck;
    public final CheckBox thirdCheck;
    public final CheckBox fourthCheck;
    public final CheckBox fifthCheck;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final EditText fourthInput;

    public final StockDetailScreen2 owner;

    /**
     * Argument order matters: the five checkboxes map in order to periods 0 to 4, and the four
     * edit texts map to startDate, endDate, fromDate and toDate.
     */
    public SaveFormClickListener(StockDetailScreen2 owner, Spinner sideSpinner, Spinner spinner, EditText codeInput, Spinner typeSpinner, Spinner dateSpinner, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, EditText editText, EditText editText2, EditText editText3, EditText editText4) {
        this.owner = owner;
        this.sideSpinner = sideSpinner;
        this.marketSpinner = spinner;
        this.codeInput = codeInput;
        this.typeSpinner = typeSpinner;
        this.dateSpinner = dateSpinner;
        this.firstCheck = checkBox;
        this.secondCheck = checkBox2;
        this.thirdCheck = checkBox3;
        this.fourthCheck = checkBox4;
        this.fifthCheck = checkBox5;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.thirdInput = editText3;
        this.fourthInput = editText4;
    }

    @Override
    public void onClick(View v) {
        // The form's views fill the state the refresh task reads: the sort option and market
        // spinners give sortType and sortOrder, the stock input's tag the stock, the type and
        // count spinners pageIndex and selectedCount.
        owner.filterState.sortType = sideSpinner.getSelectedItemPosition();
        owner.filterState.sortOrder = marketSpinner.getSelectedItemPosition();
        // The tag is cast without a check: an untagged input stores null, and a tag of another
        // type throws ClassCastException.
        owner.filterState.stock = (OrderKey) codeInput.getTag();
        owner.filterState.pageIndex = typeSpinner.getSelectedItemPosition();
        owner.filterState.selectedCount = dateSpinner.getSelectedItemPosition();
        // The first checked box in this order wins. With none checked, the period is 3, the same
        // as the fourth box.
        if (firstCheck.isChecked()) {
            owner.filterState.defaultPeriod = 0;
        } else if (secondCheck.isChecked()) {
            owner.filterState.defaultPeriod = 1;
        } else if (thirdCheck.isChecked()) {
            owner.filterState.defaultPeriod = 2;
        } else if (fourthCheck.isChecked()) {
            owner.filterState.defaultPeriod = 3;
        } else if (fifthCheck.isChecked()) {
            owner.filterState.defaultPeriod = 4;
        } else {
            owner.filterState.defaultPeriod = 3;
        }

        // The same holds for the dates: an input with no tag leaves that date null.
        owner.filterState.startDate = (CalendarDate) firstInput.getTag();
        owner.filterState.endDate = (CalendarDate) secondInput.getTag();
        owner.filterState.fromDate = (CalendarDate) thirdInput.getTag();
        owner.filterState.toDate = (CalendarDate) fourthInput.getTag();
        // Shows the detail panel in detail mode, otherwise the list panel.
        if (owner.detailMode) {
            owner.showDetailPanel(true);
        } else {
            StockDetailScreen2.showListPanel(owner, true);
        }
    }
}
