/*
 * Reads a filter panel's widgets into a screen's query state when the panel's button is clicked,
 * or resets the widgets to their defaults. Each constructor fixes `mode` and decides which widget
 * each shared field holds, so the casts in `onClick` are only valid for the constructor that was
 * used. In modes 0–3, `onClick` writes spinner positions, one checkbox choice and view tags into
 * the target's state object, then redisplays one of two views, chosen by a flag on the target.
 * Mode 4 holds no screen; it only clears the widgets and puts back a twelve-month date range.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Each field is reused across modes with a different widget type. Its meaning comes from the
 * constructor, not from its name.
 */
public final class FilterClickListener3 implements View.OnClickListener {
	/**
	 * Selects the branch in `onClick`. Values 0 to 3 apply the filter to `target`, and 4 resets
	 * the widgets.
	 */
	public final int mode;
	public final EditText keyInput;
	public final Spinner firstSpinner;
	public final TextView choiceFive;
	public final Spinner secondSpinner;
	public final EditText startDateField;
	/**
	 * Holds a `ConditionFunction`, `DividendScreen`, `FilterPanel2` or `BondDividendScreen` in
	 * modes 0–3. In mode 4 it holds a `Spinner`.
	 */
	public final Object target;
	/**
	 * Typed as `View` because these hold `CheckBox`es in most modes but `Spinner`s in mode 1.
	 * `endDateField` is a `Spinner` in mode 2 and an `EditText` elsewhere.
	 */
	public final View choiceFour, endDateField, choiceOne, choiceTwo, choiceThree;

	/**
	 * Mode 0: the five checkboxes give a single choice, and the two date fields carry
	 * `CalendarDate` tags. `choiceFive` is a `CheckBox` held as a `TextView`.
	 */
	public FilterClickListener3(ConditionFunction settlementHolderVar, EditText settlementField, Spinner firstSpinnerVar, Spinner secondSpinnerVar, CheckBox filterViewChoiceOne, CheckBox filterViewChoiceTwo, CheckBox simpleSearchView1Choice1, CheckBox filterViewChoiceFour, CheckBox simpleSearchView1Choice2, EditText startDateView, EditText endDateView) {
		this.mode = 0;
		this.target = settlementHolderVar;
		this.keyInput = settlementField;
		this.firstSpinner = firstSpinnerVar;
		this.secondSpinner = secondSpinnerVar;
		this.choiceOne = filterViewChoiceOne;
		this.choiceTwo = filterViewChoiceTwo;
		this.choiceThree = simpleSearchView1Choice1;
		this.choiceFour = filterViewChoiceFour;
		this.choiceFive = simpleSearchView1Choice2;
		this.startDateField = startDateView;
		this.endDateField = endDateView;
	}

	/**
	 * Mode 1: `choiceOne` to `choiceFour` are `Spinner`s, and `choiceFive` is an `EditText` whose
	 * text becomes the keyword.
	 */
	public FilterClickListener3(DividendScreen settlementHolderVar, Spinner simpleSearchView1Month, Spinner simpleSearchView1Year, EditText settlementField2, Spinner filterViewChoiceOne2, Spinner filterViewChoiceTwo2,
						 Spinner simpleSearchView1Choice1, EditText filterViewChoiceThree2,
						 EditText filterViewChoiceFour2, Spinner filterViewDevicelevel,
						 EditText settlementField) {
		this.mode = 1;
		this.target = settlementHolderVar;
		this.firstSpinner = simpleSearchView1Month;
		this.secondSpinner = simpleSearchView1Year;
		this.keyInput = settlementField2;
		this.choiceOne = filterViewChoiceOne2;
		this.choiceTwo = filterViewChoiceTwo2;
		this.choiceThree = simpleSearchView1Choice1;
		this.startDateField = filterViewChoiceThree2;
		this.endDateField = filterViewChoiceFour2;
		this.choiceFour = filterViewDevicelevel;
		this.choiceFive = settlementField;
	}

