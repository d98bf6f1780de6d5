/*
 * Handles clicks on an OrderListPage's toolbar and filter form, choosing the action by a code
 * fixed at construction. The actions show the detail or list panel, open or hide the filter panel,
 * switch between detail and list modes, build the filter form on first use, or schedule a refresh.
 * Several actions do nothing, or fall back, while OrderListPage.isLocked reports the page locked.
 * The form built by action 6 wires further listeners back to the same page, including
 * ToolbarClickListeners with actions 8 and 0.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final OrderListPage screen;

    public ToolbarClickListener(OrderListPage screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View button) {
        View picker;
        Spinner picker2;
        Spinner picker3;
        switch (action) {
            // Returns to the page's current mode: the detail view when viewCreated is set,
            // otherwise the list panel.
            case 0:
                if (screen.viewCreated) {
                    screen.showDetailView(false);
                    return;
                }
                OrderListPage.showListPanel(screen, false);
                return;
            case 1:
                OrderListPage.showFilterPanel(screen);
                return;
            // Actions 1 and 3 behave like the default branch.
            case 3:
                OrderListPage.showFilterPanel(screen);
                return;
            case 2:
            case 4:
                OrderListPage.hideFilterPanel(screen);
                return;
            case 5:
                // Flips the mode flag, sets firstLoad and swaps the button icon. Panels switch
                // only when the page is unlocked; when locked, only the flag and icon change.
                screen.firstLoad = true;
                screen.viewCreated = !screen.viewCreated;
                if (screen.viewCreated) {
                    screen.refreshButton.setImageResource(2131231038);
                    if (!OrderListPage.isLocked(screen)) {
                        screen.showDetailView(false);
                        return;
                    }
                    return;
                }
                screen.refreshButton.setImageResource(2131231048);
                if (!OrderListPage.isLocked(screen)) {
                    OrderListPage.showListPanel(screen, false);
                    return;
                }
                return;
            case 6:
                // When unlocked, the empty panel becomes the filter host, the detail, list and
                // toggle views are hidden, and filterButton turns on. When locked, it behaves like
                // action 0.
                if (!OrderListPage.isLocked(screen)) {
                    screen.emptyPanel.setVisibility(View.VISIBLE);
                    screen.detailPanel.setVisibility(View.GONE);
                    screen.listPanel.setVisibility(View.GONE);
                    screen.filterButton.setOn(true);
                    screen.toggleButton.setVisibility(View.GONE);
                    // the filter form is inflated only once
                    if (screen.emptyPanel.getChildCount() == 0) {
                        picker = LayoutInflater.from(screen.host.activity).inflate(2131493014, screen.emptyPanel, true);
                        picker2 = (Spinner) picker.findViewById(2131297089);
                        picker3 = (Spinner) picker.findViewById(2131297091);
                        final Spinner picker4 = (Spinner) picker.findViewById(2131297092);
                        final EditText editText = (EditText) picker.findViewById(2131296614);
                        final ViewGroup layout3 = (ViewGroup) picker.findViewById(2131296822);
                        final EditText editText3 = (EditText) picker.findViewById(2131296615);
                        final View findViewById = (ImageButton) picker.findViewById(2131296716);
                        final EditText editText4 = (EditText) picker.findViewById(2131296616);
                        View findViewById2 = (ImageButton) picker.findViewById(2131296718);
                        View findViewById3 = (TextView) picker.findViewById(2131297461);
                        Button button1 = (Button) picker.findViewById(2131296365);
                        View findViewById4 = (Button) picker.findViewById(2131296440);
                        Button button2 = (Button) picker.findViewById(2131296356);
                        // The form starts from the page model: the category, period type and
                        // status selections, the stock, and the start and end DateValues. The
                        // stock and dates are also kept as tags beside their displayed text.
                        picker2.setSelection(screen.model.category);
                        picker3.setSelection(screen.model.periodType);
                        picker4.setSelection(screen.model.status);
                        if (screen.model.stock != null) {
                            editText.setText(screen.model.stock.toDisplayText());
                            editText.setTag(screen.model.stock);
                        }
                        editText3.setText(((DateValue) screen.model.startDate).toString());
                        editText3.setTag((DateValue) screen.model.startDate);
                        editText4.setText(((DateValue) screen.model.endDate).toString());
                        editText4.setTag((DateValue) screen.model.endDate);
                        picker3.setOnItemSelectedListener(new SpinnerSelectionListener6(screen, layout3, 1));
                        // This link reuses this class with action 8, which falls to the default
                        // branch and shows the filter panel.
                        findViewById3.setOnClickListener(new ToolbarClickListener(screen, 8));
                        button1.setOnClickListener(new FormClickListener3(screen, picker2, picker3, picker4, editText, editText3, editText4));
                        findViewById4.setOnClickListener(new ClickActionListener4(picker2, picker3, picker4, editText, editText3, editText4));
                        // Action 0 returns to the current detail or list mode.
                        button2.setOnClickListener(new ToolbarClickListener(screen, 0));
                        // The two date buttons and the stock field share EditTextClickListener8
                        // with codes 0, 1 and 2, each bound to its own field.
                        findViewById.setOnClickListener(new EditTextClickListener8(screen, editText3, 0));
                        findViewById2.setOnClickListener(new EditTextClickListener8(screen, editText4, 1));
                        editText.setOnClickListener(new EditTextClickListener8(screen, editText, 2));
                        return;
                    }
                    // An existing form keeps its current inputs and is not reloaded from the
                    // model.
                    return;
                }
                if (screen.viewCreated) {
                    screen.showDetailView(false);
                    return;
                }
                OrderListPage.showListPanel(screen, false);
                return;
            case 7:
                if (!OrderListPage.isLocked(screen)) {
                    // The refresh is scheduled only when the page is not locked.
                    screen.scheduleRefresh18();
                    return;
                }
                return;
            default:
                // Any other code, including 8, shows the filter panel.
                OrderListPage.showFilterPanel(screen);
                return;
        }
    }
}
