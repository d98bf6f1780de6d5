/*
 * Dispatches clicks for TradePage, with one action code per control. Codes 1, 2 and every unlisted
 * code, including the hint's 8, show the same titled message dialog. Code 3 confirms the selected
 * item, and 4 navigates with Open3603_Rdm_Detail when something is selected. Code 5 flips
 * initialized and swaps the action icon, and the page too when the form is hidden. Code 6 opens
 * the query form, building it from the page's stored choices on first use, or closes it if it is
 * already showing. Code 7 schedules a refresh while the form is hidden, and 0 leaves the form for
 * the list or detail page.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.screen.ActionCode;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final TradePage screen;

    public SettingsClickListener(TradePage screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                // When initialized is true the list page is shown, otherwise the detail page; case
                // 6 uses the same rule to close the form.
                if (this.screen.initialized) {
                    this.screen.showListPage(false);
                } else {
                    TradePage.showDetailPage(this.screen, false);
                }
                return;
            case 1:
                // The message view of the returned dialog is recoloured after showTitledDialog
                // builds it.
                Context context = this.screen.host.activity;
                ((TextView)AppUtils.showTitledDialog(context, 0, null, context.getString(2131690396), null).messageView).setTextColor(-12171706);
                return;
            case 2:
                context = this.screen.host.activity;
                ((TextView)AppUtils.showTitledDialog(context, 0, null, context.getString(2131690396), null).messageView).setTextColor(-12171706);
                return;
            case 3:
                // The selection is passed as it is, even when null.
                TradePage.showConfirm(this.screen, this.screen.selected);
                return;
            case 4:
                // Navigation is skipped when nothing is selected.
                if (this.screen.selected != null) {
                    this.screen.navigate(this.screen, ActionCode.Open3603_Rdm_Detail, this.screen.selected, true);
                }
                return;
            case 5:
                this.screen.firstShow = true;
                TradePage page = this.screen;
                // Reads the old value and stores its negation. For example, false becomes true,
                // which sets the first icon and shows the list page, matching the rule in case 0.
                boolean wasInitialized = page.initialized;
                page.initialized = !wasInitialized;
                if (!wasInitialized) {
                    this.screen.actionButton.setImageResource(2131231038);
                    // While the form is open only the icon changes; the page switch waits until
                    // the form is left.
                    if (!TradePage.isFormVisible(this.screen)) {
                        this.screen.showListPage(false);
                    }
                } else {
                    this.screen.actionButton.setImageResource(2131231048);
                    if (!TradePage.isFormVisible(this.screen)) {
                        TradePage.showDetailPage(this.screen, false);
                    }
                }
                return;
            case 6:
                if (!TradePage.isFormVisible(this.screen)) {
                    // The form is shown alone: the list and detail panels are GONE, the switch is
                    // on and the back button is hidden.
                    this.screen.formPanel.setVisibility(View.VISIBLE);
                    this.screen.listPanel.setVisibility(View.GONE);
                    this.screen.detailPanel.setVisibility(View.GONE);
                    this.screen.switchButton.setOn(true);
                    this.screen.backButton.setVisibility(View.GONE);
                    // Children are built only on the first open; later opens reuse the existing
                    // form with whatever the controls last held, without reloading the stored
                    // choices.
                    if (this.screen.formPanel.getChildCount() == 0) {
                        View formView;
                        // With attachToRoot true, inflate returns formPanel itself, so each
                        // findViewById searches the whole panel.
                        Spinner spinnerA = (Spinner)(formView = LayoutInflater.from(this.screen.host.activity).inflate(2131493156, this.screen.formPanel, true)).findViewById(2131297089);
                        Spinner spinnerB = (Spinner)formView.findViewById(2131297091);
                        Spinner spinnerC = (Spinner)formView.findViewById(2131297092);
                        Spinner spinnerD = (Spinner)formView.findViewById(2131297093);
                        Spinner spinnerE = (Spinner)formView.findViewById(2131297095);
                        CheckBox chkAll = (CheckBox)formView.findViewById(2131296510);
                        CheckBox chkBuy = (CheckBox)formView.findViewById(2131296513);
                        CheckBox chkSell = (CheckBox)formView.findViewById(2131296509);
                        CheckBox filterC = (CheckBox)formView.findViewById(2131296516);
                        CheckBox chkOther = (CheckBox)formView.findViewById(2131296511);
                        EditText startDateInput = (EditText)formView.findViewById(2131296600);
                        ImageButton startDateButton = (ImageButton)formView.findViewById(2131296716);
                        EditText endDateInput = (EditText)formView.findViewById(2131296602);
                        ImageButton endDateButton = (ImageButton)formView.findViewById(2131296718);
                        TextView hintView = (TextView)formView.findViewById(2131297461);
                        Button saveButton = (Button)formView.findViewById(2131296365);
                        Button filterButton = (Button)formView.findViewById(2131296440);
                        Button cancelButton = (Button)formView.findViewById(2131296356);
                        // One ArrayAdapter variable is reused: A gets optionsA, C gets optionsC, D
                        // gets optionsB and E gets optionsD.
                        ArrayAdapter optionA = new ArrayAdapter(this.screen.host.activity, android.R.layout.simple_spinner_item, this.screen.optionsA);
                        optionA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerA.setAdapter(optionA);
                        optionA = new ArrayAdapter(this.screen.host.activity, android.R.layout.simple_spinner_item, this.screen.optionsC);
                        optionA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerC.setAdapter(optionA);
                        optionA = new ArrayAdapter(this.screen.host.activity, android.R.layout.simple_spinner_item, this.screen.optionsB);
                        optionA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerD.setAdapter(optionA);
                        optionA = new ArrayAdapter(this.screen.host.activity, android.R.layout.simple_spinner_item, this.screen.optionsD);
                        optionA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerE.setAdapter(optionA);
                        QueryCriteria queryCriteria = this.screen.choices;
                        // Selections come from the stored QueryCriteria, so each index has to be
                        // in range for its spinner's contents.
                        spinnerA.setSelection(queryCriteria.accountIndex);
                        spinnerB.setSelection(queryCriteria.sessionIndex);
                        spinnerC.setSelection(queryCriteria.categoryIndex);
                        spinnerD.setSelection(queryCriteria.typeIndex);
                        spinnerE.setSelection(queryCriteria.extraIndex);
                        // A periodType from 0 to 4 checks exactly one of the five boxes, and any
                        // other value leaves all five unchecked.
                        chkAll.setChecked(queryCriteria.periodType == 0);
                        chkBuy.setChecked(queryCriteria.periodType == 1);
                        chkSell.setChecked(queryCriteria.periodType == 2);
                        filterC.setChecked(queryCriteria.periodType == 3);
                        chkOther.setChecked(queryCriteria.periodType == 4);
                        // Each date field shows the value's text and keeps the value object itself
                        // as its tag.
                        startDateInput.setText(queryCriteria.customFrom.toString());
                        startDateInput.setTag(queryCriteria.customFrom);
                        endDateInput.setText(queryCriteria.customTo.toString());
                        endDateInput.setTag(queryCriteria.customTo);
                        // Code 8 has no case of its own, so tapping the hint shows the default
                        // dialog.
                        hintView.setOnClickListener(new SettingsClickListener(this.screen, 8));
                        // The save and filter listeners receive the same controls, and save also
                        // receives the page.
                        saveButton.setOnClickListener(new FormSaveClickListener(this.screen, spinnerA, spinnerB, spinnerC, spinnerD, spinnerE, chkAll, chkBuy, chkSell, filterC, chkOther, startDateInput, endDateInput));
                        filterButton.setOnClickListener(new FilterClickListener(spinnerA, spinnerB, spinnerC, spinnerD, spinnerE, chkAll, chkBuy, chkSell, filterC, chkOther, startDateInput, endDateInput));
                        cancelButton.setOnClickListener(new SettingsClickListener(this.screen, 0));
                        // The two date buttons use codes 0 and 1, each with its own field.
                        startDateButton.setOnClickListener(new EditTextClickListener4(this.screen, startDateInput, 0));
                        endDateButton.setOnClickListener(new EditTextClickListener4(this.screen, endDateInput, 1));
                        // A single listener instance is shared by all five boxes.
                        CheckBoxGroupListener checkGroupListener = new CheckBoxGroupListener(chkAll, chkBuy, chkSell, filterC, chkOther, 4);
                        chkAll.setOnClickListener(checkGroupListener);
                        chkBuy.setOnClickListener(checkGroupListener);
                        chkSell.setOnClickListener(checkGroupListener);
                        filterC.setOnClickListener(checkGroupListener);
                        chkOther.setOnClickListener(checkGroupListener);
                    }
                } else if (this.screen.initialized) {
                    this.screen.showListPage(false);
                } else {
                    TradePage.showDetailPage(this.screen, false);
                }
                return;
            case 7:
                if (!TradePage.isFormVisible(this.screen)) {
                    // The refresh is scheduled only while the form is hidden; otherwise the click
                    // does nothing.
                    this.screen.scheduleRefresh8();
                }
                return;
            default:
                context = this.screen.host.activity;
                ((TextView)AppUtils.showTitledDialog(context, 0, null, context.getString(2131690396), null).messageView).setTextColor(-12171706);
                return;
        }
    }
}
