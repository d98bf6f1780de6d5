/*
 * Runs on the filter panel in one of two modes. In a nonzero mode it writes a summary of the
 * cached filter choices into the title, works out a date range from the cached period, packs the
 * filters into a fixed-layout byte request and sends it through the panel's ScreenSession. In mode
 * 0 it checks once, while the panel is shown, that the spinner has entries, and shows an error if
 * it has none.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;

import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.records.ClientRequestItem;
import app.codec.OptionItem;
import app.codec.Label2;
import protocol.ProtocolHeader;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import app.codec.ScreenSession;

public final class OrderQueryRunnable implements Runnable {
    public final FilterPanel2 owner;
    /**
     * Nonzero sends the query; 0 performs the one-time empty-spinner check.
     */
    public final int mode;

    public OrderQueryRunnable(FilterPanel2 owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        FilterPanel2 panel = owner;
        if (mode != 0) {
            // Nothing is sent while the container is visible or the spinner has no selection.
            if (!FilterPanel2.isContainerVisible(panel) && panel.spinner.getSelectedItemPosition() >= 0) {
                StringBuilder builder = new StringBuilder();
                // Index 0 of each list adds nothing to the title, though its code is still sent
                // below.
                if (panel.itemCache.optionIndex > 0) {
                    builder.append(((OptionItem) panel.leftItems.get(panel.itemCache.optionIndex)).label);
                }
                if (panel.itemCache.labelIndex > 0) {
                    String text = ((Label2) panel.rightItems.get(panel.itemCache.labelIndex)).text;
                    // A comma is placed only between parts that are present, so there is never a
                    // leading comma.
                    if (!builder.toString().equals("")) {
                        builder.append(",");
                    }
                    builder.append(text);
                }
                if (panel.itemCache.extraIndex > 0) {
                    String text = panel.host.activity.getResources().getStringArray(2130903060)[panel.itemCache.extraIndex];
                    if (!builder.toString().equals("")) {
                        builder.append(",");
                    }
                    builder.append(text);
                }
                String text = "";
                // Period types 0 to 3 and 4 each have their own label, and any other value reuses
                // the label of type 2. Type 4 shows the custom range as "from-to".
                if (panel.itemCache.periodType == 0) {
                    text = panel.host.activity.getString(2131689737);
                } else if (panel.itemCache.periodType == 1) {
                    text = panel.host.activity.getString(2131689739);
                } else if (panel.itemCache.periodType == 2) {
                    text = panel.host.activity.getString(2131689734);
                } else if (panel.itemCache.periodType == 3) {
                    text = panel.host.activity.getString(2131689742);
                } else if (panel.itemCache.periodType == 4) {
                    CalendarDate fromDate = panel.itemCache.fromDate;
                    CalendarDate toDate = panel.itemCache.toDate;
                    text = fromDate.toString() + "-" + toDate.toString();
                }
                else {
                    text = panel.host.activity.getString(2131689734);
                }
                // Example: option label "A", no label choice, extra index 1 and period 0 give
                // "A,<extra>,<period 0 label>".
                String filterText = builder.toString();
                if (!filterText.equals("")) {
                    filterText += ",";
                }
                filterText += text;
                panel.titleText.setText(filterText);
                panel.onAttach();

                Calendar startCal;
                Calendar endCal;
                Calendar tempCal;
                CalendarDate startDt = null;
                CalendarDate endDt = null;
                // Types 0 to 3 go back 1, 3, 6 and 12 months from the adjusted current date. The
                // start is taken from a clone, so endCal keeps the end date.
                if (panel.itemCache.periodType == 0) {
                    endCal = AppUtils.getAdjustedCalendar();
                    startCal = (Calendar)endCal.clone();
                    tempCal = startCal;
                    startDt = ViewUtils.addToCalendar(tempCal, Calendar.MONTH, -1, startCal);
                    endDt = new CalendarDate(endCal);
                } else if (panel.itemCache.periodType == 1) {
                    endCal = AppUtils.getAdjustedCalendar();
                    startCal = (Calendar)endCal.clone();
                    tempCal = startCal;
                    startDt = ViewUtils.addToCalendar(tempCal, Calendar.MONTH, -3, startCal);
                    endDt = new CalendarDate(endCal);
                } else if (panel.itemCache.periodType == 2) {
                    endCal = AppUtils.getAdjustedCalendar();
                    startCal = (Calendar)endCal.clone();
                    tempCal = startCal;
                    startDt = ViewUtils.addToCalendar(tempCal, Calendar.MONTH, -6, startCal);
                    endDt = new CalendarDate(endCal);
                } else if (panel.itemCache.periodType == 3) {
                    endCal = AppUtils.getAdjustedCalendar();
                    startCal = (Calendar)endCal.clone();
                    tempCal = startCal;
                    startDt = ViewUtils.addToCalendar(tempCal, Calendar.MONTH, -12, startCal);
                    endDt = new CalendarDate(endCal);
                } else if (panel.itemCache.periodType == 4) {
                    // The custom range uses the cached dates as they are; if they are null, the
                    // writes below fail.
                    startDt = panel.itemCache.fromDate;
                    endDt = panel.itemCache.toDate;
                }
                else {
                    endCal = AppUtils.getAdjustedCalendar();
                    startCal = (Calendar)endCal.clone();
                    tempCal = startCal;
                    startDt = ViewUtils.addToCalendar(tempCal, Calendar.MONTH, -6, startCal);
                    endDt = new CalendarDate(endCal);
                }

                // Both lookups use the cached indexes even when they are 0.
                String branchCode = ((OptionItem) panel.leftItems.get(panel.itemCache.optionIndex)).code;
                String stockNo = ((Label2) panel.rightItems.get(panel.itemCache.labelIndex)).suffix;
                String filterType = "";
                // Extra index 1 and 2 send "01" and "02"; any other index sends an empty string,
                // which the padding below turns into two zero bytes.
                if (panel.itemCache.extraIndex == 1) {
                    filterType = "01";
                } else if (panel.itemCache.extraIndex == 2) {
                    filterType = "02";
                }


                final ScreenSession autoSender = panel.updater;
                ClientRequestItem item = (ClientRequestItem)panel.spinner.getSelectedItem();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // The request has this layout: two encode(0) headers, the start and end dates,
                    // 3 branch bytes, 6 stock bytes, 2 filter bytes, an encode(1) header, then the
                    // selected item's bytes.
                    AppUtils.writeBytes(stream, ProtocolHeader.encode(0));
                    AppUtils.writeBytes(stream, ProtocolHeader.encode(0));
                    AppUtils.writeBytes(stream, startDt.toBytes());
                    AppUtils.writeBytes(stream, endDt.toBytes());
                    // fixed-width fields, zero padded
                    byte[] branch = new byte[3];
                    byte[] branchBytes = branchCode.getBytes();
                    // Example: branch code "12" is written as '1', '2', 0; a code longer than
                    // three bytes is cut to three.
                    System.arraycopy(branchBytes, 0, branch, 0, Math.min(branchBytes.length, 3));
                    AppUtils.writeBytes(stream, branch);
                    byte[] stock = new byte[6];
                    byte[] stockBytes = stockNo.getBytes();
                    System.arraycopy(stockBytes, 0, stock, 0, Math.min(stockBytes.length, 6));
                    AppUtils.writeBytes(stream, stock);
                    byte[] filter = new byte[2];
                    byte[] filterBytes = filterType.getBytes();
                    System.arraycopy(filterBytes, 0, filter, 0, Math.min(filterBytes.length, 2));
                    AppUtils.writeBytes(stream, filter);
                    AppUtils.writeBytes(stream, ProtocolHeader.encode(1));
                    AppUtils.writeBytes(stream, item.toBytes());
                } catch (Exception ignored) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                // The reply is routed to IndexedCallback 1 with this runnable.
                autoSender.send(stream.toByteArray(), new IndexedCallback(1, this));
            }
        }
        else if (panel.getView().isShown() &&
                !panel.refresher.loaded) {
            // Runs only while the panel is shown and the refresher has not yet been marked loaded.
            int currentCount = panel.spinner.getCount();
            if (currentCount == 0) {
                Context activity = panel.refresher.screen.host.activity;
                AppUtils.showErrorDialog(activity, null, activity.getString(2131690727), null);
            }
            // Marking loaded makes this check run once, whether or not the error was shown.
            panel.refresher.loaded = true;
        }
    }
}
