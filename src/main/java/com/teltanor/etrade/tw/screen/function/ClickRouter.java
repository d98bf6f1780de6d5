/*
 * Routes clicks from the buttons of a QuoteDetailPanel to one of several panel actions, chosen by
 * the index given at construction, so one class serves every button. Each case reads and writes
 * the owner's shared state (dataLoaded, firstShow, panel visibility) and calls back into it;
 * nothing is kept here beyond the owner and the index. Index 4 builds a form inside summaryPanel
 * the first time it opens. The form's back button is wired to a new router with index 0, so
 * leaving the form takes the same path as case 0.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the action: 0 goes back, 1 and 2 navigate the same way, 3 toggles dataLoaded, 4
     * opens or closes the form, and any other value takes the default refresh path.
     */
    public final int index;
    public final QuoteDetailPanel owner;

    public ClickRouter(QuoteDetailPanel owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view0) {
        switch (this.index) {
            case 0: {
                QuoteDetailPanel owner = this.owner;
                // if dataLoaded: showDetailPanel(false) else showList(owner, false)
                if (owner.dataLoaded) {
                    owner.showDetailPanel(false);
                } else {
                    QuoteDetailPanel.showList(owner, false);
                }
                return;
            }
            case 1: {
                QuoteDetailPanel owner = this.owner;
                // Indices 1 and 2 are handled identically: the owner navigates from itself with
                // Open1608 and no event data.
                app.screen.ActionCode event = app.screen.ActionCode.Open1608;
                owner.navigate(owner, event, null, true);
                return;
            }
            case 2: {
                QuoteDetailPanel owner = this.owner;
                app.screen.ActionCode event = app.screen.ActionCode.Open1608;
                owner.navigate(owner, event, null, true);
                return;
            }
            case 3: {
                QuoteDetailPanel owner = this.owner;
                // firstShow is set before the flip in both directions, so whichever panel shows
                // next sees it set.
                owner.firstShow = true;
                // toggle dataLoaded, switch the icon and the shown panel
                boolean wasLoaded = owner.dataLoaded;
                owner.dataLoaded = !wasLoaded;
                // The branch tests the old value. Going from false to true sets one icon and shows
                // the detail panel; going from true to false sets the other icon and shows the
                // list. While the form is visible only the flag and icon change, so closing the
                // form later lands on the panel that matches the new flag.
                if (!wasLoaded) {
                    owner.refreshButton.setImageResource(2131231038);
                    if (!QuoteDetailPanel.isSummaryVisible(owner)) {
                        owner.showDetailPanel(false);
                    }
                } else {
                    owner.refreshButton.setImageResource(2131231048);
                    if (!QuoteDetailPanel.isSummaryVisible(owner)) {
                        QuoteDetailPanel.showList(owner, false);
                    }
                }
                return;
            }
            case 4: {
                QuoteDetailPanel owner = this.owner;
                // show the summary panel, building it on first use; if it is already shown, go back
                if (!QuoteDetailPanel.isSummaryVisible(owner)) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE: the form replaces both the
                    // detail and list panels, the favorite toggle is switched on and the expand
                    // button is removed from the layout.
                    owner.summaryPanel.setVisibility(0);
                    owner.detailPanel.setVisibility(8);
                    owner.listPanel.setVisibility(8);
                    owner.favoriteToggle.setOn(true);
                    owner.expandButton.setVisibility(8);

                    // The form is inflated only while summaryPanel is empty, so adapters and
                    // listeners are bound once and later openings reuse the same views with
                    // whatever values were last left in them.
                    if (owner.summaryPanel.getChildCount() == 0) {
                        app.pages.BasePage myHost = owner.host;
                        LayoutInflater layout = LayoutInflater.from(myHost.activity);
                        View inflate = layout.inflate(2131493208, owner.summaryPanel, true);
                        Spinner tab = (Spinner) inflate.findViewById(2131297089);
                        Spinner sale = (Spinner) inflate.findViewById(2131297091);
                        Spinner type = (Spinner) inflate.findViewById(2131297092);
                        EditText name = (EditText) inflate.findViewById(2131296614);
                        Spinner spinnerView = (Spinner) inflate.findViewById(2131297095);
                        Button find = (Button) inflate.findViewById(2131296365);
                        Button btnReset = (Button) inflate.findViewById(2131296440);
                        Button btnBack = (Button) inflate.findViewById(2131296356);

                        // The three spinners are backed by the owner's tabRows, tabRowsC and
                        // tabRowsB lists; ArrayAdapter keeps a reference to each list rather than
                        // copying it.
                        ArrayList tabAdapter = owner.tabRows;
                        Activity tabActivity = myHost.activity;
                        ArrayAdapter tabArrayAdapter = new ArrayAdapter<>(tabActivity, android.R.layout.simple_spinner_item, tabAdapter);
                        tabArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tab.setAdapter(tabArrayAdapter);
                        ArrayList categoryAdapter = owner.tabRowsC;
                        ArrayAdapter categoryArrayAdapter = new ArrayAdapter<>(
                                tabActivity,
                                android.R.layout.simple_spinner_item,
                                categoryAdapter);
                        categoryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sale.setAdapter(categoryArrayAdapter);
                        ArrayList stockAdapter = owner.tabRowsB;
                        ArrayAdapter stockArrayAdapter = new ArrayAdapter<>(tabActivity,
                                android.R.layout.simple_spinner_item,
                                stockAdapter);
                        stockArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        type.setAdapter(stockArrayAdapter);
                        // Selections are restored from pageState, so the form reopens on the saved
                        // criteria.
                        OrderCriteria orderState = owner.pageState;
                        tab.setSelection(orderState.rowIndex);
                        sale.setSelection(orderState.rowIndexC);
                        type.setSelection(orderState.rowIndexB);
                        spinnerView.setSelection(orderState.typeIndex);
                        com.teltanor.etrade.tw.screen.function.OrderKey selectedKey = (com.teltanor.etrade.tw.screen.function.OrderKey) orderState.selectedKey;
                        // A saved key is shown as its code, a space, then its name; the key object
                        // itself is stored as the field's tag next to that text.
                        if (selectedKey != null) {
                            StringBuilder keyText = new StringBuilder();
                            keyText.append(selectedKey.code);
                            keyText.append(' ');
                            text.StringJoiner.appendAndSetText(keyText, selectedKey.name, name);
                            name.setTag(selectedKey);
                        }

                        // The find listener is given the owner plus all five inputs, while the
                        // reset listener is given only the inputs, not the owner.
                        ClickActionListener4 clickListener1 = new ClickActionListener4(
                                owner,
                                tab,
                                sale,
                                type,
                                spinnerView,
                                name
                        );
                        find.setOnClickListener(clickListener1);
                        ActionClickListener8 actionClickListener = new ActionClickListener8(
                                tab,
                                sale,
                                type,
                                spinnerView,
                                name
                        );
                        btnReset.setOnClickListener(actionClickListener);

                        ClickRouter clickRouter1 = new ClickRouter(owner, 0);
                        btnBack.setOnClickListener(clickRouter1);

                        ClickActionListener3 clickListener3 = new ClickActionListener3(owner, name, 17);
                        name.setOnClickListener(clickListener3);
                    }
                } else if (owner.dataLoaded) {
                    owner.showDetailPanel(false);
                } else {
                    QuoteDetailPanel.showList(owner, false);
                }
                return;
            }
            // Any index outside 0 to 4 schedules a refresh, and does nothing while the form is
            // visible.
            default: {
                QuoteDetailPanel owner = this.owner;
                if (!QuoteDetailPanel.isSummaryVisible(owner)) {
                    owner.scheduleRefresh19();
                }
                return;
            }
        }
    }
}
