/*
 * Handles clicks on the transaction page, with mode choosing the action: switching between list
 * and detail views, flipping the loaded state, opening the search panel, scheduling a refresh, or
 * showing a titled message dialog. Modes 1, 2 and anything above 5 all show the same dialog. The
 * search form is built on first use, filled from the page's listState, and its controls are wired
 * to further listeners, including new instances of this class in modes 6 and 0.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringHelper;
import app.chart.util.AppUtils;

public final class RowClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; mode 6, given to the search form's text view, falls into the
     * default dialog case.
     */
    public final int mode;
    public final TransactionPage target;

    public RowClickListener(TransactionPage page, int v) {
        this.mode = v;
        this.target = page;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // Shows the detail view when loaded is set and the list otherwise; mode 4 and
                // button4 of the search form reuse this rule.
                if (this.target.loaded) {
                    TransactionPage.showDetail(this.target, false);
                    return;
                }
                this.target.showList(false);
                return;
            }
            case 1: {
                // Opens a titled dialog with one fixed message and recolors its message text; mode
                // 2 and the default branch do exactly the same.
                TextView text0 = (TextView) AppUtils.showTitledDialog(this.target.host.activity, 0, null, this.target.host.activity.getString(2131689780), null).messageView;
                text0.setTextColor(-12171706);
                return;
            }
            case 2: {
                TextView text1 = (TextView) AppUtils.showTitledDialog(this.target.host.activity, 0, null, this.target.host.activity.getString(2131689780), null).messageView;
                text1.setTextColor(-12171706);
                return;
            }
            case 3: {
                // The icon is picked from the value before the flip, so it matches the new state;
                // the visible view is switched only when the list is not visible, to the list when
                // now unloaded and to the detail when now loaded.
                this.target.firstLoad = true;
                boolean isLoaded = this.target.loaded;
                this.target.loaded = !isLoaded;
                if(!isLoaded) {
                    this.target.filterButton.setImageResource(2131231038);
                }
                else {
                    this.target.filterButton.setImageResource(2131231048);
                }
                if(!this.target.loaded) {
                    if(!TransactionPage.isListVisible(this.target)) {
                        this.target.showList(false);
                    }
                }
                else if(!TransactionPage.isListVisible(this.target)) {
                    TransactionPage.showDetail(this.target, false);
                }
                return;
            }
            case 4: {
                // When the list is visible this acts like mode 0; otherwise it shows the search
                // panel, hides detail, list and toggle button, and turns the switch on.
                if(TransactionPage.isListVisible(this.target)) {
                    if(this.target.loaded) {
                        TransactionPage.showDetail(this.target, false);
                    }
                    else {
                        this.target.showList(false);
                    }
                }
                else {
                    this.target.searchPanel.setVisibility(0);
                    this.target.detailPanel.setVisibility(View.GONE);
                    this.target.listPanel.setVisibility(View.GONE);
                    this.target.switchButton.setOn(true);
                    this.target.toggleButton.setVisibility(View.GONE);
                    // The search form is inflated only once
                    if(this.target.searchPanel.getChildCount() == 0) {
                        View view0 = LayoutInflater.from(this.target.host.activity).inflate(2131493135, this.target.searchPanel, true);
                        Spinner spinner0 = (Spinner)view0.findViewById(2131297091);
                        EditText editText0 = (EditText)view0.findViewById(2131296613);
                        Spinner spinner1 = (Spinner)view0.findViewById(2131297093);
                        Spinner spinner2 = (Spinner)view0.findViewById(2131297095);
                        Spinner spinner3 = (Spinner)view0.findViewById(2131297096);
                        EditText editText1 = (EditText)view0.findViewById(2131296618);
                        ImageButton button0 = (ImageButton)view0.findViewById(2131296716);
                        EditText editText2 = (EditText)view0.findViewById(2131296619);
                        ImageButton button1 = (ImageButton)view0.findViewById(2131296718);
                        TextView text2 = (TextView)view0.findViewById(2131297461);
                        Button button2 = (Button)view0.findViewById(2131296365);
                        Button button3 = (Button)view0.findViewById(2131296440);
                        Button button4 = (Button)view0.findViewById(2131296356);
                        // One adapter over the page's items backs both spinner1 and spinner2, so
                        // they always offer the same entries.
                        ArrayAdapter adapter0 = new ArrayAdapter<>(this.target.host.activity, android.R.layout.simple_spinner_item, this.target.items);
                        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner1.setAdapter(adapter0);
                        spinner2.setAdapter(adapter0);
                        DateRangeFilter2 listState = this.target.listState;
                        // Starting values come from listState: the four spinner positions, the
                        // stock filter and both dates.
                        spinner0.setSelection(listState.selection);
                        // The stock field shows code and name and keeps the OrderKey in its tag;
                        // with no filter it is left as inflated.
                        if((OrderKey) listState.filter != null) {
                            StringHelper.appendLabel(new StringBuilder().append(((OrderKey) listState.filter).code).append(" "), ((OrderKey) listState.filter).name, editText0);
                            editText0.setTag((OrderKey) listState.filter);
                        }

                        spinner1.setSelection(listState.count);
                        spinner2.setSelection(listState.offset);
                        spinner3.setSelection(listState.limit);
                        editText1.setText(listState.startDate.toString());
                        // Each date field keeps its date object as the tag next to the displayed
                        // text.
                        editText1.setTag(listState.startDate);
                        editText2.setText(listState.endDate.toString());
                        editText2.setTag(listState.endDate);
                        text2.setOnClickListener(new RowClickListener(this.target, 6));
                        // button2's listener receives the page and all seven controls; button3's
                        // receives only the controls.
                        button2.setOnClickListener(new FormClickListener(this.target, spinner0, editText0, spinner1, spinner2, spinner3, editText1, editText2));
                        button3.setOnClickListener(new FormClickListener3(spinner0, editText0, spinner1, spinner2, spinner3, editText1, editText2));
                        // button4 uses mode 0, showing detail or list according to the loaded
                        // flag.
                        button4.setOnClickListener(new RowClickListener(this.target, 0));
                        // Sa modes 0 and 1 serve the two date fields, and mode 2 serves the stock
                        // field.
                        button0.setOnClickListener(new Sa(this.target, editText1, 0));
                        button1.setOnClickListener(new Sa(this.target, editText2, 1));
                        editText0.setOnClickListener(new Sa(this.target, editText0, 2));
                    }
                }
                return;
            }
            case 5: {
                // A refresh is scheduled only while the list is not visible.
                if(!TransactionPage.isListVisible(this.target)) {
                    this.target.scheduleRefresh12();
                }
                return;
            }
            default: {
                // Covers every mode not listed above, including 6.
                TextView text3 = (TextView) AppUtils.showTitledDialog(this.target.host.activity, 0, null, this.target.host.activity.getString(2131689780), null).messageView;
                text3.setTextColor(-12171706);
                return;
            }
        }
    }
}
