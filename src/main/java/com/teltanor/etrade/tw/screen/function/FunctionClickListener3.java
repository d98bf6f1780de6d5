/*
 * Handles clicks on an EditDialogOwner screen, with an action code fixed at construction choosing
 * the branch in onClick. The branches switch which of the form, detail and list containers is
 * visible, flip detail mode, schedule a refresh or show one shared error dialog. Action 4 inflates
 * the advanced query panel into formContainer once, seeds it from the screen's rangeFilter and
 * wires its buttons, fields and checkboxes to further listeners that share the same screen.
 * Actions 3 and 5 test isFormVisible first and leave an open form panel in place. Action 4 uses
 * the same test to decide between opening and closing it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class FunctionClickListener3 implements View.OnClickListener {
    public final EditDialogOwner screen;
    /**
     * Values 0 to 5 have their own branches; any other value runs the default error dialog.
     */
    public final int action;

    public FunctionClickListener3(EditDialogOwner screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // In detail mode this shows the detail panel. Otherwise showListPanel runs instead. The advanced
            // panel's cancel button reuses this action.
            case 0:
                EditDialogOwner screen1 = this.screen;
                if (screen1.detailMode) {
                    screen1.showDetailPanel(false);
                } else {
                    EditDialogOwner.showListPanel(screen1, false);
                }
                return;
            // Cases 1, 2 and default do the same thing. Each shows a titled dialog with the shared
            // error message and casts the returned view to TextView so its text colour can be set
            // to the given value.
            case 1:
                Context context = this.screen.host.context;
                ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(R.string.edit_dialog_error_message_1), null).view).setTextColor(-12171706);
                return;
            case 2:
                Context context2 = this.screen.host.context;
                ((TextView) AppUtils.showTitledDialog(context2, 0, null, context2.getString(R.string.edit_dialog_error_message_1), null).view).setTextColor(-12171706);
                return;
            case 3:
                EditDialogOwner screen2 = this.screen;
                screen2.firstShow = true;
                screen2.detailMode = !screen2.detailMode;
                if (screen2.detailMode) {
                    screen2.toggleButton.setImageResource(R.drawable.btn_navibar_top);
                    // With the form panel open, only the mode and icon change. The form stays up,
                    // and the new mode is read when action 0 or 4 later closes it.
                    if (!EditDialogOwner.isFormVisible(screen2)) {
                        screen2.showDetailPanel(false);
                    }
                } else {
                    screen2.toggleButton.setImageResource(R.drawable.btn_navibar_bottom);
                    if (!EditDialogOwner.isFormVisible(screen2)) {
                        EditDialogOwner.showListPanel(screen2, false);
                    }
                }
                return;
            // Unlocked: show the advanced panel and hide A, B and C. Locked: fall back to the same
            // detail-or-list path as action 0.
            case 4:
                EditDialogOwner screen3 = this.screen;
                if (!EditDialogOwner.isFormVisible(screen3)) {
                    screen3.formContainer.setVisibility(View.VISIBLE);
                    screen3.detailContainer.setVisibility(View.GONE);
                    screen3.listContainer.setVisibility(View.GONE);
                    // The switch and back button are set on every opening, also when the panel
                    // already exists from an earlier visit.
                    screen3.stateSwitch.setOn(true);
                    screen3.backButton.setVisibility(View.GONE);
                    // The advanced panel is inflated and wired only once
                    if (screen3.formContainer.getChildCount() == 0) {
                        View rootView = LayoutInflater.from(screen3.host.context).inflate(R.layout.query_advanced_panel, screen3.formContainer, true);
                        Spinner typeSpinner = rootView.findViewById(R.id.orderTypeSpinner);
                        Spinner nixSpinner = rootView.findViewById(R.id.nixTypeSpinner);
                        Spinner periodSpinner = rootView.findViewById(R.id.periodTypeSpinner);
                        EditText keywordInput = rootView.findViewById(R.id.keywordInput);
                        CheckBox allCheck = rootView.findViewById(R.id.allCheck);
                        CheckBox buyCheck = rootView.findViewById(R.id.buyCheck);
                        CheckBox sellCheck = rootView.findViewById(R.id.sellCheck);
                        CheckBox holdCheck = rootView.findViewById(R.id.holdCheck);
                        CheckBox otherCheck = rootView.findViewById(R.id.otherCheck);
                        EditText startDateInput = rootView.findViewById(R.id.startDateInput);
                        ImageButton startDateBtn = rootView.findViewById(R.id.startDateBtn);
                        EditText endDateInput = rootView.findViewById(R.id.endDateInput);
                        ImageButton endDateBtn = rootView.findViewById(R.id.endDateBtn);
                        TextView resetBtn = rootView.findViewById(R.id.resetBtn);
                        Button submitBtn = rootView.findViewById(R.id.submitBtn);
                        Button confirmBtn = rootView.findViewById(R.id.confirmBtn);
                        Button cancelBtn = rootView.findViewById(R.id.cancelBtn);
                        // Seeding happens only inside this once-only block, so later openings show
                        // whatever the controls were left holding rather than rereading
                        // rangeFilter.
                        DateRangeFilter2 current = screen3.rangeFilter;
                        // selection, count and offset are used directly as spinner positions, so
                        // they must fit the entries the layout gives each spinner.
                        typeSpinner.setSelection(current.selection);
                        nixSpinner.setSelection(current.count);
                        periodSpinner.setSelection(current.offset);
                        // The tag keeps the OrderKey object next to its display text. Without
                        // a filter the field is left empty and untagged.
                        OrderKey keyword = (OrderKey) current.filter;
                        if (keyword != null) {
                            keywordInput.setText(keyword.displayText());
                            keywordInput.setTag((OrderKey) current.filter);
                        }
                        // limit checks at most one box: 0 all, 1 buy, 2 sell, 3 hold, 4 other. For
                        // example, limit 2 checks only sellCheck, and a value outside 0 to 4
                        // leaves all five unchecked.
                        allCheck.setChecked(current.limit == 0);
                        buyCheck.setChecked(current.limit == 1);
                        sellCheck.setChecked(current.limit == 2);
                        holdCheck.setChecked(current.limit == 3);
                        otherCheck.setChecked(current.limit == 4);
                        // Each date goes in as text for display and as a tag holding the object
                        // itself. startDate and endDate must be non-null, as toString is called on
                        // them.
                        startDateInput.setText(current.startDate.toString());
                        startDateInput.setTag(current.startDate);
                        endDateInput.setText(current.endDate.toString());
                        endDateInput.setTag(current.endDate);
                        // Reset is given action 6, which has no case of its own and so reaches the
                        // default branch's error dialog.
                        resetBtn.setOnClickListener(new FunctionClickListener3(screen3, 6));
                        // Submit and confirm read the same eleven controls; only the submit
                        // listener also receives the screen.
                        submitBtn.setOnClickListener(new FilterClickListener(screen3, typeSpinner, nixSpinner, periodSpinner, keywordInput, allCheck, buyCheck, sellCheck, holdCheck, otherCheck, startDateInput, endDateInput));
                        confirmBtn.setOnClickListener(new FilterClickListener3(typeSpinner, nixSpinner, periodSpinner, keywordInput, allCheck, buyCheck, sellCheck, holdCheck, otherCheck, startDateInput, endDateInput));
                        // Cancel reuses action 0, returning to the detail or list panel according
                        // to detailMode.
                        cancelBtn.setOnClickListener(new FunctionClickListener3(screen3, 0));
                        // The three EditTextClickListeners differ by code: 0 for the keyword field
                        // itself, and 1 and 2 for the date fields, whose buttons rather than the
                        // fields take the click.
                        keywordInput.setOnClickListener(new EditTextClickListener(screen3, keywordInput, 0));
                        startDateBtn.setOnClickListener(new EditTextClickListener(screen3, startDateInput, 1));
                        endDateBtn.setOnClickListener(new EditTextClickListener(screen3, endDateInput, 2));
                        // One shared CheckBoxGroupListener is given all five boxes and set on
                        // each, so every click reaches a listener that holds the whole group.
                        CheckBoxGroupListener groupListener = new CheckBoxGroupListener(allCheck, buyCheck, sellCheck, holdCheck, otherCheck, 13);
                        allCheck.setOnClickListener(groupListener);
                        buyCheck.setOnClickListener(groupListener);
                        sellCheck.setOnClickListener(groupListener);
                        holdCheck.setOnClickListener(groupListener);
                        otherCheck.setOnClickListener(groupListener);
                    }
                } else if (screen3.detailMode) {
                    screen3.showDetailPanel(false);
                } else {
                    EditDialogOwner.showListPanel(screen3, false);
                }
                return;
            case 5:
                // Refresh is scheduled only while the form panel is hidden; with the form open the
                // click does nothing.
                if (!EditDialogOwner.isFormVisible(this.screen)) {
                    this.screen.scheduleRefresh();
                    return;
                }
                return;
            default:
                Context context3 = this.screen.host.context;
                ((TextView) AppUtils.showTitledDialog(context3, 0, null, context3.getString(R.string.edit_dialog_error_message_1), null).view).setTextColor(-12171706);
                return;
        }
    }
}
