/*
 * Runs one of several actions on a StockHoldingScreen, chosen by an action code fixed at
 * construction. The screen switches between a filter form in mainPanel, a detail view and a table
 * view, with detailMode deciding which of the last two is used. Code 6 builds the filter form the
 * first time it is shown and wires its buttons, including new instances of this class with codes 0
 * and 8. Codes 1 and 3 show the same titled dialog as any unlisted code, which includes 8; codes 2
 * and 4 both open the confirm dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import text.StringUtils;
import app.pages.BasePage;
import app.chart.util.AppUtils;

public final class PanelClickListener2 implements View.OnClickListener {
    public final StockHoldingScreen panel;
    /**
     * Codes 0 to 7 have their own branches, and every other value falls to the default dialog.
     */
    public final int action;

    public PanelClickListener2(StockHoldingScreen panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        StockHoldingScreen panel;
        Context context;
        switch (this.action) {
        case 0:
            panel = this.panel;
            // Closing the form returns to the detail view or the table view, whichever detailMode
            // selects.
            if (panel.detailMode) {
                panel.showDetailView(false);
                return;
            }

            StockHoldingScreen.showTableView(panel, false);
            return;
        case 1:
            context = this.panel.host.activity;
            ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131691087), null).view).setTextColor(-12171706);
            return;
        case 2:
            StockHoldingScreen.showConfirmDialog(this.panel);
            return;
        case 3:
            context = this.panel.host.activity;
            ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131691087), null).view).setTextColor(-12171706);
            return;
        case 4:
            StockHoldingScreen.showConfirmDialog(this.panel);
            return;
        case 5:
            panel = this.panel;
            // Flips detailMode, marks the next load as the first and swaps the search icon. The
            // view changes at once only when the filter form is hidden; while the form is open,
            // the new mode applies when the form is closed.
            panel.firstLoad = true;
            boolean wasDetailMode = panel.detailMode;
            panel.detailMode = !wasDetailMode;
            if (!wasDetailMode) {
                panel.searchButton.setImageResource(2131231038);
                if (!StockHoldingScreen.isMainPanelVisible(panel)) {
                    panel.showDetailView(false);
                }
            } else {
                panel.searchButton.setImageResource(2131231048);
                if (!StockHoldingScreen.isMainPanelVisible(panel)) {
                    StockHoldingScreen.showTableView(panel, false);
                }
            }

            return;
        case 6:
            panel = this.panel;
            // Opening the form shows mainPanel, hides the detail and table panels, turns the
            // switch on and hides the expand button.
            if (!StockHoldingScreen.isMainPanelVisible(panel)) {
                panel.mainPanel.setVisibility(0);
                panel.detailPanel.setVisibility(8);
                panel.tablePanel.setVisibility(8);
                panel.switchButton.setOn(true);
                panel.expandButton.setVisibility(8);
                // The filter form is inflated only on first display
                if (panel.mainPanel.getChildCount() != 0) {
                    return;
                }

                BasePage host = panel.host;
                View form = LayoutInflater.from(host.activity).inflate(2131492993, panel.mainPanel, true);
                Spinner typeSpinner = (Spinner) form.findViewById(2131297089);
                Spinner codeSpinner = (Spinner) form.findViewById(2131297091);
                Spinner firstAccountSpinner = (Spinner) form.findViewById(2131297092);
                Spinner secondAccountSpinner = (Spinner) form.findViewById(2131297093);
                Spinner quantitySpinner = (Spinner) form.findViewById(2131297094);
                Spinner prioritySpinner = (Spinner) form.findViewById(2131297095);
                Spinner statusSpinner = (Spinner) form.findViewById(2131297096);
                EditText filterField = (EditText) form.findViewById(2131296618);
                Spinner versionSpinner = (Spinner) form.findViewById(2131297099);
                EditText textField = (EditText) form.findViewById(2131296609);
                ViewGroup optionGroup = (ViewGroup) form.findViewById(2131296822);
                EditText startDateField = (EditText) form.findViewById(2131296620);
                ImageButton startDateButton = (ImageButton) form.findViewById(2131296716);
                EditText endDateField = (EditText) form.findViewById(2131296621);
                ImageButton endDateButton = (ImageButton) form.findViewById(2131296718);
                TextView infoText = (TextView) form.findViewById(2131297461);
                Button saveButton = (Button) form.findViewById(2131296365);
                Button resetButton = (Button) form.findViewById(2131296440);
                Button closeButton = (Button) form.findViewById(2131296356);
                ArrayList typeList = panel.typeList;
                Activity activity = host.activity;
                // Only the type, code and two account spinners get adapters here, built from the
                // panel's lists. The two account spinners share accountList but each gets its own
                // adapter.
                ArrayAdapter adapter = new ArrayAdapter(activity, 17367048, typeList);
                adapter.setDropDownViewResource(17367049);
                typeSpinner.setAdapter(adapter);
                ArrayList codeList = panel.codeList;
                adapter = new ArrayAdapter(activity, 17367048, codeList);
                adapter.setDropDownViewResource(17367049);
                codeSpinner.setAdapter(adapter);
                ArrayList accountList = panel.accountList;
                adapter = new ArrayAdapter(activity, 17367048, accountList);
                adapter.setDropDownViewResource(17367049);
                firstAccountSpinner.setAdapter(adapter);
                adapter = new ArrayAdapter(activity, 17367048, accountList);
                adapter.setDropDownViewResource(17367049);
                secondAccountSpinner.setAdapter(adapter);
                // Every selection and field is restored from stateHolder, so the form reopens with
                // the last saved filter.
                DateRange state = panel.stateHolder;
                typeSpinner.setSelection(state.offset);
                codeSpinner.setSelection(state.limit);
                firstAccountSpinner.setSelection(state.sortOrder);
                secondAccountSpinner.setSelection(state.flags);
                quantitySpinner.setSelection(state.quantity);
                prioritySpinner.setSelection(state.priority);
                statusSpinner.setSelection(state.status);
                // A saved filter is shown as its code, a space and then its name, and the object
                // itself is kept in the field's tag.
                if (state.filter != null) {
                    StringUtils.setPrefixedText(new StringBuilder().append(state.filter.code).append(" "), state.filter.name, filterField);
                    filterField.setTag(state.filter);
                }

                versionSpinner.setSelection(state.version);
                textField.setText(state.text);
                // Each date field shows its date's text and keeps the date object in its tag for
                // later reading.
                startDateField.setText(state.startDate.toString());
                startDateField.setTag(state.startDate);
                endDateField.setText(state.endDate.toString());
                endDateField.setTag(state.endDate);
                // Save copies the controls through FormSaveClickListener, reset clears them
                // through DateFilterClickListener, close reuses code 0, and the info text uses
                // code 8, which reaches the default dialog.
                codeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener6(panel, optionGroup, 0));
                infoText.setOnClickListener(new PanelClickListener2(panel, 8));
                saveButton.setOnClickListener(new FormSaveClickListener(panel, typeSpinner, codeSpinner, firstAccountSpinner, secondAccountSpinner, quantitySpinner, prioritySpinner, statusSpinner, filterField, versionSpinner, textField, startDateField, endDateField));
                resetButton.setOnClickListener(new DateFilterClickListener(typeSpinner, codeSpinner, firstAccountSpinner, secondAccountSpinner, quantitySpinner, prioritySpinner, statusSpinner, filterField, versionSpinner, textField, startDateField, endDateField));
                closeButton.setOnClickListener(new PanelClickListener2(panel, 0));
                // The same listener class serves the start date, the end date and the filter
                // field, told apart by modes 0, 1 and 2.
                startDateButton.setOnClickListener(new EditTextClickListener5(panel, startDateField, 0));
                endDateButton.setOnClickListener(new EditTextClickListener5(panel, endDateField, 1));
                filterField.setOnClickListener(new EditTextClickListener5(panel, filterField, 2));
                return;
            } else {
                // When the form is already visible, this behaves like closing it.
                if (panel.detailMode) {
                    panel.showDetailView(false);
                    return;
                }

                StockHoldingScreen.showTableView(panel, false);
                return;
            }
        case 7:
            panel = this.panel;
            // A refresh is scheduled only while the filter form is hidden.
            if (!StockHoldingScreen.isMainPanelVisible(panel)) {
                panel.scheduleRefresh11();
            }
            return;
        default:
            context = this.panel.host.activity;
            ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131691087), null).view).setTextColor(-12171706);
            return;
        }
    }
}
