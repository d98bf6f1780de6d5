/*
 * Runs one of two jobs for a BondDividendScreen, chosen by mode. Mode 0 shows an error dialog at
 * most once when the shown screen's spinner has no entries. Any other mode runs only while the
 * screen's container is not visible and the spinner has a selection. It rebuilds the title text
 * from the filter held in pendingTask and calls onAttach. It then encodes the same filter plus the
 * selected account as a fixed-width byte request and sends it on the screen's loader, with the
 * reply going to DispatchListener2 mode 1.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import com.teltanor.etrade.tw.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import protocol.ProtocolHeader;
import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.TextJoiner;
import text.StringJoiner;

public final class BondDividendRunnable
        implements Runnable {

    public final BondDividendScreen screen;
    public final int mode;

    public BondDividendRunnable(BondDividendScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        BondDividendScreen owner;
        switch (this.mode) {
            default: {
                owner = this.screen;
                // getSelectedItemPosition returns -1 when nothing is selected, and that skips the
                // whole request; the account cast further down needs a selection.
                if (!BondDividendScreen.isContainerVisible(owner) && owner.spinner.getSelectedItemPosition() >= 0) {
                    String title = "";
                    // pendingTask.page indexes the status names and pageSize indexes the market
                    // names; index 0 adds no text for either.
                    if (owner.pendingTask.page > 0) {
                        String[] statuses = owner.host.activity.getResources().getStringArray(R.array.drop_down_warrant_status);
                        title = TextJoiner.join(title, statuses[owner.pendingTask.page]);
                    }
                    if (owner.pendingTask.pageSize > 0) {
                        String[] markets = owner.host.activity.getResources().getStringArray(R.array.drop_down_warrant_market);
                        String market = markets[owner.pendingTask.pageSize];
                        // The comma is added only when a status already started the title, so a
                        // market shown alone gets no leading comma.
                        if (!title.equals("")) {
                            title = title.concat(",");
                        }
                        title = StringJoiner.join(title, market);

                    }
                    OrderKey key = (OrderKey) owner.pendingTask.activity;
                    if (key != null) {
                        // The separator is chosen before the join: empty when nothing precedes the
                        // key value, a comma otherwise.
                        title = StringJoiner.join(title, title.equals("") ? "" : ",", key.value);
                    }
                    String dateLabel;
                    // sortOrder picks the date text. Values 0 to 3 use fixed strings. Value 4
                    // shows the stored CalendarDates from loader and items, joined by a dash. Any
                    // other value falls back to the same string as 2.
                    if (owner.pendingTask.sortOrder == 0) {
                        dateLabel = owner.host.activity.getString(R.string.warrant_filter_date_custom);
                    } else if (owner.pendingTask.sortOrder == 1) {
                        dateLabel = owner.host.activity.getString(R.string.warrant_filter_date_three_months);
                    } else if (owner.pendingTask.sortOrder == 2) {
                        dateLabel = owner.host.activity.getString(R.string.warrant_filter_date_half_year);
                    } else if (owner.pendingTask.sortOrder == 3) {
                        dateLabel = owner.host.activity.getString(R.string.warrant_filter_date_one_year);
                    } else if (owner.pendingTask.sortOrder == 4) {
                        dateLabel = StringJoiner.join(((CalendarDate) owner.pendingTask.loader).toString(), "-", ((CalendarDate) owner.pendingTask.items).toString());
                    } else {
                        dateLabel = owner.host.activity.getString(R.string.warrant_filter_date_half_year);
                    }
                    if (!title.equals("")) {
                        title = title.concat(",");
                    }
                    title = StringJoiner.join(title, dateLabel);
                    owner.titleView.setText(title);
                    owner.onAttach();
                    String statusCode = "";
                    // Maps the status index to a two-character code: 1 to 01, 2 to 02, 3 to 04, 4
                    // to 03 and 5 to 05. Any other index, 0 included, gives an empty code. Case 1
                    // is last, so leaving it without break just exits the switch.
                    switch (owner.pendingTask.page) {
                        default: {
                            statusCode = "";
                            break;
                        }
                        case 5: {
                            statusCode = "05";
                            break;
                        }
                        case 4: {
                            statusCode = "03";
                            break;
                        }
                        case 3: {
                            statusCode = "04";
                            break;
                        }
                        case 2: {
                            statusCode = "02";
                            break;
                        }
                        case 1: {
                            statusCode = "01";
                        }
                    }
                    String marketCode = "";
                    // Market index 1 gives 01, index 2 gives 02, and anything else gives an empty
                    // code.
                    switch (owner.pendingTask.pageSize) {
                        default: {
                            marketCode = "";
                            break;
                        }
                        case 2: {
                            marketCode = "02";
                            break;
                        }
                        case 1: {
                            marketCode = "01";
                        }
                    }
                    CalendarDate startDate = null;
                    CalendarDate endDate = null;
                    // The sortOrder split matches the label. Values 0 to 3 and the fallback take
                    // the adjusted current time as the end. For the start they pass Calendar field
                    // 2 (MONTH) with offsets -1, -3, -6 and -12, the fallback also using -12.
                    // Value 4 reuses the two stored dates.
                    if (owner.pendingTask.sortOrder == 0) {
                        Calendar now = AppUtils.getAdjustedCalendar();
                        // start is a clone, so shifting it leaves now unchanged for the end date.
                        Calendar start = (Calendar) now.clone();
                        startDate = ViewUtils.shiftedDate(start, 2, -1, start);
                        endDate = new CalendarDate(now);
                    } else if (owner.pendingTask.sortOrder == 1) {
                        Calendar now = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) now.clone();
                        startDate = ViewUtils.shiftedDate(start, 2, -3, start);
                        endDate = new CalendarDate(now);
                    } else if (owner.pendingTask.sortOrder == 2) {
                        Calendar now = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) now.clone();
                        startDate = ViewUtils.shiftedDate(start, 2, -6, start);
                        endDate = new CalendarDate(now);
                    } else if (owner.pendingTask.sortOrder == 3) {
                        Calendar now = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) now.clone();
                        startDate = ViewUtils.shiftedDate(start, 2, -12, start);
                        endDate = new CalendarDate(now);
                    } else if (owner.pendingTask.sortOrder == 4) {
                        startDate = (CalendarDate) owner.pendingTask.loader;
                        endDate = (CalendarDate) owner.pendingTask.items;
                    } else {
                        Calendar now = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) now.clone();
                        startDate = ViewUtils.shiftedDate(start, 2, -12, start);
                        endDate = new CalendarDate(now);
                    }
                    String keyId = "";
                    OrderKey selectedKey = (OrderKey) owner.pendingTask.activity;
                    if (selectedKey != null) {
                        keyId = selectedKey.id;
                    }
                    // The spinner's selected item is cast to ClientRequestItem, so its adapter
                    // must hold those; only this one account is sent.
                    ClientRequestItem[] accounts = new ClientRequestItem[]{(ClientRequestItem) owner.spinner.getSelectedItem()};
                    // Fixed-width request: status(2), market(2), start, end, key(20), header, account.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        // Each text field is copied into a fixed zero-filled array cut to its
                        // width. A shorter code leaves trailing zero bytes, and a key id longer
                        // than 20 bytes loses the rest. getBytes uses the platform default
                        // charset.
                        byte[] statusField = new byte[2];
                        byte[] statusBytes = statusCode.getBytes();
                        System.arraycopy(statusBytes, 0, statusField, 0, Math.min(statusBytes.length, 2));
                        AppUtils.writeBytes(stream, statusField);
                        byte[] marketField = new byte[2];
                        byte[] marketBytes = marketCode.getBytes();
                        System.arraycopy(marketBytes, 0, marketField, 0, Math.min(marketBytes.length, 2));
                        AppUtils.writeBytes(stream, marketField);
                        AppUtils.writeBytes(stream, startDate.toBytes());
                        AppUtils.writeBytes(stream, endDate.toBytes());
                        byte[] keyField = new byte[20];
                        byte[] keyBytes = keyId.getBytes();
                        System.arraycopy(keyBytes, 0, keyField, 0, Math.min(keyBytes.length, 20));
                        AppUtils.writeBytes(stream, keyField);
                        AppUtils.writeBytes(stream, ProtocolHeader.build(1));
                        AppUtils.writeBytes(stream, accounts[0].toBytes());
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            // Closing has no effect on a ByteArrayOutputStream, so toByteArray
                            // still returns every byte written before any exception.
                            stream.close();
                        } catch (Exception ignored) {
                        }

                    }
                    byte[] request = stream.toByteArray();
                    owner.loader.send(request, new DispatchListener2(1, this));
                }
                return;
            }
            case 0: {
                break;
            }
        }
        // Mode 0 reaches this point through its break; the check runs only while the screen's view
        // is shown.
        owner = this.screen;
        if (owner.getView().isShown()) {
            ScreenRef hintState = owner.visibilityWatcher;
            AdapterView spinner = owner.spinner;
            // loaded is set whether or not the spinner is empty, so the empty-list dialog appears
            // at most once until loaded is cleared. The dialog's context comes from the watcher's
            // screen.
            if (!hintState.loaded) {
                if (spinner.getCount() == 0) {
                    Context context = hintState.screen.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(R.string.empty_list_message), null);
                }
                hintState.loaded = true;
            }
        }
    }

}