	/**
	 * Mode 2: the third spinner is stored in `endDateField`. The from and to date fields are
	 * stored in `keyInput` and `startDateField`.
	 */
	public FilterClickListener3(FilterPanel2 accountHolderVar, Spinner filterViewFilterByMonth, Spinner filterViewFromyear, Spinner filterViewFromMonth, CheckBox filterViewAll, CheckBox filterViewMarket,
						 CheckBox filterViewUnDone, CheckBox filterViewOpt, CheckBox filterViewKind, EditText filterViewToyear,
						 EditText filterViewThisyear) {
		this.mode = 2;
		this.target = accountHolderVar;
		this.firstSpinner = filterViewFilterByMonth;
		this.secondSpinner = filterViewFromyear;
		this.endDateField = filterViewFromMonth;
		this.choiceOne = filterViewAll;
		this.choiceTwo = filterViewMarket;
		this.choiceThree = filterViewUnDone;
		this.choiceFour = filterViewOpt;
		this.choiceFive = filterViewKind;
		this.keyInput = filterViewToyear;
		this.startDateField = filterViewThisyear;
	}

	public FilterClickListener3(BondDividendScreen bondDividendScreenVar, Spinner filterViewFilterByMonth,
						 Spinner filterViewFromyear, EditText filterViewTime, CheckBox filterViewAll,
						 CheckBox filterViewMarket, CheckBox filterViewUnDone, CheckBox filterViewOpt,
						 CheckBox filterViewKind, EditText filterViewToyear,
						 EditText filterViewThisyear) {
		this.mode = 3;
		this.target = bondDividendScreenVar;
		this.firstSpinner = filterViewFilterByMonth;
		this.secondSpinner = filterViewFromyear;
		this.keyInput = filterViewTime;
		this.choiceOne = filterViewAll;
		this.choiceTwo = filterViewMarket;
		this.choiceThree = filterViewUnDone;
		this.choiceFour = filterViewOpt;
		this.choiceFive = filterViewKind;
		this.startDateField = filterViewToyear;
		this.endDateField = filterViewThisyear;
	}

	/**
	 * Mode 4 has no screen object. The third spinner goes into `target`, so a click can only reset
	 * the widgets.
	 */
	public FilterClickListener3(Spinner filterViewMonth, Spinner filterViewYear2, Spinner filterViewMonth2,
						 EditText filterViewTime,
						 CheckBox filterViewAll, CheckBox filterViewMarket,
						 CheckBox filterViewUnDone, CheckBox filterViewOpt,
						 CheckBox filterViewKind, EditText filterViewToyear,
						 EditText filterViewThisyear) {
		this.mode = 4;
		this.firstSpinner = filterViewMonth;
		this.secondSpinner = filterViewYear2;
		this.target = filterViewMonth2;
		this.keyInput = filterViewTime;
		this.choiceOne = filterViewAll;
		this.choiceTwo = filterViewMarket;
		this.choiceThree = filterViewUnDone;
		this.choiceFour = filterViewOpt;
		this.choiceFive = filterViewKind;
		this.startDateField = filterViewToyear;
		this.endDateField = filterViewThisyear;
	}

