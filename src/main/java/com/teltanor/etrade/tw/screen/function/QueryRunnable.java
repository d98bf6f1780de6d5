/*
 * Runnable for a SearchPanelView with two jobs. Type 0 runs a one-time check: if the panel is
 * showing and its sort spinner is empty, it shows an error dialog, then marks the hint state
 * loaded. Any other type does nothing while the filter is visible or the spinner has no selection.
 * Otherwise it builds the title from the selected type, period and range, calls the panel's
 * onAttach, and works out start and end dates. It then sends a binary query to the panel's
 * ScreenSession with an IndexedCallback 5 for the reply.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.Label2;
import app.codec.OptionItem;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import protocol.ProtocolHeader;
import app.records.ClientRequestItem;
import text.StringJoiner;
import text.TextJoiner;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import app.codec.ScreenSession;

public final class QueryRunnable implements Runnable {
    public final int type;
    public final SearchPanelView panel;
    // The panel under the name IndexedCallback 5 reads.
    public final SearchPanelView owner;

    public QueryRunnable(SearchPanelView lc, int i) {
        type = i;
        panel = lc;
        owner = lc;
    }

    @Override
    public final void run() {
        SearchPanelView searchview = panel;
        switch (type) {
        case 0:
            // A hidden panel leaves loaded false, so the check runs again the next time this is
            // posted.
            if (searchview.view.isShown()) {
                ScreenRef emptyhintstate = searchview.hintState;
                AdapterView adapterview = searchview.sortSpinner;
                // loaded is set whether or not the dialog appeared, so the error shows at most
                // once per hint state.
                if (!emptyhintstate.loaded) {
                    if (adapterview.getCount() == 0) {
                        Context context = emptyhintstate.screen.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
                    }
                    emptyhintstate.loaded = true;
                }
            }
            return;

        default:
            // getSelectedItemPosition is negative (INVALID_POSITION) when nothing is picked, which
            // also stops the query.
            if (SearchPanelView.isFilterVisible(searchview) || searchview.sortSpinner.getSelectedItemPosition() < 0)
                return;
            String filterText;
            int typeIndex = searchview.criteria.typeIndex;
            // Index 0 adds no type text to the title, though its suffix is still read for the
            // request.
            if (typeIndex > 0)
                filterText = TextJoiner.join("", ((Label2) searchview.typeItems.get(typeIndex)).text);
            else
                filterText = "";
            int periodIndex = searchview.criteria.periodIndex;
            if (periodIndex > 0) {
                String periodLabel = ((OptionItem) searchview.periodItems.get(periodIndex)).label;
                // A comma is put between the type text and the period label only when type text
                // comes first.
                if (!filterText.equals(""))
                    filterText = filterText.concat(",");
                filterText = StringJoiner.join(filterText, periodLabel);
            }
            SearchCriteria criteria = searchview.criteria;
            int checkedOption = criteria.checkedOption;
            String rangeText;
            // Options 0 to 3 take fixed strings, and any unknown value falls back to option 2's
            // string, matching the date fallback below, which also uses option 2's six months.
            if (checkedOption == 0)
                rangeText = searchview.host.activity.getString(2131689737);
            else if (checkedOption == 1)
                rangeText = searchview.host.activity.getString(2131689739);
            else if (checkedOption == 2)
                rangeText = searchview.host.activity.getString(2131689734);
            else if (checkedOption == 3)
                rangeText = searchview.host.activity.getString(2131689742);
            else if (checkedOption == 4)
                rangeText = StringJoiner.joinThree(criteria.startDate.toString(), "-", searchview.criteria.endDate.toString());
            else
                rangeText = searchview.host.activity.getString(2131689734);
            // The range text always ends the title, after a comma when any filter text exists.
            String title = StringJoiner.join(!filterText.equals("") ? filterText.concat(",") : filterText, rangeText);
            searchview.titleText.setText(title);
            searchview.onAttach();

            // Options 0-3 reach back 1, 3, 6 or 12 months from today; option 4 is a custom range.
            SearchCriteria rangeCriteria = searchview.criteria;
            int rangeOption = rangeCriteria.checkedOption;
            CalendarDate startDate;
            CalendarDate endDate;
            if (rangeOption == 0) {
                // The end date is the unshifted calendar and the start date comes from a clone, so
                // the shift never moves the end; for example, option 1 ends today and starts three
                // months earlier.
                Calendar now = AppUtils.getAdjustedCalendar();
                Calendar shifted = (Calendar) now.clone();
                startDate = ListUtils.addToCalendar(shifted, 2, -1, shifted);
                endDate = new CalendarDate(now);
            } else if (rangeOption == 1) {
                Calendar now = AppUtils.getAdjustedCalendar();
                Calendar shifted = (Calendar) now.clone();
                startDate = ListUtils.addToCalendar(shifted, 2, -3, shifted);
                endDate = new CalendarDate(now);
            } else if (rangeOption == 2) {
                Calendar now = AppUtils.getAdjustedCalendar();
                Calendar shifted = (Calendar) now.clone();
                startDate = ListUtils.addToCalendar(shifted, 2, -6, shifted);
                endDate = new CalendarDate(now);
            } else if (rangeOption == 3) {
                Calendar now = AppUtils.getAdjustedCalendar();
                Calendar shifted = (Calendar) now.clone();
                startDate = ListUtils.addToCalendar(shifted, 2, -12, shifted);
                endDate = new CalendarDate(now);
            } else if (rangeOption == 4) {
                // The custom range passes the stored CalendarDate objects themselves rather than
                // copies.
                startDate = rangeCriteria.startDate;
                endDate = rangeCriteria.endDate;
            } else {
                Calendar now = AppUtils.getAdjustedCalendar();
                Calendar shifted = (Calendar) now.clone();
                startDate = ListUtils.addToCalendar(shifted, 2, -6, shifted);
                endDate = new CalendarDate(now);
            }
            // Suffix and code are read at the selected indexes even when an index is 0, so both
            // lists need an entry 0.
            String suffix = ((Label2) searchview.typeItems.get(searchview.criteria.typeIndex)).suffix;
            String code = ((OptionItem) searchview.periodItems.get(searchview.criteria.periodIndex)).code;
            ScreenSession requestsender = searchview.requestSender;
            ClientRequestItem selectedItem = (ClientRequestItem) searchview.sortSpinner.getSelectedItem();
            // Field order: two code-0 headers, start date, end date, a 6-byte suffix, a 3-byte
            // code, a code-1 header, then the selected item's bytes.
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            try {
                AppUtils.writeBytes(bytearrayoutputstream, ProtocolHeader.ofCode(0));
                AppUtils.writeBytes(bytearrayoutputstream, ProtocolHeader.ofCode(0));
                AppUtils.writeBytes(bytearrayoutputstream, startDate.toBytes());
                AppUtils.writeBytes(bytearrayoutputstream, endDate.toBytes());
                // Fixed-width fields, zero padded
                byte[] suffixField = new byte[6];
                byte[] suffixBytes = suffix.getBytes();
                // Longer values are cut and shorter ones left zero-filled; for example, a 4-byte
                // suffix gives those 4 bytes and then 2 zeros. getBytes uses the platform default
                // charset, so non-ASCII text can take more bytes than characters.
                System.arraycopy(suffixBytes, 0, suffixField, 0, Math.min(suffixBytes.length, 6));
                AppUtils.writeBytes(bytearrayoutputstream, suffixField);
                byte[] codeField = new byte[3];
                byte[] codeBytes = code.getBytes();
                System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 3));
                AppUtils.writeBytes(bytearrayoutputstream, codeField);
                AppUtils.writeBytes(bytearrayoutputstream, ProtocolHeader.ofCode(1));
                AppUtils.writeBytes(bytearrayoutputstream, selectedItem.toBytes());
            } catch (Exception exception) {
            } finally {
                try {
                    bytearrayoutputstream.close();
                } catch (Exception exception) {
                }
            }
            requestsender.send(bytearrayoutputstream.toByteArray(), new IndexedCallback(5, this));
            return;
        }
    }
}
