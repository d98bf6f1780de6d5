/*
 * Handles clicks for the trade record panel, with one listener class serving several buttons and
 * actionId choosing the behaviour. Codes 0 and 1 toggle the detail or list content between a short
 * and a tall height, keeping the expanded state as a Boolean tag on the toggle button. Code 2
 * flips the panel's pagerMode. Code 3 opens the filter summary, building its form on first use, or
 * closes it if it is already open. Code 4 schedules a refresh. Any other code, including 5 from
 * the filter's cancel button, returns from the summary to the detail or list view chosen by
 * pagerMode.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import text.StringJoiner;

public final class PanelClickListener3 implements View.OnClickListener {
    /**
     * Fixed at construction. It selects the switch branch in onClick, so one instance always
     * performs the same action.
     */
    public final int actionId;
    public final TradeRecordPanel panel;

    public PanelClickListener3(TradeRecordPanel panel, int opcode) {
        this.actionId = opcode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // A missing tag counts as collapsed, so the first click on a fresh button expands
                // the content.
                Boolean panelState = (Boolean) this.panel.detailHolder.toggleButton.getTag();
                if (panelState != null && panelState) {
                    this.panel.detailHolder.toggleButton.setTag(Boolean.FALSE);
                    this.panel.detailHolder.toggleButton.setImageResource(2131231047);
                    ViewGroup.LayoutParams layoutParams = this.panel.detailHolder.contentView.getLayoutParams();
                    // The cast applies to getDimension before multiplying. A dimension of 40.6 px
                    // truncates to 40, giving 80 px collapsed and 480 px expanded with the factor
                    // 12 below.
                    layoutParams.height = (int) this.panel.host.activity.getResources().getDimension(2131165327) * 2;
                    this.panel.detailHolder.contentView.setLayoutParams(layoutParams);
                } else {
                    this.panel.detailHolder.toggleButton.setTag(Boolean.TRUE);
                    this.panel.detailHolder.toggleButton.setImageResource(2131231022);
                    ViewGroup.LayoutParams layoutParams = this.panel.detailHolder.contentView.getLayoutParams();
                    layoutParams.height = (int) this.panel.host.activity.getResources().getDimension(2131165327) * 12;
                    this.panel.detailHolder.contentView.setLayoutParams(layoutParams);
                }
                return;
            }
            case 1: {
                // Same toggle as case 0, but applied to the list holder's button and content.
                Boolean panelState = (Boolean) this.panel.listHolder.toggleButton.getTag();
                if (panelState != null && panelState) {
                    this.panel.listHolder.toggleButton.setTag(Boolean.FALSE);
                    this.panel.listHolder.toggleButton.setImageResource(2131231047);
                    ViewGroup.LayoutParams layoutParams = this.panel.listHolder.contentView.getLayoutParams();
                    layoutParams.height = (int) this.panel.host.activity.getResources().getDimension(2131165327) * 2;
                    this.panel.listHolder.contentView.setLayoutParams(layoutParams);
                } else {
                    this.panel.listHolder.toggleButton.setTag(Boolean.TRUE);
                    this.panel.listHolder.toggleButton.setImageResource(2131231022);
                    ViewGroup.LayoutParams layoutParams = this.panel.listHolder.contentView.getLayoutParams();
                    layoutParams.height = (int) this.panel.host.activity.getResources().getDimension(2131165327) * 12;
                    this.panel.listHolder.contentView.setLayoutParams(layoutParams);
                }
                return;
            }
            case 2: {
                // Marks the panel for refresh before the mode flips, whichever way it goes.
                this.panel.needsRefresh = true;
                // The old value is read first. If the old value was false, the panel is now in
                // pager mode and shows the detail view; otherwise it shows the list. This matches
                // the default branch's mapping.
                boolean pagerMode = this.panel.pagerMode;
                this.panel.pagerMode = !pagerMode;
                if (!pagerMode) {
                    this.panel.expandButton.setImageResource(2131231038);
                    // While the summary is open, only the icon changes. The new mode takes effect
                    // when the summary is closed through case 3 or the default branch.
                    if (!TradeRecordPanel.isSummaryVisible(this.panel)) {
                        TradeRecordPanel.showDetail(this.panel, false);
                    }
                } else {
                    this.panel.expandButton.setImageResource(2131231048);
                    if (!TradeRecordPanel.isSummaryVisible(this.panel)) {
                        this.panel.showList(false);
                    }
                }
                return;
            }
            case 3: {
                // Clicking this button while the summary is hidden opens it and hides both other
                // panels. Clicking while it is visible falls to the else branches below, which act
                // like closing it.
                if (!TradeRecordPanel.isSummaryVisible(this.panel)) {
                    this.panel.summaryPanel.setVisibility(View.VISIBLE);
                    this.panel.detailPanel.setVisibility(View.GONE);
                    this.panel.listPanel.setVisibility(View.GONE);
                    this.panel.switchButton.setOn(true);
                    this.panel.closeButton.setVisibility(View.GONE);
                    // The form is built only when the summary panel has no children. Later opens
                    // reuse the existing widgets with whatever values the user left in them, and
                    // are not refilled from the filter.
                    if (this.panel.summaryPanel.getChildCount() == 0) {
                        Context context = this.panel.host.activity;
                        // With attachToRoot set to true, inflate returns the summary panel itself,
                        // so the findViewById calls below search inside it.
                        View filterLayout = LayoutInflater.from(context).inflate(2131493083, this.panel.summaryPanel, true);
                        Spinner typeSpinner = (Spinner) filterLayout.findViewById(2131297089);
                        EditText keywordEdit = (EditText) filterLayout.findViewById(2131296612);
                        CheckBox timeAllBox = (CheckBox) filterLayout.findViewById(2131296510);
                        CheckBox timeDayBox = (CheckBox) filterLayout.findViewById(2131296513);
                        CheckBox timeWeekBox = (CheckBox) filterLayout.findViewById(2131296509);
                        CheckBox timeMonthBox = (CheckBox) filterLayout.findViewById(2131296516);
                        CheckBox timeYearBox = (CheckBox) filterLayout.findViewById(2131296511);
                        EditText startDateEdit = (EditText) filterLayout.findViewById(2131296600);
                        ImageButton startDatePickBtn = (ImageButton) filterLayout.findViewById(2131296716);
                        EditText endDateEdit = (EditText) filterLayout.findViewById(2131296602);
                        ImageButton endDatePickBtn = (ImageButton) filterLayout.findViewById(2131296718);
                        Button submitBtn = (Button) filterLayout.findViewById(2131296365);
                        Button resetBtn = (Button) filterLayout.findViewById(2131296440);
                        Button cancelBtn = (Button) filterLayout.findViewById(2131296356);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                                context.getResources().getStringArray(2130903140));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        typeSpinner.setAdapter(adapter);
                        // On first build the form is prefilled from the panel's current
                        // DateRangeFilter. rangeType must be a valid position in the spinner's
                        // string array.
                        DateRangeFilter filter = this.panel.listener;
                        typeSpinner.setSelection(filter.rangeType);
                        // The keyword field shows the stock as "code name", and the stock object
                        // itself is kept in the tag alongside the text.
                        if (filter.stock != null) {
                            StringJoiner.appendToText(new StringBuilder().append(filter.stock.code).append(" "),
                                    filter.stock.name, keywordEdit);
                            keywordEdit.setTag(filter.stock);
                        }
                        // At most one period box is checked: the one whose index 0 to 4 equals
                        // filter.period. A period outside that range leaves all five unchecked.
                        timeAllBox.setChecked(filter.period == 0);
                        timeDayBox.setChecked(filter.period == 1);
                        timeWeekBox.setChecked(filter.period == 2);
                        timeMonthBox.setChecked(filter.period == 3);
                        timeYearBox.setChecked(filter.period == 4);
                        // Each date field keeps its date object in the tag as well as its text.
                        startDateEdit.setText(filter.startDate.toString());
                        startDateEdit.setTag(filter.startDate);
                        endDateEdit.setText(filter.endDate.toString());
                        endDateEdit.setTag(filter.endDate);
                        submitBtn.setOnClickListener(new FilterClickListener2(this.panel, typeSpinner, keywordEdit, timeAllBox, timeDayBox, timeWeekBox, timeMonthBox, timeYearBox, startDateEdit, endDateEdit));
                        resetBtn.setOnClickListener(new ResetFilterClick(typeSpinner, keywordEdit, timeAllBox, timeDayBox, timeWeekBox, timeMonthBox, timeYearBox, startDateEdit, endDateEdit));
                        // Cancel uses code 5, which reaches the default branch and closes the
                        // summary.
                        cancelBtn.setOnClickListener(new PanelClickListener3(this.panel, 5));
                        // The end date picker uses mode 0, the keyword field mode 1 and the start
                        // date picker mode 2, all through the same listener class.
                        startDatePickBtn.setOnClickListener(new EditTextClickListener3(this.panel, startDateEdit, 2));
                        endDatePickBtn.setOnClickListener(new EditTextClickListener3(this.panel, endDateEdit, 0));
                        keywordEdit.setOnClickListener(new EditTextClickListener3(this.panel, keywordEdit, 1));
                        // A single group listener instance is shared by all five period boxes.
                        CheckBoxGroupListener checkboxListener = new CheckBoxGroupListener(timeAllBox, timeDayBox, timeWeekBox, timeMonthBox, timeYearBox, 1);
                        timeAllBox.setOnClickListener(checkboxListener);
                        timeDayBox.setOnClickListener(checkboxListener);
                        timeWeekBox.setOnClickListener(checkboxListener);
                        timeMonthBox.setOnClickListener(checkboxListener);
                        timeYearBox.setOnClickListener(checkboxListener);
                    }
                } else if (this.panel.pagerMode) {
                    TradeRecordPanel.showDetail(this.panel, false);
                } else {
                    this.panel.showList(false);
                }
                return;
            }
            case 4: {
                if (!TradeRecordPanel.isSummaryVisible(this.panel)) {
                    // Refresh is skipped while the filter summary is showing.
                    this.panel.scheduleRefresh10();
                }
                return;
            }
            // Reached by code 5 and any other unlisted code.
            default: {
                if (this.panel.pagerMode) {
                    TradeRecordPanel.showDetail(this.panel, false);
                } else {
                    this.panel.showList(false);
                }
                return;
            }
        }
    }
}
