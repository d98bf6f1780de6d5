/*
 * Runnable for an account query screen with two behaviors picked by mode. Mode 0 shows a one-time
 * hint when the visible screen's account spinner holds a single entry. Any other mode turns the
 * list adapter's filter settings into a request: it writes a comma-joined summary of the chosen
 * filters into the title, works out the date range from maxMonths, encodes paging codes and the
 * selected stock code as fixed-width fields, and sends one request item per account, or each real
 * account when the all-accounts entry is chosen, through the screen's session with an
 * IndexedCallback on this task for the reply.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import protocol.ProtocolHeader;
import app.records.ClientRequestItem;
import text.Joiner;
import text.StringJoiner;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import app.codec.ScreenSession;
import app.codec.StockItem;

public final class ReloadTask implements Runnable {

    /**
     * 0 runs the hint check; any other value runs the query.
     */
    public final int mode;
    public final AccountQueryScreen owner;
    /** The page (= owner), as the reply steps (QuoteLoadTask) read it. */
    public final Object page;

    public ReloadTask(AccountQueryScreen owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.page = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AccountQueryScreen s = owner;
                // While the view is not on screen the run ends before touching hintShown, so a
                // later run can still show the hint.
                if (!s.getView().isShown()) {
                    break;
                }
                ScreenRef helper = s.pageHelper;
                AdapterView spinner = s.accountSpinner;
                // The hint is shown at most once, and only when a single account is listed
                if (!helper.hintShown) {
                    if (spinner.getCount() == 1) {
                        Context context = helper.screen.host.activity;
                        AppUtils.showMessage(context, null, context.getString(2131690727), null);
                    }
                    // hintShown is set whether or not the hint appeared, so the single-entry check
                    // happens on the first visible run only.
                    helper.hintShown = true;
                }
                break;
            }
            default: {
                AccountQueryScreen s = owner;
                // Nothing is built while the panel is visible or while the spinner has no
                // selection (position -1).
                if (AccountQueryScreen.isPanelVisible(s) || s.accountSpinner.getSelectedItemPosition() < 0) {
                    break;
                }
                String filterStr;
                // Example: selected name "A", pageIndex 2 and pageSize 0 give "A," plus entry 2 of
                // the first string array; a comma is added only after non-empty text, so the title
                // never starts with one.
                OrderKey selected = s.listAdapter.selected;
                if (selected != null) {
                    filterStr = Joiner.join("", selected.name);
                } else {
                    filterStr = "";
                }
                // pageIndex and pageSize index the string arrays directly, and a value of 0 adds
                // nothing to the title.
                if (s.listAdapter.pageIndex > 0) {
                    String part1 = s.host.activity.getResources().getStringArray(2130903168)[s.listAdapter.pageIndex];
                    if (!filterStr.equals("")) {
                        filterStr = filterStr.concat(",");
                    }
                    filterStr = StringJoiner.concat(filterStr, part1);
                }
                if (s.listAdapter.pageSize > 0) {
                    String part2 = s.host.activity.getResources().getStringArray(2130903167)[s.listAdapter.pageSize];
                    if (!filterStr.equals("")) {
                        filterStr = filterStr.concat(",");
                    }
                    filterStr = StringJoiner.concat(filterStr, part2);
                }
                int maxMonths = s.listAdapter.maxMonths;
                // maxMonths 4 is the custom range, shown as fromDate-startDate.
                String part3 = maxMonths == 0 ? s.host.activity.getString(2131689737) :
                               maxMonths == 1 ? s.host.activity.getString(2131689739) :
                               maxMonths == 2 ? s.host.activity.getString(2131689734) :
                               maxMonths == 3 ? s.host.activity.getString(2131689742) :
                               maxMonths == 4 ? StringJoiner.concat3(s.listAdapter.fromDate.toString(), "-", s.listAdapter.startDate.toString()) :
                               s.host.activity.getString(2131689734);
                if (!filterStr.equals("")) {
                    filterStr = filterStr.concat(",");
                }
                String result = StringJoiner.concat(filterStr, part3);
                // The second date pair joins the title only when both endDate and lastDate are
                // set.
                if (s.listAdapter.endDate != null && s.listAdapter.lastDate != null) {
                    String dateRange = StringJoiner.concat3(s.listAdapter.endDate.toString(), "-", s.listAdapter.lastDate.toString());
                    if (!result.equals("")) {
                        result = result.concat(",");
                    }
                    result = StringJoiner.concat(result, dateRange);
                }
                s.titleView.setText(result);
                // onAttach runs after the title is set and before the request is built.
                s.onAttach();
                String pageSizeStr = null;
                String pageIndexStr = null;
                String stockCode;
                CalendarDate startDate, endDate, fromDate, toDate;
                Calendar calendar;
                // maxMonths 0, 1, 2 and 3 start 1, 3, 6 and 12 months (Calendar field 2 is MONTH)
                // before the adjusted current date and end on it; the shift works on a clone so
                // calendar still gives the end date.
                if (s.listAdapter.maxMonths == 0) {
                    calendar = AppUtils.getAdjustedCalendar();
                    Calendar shifted = (Calendar) calendar.clone();
                    startDate = ViewUtils.addToCalendar(shifted, 2, -1, shifted);
                    endDate = new CalendarDate(calendar);
                } else if (s.listAdapter.maxMonths == 1) {
                    calendar = AppUtils.getAdjustedCalendar();
                    Calendar shifted = (Calendar) calendar.clone();
                    startDate = ViewUtils.addToCalendar(shifted, 2, -3, shifted);
                    endDate = new CalendarDate(calendar);
                } else if (s.listAdapter.maxMonths == 2) {
                    calendar = AppUtils.getAdjustedCalendar();
                    Calendar shifted = (Calendar) calendar.clone();
                    startDate = ViewUtils.addToCalendar(shifted, 2, -6, shifted);
                    endDate = new CalendarDate(calendar);
                } else if (s.listAdapter.maxMonths == 3) {
                    calendar = AppUtils.getAdjustedCalendar();
                    Calendar shifted = (Calendar) calendar.clone();
                    startDate = ViewUtils.addToCalendar(shifted, 2, -12, shifted);
                    endDate = new CalendarDate(calendar);
                } else if (s.listAdapter.maxMonths == 4) {
                    // The custom range uses fromDate as the start and startDate as the end.
                    startDate = s.listAdapter.fromDate;
                    endDate = s.listAdapter.startDate;
                } else {
                    calendar = AppUtils.getAdjustedCalendar();
                    Calendar shifted = (Calendar) calendar.clone();
                    startDate = ViewUtils.addToCalendar(shifted, 2, -12, shifted);
                    endDate = new CalendarDate(calendar);
                }
                // toDate takes endDate and fromDate takes lastDate; if either is missing both
                // become CalendarDate(0, 0, 0), so four dates are written in every case.
                toDate = s.listAdapter.endDate;
                if (toDate == null || (fromDate = s.listAdapter.lastDate) == null) {
                    toDate = new CalendarDate(0, 0, 0);
                    fromDate = new CalendarDate(0, 0, 0);
                }
                // pageSize 1 to 5 map to "01" to "05"; any other value gives an empty string,
                // which the encoder turns into two zero bytes.
                if (s.listAdapter.pageSize == 1) {
                    pageSizeStr = "01";
                } else if (s.listAdapter.pageSize == 2) {
                    pageSizeStr = "02";
                } else if (s.listAdapter.pageSize == 3) {
                    pageSizeStr = "03";
                } else if (s.listAdapter.pageSize == 4) {
                    pageSizeStr = "04";
                } else if (s.listAdapter.pageSize == 5) {
                    pageSizeStr = "05";
                } else {
                    pageSizeStr = "";
                }
                // pageIndex 1 to 3 map to "01" to "03", with the same empty fallback.
                if (s.listAdapter.pageIndex == 1) {
                    pageIndexStr = "01";
                } else if (s.listAdapter.pageIndex == 2) {
                    pageIndexStr = "02";
                } else if (s.listAdapter.pageIndex == 3) {
                    pageIndexStr = "03";
                } else {
                    pageIndexStr = "";
                }
                stockCode = s.listAdapter.selected != null ? s.listAdapter.selected.code : "";
                ArrayList<ClientRequestItem> requests = new ArrayList<>();
                // Each spinner entry wraps the ClientRequestItem that goes into the payload.
                AccountItem current = (AccountItem) s.accountSpinner.getSelectedItem();
                AccountItem allItem = s.allAccountItem;
                // The "all accounts" entry stands for every other entry of the spinner
                if (current == allItem) {
                    ArrayList items = s.spinnerItems;
                    for (Object o : items) {
                        AccountItem item = (AccountItem) o;
                        if (item != allItem) {
                            requests.add(item.item);
                        }
                    }
                } else {
                    requests.add(current.item);
                }
                // With no items nothing is sent, though the title has already changed.
                if (requests.isEmpty()) {
                    return;
                }
                ScreenSession sender = s.dateFormatter;
                ClientRequestItem[] payload = requests.toArray(new ClientRequestItem[0]);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Fixed-width request body; text fields are zero-padded to their lengths
                try {
                    // Body order: two encoded zero ints, a 20-byte field, start and end dates,
                    // toDate, fromDate, 2-byte page size, 2-byte page index, 20-byte stock code,
                    // the item count, then each item's bytes.
                    AppUtils.writeBytes(baos, ProtocolHeader.encodeInt(0));
                    AppUtils.writeBytes(baos, ProtocolHeader.encodeInt(0));
                    byte[] acctBytes = new byte[20];
                    byte[] acctStr = "".getBytes();
                    // Each text field is copied up to its length into a zero-filled array, so
                    // shorter text ends in zero bytes and longer text is cut.
                    System.arraycopy(acctStr, 0, acctBytes, 0, Math.min(acctStr.length, 20));
                    AppUtils.writeBytes(baos, acctBytes);
                    AppUtils.writeBytes(baos, startDate.toBytes());
                    AppUtils.writeBytes(baos, endDate.toBytes());
                    AppUtils.writeBytes(baos, toDate.toBytes());
                    AppUtils.writeBytes(baos, fromDate.toBytes());
                    byte[] sizeBytes = new byte[2];
                    // getBytes uses the platform default charset.
                    byte[] sizeStr = pageSizeStr.getBytes();
                    System.arraycopy(sizeStr, 0, sizeBytes, 0, Math.min(sizeStr.length, 2));
                    AppUtils.writeBytes(baos, sizeBytes);
                    byte[] indexBytes = new byte[2];
                    byte[] indexStr = pageIndexStr.getBytes();
                    System.arraycopy(indexStr, 0, indexBytes, 0, Math.min(indexStr.length, 2));
                    AppUtils.writeBytes(baos, indexBytes);
                    byte[] codeBytes = new byte[20];
                    byte[] codeStr = stockCode.getBytes();
                    // A 25-byte stock code keeps only its first 20 bytes.
                    System.arraycopy(codeStr, 0, codeBytes, 0, Math.min(codeStr.length, 20));
                    AppUtils.writeBytes(baos, codeBytes);
                    AppUtils.writeBytes(baos, ProtocolHeader.encodeInt(payload.length));
                    for (ClientRequestItem item2 : payload) {
                        AppUtils.writeBytes(baos, item2.toBytes());
                    }
                } catch (Exception ignored) {
                } finally {
                    try {
                        baos.close();
                    } catch (Exception ignored) {
                    }
                }
                // The reply goes to an IndexedCallback built with 3 and this task.
                sender.send(baos.toByteArray(), new IndexedCallback(3, this));
                break;
            }
        }
    }
}
