/*
 * Handles clicks for a ListPanelScreen, with the behaviour chosen by kind. Kind 0 flips
 * selectedPage between 0 and 1 and resets the list position and totals. Kind 1 switches between
 * the list and grid view modes. Kind 2 opens or closes the filter form in mainPanel, building it
 * on first open. Kind 3 schedules a query. Any other kind, including the 4 used by the form's
 * close button, returns to the panel of the current mode. All state lives on the host, so these
 * listeners share it through that one screen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.teltanor.component.KGIListView;
import app.pages.BasePage;

import java.util.Iterator;

public final class FilterClickListener4 implements View.OnClickListener
{
    public final int kind;
    public final ListPanelScreen host;

    /**
     * The kind is fixed at construction and chooses the branch onClick runs.
     */
    public FilterClickListener4(ListPanelScreen listPanelScreen, int i) {
        this.kind = i;
        this.host = listPanelScreen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:

                Button button = (Button) view;
                // The label shown is set for the page just selected.
                if (this.host.selectedPage == 0) {
                    this.host.selectedPage = 1;
                    button.setText(2131691582);
                } else {
                    this.host.selectedPage = 0;
                    button.setText(2131691583);
                }
                // Every row's dirty flag is cleared on a page switch.
                if (this.host.rows != null) {
                    Iterator rowIterator = this.host.rows.iterator();
                    while (rowIterator.hasNext()) {
                        ((StateHolder) rowIterator.next()).dirty = false;
                    }
                }
                // The view goes back to the first row and pageSwitcher state 0, and each group
                // recomputes its totals for the new page.
                this.host.currentIndex = 0;
                ((KGIListView) this.host.listHolder.listView).scrollToRow(0);
                this.host.pageSwitcher.state = 0;
                Iterator it = this.host.groups.iterator();
                while (it.hasNext()) {
                    ((TotalsPanel) it.next()).updateTotals();
                }
                return;
            case 1:
                // Set so that the next panel shown rebuilds its rows for the new mode.
                this.host.firstShow = true;
                boolean z = this.host.useListView;
                this.host.useListView = !z;
                // z holds the old mode, so false here means list view has just been switched on.
                if (!z) {
                    this.host.sortButton.setImageResource(2131231038);
                    // While the filter form is open only the mode and icon change; the new panel
                    // appears when the form closes.
                    if (!ListPanelScreen.isMainPanelVisible(this.host)) {
                        ListPanelScreen.showListPanel(this.host, false);
                        return;
                    }
                    return;
                }
                this.host.sortButton.setImageResource(2131231048);
                if (!ListPanelScreen.isMainPanelVisible(this.host)) {
                    this.host.showGridPanel(false);
                    return;
                }
                return;
            case 2:
                // A second click on the filter button closes the form and returns to the panel of
                // the current mode, without scheduling a query.
                if (ListPanelScreen.isMainPanelVisible(this.host)) {
                    if (this.host.useListView) {
                        ListPanelScreen.showListPanel(this.host, false);
                        return;
                    } else {
                        this.host.showGridPanel(false);
                        return;
                    }
                }
                this.host.mainPanel.setVisibility(View.VISIBLE);
                this.host.listPanel.setVisibility(View.GONE);
                this.host.gridPanel.setVisibility(View.GONE);
                // The filter button stays on while the form is shown, and the expand button is
                // hidden.
                this.host.filterButton.setOn(true);
                this.host.expandButton.setVisibility(View.GONE);
                // The filter form is inflated on first use only
                if (this.host.mainPanel.getChildCount() == 0) {
                    BasePage contextVar = this.host.host;
                    View inflate = LayoutInflater.from(contextVar.activity).inflate(2131493115, this.host.mainPanel, true);
                    final Spinner spinner = (Spinner) inflate.findViewById(2131297089);
                    final Spinner spinner2 = (Spinner) inflate.findViewById(2131297091);
                    final CheckBox checkBox = (CheckBox) inflate.findViewById(2131296510);
                    final CheckBox checkBox2 = (CheckBox) inflate.findViewById(2131296513);
                    final CheckBox checkBox3 = (CheckBox) inflate.findViewById(2131296509);
                    final CheckBox checkBox4 = (CheckBox) inflate.findViewById(2131296516);
                    final CheckBox checkBox5 = (CheckBox) inflate.findViewById(2131296511);
                    final EditText editText = (EditText) inflate.findViewById(2131296618);
                    ImageButton imageButton = (ImageButton) inflate.findViewById(2131296716);
                    final EditText editText2 = (EditText) inflate.findViewById(2131296619);
                    ImageButton imageButton2 = (ImageButton) inflate.findViewById(2131296718);
                    Button button2 = (Button) inflate.findViewById(2131296365);
                    Button button3 = (Button) inflate.findViewById(2131296440);
                    Button button4 = (Button) inflate.findViewById(2131296356);
                    // The first spinner lists a string array resource; the second lists
                    // host.actionItems.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(contextVar.activity, 17367048, contextVar.activity.getResources().getStringArray(2130903115));
                    arrayAdapter.setDropDownViewResource(17367049);
                    spinner.setAdapter(arrayAdapter);
                    ArrayAdapter arrayAdapter2 = new ArrayAdapter(contextVar.activity, 17367048, this.host.actionItems);
                    arrayAdapter2.setDropDownViewResource(17367049);
                    spinner2.setAdapter(arrayAdapter2);
                    // The form's first values come from the host's criteria, refreshTask33.
                    SearchCriteria criteria = this.host.refreshTask33;
                    spinner.setSelection(criteria.typeIndex);
                    spinner2.setSelection(criteria.periodIndex);
                    boolean z2 = false;
                    // checkedOption picks at most one of the five boxes. For example, 2 checks
                    // only checkBox3, and a value outside 0 to 4 leaves all five unchecked.
                    checkBox.setChecked(criteria.checkedOption == 0);
                    checkBox2.setChecked(criteria.checkedOption == 1);
                    checkBox3.setChecked(criteria.checkedOption == 2);
                    checkBox4.setChecked(criteria.checkedOption == 3);
                    if (criteria.checkedOption == 4) {
                        z2 = true;
                    }
                    checkBox5.setChecked(z2);
                    // Each date field shows its date as text and keeps the CalendarDate object as
                    // its tag.
                    editText.setText(criteria.startDate.toString());
                    editText.setTag(criteria.startDate);
                    editText2.setText(criteria.endDate.toString());
                    editText2.setTag(criteria.endDate);
                    // Applying passes every control to FilterClickListener2 (kind 2), and
                    // resetting passes them to ResetFormClickListener (kind 1).
                    button2.setOnClickListener(new FilterClickListener2(this.host, spinner, spinner2, checkBox, checkBox2, checkBox3, checkBox4, checkBox5, editText, editText2, 2));
                    button3.setOnClickListener(new ResetFormClickListener(spinner, spinner2, checkBox, checkBox2, checkBox3, checkBox4, checkBox5, editText, editText2, 1));
                    // The form's close button uses kind 4, which reaches the default branch and
                    // returns to the current panel.
                    button4.setOnClickListener(new FilterClickListener4(this.host, 4));
                    // The start date button uses kind 1 and the end date button kind 0, each bound
                    // to its own EditText.
                    imageButton.setOnClickListener(new EditTextClickListener6(this.host, editText, 1));
                    imageButton2.setOnClickListener(new EditTextClickListener6(this.host, editText2, 0));
                    // One listener is shared by all five boxes, so a click on any of them is
                    // handled with the whole group in view.
                    CheckBoxGroupListener groupListener = new CheckBoxGroupListener(checkBox, checkBox2, checkBox3, checkBox4, checkBox5, 3);
                    checkBox.setOnClickListener(groupListener);
                    checkBox2.setOnClickListener(groupListener);
                    checkBox3.setOnClickListener(groupListener);
                    checkBox4.setOnClickListener(groupListener);
                    checkBox5.setOnClickListener(groupListener);
                    // Because the form is built once, reopening it shows the controls as they were
                    // left, not values read again from the criteria.
                    return;
                }
                return;
            case 3:
                // A refresh click is ignored while the filter form is open.
                if (!ListPanelScreen.isMainPanelVisible(this.host)) {
                    this.host.scheduleRefresh16();
                    return;
                }
                return;
            default:
                // The current mode picks the panel, as in the form-closing branch of kind 2.
                if (this.host.useListView) {
                    ListPanelScreen.showListPanel(this.host, false);
                    return;
                } else {
                    this.host.showGridPanel(false);
                    return;
                }
        }
    }
}
