/*
 * Copies the values of a filter form into its page's filter state and then reloads the page. The
 * mode chooses the page: 0 for TransactionPage, 1 for SummaryFunction, and any other value for
 * PortfolioPanel. The view fields hold whatever widgets the page passed, and each branch casts
 * them to the types its form uses, so the same field can be a Spinner, a CheckBox or an EditText.
 * Selections travel as spinner positions, while stock keys and dates travel in the EditTexts'
 * tags.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class FormClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseScreen owner;
    public final View spinnerFirst;
    public final View spinnerSecond;
    public final View spinnerThird;
    public final View spinnerFourth;
    public final View thirdEdit;
    public final EditText firstEdit;
    public final EditText secondEdit;

    /**
     * The general constructor. Its argument order differs from the TransactionPage constructor
     * below: thirdEdit comes fifth, and the two EditTexts come last.
     */
    public FormClickListener(BaseScreen owner, View spinnerFirst, View spinnerSecond, View spinnerThird, View spinnerFourth, View thirdEdit, EditText firstEdit, EditText secondEdit, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.spinnerThird = spinnerThird;
        this.spinnerFourth = spinnerFourth;
        this.thirdEdit = thirdEdit;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
    }

    /**
     * Always sets mode 0. firstEdit holds the filter key, and secondEdit and thirdEdit hold the
     * start and end dates.
     */
    public FormClickListener(TransactionPage owner, Spinner spinnerFirst, EditText firstEdit, Spinner spinnerSecond, Spinner spinnerThird, Spinner spinnerFourth, EditText secondEdit, EditText thirdEdit) {
        this.mode = 0;
        this.owner = owner;
        this.spinnerFirst = spinnerFirst;
        this.firstEdit = firstEdit;
        this.spinnerSecond = spinnerSecond;
        this.spinnerThird = spinnerThird;
        this.spinnerFourth = spinnerFourth;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                TransactionPage page = (TransactionPage) owner;
                // Positions are zero-based. getTag returns null for an edit text without a tag,
                // and that null is stored as it is.
                page.listState.selection = ((Spinner) spinnerFirst).getSelectedItemPosition();
                page.listState.filter = (OrderKey) firstEdit.getTag();
                page.listState.count = ((Spinner) spinnerSecond).getSelectedItemPosition();
                page.listState.offset = ((Spinner) spinnerThird).getSelectedItemPosition();
                page.listState.limit = ((Spinner) spinnerFourth).getSelectedItemPosition();
                page.listState.startDate = (CalendarDate) secondEdit.getTag();
                page.listState.endDate = (CalendarDate) ((EditText) thirdEdit).getTag();
                // loaded picks which of the two views is redrawn with the new state.
                if (page.loaded) {
                    TransactionPage.showDetail(page, true);
                    return;
                } else {
                    page.showList(true);
                    return;
                }
            case 1:
                boolean checked = ((CheckBox) spinnerFirst).isChecked();
                SummaryFunction page2 = (SummaryFunction) owner;
                // The boxes are checked in order and the first checked one wins, so with the
                // second and fourth both checked the index is 1. With none checked, it falls back
                // to 2, the same as the third box.
                if (checked) {
                    page2.filter.periodIndex = 0;
                } else if (((CheckBox) spinnerSecond).isChecked()) {
                    page2.filter.periodIndex = 1;
                } else if (((CheckBox) spinnerThird).isChecked()) {
                    page2.filter.periodIndex = 2;
                } else if (((CheckBox) spinnerFourth).isChecked()) {
                    page2.filter.periodIndex = 3;
                } else if (((CheckBox) thirdEdit).isChecked()) {
                    page2.filter.periodIndex = 4;
                } else {
                    page2.filter.periodIndex = 2;
                }
                page2.filter.startDate = (CalendarDate) firstEdit.getTag();
                page2.filter.endDate = (CalendarDate) secondEdit.getTag();
                if (page2.useSummaryLayout) {
                    page2.showSummaryView(true);
                    return;
                } else {
                    SummaryFunction.showListView(page2, true);
                    return;
                }
            default:
                // Here thirdEdit is a Spinner that gives the side index, while the two edit texts
                // carry the stock keys in their tags.
                PortfolioPanel page3 = (PortfolioPanel) owner;
                page3.emptyModel.priceIndex = ((Spinner) spinnerFirst).getSelectedItemPosition();
                page3.emptyModel.typeIndex = ((Spinner) spinnerSecond).getSelectedItemPosition();
                page3.emptyModel.accountIndex = ((Spinner) spinnerThird).getSelectedItemPosition();
                page3.emptyModel.periodIndex = ((Spinner) spinnerFourth).getSelectedItemPosition();
                page3.emptyModel.sideIndex = ((Spinner) thirdEdit).getSelectedItemPosition();
                page3.emptyModel.firstStock = (OrderKey) firstEdit.getTag();
                page3.emptyModel.secondStock = (OrderKey) secondEdit.getTag();
                if (page3.showDetailed) {
                    page3.showDetail(true);
                    return;
                } else {
                    PortfolioPanel.showList(page3, true);
                    return;
                }
        }
    }
}
