/*
 * Applies or resets the filter forms of several list screens from one click handler, with mode
 * choosing both the screen and the action. Modes 0, 1, 2, 3, 6 and the default copy the form's
 * spinner positions, first checked box, tagged stock and tagged dates into the target screen's
 * criteria object, then call the target's show method for its current view with true. Modes 4 and
 * 5 put the form's controls back to defaults and touch no screen. Each constructor fixes the mode,
 * and onClick casts every field back to the type that constructor took, so a mode works only with
 * views of those types.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.Calendar;

public final class FilterClickListener2 implements View.OnClickListener {
    // selects which screen's filter form this listener applies or resets
    public final int mode;
    /**
     * Holds the screen for the apply modes, but an EditText in mode 4 and a Spinner in mode 5,
     * where the reset clears that control directly.
     */
    public final Object target;
    public final Spinner primarySpinner;
    /**
     * Declared as View because its type varies by mode: a Spinner in modes 1, 2, 3, 5 and 6, an
     * EditText holding the end date in mode 0 and the default, and an EditText set to today in
     * mode 4.
     */
    public final View secondarySpinner;
    /**
     * checkAll to checkFour are CheckBoxes for the option choice in modes 0, 1, 2, 5, 6 and the
     * default, but Spinners in modes 3 and 4.
     */
    public final View checkAll;
    public final View checkOne;
    public final View checkTwo;
    public final View checkThree;
    public final View checkFour;
    /**
     * startDateField holds the stock as an OrderKey tag in modes 0, 3, 4 and the default, and the
     * start date in modes 1, 2, 5 and 6; endDateField holds the start date in mode 0 and the
     * default and the memo text in mode 3.
     */
    public final EditText startDateField;
    public final EditText endDateField;

    /**
     * Takes the mode as an argument; the casts in onClick expect a Spinner in secondarySpinner and
     * CheckBoxes for the options, as modes 1, 2 and 6 use them.
     */
    public FilterClickListener2(BaseScreen target, Spinner primarySpinner, Spinner secondarySpinner, CheckBox checkAll, CheckBox checkOne, CheckBox checkTwo, CheckBox checkThree, CheckBox checkFour, EditText startDateField, EditText endDateField, int mode) {
        this.mode = mode;
        this.target = target;
        this.primarySpinner = primarySpinner;
        this.secondarySpinner = secondarySpinner;
        this.checkAll = checkAll;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.startDateField = startDateField;
        this.endDateField = endDateField;
    }

    /**
     * Mode 7 form for a CalendarListScreen, handled by the default branch, where endDateField
     * supplies the start date and secondarySpinner the end date.
     */
    public FilterClickListener2(CalendarListScreen target, EditText startDateField, Spinner primarySpinner, CheckBox checkAll, CheckBox checkOne, CheckBox checkTwo, CheckBox checkThree, CheckBox checkFour, EditText endDateField, EditText secondarySpinner) {
        this.mode = 7;
        this.target = target;
        this.startDateField = startDateField;
        this.primarySpinner = primarySpinner;
        this.checkAll = checkAll;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.endDateField = endDateField;
        this.secondarySpinner = secondarySpinner;
    }

    /**
     * Mode 5 reset form whose arguments land one field along: the third Spinner fills target, the
     * CheckBoxes fill checkAll to checkFour, and the two EditTexts fill startDateField and
     * endDateField.
     */
    public FilterClickListener2(Spinner primarySpinner, Spinner secondarySpinner, Spinner checkAll, CheckBox checkOne, CheckBox checkTwo, CheckBox checkThree, CheckBox checkFour, CheckBox startDateField, EditText endDateField, EditText target) {
        this.mode = 5;
        this.primarySpinner = primarySpinner;
        this.secondarySpinner = secondarySpinner;
        this.target = checkAll;
        this.checkAll = checkOne;
        this.checkOne = checkTwo;
        this.checkTwo = checkThree;
        this.checkThree = checkFour;
        this.checkFour = startDateField;
        this.startDateField = endDateField;
        this.endDateField = target;
    }

    /**
     * Mode 4 reset form with six Spinners and four EditTexts; target holds an EditText that the
     * reset empties.
     */
    public FilterClickListener2(Spinner primarySpinner, Spinner checkAll, EditText startDateField, Spinner checkOne, Spinner checkTwo, Spinner checkThree, EditText endDateField, EditText secondarySpinner, Spinner checkFour, EditText target) {
        this.mode = 4;
        this.primarySpinner = primarySpinner;
        this.checkAll = checkAll;
        this.startDateField = startDateField;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.endDateField = endDateField;
        this.secondarySpinner = secondarySpinner;
        this.checkFour = checkFour;
        this.target = target;
    }

    /**
     * Mode 3 form for a StockDetailScreen, where checkAll to checkFour are Spinners.
     */
    public FilterClickListener2(StockDetailScreen target, Spinner primarySpinner, Spinner secondarySpinner, Spinner checkAll, Spinner checkOne, Spinner checkTwo, Spinner checkThree, EditText startDateField, Spinner checkFour, EditText endDateField) {
        this.mode = 3;
        this.target = target;
        this.primarySpinner = primarySpinner;
        this.secondarySpinner = secondarySpinner;
        this.checkAll = checkAll;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.startDateField = startDateField;
        this.checkFour = checkFour;
        this.endDateField = endDateField;
    }

    /**
     * Mode 0 form for a TradeRecordPanel; endDateField and secondarySpinner carry the start and
     * end dates.
     */
    public FilterClickListener2(TradeRecordPanel target, Spinner primarySpinner, EditText startDateField, CheckBox checkAll, CheckBox checkOne, CheckBox checkTwo, CheckBox checkThree, CheckBox checkFour, EditText endDateField, EditText secondarySpinner) {
        this.mode = 0;
        this.target = target;
        this.primarySpinner = primarySpinner;
        this.startDateField = startDateField;
        this.checkAll = checkAll;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.endDateField = endDateField;
        this.secondarySpinner = secondarySpinner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                TradeRecordPanel target = (TradeRecordPanel) this.target;
                target.listener.rangeType = primarySpinner.getSelectedItemPosition();
                // The stock comes from the OrderKey stored as the field's tag rather than from its
                // text, so it is null when no tag is set, as after a mode 4 reset.
                target.listener.stock = (OrderKey) startDateField.getTag();
                // The first checked box in order wins, and with none checked the value falls back
                // to 2; for example, checkOne and checkThree both checked give 1. Modes 1, 2, 6
                // and the default use the same chain.
                if (((CheckBox) checkAll).isChecked()) {
                    target.listener.period = 0;
                } else if (((CheckBox) checkOne).isChecked()) {
                    target.listener.period = 1;
                } else if (((CheckBox) checkTwo).isChecked()) {
                    target.listener.period = 2;
                } else if (((CheckBox) checkThree).isChecked()) {
                    target.listener.period = 3;
                } else if (((CheckBox) checkFour).isChecked()) {
                    target.listener.period = 4;
                } else {
                    target.listener.period = 2;
                }
                target.listener.startDate = (CalendarDate) endDateField.getTag();
                target.listener.endDate = (CalendarDate) ((EditText) secondarySpinner).getTag();
                // pagerMode picks which of the panel's two views is shown again, each called with
                // true.
                if (target.pagerMode) {
                    TradeRecordPanel.showDetail(target, true);
                    return;
                } else {
                    target.showList(true);
                    return;
                }
            case 1:
                OrderListScreen2 orderListScreen2 = (OrderListScreen2) this.target;
                // Like mode 0, but both indices come from spinners, the dates come from
                // startDateField and endDateField, and the values go into rowTracker.
                orderListScreen2.rowTracker.typeIndex = primarySpinner.getSelectedItemPosition();
                orderListScreen2.rowTracker.periodIndex = ((Spinner) secondarySpinner).getSelectedItemPosition();
                if (((CheckBox) checkAll).isChecked()) {
                    orderListScreen2.rowTracker.checkedOption = 0;
                } else if (((CheckBox) checkOne).isChecked()) {
                    orderListScreen2.rowTracker.checkedOption = 1;
                } else if (((CheckBox) checkTwo).isChecked()) {
                    orderListScreen2.rowTracker.checkedOption = 2;
                } else if (((CheckBox) checkThree).isChecked()) {
                    orderListScreen2.rowTracker.checkedOption = 3;
                } else if (((CheckBox) checkFour).isChecked()) {
                    orderListScreen2.rowTracker.checkedOption = 4;
                } else {
                    orderListScreen2.rowTracker.checkedOption = 2;
                }
                orderListScreen2.rowTracker.startDate = (CalendarDate) startDateField.getTag();
                orderListScreen2.rowTracker.endDate = (CalendarDate) endDateField.getTag();
                if (orderListScreen2.detailMode) {
                    OrderListScreen2.showDetail(orderListScreen2, true);
                    return;
                } else {
                    orderListScreen2.showList(true);
                    return;
                }
            case 2:
                ListPanelScreen listPanelScreen = (ListPanelScreen) this.target;
                // Fills refreshTask33 the same way mode 1 fills rowTracker; useListView picks
                // showListPanel or showGridPanel.
                listPanelScreen.refreshTask33.typeIndex = primarySpinner.getSelectedItemPosition();
                listPanelScreen.refreshTask33.periodIndex = ((Spinner) secondarySpinner).getSelectedItemPosition();
                if (((CheckBox) checkAll).isChecked()) {
                    listPanelScreen.refreshTask33.checkedOption = 0;
                } else if (((CheckBox) checkOne).isChecked()) {
                    listPanelScreen.refreshTask33.checkedOption = 1;
                } else if (((CheckBox) checkTwo).isChecked()) {
                    listPanelScreen.refreshTask33.checkedOption = 2;
                } else if (((CheckBox) checkThree).isChecked()) {
                    listPanelScreen.refreshTask33.checkedOption = 3;
                } else if (((CheckBox) checkFour).isChecked()) {
                    listPanelScreen.refreshTask33.checkedOption = 4;
                } else {
                    listPanelScreen.refreshTask33.checkedOption = 2;
                }
                listPanelScreen.refreshTask33.startDate = (CalendarDate) startDateField.getTag();
                listPanelScreen.refreshTask33.endDate = (CalendarDate) endDateField.getTag();
                if (listPanelScreen.useListView) {
                    ListPanelScreen.showListPanel(listPanelScreen, true);
                    return;
                } else {
                    listPanelScreen.showGridPanel(true);
                    return;
                }
            case 3:
                StockDetailScreen stockDetailScreen = (StockDetailScreen) this.target;
                // Copies nine values into query: seven spinner positions, the stock tag and the
                // memo text; this mode has no checkbox chain.
                stockDetailScreen.query.dayIndex = primarySpinner.getSelectedItemPosition();
                stockDetailScreen.query.expiryIndex = ((Spinner) secondarySpinner).getSelectedItemPosition();
                stockDetailScreen.query.tradeTypeIndex = ((Spinner) checkAll).getSelectedItemPosition();
                stockDetailScreen.query.sideIndex = ((Spinner) checkOne).getSelectedItemPosition();
                stockDetailScreen.query.marketIndex = ((Spinner) checkTwo).getSelectedItemPosition();
                stockDetailScreen.query.lotIndex = ((Spinner) checkThree).getSelectedItemPosition();
                stockDetailScreen.query.stock = (OrderKey) startDateField.getTag();
                stockDetailScreen.query.channelIndex = ((Spinner) checkFour).getSelectedItemPosition();
                stockDetailScreen.query.memo = endDateField.getText().toString();
                if (stockDetailScreen.detailMode) {
                    stockDetailScreen.showListView(true);
                    return;
                } else {
                    StockDetailScreen.showPanel(stockDetailScreen, true);
                    return;
                }
            case 4:
                // Every Spinner goes to position 0, the stock field loses both its text and its
                // tag, and the date fields are filled from a new CalendarDate.
                primarySpinner.setSelection(0);
                ((Spinner) checkAll).setSelection(0);
                startDateField.setText("");
                startDateField.setTag(null);
                ((Spinner) checkOne).setSelection(0);
                ((Spinner) checkTwo).setSelection(0);
                ((Spinner) checkThree).setSelection(0);
                CalendarDate calendarDate = new CalendarDate();
                Calendar calendar = calendarDate.getCalendar();
                // endDateField gets the date ViewUtils.addToCalendar returns for that calendar
                // with 2 and -1, and secondarySpinner gets the new CalendarDate itself.
                CalendarDate calendarDate2 = ViewUtils.addToCalendar(calendar, 2, -1, calendar);
                endDateField.setText(calendarDate2.toString());
                endDateField.setTag(calendarDate2);
                ((EditText) secondarySpinner).setText(calendarDate.toString());
                ((EditText) secondarySpinner).setTag(calendarDate);
                ((Spinner) checkFour).setSelection(0);
                ((EditText) this.target).setText("");
                return;
            case 5:
                // Leaves the form as SearchCriteria(2) starts: the spinners at 0, only checkTwo
                // checked so the apply chain yields 2, the start date from addToCalendar with 2
                // and -6, and the end date as the new CalendarDate.
                primarySpinner.setSelection(0);
                ((Spinner) secondarySpinner).setSelection(0);
                ((Spinner) this.target).setSelection(0);
                ((CheckBox) checkAll).setChecked(false);
                ((CheckBox) checkOne).setChecked(false);
                ((CheckBox) checkTwo).setChecked(true);
                ((CheckBox) checkThree).setChecked(false);
                ((CheckBox) checkFour).setChecked(false);
                CalendarDate calendarDate3 = new CalendarDate();
                Calendar calendar2 = calendarDate3.getCalendar();
                CalendarDate calendarDate4 = ViewUtils.addToCalendar(calendar2, 2, -6, calendar2);
                startDateField.setText(calendarDate4.toString());
                startDateField.setTag(calendarDate4);
                endDateField.setText(calendarDate3.toString());
                endDateField.setTag(calendarDate3);
                return;
            case 6:
                // Fills criteria as mode 1 fills rowTracker; simpleMode picks showSimpleList or
                // showKgiList.
                SearchPanelView searchPanelView = (SearchPanelView) this.target;
                searchPanelView.criteria.typeIndex = primarySpinner.getSelectedItemPosition();
                searchPanelView.criteria.periodIndex = ((Spinner) secondarySpinner).getSelectedItemPosition();
                if (((CheckBox) checkAll).isChecked()) {
                    searchPanelView.criteria.checkedOption = 0;
                } else if (((CheckBox) checkOne).isChecked()) {
                    searchPanelView.criteria.checkedOption = 1;
                } else if (((CheckBox) checkTwo).isChecked()) {
                    searchPanelView.criteria.checkedOption = 2;
                } else if (((CheckBox) checkThree).isChecked()) {
                    searchPanelView.criteria.checkedOption = 3;
                } else if (((CheckBox) checkFour).isChecked()) {
                    searchPanelView.criteria.checkedOption = 4;
                } else {
                    searchPanelView.criteria.checkedOption = 2;
                }
                searchPanelView.criteria.startDate = (CalendarDate) startDateField.getTag();
                searchPanelView.criteria.endDate = (CalendarDate) endDateField.getTag();
                if (searchPanelView.simpleMode) {
                    SearchPanelView.showSimpleList(searchPanelView, true);
                    return;
                } else {
                    searchPanelView.showKgiList(true);
                    return;
                }
            default:
                // Handles mode 7 from the CalendarListScreen constructor and any other unlisted
                // mode. It reads the form the same way mode 0 does, writes into sharedState, and
                // uses listMode to pick the view.
                CalendarListScreen calendarListScreen2 = (CalendarListScreen) this.target;
                calendarListScreen2.sharedState.stock = (OrderKey) startDateField.getTag();
                calendarListScreen2.sharedState.rangeType = primarySpinner.getSelectedItemPosition();
                if (((CheckBox) checkAll).isChecked()) {
                    calendarListScreen2.sharedState.period = 0;
                } else if (((CheckBox) checkOne).isChecked()) {
                    calendarListScreen2.sharedState.period = 1;
                } else if (((CheckBox) checkTwo).isChecked()) {
                    calendarListScreen2.sharedState.period = 2;
                } else if (((CheckBox) checkThree).isChecked()) {
                    calendarListScreen2.sharedState.period = 3;
                } else if (((CheckBox) checkFour).isChecked()) {
                    calendarListScreen2.sharedState.period = 4;
                } else {
                    calendarListScreen2.sharedState.period = 2;
                }
                calendarListScreen2.sharedState.startDate = (CalendarDate) endDateField.getTag();
                calendarListScreen2.sharedState.endDate = (CalendarDate) ((EditText) secondarySpinner).getTag();
                if (calendarListScreen2.listMode) {
                    calendarListScreen2.showListView(true);
                    return;
                } else {
                    CalendarListScreen.showTableView(calendarListScreen2, true);
                    return;
                }
        }
    }
}
