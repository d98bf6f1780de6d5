/*
 * Routes clicks on the account query screen's controls to one of several actions, chosen by the
 * integer code given at construction. Each instance holds the screen it acts on and one code.
 * onClick switches on that code to move back to the detail or list panel, show a message dialog,
 * confirm deleting the selected record, flip the view mode, open the filter form or request a
 * refresh. The filter form is built on its first open and filled from the screen's listAdapter
 * state. It is then wired to new listeners, including further ClickRouter2 instances with codes 0
 * and 8.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.chart.util.AppUtils;
import text.StringJoiner;

/**
 * Each instance is bound to one screen and one action code for its whole life; both are final, so
 * a control that needs another action gets its own instance.
 */
public final class ClickRouter2 implements View.OnClickListener {
    /**
     * Selects the branch of onClick: codes 0 to 7 have their own cases, and any other value, such
     * as the 8 given to the form's date label, falls to default.
     */
    public final int action;
    public final AccountQueryScreen panel;


    public ClickRouter2(AccountQueryScreen panel, int action) {
        this.action = action;
        this.panel = panel;
    }


    @Override
    public final void onClick(View view) {
        switch(action) {
            // Leaves the current view without loading (false): back to the detail panel when the
            // screen's inflated flag is set, otherwise to the list panel.
            case 0:
                if (panel.inflated) {
                    panel.showDetailPanel(false);
                } else {
                    AccountQueryScreen.showListPanel(panel, false);
                }
                break;
            // Shows a titled dialog with a fixed message string and recolors the view it returns;
            // code 3 and the default branch run the same steps.
            case 1:
                TextView label = (TextView) AppUtils.showTitledDialog(panel.host.activity, 0, null, panel.host.activity.getString(2131690112), null).view;
                label.setTextColor(-12171706);
                break;
            // Asks to confirm deleting panel.selectedRecord, which is read at click time so it
            // matches the current selection; code 4 does the same.
            case 2:
                AccountQueryScreen.showDeleteConfirm(panel, panel.selectedRecord);
                break;
            case 3:
                TextView title = (TextView) AppUtils.showTitledDialog(panel.host.activity, 0, null, panel.host.activity.getString(2131690112), null).view;
                title.setTextColor(-12171706);
                break;
            case 4:
                AccountQueryScreen.showDeleteConfirm(panel, panel.selectedRecord);
                break;
            // Flips between detail and list modes: firstShow is raised, inflated is toggled and
            // the refresh button image is swapped to match; the panel itself is switched only
            // while isPanelVisible reports false, otherwise just the flag and icon change.
            case 5:
                panel.firstShow = true;
                panel.inflated = !panel.inflated;
                if (panel.inflated) {
                    panel.refreshButton.setImageResource(2131231038);
                    if (!AccountQueryScreen.isPanelVisible(panel)) {
                        panel.showDetailPanel(false);
                    }
                } else {
                    panel.refreshButton.setImageResource(2131231048);
                    if (!AccountQueryScreen.isPanelVisible(panel)) {
                        AccountQueryScreen.showListPanel(panel, false);
                    }
                }
                break;
            // Works as a toggle: when isPanelVisible reports false it shows the empty panel as a
            // filter form and hides the detail and list panels, otherwise it returns to the detail
            // or list panel the way code 0 does.
            case 6:
                if (!AccountQueryScreen.isPanelVisible(panel)) {
                    panel.emptyPanel.setVisibility(View.VISIBLE);
                    panel.detailPanel.setVisibility(View.GONE);
                    panel.listPanel.setVisibility(View.GONE);
                    panel.toggleButton.setOn(true);
                    panel.backButton.setVisibility(View.GONE);
                    // The form is inflated and wired only while the empty panel has no children,
                    // so it is filled from listAdapter on the first open only; later opens keep
                    // whatever the fields hold by then.
                    if (panel.emptyPanel.getChildCount() == 0) {
                        View formView = LayoutInflater.from(panel.host.activity).inflate(2131493170, panel.emptyPanel, true);
                        EditText stockField = (EditText) formView.findViewById(2131296608);
                        Spinner typeSpinner = (Spinner) formView.findViewById(2131297091);
                        Spinner marketSpinner = (Spinner) formView.findViewById(2131297092);
                        CheckBox checkAll = (CheckBox) formView.findViewById(2131296510);
                        CheckBox checkBuy = (CheckBox) formView.findViewById(2131296513);
                        CheckBox checkSell = (CheckBox) formView.findViewById(2131296509);
                        CheckBox checkHold = (CheckBox) formView.findViewById(2131296516);
                        CheckBox checkOther = (CheckBox) formView.findViewById(2131296511);
                        EditText fromDateField = (EditText) formView.findViewById(2131296600);
                        View clearFromButton = (ImageButton) formView.findViewById(2131296716);
                        EditText toDateField = (EditText) formView.findViewById(2131296602);
                        View clearToButton = (ImageButton) formView.findViewById(2131296718);
                        EditText endDateField = (EditText) formView.findViewById(2131296601);
                        View clearEndButton = (ImageButton) formView.findViewById(2131296717);
                        EditText lastDateField = (EditText) formView.findViewById(2131296603);
                        View clearLastButton = (ImageButton) formView.findViewById(2131296719);
                        View dateLabel = (TextView) formView.findViewById(2131297461);
                        View submitButton = (Button) formView.findViewById(2131296365);
                        View filterButton = (Button) formView.findViewById(2131296440);
                        View cancelButton = (Button) formView.findViewById(2131296356);
                        QueryState filter = panel.listAdapter;
                        // A selected item is shown as its code, a space and its name, and the item
                        // itself is kept as the field's tag.
                        if (filter.selected != null) {
                            StringJoiner.appendAndShow(new StringBuilder().append(filter.selected.code).append(" "), filter.selected.name, stockField);
                            stockField.setTag(filter.selected);
                        }
                        // Spinner positions come straight from pageIndex and pageSize, so both
                        // must be valid positions in the spinners' adapters.
                        typeSpinner.setSelection(filter.pageIndex);
                        marketSpinner.setSelection(filter.pageSize);
                        // maxMonths checks one of the five boxes for values 0 to 4, e.g. 2 checks
                        // only checkSell; any other value leaves all five unchecked.
                        checkAll.setChecked(filter.maxMonths == 0);
                        checkBuy.setChecked(filter.maxMonths == 1);
                        checkSell.setChecked(filter.maxMonths == 2);
                        checkHold.setChecked(filter.maxMonths == 3);
                        checkOther.setChecked(filter.maxMonths == 4);
                        // fromDate and startDate are dereferenced without a null check, so both
                        // must be set; each date is also stored as its field's tag.
                        fromDateField.setText(filter.fromDate.toString());
                        fromDateField.setTag(filter.fromDate);
                        toDateField.setText(filter.startDate.toString());
                        toDateField.setTag(filter.startDate);
                        // endDate and lastDate may be null: the text is then left unchanged, but
                        // the tag is still set, to null.
                        if (filter.endDate != null) {
                            endDateField.setText(filter.endDate.toString());
                        }
                        endDateField.setTag(filter.endDate);
                        if (filter.lastDate != null) {
                            lastDateField.setText(filter.lastDate.toString());
                        }
                        lastDateField.setTag(filter.lastDate);
                        // Code 8 has no case of its own, so a click on the date label runs the
                        // default dialog branch.
                        dateLabel.setOnClickListener(new ClickRouter2(panel, 8));
                        // The save listener gets the screen and every input; the filter listener
                        // gets only the inputs.
                        submitButton.setOnClickListener(new FormSaveClickListener(panel, stockField, typeSpinner, marketSpinner, checkAll, checkBuy, checkSell, checkHold, checkOther, fromDateField, toDateField, endDateField, lastDateField));
                        filterButton.setOnClickListener(new FilterClickListener(stockField, typeSpinner, marketSpinner, checkAll, checkBuy, checkSell, checkHold, checkOther, fromDateField, toDateField, endDateField, lastDateField));
                        // Cancel reuses code 0 to leave the form.
                        cancelButton.setOnClickListener(new ClickRouter2(panel, 0));
                        // ViewClickListener2 codes 0 to 4 tie the stock field and each clear
                        // button to its own input field.
                        stockField.setOnClickListener(new ViewClickListener2(panel, stockField, 0));
                        clearFromButton.setOnClickListener(new ViewClickListener2(panel, fromDateField, 1));
                        clearToButton.setOnClickListener(new ViewClickListener2(panel, toDateField, 2));
                        // One shared listener instance serves all five boxes, so clicks on any of
                        // them go through the same handler.
                        CheckBoxGroupListener selectAllOnChecked = new CheckBoxGroupListener(checkAll, checkBuy, checkSell, checkHold, checkOther, 6);
                        checkAll.setOnClickListener(selectAllOnChecked);
                        checkBuy.setOnClickListener(selectAllOnChecked);
                        checkSell.setOnClickListener(selectAllOnChecked);
                        checkHold.setOnClickListener(selectAllOnChecked);
                        checkOther.setOnClickListener(selectAllOnChecked);
                        clearEndButton.setOnClickListener(new ViewClickListener2(panel, endDateField, 3));
                        clearLastButton.setOnClickListener(new ViewClickListener2(panel, lastDateField, 4));
                    }
                } else if (panel.inflated) {
                    panel.showDetailPanel(false);
                } else {
                    AccountQueryScreen.showListPanel(panel, false);
                }
                break;
            case 7:
                // Requests a refresh only while isPanelVisible reports false; otherwise the click
                // does nothing.
                if (!AccountQueryScreen.isPanelVisible(panel)) {
                    panel.scheduleRefresh3();
                }
                break;
            // Reached by every code without a case, including the 8 set on the form's date label.
            default:
                TextView label2 = (TextView) AppUtils.showTitledDialog(panel.host.activity, 0, null, panel.host.activity.getString(2131690112), null).view;
                label2.setTextColor(-12171706);
                break;
        }
    }
}