	@Override
	public final void onClick(View settlementHolder) {
		switch (mode) {
			case 0:
				ConditionFunction detailViewState = (ConditionFunction) this.target;
				// The key field's tag must be null or an `OrderKey`; any other tag type throws
				// `ClassCastException`.
				detailViewState.cellAdapterState.selected = (OrderKey) this.keyInput.getTag();
				detailViewState.cellAdapterState.mode = this.firstSpinner.getSelectedItemPosition();
				detailViewState.cellAdapterState.count = this.secondSpinner.getSelectedItemPosition();
				// Checkboxes are tested in order and the first checked one wins. For example, with
				// boxes two and four checked, `step` becomes 1; with none checked, it falls back
				// to 0.
				if (((CheckBox)this.choiceOne).isChecked()) {
					detailViewState.cellAdapterState.step = 0;
				} else if (((CheckBox)this.choiceTwo).isChecked()) {
					detailViewState.cellAdapterState.step = 1;
				} else if (((CheckBox)this.choiceThree).isChecked()) {
					detailViewState.cellAdapterState.step = 2;
				} else if (((CheckBox)this.choiceFour).isChecked()) {
					detailViewState.cellAdapterState.step = 3;
				} else if (((CheckBox)this.choiceFive).isChecked()) {
					detailViewState.cellAdapterState.step = 4;
				} else {
					detailViewState.cellAdapterState.step = 0;
				}
				detailViewState.cellAdapterState.startDate = (CalendarDate) this.startDateField.getTag();
				detailViewState.cellAdapterState.endDate = (CalendarDate) ((EditText) this.endDateField).getTag();
				// Clears `extra` on every apply, so no earlier value carries into the new query.
				detailViewState.cellAdapterState.extra = null;
				// The target's flag picks which of its two views is redisplayed with the new
				// state.
				if (detailViewState.usingSimpleList) {
					detailViewState.showSimpleList(true);
				} else {
					ConditionFunction.showEditPanel(detailViewState, true);
				}
				break;
			case 1:
				DividendScreen settlementHolder2 = (DividendScreen) this.target;
				settlementHolder2.dividendModel.pageIndex = this.firstSpinner.getSelectedItemPosition();
				settlementHolder2.dividendModel.tabIndex = this.secondSpinner.getSelectedItemPosition();
				settlementHolder2.dividendModel.selectedStock = (OrderKey) this.keyInput.getTag();
				// These are zero-based spinner positions, not the item values.
				settlementHolder2.dividendModel.rowCount = ((Spinner)this.choiceOne).getSelectedItemPosition();
				settlementHolder2.dividendModel.total = ((Spinner)this.choiceTwo).getSelectedItemPosition();
				settlementHolder2.dividendModel.sortOrder = ((Spinner)this.choiceThree).getSelectedItemPosition();
				settlementHolder2.dividendModel.startDate = (CalendarDate) this.startDateField.getTag();
				settlementHolder2.dividendModel.endDate = (CalendarDate) ((EditText) this.endDateField).getTag();
				settlementHolder2.dividendModel.flags = ((Spinner)this.choiceFour).getSelectedItemPosition();
				// The keyword is plain text from the field, not a tag, so an empty field gives an
				// empty string.
				settlementHolder2.dividendModel.keyword = ((EditText)this.choiceFive).getText().toString();
				if (settlementHolder2.ready3) {
					settlementHolder2.showDetailPanel(true);
				} else {
					DividendScreen.showListPanel(settlementHolder2, true);
				}
				break;
			case 2:
				FilterPanel2 accountHolder3 = (FilterPanel2) this.target;
				accountHolder3.itemCache.optionIndex = this.firstSpinner.getSelectedItemPosition();
				accountHolder3.itemCache.labelIndex = this.secondSpinner.getSelectedItemPosition();
				// `extraIndex` comes from the spinner kept in `endDateField` in this mode.
				accountHolder3.itemCache.extraIndex = ((Spinner)this.endDateField).getSelectedItemPosition();
				if (((CheckBox)this.choiceOne).isChecked()) {
					accountHolder3.itemCache.periodType = 0;
				} else if (((CheckBox)this.choiceTwo).isChecked()) {
					accountHolder3.itemCache.periodType = 1;
				} else if (((CheckBox)this.choiceThree).isChecked()) {
					accountHolder3.itemCache.periodType = 2;
				} else if (((CheckBox)this.choiceFour).isChecked()) {
					accountHolder3.itemCache.periodType = 3;
				} else if (((CheckBox)this.choiceFive).isChecked()) {
					accountHolder3.itemCache.periodType = 4;
				} else {
					// With no box checked, `periodType` defaults to 2 here, unlike mode 0's
					// default of 0.
					accountHolder3.itemCache.periodType = 2;
				}
				// The date tags come from `keyInput` and `startDateField`, because this mode's
				// constructor stored the date fields there.
				accountHolder3.itemCache.fromDate = (CalendarDate) this.keyInput.getTag();
				accountHolder3.itemCache.toDate = (CalendarDate) this.startDateField.getTag();
				if (accountHolder3.useSimpleList) {
					accountHolder3.showSimpleList(true);
				} else {
					FilterPanel2.showListView(accountHolder3, true);
				}
				break;
			case 3:
				BondDividendScreen bondDividendScreen4 = (BondDividendScreen) this.target;
				bondDividendScreen4.pendingTask.page = this.firstSpinner.getSelectedItemPosition();
				bondDividendScreen4.pendingTask.pageSize = this.secondSpinner.getSelectedItemPosition();
				bondDividendScreen4.pendingTask.activity = (OrderKey) this.keyInput.getTag();
				if (((CheckBox)this.choiceOne).isChecked()) {
					bondDividendScreen4.pendingTask.sortOrder = 0;
				} else if (((CheckBox)this.choiceTwo).isChecked()) {
					bondDividendScreen4.pendingTask.sortOrder = 1;
				} else if (((CheckBox)this.choiceThree).isChecked()) {
					bondDividendScreen4.pendingTask.sortOrder = 2;
				} else if (((CheckBox)this.choiceFour).isChecked()) {
					bondDividendScreen4.pendingTask.sortOrder = 3;
				} else if (((CheckBox)this.choiceFive).isChecked()) {
					bondDividendScreen4.pendingTask.sortOrder = 4;
				} else {
					// With no box checked, `sortOrder` defaults to 3.
					bondDividendScreen4.pendingTask.sortOrder = 3;
				}
				// `loader` gets the start date tag and `items` the end date tag.
				bondDividendScreen4.pendingTask.loader = (CalendarDate) this.startDateField.getTag();
				bondDividendScreen4.pendingTask.items = (CalendarDate) ((EditText) this.endDateField).getTag();
				if (bondDividendScreen4.listMode) {
					bondDividendScreen4.showDetailView(true);
				} else {
					BondDividendScreen.showList(bondDividendScreen4, true);
				}
				break;
			// Runs for mode 4, where `target` is the third spinner rather than a screen.
			default:
				// Reset all filters; the date range defaults to the last twelve months
				this.firstSpinner.setSelection(0);
				this.secondSpinner.setSelection(0);
				((Spinner) this.target).setSelection(0);
				this.keyInput.setText("");
				// Clearing the tag along with the text means a later apply reads a null key
				// instead of a stale `OrderKey`.
				this.keyInput.setTag(null);
				((CheckBox)this.choiceOne).setChecked(true);
				((CheckBox)this.choiceTwo).setChecked(false);
				((CheckBox)this.choiceThree).setChecked(false);
				((CheckBox)this.choiceFour).setChecked(false);
				((CheckBox)this.choiceFive).setChecked(false);
				CalendarDate today = new CalendarDate();
				Calendar calendar = today.getCalendar();
				// Shifts the calendar 12 months back to get the range start. For example, a today
				// in month 5 gives a start in month 5 of the year before.
				CalendarDate yearAgo = ListUtils.addToCalendar(calendar, Calendar.MONTH, -12, calendar);
				String dateText = yearAgo.toString();
				this.startDateField.setText(dateText);
				// Text and tag are set together because an apply reads only the tag, while the
				// user sees only the text.
				this.startDateField.setTag(yearAgo);
				dateText = today.toString();
				((EditText)this.endDateField).setText(dateText);
				((EditText)this.endDateField).setTag(today);
				break;
		}
	}
}
