package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * Copies the form's selections into owner.filterState, then shows the detail or list panel.
 */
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
        // Field names differ from their sources. sideSpinner's position goes to validity,
        // marketSpinner's to stockCode, codeInput's tag to priceType and typeSpinner's to
        // quantity.
        owner.filterState.validity = sideSpinner.getSelectedItemPosition();
        owner.filterState.stockCode = marketSpinner.getSelectedItemPosition();
        owner.filterState.priceType = (OrderKey) codeInput.getTag();
        owner.filterState.quantity = typeSpinner.getSelectedItemPosition();
        owner.filterState.dateIndex = dateSpinner.getSelectedItemPosition();
        // The first checked box in this order wins. With none checked, account is 3, the same as
        // the fourth box.
        if (firstCheck.isChecked()) {
            owner.filterState.account = 0;
        } else if (secondCheck.isChecked()) {
            owner.filterState.account = 1;
        } else if (thirdCheck.isChecked()) {
            owner.filterState.account = 2;
        } else if (fourthCheck.isChecked()) {
            owner.filterState.account = 3;
        } else if (fifthCheck.isChecked()) {
            owner.filterState.account = 4;
        } else {
            owner.filterState.account = 3;
        }

        // Tags are cast as stored. An untagged input gives null, and a tag of another type throws
        // ClassCastException.
        owner.filterState.side = (CalendarDate) firstInput.getTag();
        owner.filterState.session = (CalendarDate) secondInput.getTag();
        owner.filterState.startDate = (CalendarDate) thirdInput.getTag();
        owner.filterState.endDate = (CalendarDate) fourthInput.getTag();
        // Shows the detail panel once owner.loaded is set, otherwise the list panel.
        if (owner.loaded) {
            owner.showDetailPanel(true);
        } else {
            StockDetailScreen2.showListPanel(owner, true);
        }
    }
}
