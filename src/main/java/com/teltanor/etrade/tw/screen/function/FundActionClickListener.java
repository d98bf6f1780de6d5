/*
 * Handles clicks for a TradeRecordScreen, and the action code fixed at construction decides the
 * effect. Codes 0, 7 and 8 move between the list, detail and query-form layouts. Codes 2 and 5
 * open the realized detail for the selected record, 9 schedules a refresh, and 10 opens the
 * realized summary for the current query. Codes 1, 4 and every code above 10 show a coming_soon
 * dialog. The query form built by code 8 wires its help label and cancel button to two more
 * instances of this class.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.codec.FundProfile;
import app.screen.ActionCode;
import text.TextUtil;
import app.records.ClientRequestItem;
import app.pages.BasePage;
import app.chart.util.AppUtils;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

public final class FundActionClickListener implements View.OnClickListener {

    public final int action;
    public final TradeRecordScreen owner;

    public FundActionClickListener(TradeRecordScreen context, int i) {
        action = i;
        owner = context;
    }

    @Override
    public final void onClick(View view) {
        TradeRecordScreen adapter = owner;
        // The detail action is prepared up front because codes 2 and 5 both dispatch it.
        ActionCode event = ActionCode.Open3601_Fund_Realized_Detail;
        Context context;

        switch (action) {
            case 0:
                // Code 0 serves as the form's cancel action. When hasLoaded is true it returns to
                // the detail view, and when false to the list view. Code 8 makes the same choice
                // when the form is already open.
                if (adapter.hasLoaded) {
                    adapter.showDetailView(false);
                    return;
                }

                TradeRecordScreen.showListView(adapter, false);
                return;
            case 1:
                // The dialog's messageView is cast to TextView so the coming_soon text gets a
                // fixed opaque color. Code 4 and every code above 10 repeat this exactly.
                context = adapter.host.activity;
                ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(R.string.coming_soon), null).messageView)
                        .setTextColor(0xff464646);
                return;
            case 2:
                FundProfile selectionProfile = adapter.selectedRecord;
                // With no selected record the click does nothing, and code 5 behaves the same way.
                if (selectionProfile != null) {
                    adapter.dispatchEvent(adapter, event, selectionProfile, true);
                    return;
                }

                return;
            case 3:
                adapter.getClass();
                return;
            case 4:
                context = adapter.host.activity;
                ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(R.string.coming_soon), null).messageView)
                        .setTextColor(0xff464646);
                return;
            case 5:
                selectionProfile = adapter.selectedRecord;
                if (selectionProfile != null) {
                    adapter.dispatchEvent(adapter, event, selectionProfile, true);
                    return;
                }

                return;
            case 6:
                adapter.getClass();
                return;
            case 7:
                // The old value of hasLoaded picks the branch. False becomes true, shows
                // btn_add_up and opens the detail view. True becomes false, shows btn_add_down and
                // opens the list view.
                adapter.firstShow = true;
                boolean hasLoaded = adapter.hasLoaded;
                adapter.hasLoaded = !hasLoaded;
                if (!hasLoaded) {
                    adapter.helpButton.setImageResource(R.drawable.btn_add_up);
                    // While isListVisible reports true, the layout is left alone and only the flag
                    // and the image change.
                    if (TradeRecordScreen.isListVisible(adapter)) {
                        return;
                    }

                    adapter.showDetailView(false);
                    return;
                }

                adapter.helpButton.setImageResource(R.drawable.btn_add_down);
                if (TradeRecordScreen.isListVisible(adapter)) {
                    return;
                }

                TradeRecordScreen.showListView(adapter, false);
                return;
            case 8:
                adapter = owner;
                // Works as a toggle. When isListVisible reports true, the form closes the same way
                // as code 0. Otherwise listContainer is shown and the detail, empty, filter and
                // query views are hidden.
                if (TradeRecordScreen.isListVisible(adapter)) {
                    if (adapter.hasLoaded) {
                        adapter.showDetailView(false);
                        return;
                    }

                    TradeRecordScreen.showListView(adapter, false);
                    return;
                }

                adapter.listContainer.setVisibility(View.VISIBLE);
                adapter.detailContainer.setVisibility(View.GONE);
                adapter.emptyContainer.setVisibility(View.GONE);
                adapter.switchButton.setOn(true);
                adapter.filterButton.setVisibility(View.GONE);
                adapter.queryButton.setVisibility(View.GONE);
                // The query form is inflated once. Later opens reuse its views and current input
                // and do not refill them from refreshSelf.
                if (adapter.listContainer.getChildCount() != 0) {
                    return;
                }

                BasePage context2 = adapter.host;
                // With attachToRoot set to true, inflate returns listContainer itself, so each
                // findViewById below searches the container that now holds the form.
                view = LayoutInflater.from(context2.activity).inflate(R.layout.screen_fund_realizedpl_query, adapter.listContainer, true);
                EditText startText = view.findViewById(R.id.et_date1);
                View startPickButton = view.findViewById(R.id.btn_date_picker1);
                EditText endText = view.findViewById(R.id.et_date2);
                View endPickButton = view.findViewById(R.id.btn_date_picker2);
                Spinner recordCountSpinner = view.findViewById(2131297091);
                Spinner rowCountSpinner = view.findViewById(2131297092);
                Spinner orderSpinner = view.findViewById(R.id.sp_ascend);
                Spinner optionSpinner = view.findViewById(R.id.sp_option);
                Spinner allowedNumeralSpinner = view.findViewById(R.id.sp_allowed_chars);
                Spinner refreshRateSpinner = view.findViewById(R.id.sp_refresh_time);
                Spinner sectionSpinner = view.findViewById(R.id.sp_section);
                EditText sectionText = view.findViewById(R.id.et_tse_code);
                Spinner modeSpinner = view.findViewById(R.id.sp_mode);
                EditText maxValueText = view.findViewById(R.id.et_max_value);
                TextView helpLabel = view.findViewById(R.id.tv_help);
                View confirmButton = view.findViewById(R.id.btn_confirm);
                View clearButton = view.findViewById(R.id.btn_clear);
                View cancelButton = view.findViewById(R.id.btn_cancel);
                ArrayList categoryItems = adapter.categoryItems;
                context = context2.activity;
                // Adapters are set before the setSelection calls below, so the stored positions
                // index into the right lists. rowCountSpinner lists categoryItems.
                ArrayAdapter adapterData = new ArrayAdapter(context, android.R.layout.simple_spinner_item, categoryItems);
                adapterData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                rowCountSpinner.setAdapter(adapterData);
                categoryItems = adapter.typeItems;
                // One adapter over typeItems backs both optionSpinner and allowedNumeralSpinner,
                // so the two always offer the same choices.
                adapterData = new ArrayAdapter(context, android.R.layout.simple_spinner_item, categoryItems);
                adapterData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                optionSpinner.setAdapter(adapterData);
                allowedNumeralSpinner.setAdapter(adapterData);
                // refreshSelf holds the last query. Each int field becomes a spinner position and
                // must be in range for that spinner. Each date is set both as the field's text and
                // as its tag.
                DateRange dateRange = adapter.refreshSelf;
                startText.setText(dateRange.startDate.toString());
                startText.setTag(dateRange.startDate);
                endText.setText(dateRange.endDate.toString());
                endText.setTag(dateRange.endDate);
                recordCountSpinner.setSelection(dateRange.offset);
                rowCountSpinner.setSelection(dateRange.limit);
                orderSpinner.setSelection(dateRange.sortOrder);
                optionSpinner.setSelection(dateRange.flags);
                allowedNumeralSpinner.setSelection(dateRange.quantity);
                refreshRateSpinner.setSelection(dateRange.priority);
                sectionSpinner.setSelection(dateRange.status);
                // The filter is shown as its code, a space, then its name, with the object kept as
                // the tag. Without a filter, sectionText stays empty.
                if (dateRange.filter != null) {
                    TextUtil.appendAndSetText(new StringBuilder().append(dateRange.filter.code).append(" "), dateRange.filter.name, sectionText);
                    sectionText.setTag(dateRange.filter);
                }

                modeSpinner.setSelection(dateRange.version);
                maxValueText.setText(dateRange.text);
                // Code 11 falls to the default branch, so tapping help shows the coming_soon
                // dialog.
                helpLabel.setOnClickListener(new FundActionClickListener(adapter, 11));
                confirmButton.setOnClickListener(new FormSaveClickListener(adapter, startText, endText, recordCountSpinner, rowCountSpinner, orderSpinner,
                        optionSpinner, allowedNumeralSpinner, refreshRateSpinner, sectionSpinner, sectionText, modeSpinner, maxValueText));
                clearButton.setOnClickListener(new DateFilterClickListener(startText, endText, recordCountSpinner, rowCountSpinner, orderSpinner,
                        optionSpinner, allowedNumeralSpinner, refreshRateSpinner, sectionSpinner, sectionText, modeSpinner, maxValueText));
                // Cancel reuses code 0 above. The picker listeners use modes 0 and 1 for the start
                // and end dates and mode 2 for the section field.
                cancelButton.setOnClickListener(new FundActionClickListener(adapter, 0));
                startPickButton.setOnClickListener(new ClickActionListener3(adapter, startText, 0));
                endPickButton.setOnClickListener(new ClickActionListener3(adapter, endText, 1));
                sectionText.setOnClickListener(new ClickActionListener3(adapter, sectionText, 2));
                return;
            case 9:
                // A refresh is scheduled only while isListVisible reports false.
                if (TradeRecordScreen.isListVisible(adapter)) {
                    return;
                }

                adapter.scheduleRefresh7();
                return;
            case 10:
                // The summary payload bundles the current query, a one-element array holding the
                // category spinner's selected item, and typeItems.
                ListState data = new ListState();
                data.header = adapter.refreshSelf;
                data.items = new ClientRequestItem[]{(ClientRequestItem) adapter.categorySpinner.getSelectedItem()};
                data.list = adapter.typeItems;
                adapter.dispatchEvent(adapter, ActionCode.Open3601_Fund_Realized_Summary, data, true);
                return;
            default:
                context = adapter.host.activity;
                ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(R.string.coming_soon), null).messageView)
                        .setTextColor(0xff464646);
        }
    }
}
