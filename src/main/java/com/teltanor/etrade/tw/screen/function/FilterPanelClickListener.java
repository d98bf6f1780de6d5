/*
 * Drives the search panel's buttons, with mode choosing the action: 0 toggles simpleMode, 1 opens
 * or closes the filter form, 2 schedules a refresh while the filter is hidden, and any other mode
 * closes the filter. The filter form is inflated into filterPanel the first time it opens and is
 * filled from panel.criteria, and its confirm, reset, cancel, clear and check-box listeners are
 * wired at that point. Closing returns to the simple list or the kgi list according to simpleMode,
 * so the order of mode 0 and mode 1 clicks decides which list reappears.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.teltanor.etrade.tw.R;

import app.pages.BasePage;

import java.util.ArrayList;

public final class FilterPanelClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchPanelView panel;

    public FilterPanelClickListener(SearchPanelView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SearchPanelView panel = this.panel;
                // Flipping simpleMode decides both the search button icon and which list is shown.
                // The list only switches while the filter panel is hidden; otherwise only the flag
                // and icon change, and closing the filter later reads the flag.
                panel.firstShow = true;
                // The assignment flips the flag and sub receives the new value, so true means the
                // panel has just entered simple mode.
                boolean sub = panel.simpleMode = !panel.simpleMode;
                if (sub) {
                    panel.searchButton.setImageResource(R.drawable.button_common_back);
                    if (!SearchPanelView.isFilterVisible(panel)) {
                        SearchPanelView.showSimpleList(panel, false);
                    }
                } else {
                    panel.searchButton.setImageResource(R.drawable.button_common_search);
                    if (!SearchPanelView.isFilterVisible(panel)) {
                        panel.showKgiList(false);
                    }
                }
                break;
            }
            case 1: {
                SearchPanelView panel = this.panel;
                // If the filter is hidden, show it and hide both lists. If it is already showing,
                // this acts as close and returns to the list chosen by simpleMode.
                if (!SearchPanelView.isFilterVisible(panel)) {
                    // While the form is showing, both list panels and the close button are hidden
                    // and the filter button is set on.
                    panel.filterPanel.setVisibility(View.VISIBLE);
                    panel.listPanel.setVisibility(View.GONE);
                    panel.kgiListPanel.setVisibility(View.GONE);
                    panel.filterButton.setOn(true);
                    panel.closeButton.setVisibility(View.GONE);

                    // The form is built only once. On later openings filterPanel already has
                    // children, so the earlier spinners, check boxes and listeners are reused with
                    // whatever the user left in them, rather than being reloaded from criteria.
                    if (panel.filterPanel.getChildCount() == 0) {
                        BasePage ctx = panel.host;
                        // Passing true attaches the inflated layout to filterPanel, which makes
                        // the child count above non-zero next time. The returned view is
                        // filterPanel itself, and the lookups below search it.
                        View view = LayoutInflater.from(ctx.activity).inflate(R.layout.search_filter_content,
                                panel.filterPanel, true);

                        Spinner typeSpinner = (Spinner) view.findViewById(R.id.spinnerType);
                        Spinner periodSpinner = (Spinner) view.findViewById(R.id.spinnerPeriod);
                        CheckBox cbAll = (CheckBox) view.findViewById(R.id.checkboxAll);
                        CheckBox cbTrade = (CheckBox) view.findViewById(R.id.checkboxTrade);
                        CheckBox cbDividend = (CheckBox) view.findViewById(R.id.checkboxDividend);
                        CheckBox cbDividend2 = (CheckBox) view.findViewById(R.id.checkboxDividend2);
                        CheckBox cbOther = (CheckBox) view.findViewById(R.id.checkboxOther);
                        EditText etStartDate = (EditText) view.findViewById(R.id.etStartDate);
                        ImageButton btnClearStart = (ImageButton) view.findViewById(R.id.btnClearStart);
                        EditText etEndDate = (EditText) view.findViewById(R.id.etEndDate);
                        ImageButton btnClearEnd = (ImageButton) view.findViewById(R.id.btnClearEnd);
                        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
                        Button btnReset = (Button) view.findViewById(R.id.btnReset);
                        Button btnCancel = (Button) view.findViewById(R.id.button_close);

                        // The type spinner lists the panel's sortLabels and the period spinner
                        // lists its optionItems.
                        ArrayList<String> typeItems = panel.sortLabels;
                        Activity activity = ctx.activity;
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                activity, android.R.layout.simple_spinner_item, typeItems);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        typeSpinner.setAdapter(adapter);

                        ArrayList<String> periodItems = panel.optionItems;
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(
                                activity, android.R.layout.simple_spinner_item, periodItems);
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        periodSpinner.setAdapter(adapter2);

                        SearchCriteria criteria = panel.criteria;
                        // typeIndex and periodIndex are taken as positions in sortLabels and
                        // optionItems.
                        typeSpinner.setSelection(criteria.typeIndex);
                        periodSpinner.setSelection(criteria.periodIndex);
                        // checkedOption picks one box: 0 all, 1 trade, 2 dividend, 3 cbDividend2,
                        // 4 other. For example, checkedOption 2 checks only cbDividend, and a
                        // value outside 0 to 4 leaves every box unchecked.
                        cbAll.setChecked(criteria.checkedOption == 0);
                        cbTrade.setChecked(criteria.checkedOption == 1);
                        cbDividend.setChecked(criteria.checkedOption == 2);
                        cbDividend2.setChecked(criteria.checkedOption == 3);
                        cbOther.setChecked(criteria.checkedOption == 4);
                        // Each date field shows the date's text and keeps the date object itself
                        // as its tag, the same pairing ResetFilterClickListener restores.
                        etStartDate.setText(criteria.startDate.toString());
                        etStartDate.setTag(criteria.startDate);
                        etEndDate.setText(criteria.endDate.toString());
                        etEndDate.setTag(criteria.endDate);

                        // The confirm listener (kind 6) receives the panel and every input of the
                        // form. The reset listener (kind 2) receives the same inputs without the
                        // panel.
                        btnConfirm.setOnClickListener(new FilterClickListener2(panel,
                                typeSpinner, periodSpinner, cbAll, cbTrade, cbDividend,
                                cbDividend2, cbOther, etStartDate, etEndDate, 6));
                        btnReset.setOnClickListener(new ResetFormClickListener(
                                typeSpinner, periodSpinner, cbAll, cbTrade, cbDividend,
                                cbDividend2, cbOther, etStartDate, etEndDate, 2));
                        // Cancel reuses this class with mode 3, which falls to the default branch
                        // and closes the form.
                        btnCancel.setOnClickListener(new FilterPanelClickListener(panel, 3));
                        // Each clear button is tied to its own date field: kind 0 for the start
                        // date and kind 1 for the end date.
                        btnClearStart.setOnClickListener(new ClearClickListener(panel, etStartDate, 0));
                        btnClearEnd.setOnClickListener(new ClearClickListener(panel, etEndDate, 1));

                        // One CheckBoxGroupListener of kind 7 holds all five boxes and is set on
                        // each of them.
                        CheckBoxGroupListener checkListener = new CheckBoxGroupListener(
                                cbAll, cbTrade, cbDividend, cbDividend2, cbOther, 7);
                        cbAll.setOnClickListener(checkListener);
                        cbTrade.setOnClickListener(checkListener);
                        cbDividend.setOnClickListener(checkListener);
                        cbDividend2.setOnClickListener(checkListener);
                        cbOther.setOnClickListener(checkListener);
                    }
                } else {
                    SearchPanelView sub = this.panel;
                    if (sub.simpleMode)
                        SearchPanelView.showSimpleList(sub, false);
                    else
                        sub.showKgiList(false);
                }
                break;
            }
            case 2: {
                SearchPanelView panel = this.panel;
                // A refresh is scheduled only while the lists are showing; clicks while the filter
                // form is open do nothing.
                if (!SearchPanelView.isFilterVisible(panel)) {
                    panel.scheduleRefresh5();
                }
                break;
            }
            // Close: go back to the simple list when simpleMode is set, otherwise to the kgi list.
            default: {
                SearchPanelView sub = this.panel;
                if (sub.simpleMode)
                    SearchPanelView.showSimpleList(sub, false);
                else
                    sub.showKgiList(false);
                break;
            }
        }
    }
}
