/*
 * Runs one of two jobs for a SummaryFunction, chosen by mode. Mode 0 runs once the view is shown:
 * it shows an error dialog when the period spinner is empty, then sets pendingShow so later runs
 * do nothing. Any other mode runs only when the list is not visible and the spinner has a
 * selection. It sets the title from the chosen period and calls onAttach. It then works out a
 * start and end date, encodes them with the selected item into a byte payload, and sends that
 * through the owner's sender.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import app.records.ClientRequestItem;
import codec.IntCodec;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import text.StringJoiner;
import text.TextJoiner;

public final class QueryTask2 implements Runnable {
    public final int      mode;
    public final SummaryFunction owner;

    public QueryTask2(SummaryFunction owner2, int i) {
        this.mode = i;
        this.owner = owner2;
    }

    public final void run() {
        SummaryFunction summaryFunction = this.owner;
        switch (this.mode) {
            case 0:
                if (summaryFunction.getView().isShown()) {
                    ScreenRef emptyHintState = summaryFunction.emptyHintState;
                    AdapterView periodSpinner = summaryFunction.periodSpinner;
                    // pendingShow makes the empty-spinner check a one-time step; it is set whether
                    // or not the dialog appeared.
                    if (!emptyHintState.pendingShow) {
                        if (periodSpinner.getCount() == 0) {
                            Context context = emptyHintState.owner.host.activity;
                            AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
                        }
                        emptyHintState.pendingShow = true;
                        return;
                    }
                    return;
                }
                return;
            default:

                // Mode 0 is the only explicit case, so every other mode value takes this request
                // path.
                if (!SummaryFunction.isListVisible(summaryFunction) && summaryFunction.periodSpinner.getSelectedItemPosition() >= 0) {
                    String str = "";
                    // Indices 0 to 3 and any unknown index use string resources. The unknown index
                    // reuses index 2's resource, which matches the default date range below. Index
                    // 4 shows the custom range as "start-end".
                    if (summaryFunction.periodSelection.periodIndex == 0) {
                        str = TextJoiner.join(str, summaryFunction.host.activity.getString(2131689737));
                    } else if (summaryFunction.periodSelection.periodIndex == 1) {
                        str = TextJoiner.join(str, summaryFunction.host.activity.getString(2131689739));
                    } else if (summaryFunction.periodSelection.periodIndex == 2) {
                        str = TextJoiner.join(str, summaryFunction.host.activity.getString(2131689734));
                    } else if (summaryFunction.periodSelection.periodIndex == 3) {
                        str = TextJoiner.join(str, summaryFunction.host.activity.getString(2131689742));
                    } else if (summaryFunction.periodSelection.periodIndex == 4) {
                        str = TextJoiner.join(str, StringJoiner.join(summaryFunction.periodSelection.startDate.toString(), "-", summaryFunction.periodSelection.endDate.toString()));
                    } else {
                        str = TextJoiner.join(str, summaryFunction.host.activity.getString(2131689734));
                    }
                    summaryFunction.titleText.setText(str);
                    summaryFunction.onAttach();
                    CalendarDate calendarDate = null;
                    CalendarDate calendarDate2 = null;
                    // The end date is always the adjusted current calendar, except at index 4. The
                    // start date comes from a clone of it, passed to ViewUtils.addToCalendar with
                    // field 2 (Calendar.MONTH) and -1, -3, -6 or -12. Any unknown index uses -6,
                    // like index 2.
                    if (summaryFunction.periodSelection.periodIndex == 0) {
                        Calendar adjustedCalendar = AppUtils.getAdjustedCalendar();
                        // The clone keeps the calendar held by the end date separate from the one
                        // handed over for the start date.
                        Calendar calendar = (Calendar) adjustedCalendar.clone();
                        calendarDate2 = new CalendarDate(adjustedCalendar);
                        calendarDate = ViewUtils.addToCalendar(calendar, 2, -1, calendar);
                    } else if (summaryFunction.periodSelection.periodIndex == 1) {
                        Calendar adjustedCalendar2 = AppUtils.getAdjustedCalendar();
                        Calendar calendar2 = (Calendar) adjustedCalendar2.clone();
                        calendarDate2 = new CalendarDate(adjustedCalendar2);
                        calendarDate = ViewUtils.addToCalendar(calendar2, 2, -3, calendar2);
                    } else if (summaryFunction.periodSelection.periodIndex == 2) {
                        Calendar adjustedCalendar3 = AppUtils.getAdjustedCalendar();
                        Calendar calendar3 = (Calendar) adjustedCalendar3.clone();
                        calendarDate2 = new CalendarDate(adjustedCalendar3);
                        calendarDate = ViewUtils.addToCalendar(calendar3, 2, -6, calendar3);
                    } else if (summaryFunction.periodSelection.periodIndex == 3) {
                        Calendar adjustedCalendar4 = AppUtils.getAdjustedCalendar();
                        Calendar calendar4 = (Calendar) adjustedCalendar4.clone();
                        calendarDate2 = new CalendarDate(adjustedCalendar4);
                        calendarDate = ViewUtils.addToCalendar(calendar4, 2, -12, calendar4);
                    } else if (summaryFunction.periodSelection.periodIndex == 4) {
                        // The custom range is used exactly as stored in periodSelection, with no
                        // check that start comes before end.
                        calendarDate = summaryFunction.periodSelection.startDate;
                        calendarDate2 = summaryFunction.periodSelection.endDate;
                    } else {
                        Calendar adjustedCalendar5 = AppUtils.getAdjustedCalendar();
                        Calendar calendar5 = (Calendar) adjustedCalendar5.clone();
                        calendarDate2 = new CalendarDate(adjustedCalendar5);
                        calendarDate = ViewUtils.addToCalendar(calendar5, 2, -6, calendar5);
                    }
                    // A selected position >= 0 was checked on entry, so the spinner has a selected
                    // item to cast here.
                    ClientRequestItem[] selectedItems = {(ClientRequestItem) summaryFunction.periodSpinner.getSelectedItem()};
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        // Fields are written in order: two zero ints, start date, end date, count
                        // 1, then the item. The count matches the single-element selectedItems
                        // array.
                        AppUtils.writeField(stream, IntCodec.encode(0));
                        AppUtils.writeField(stream, IntCodec.encode(0));
                        AppUtils.writeField(stream, calendarDate.encode());
                        AppUtils.writeField(stream, calendarDate2.encode());
                        AppUtils.writeField(stream, IntCodec.encode(1));
                        AppUtils.writeField(stream, selectedItems[0].encode());
                    } catch (Exception e) {
                        // ignored; whatever was written so far is still sent
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception e) {
                        }
                    }
                    // Index 7 together with this task is passed to IndexedCallback, so the reply
                    // is routed back with this runnable.
                    summaryFunction.sender.send(stream.toByteArray(), new IndexedCallback(7, this));
                    return;
                }
                return;
        }
    }
}
