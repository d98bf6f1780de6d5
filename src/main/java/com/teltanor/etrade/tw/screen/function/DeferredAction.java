/*
 * Runs one of two deferred jobs for an edit dialog owner, chosen by type. Type 0 checks, while the
 * owner's view is on screen, whether the contract spinner is empty, shows an error dialog if it
 * is, and records in the owner's emptyHintState that the check has run. Any other type turns the
 * owner's dateRangeFilter into a readable summary in conditionText and calls onAttach on the
 * owner. It then encodes the same filter, plus the selected spinner item, as a fixed-layout byte
 * request and sends it through the owner's requestSender, passing this action along with the
 * callback.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import gms.certificates.IntBytes;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.ClientRequestItem;
import text.StringConcat;
import text.StringJoiner;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import app.codec.ScreenSession;

public final class DeferredAction implements Runnable {
    /**
     * Selects the job in run: 0 for the empty-spinner check, every other value for the filter
     * request.
     */
    public final int type;
    public final EditDialogOwner owner;
    /** The owner under the name the list reply (ResponseDispatcher 4/5) reads it by. */
    public final EditDialogOwner page;

    /**
     * Both owner and page are set from the same argument, so the two fields always refer to one
     * object.
     */
    public DeferredAction(EditDialogOwner editDialogOwner, int i) {
        this.type = i;
        this.owner = editDialogOwner;
        this.page = editDialogOwner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Skipped while the view is hidden; hintState.shown then stays false, so a later
                // run can still do the check.
                if (this.owner.getView().isShown()) {
                    ScreenRef hintState = this.owner.emptyHintState;
                    AdapterView contractSpinner = this.owner.contractSpinner;
                    if (!hintState.shown) {
                        if (contractSpinner.getCount() == 0) {
                            Context context = hintState.screen.host.activity;
                            AppUtils.showErrorDialog(context, null, context.getString(R.string.noContractSelected), null);
                        }
                        // Set whether or not the dialog appeared, so later runs skip the check
                        // while shown stays true, even if the spinner fills afterwards.
                        hintState.shown = true;
                    }
                }
                return;
            default:
                // Works only while the default panel is hidden and the spinner has a selection; a
                // position of -1 means nothing is selected, and then no text changes and nothing
                // is sent.
                if (!EditDialogOwner.isDefaultPanelVisible(this.owner) && this.owner.contractSpinner.getSelectedItemPosition() >= 0) {
                    String str4 = "";
                    String str2;
                    // Index 0 of each of the three resource arrays adds nothing; positive
                    // selection, count and offset pick labels from stock_type, stock_operation and
                    // stock_state in that order, each joined to what came before by a comma.
                    if (this.owner.dateRangeFilter.selection > 0) {
                        str2 = StringConcat.concat("", this.owner.host.activity.getResources().getStringArray(R.array.stock_type)[this.owner.dateRangeFilter.selection]);
                    } else {
                        str2 = "";
                    }
                    if (this.owner.dateRangeFilter.count > 0) {
                        String operation = this.owner.host.activity.getResources().getStringArray(R.array.stock_operation)[this.owner.dateRangeFilter.count];
                        if (!str2.equals("")) {
                            str2 = str2.concat(",");
                        }
                        str2 = StringJoiner.concat(str2, operation);
                    }
                    if (this.owner.dateRangeFilter.offset > 0) {
                        String state = this.owner.host.activity.getResources().getStringArray(R.array.stock_state)[this.owner.dateRangeFilter.offset];
                        if (!str2.equals("")) {
                            str2 = str2.concat(",");
                        }
                        str2 = StringJoiner.concat(str2, state);
                    }
                    // When set, the filter's OrderKey adds its name to the summary here and its
                    // code to the request later.
                    OrderKey orderKey = (OrderKey) this.owner.dateRangeFilter.filter;
                    if (orderKey != null) {
                        str2 = StringJoiner.concatAll(str2, str2.equals("") ? "" : ",", orderKey.name);
                    }
                    DateRangeFilter2 dateRangeFilter2 = this.owner.dateRangeFilter;
                    String str3;
                    // Period label: limit 0 to 3 pick fixed period strings, 4 shows the custom
                    // start and end dates joined by "-", and other values fall back to the
                    // half-year string.
                    if (dateRangeFilter2.limit == 0) {
                        str3 = this.owner.host.activity.getString(R.string.month);
                    } else if (dateRangeFilter2.limit == 1) {
                        str3 = this.owner.host.activity.getString(R.string.quarter);
                    } else if (dateRangeFilter2.limit == 2) {
                        str3 = this.owner.host.activity.getString(R.string.halfYear);
                    } else if (dateRangeFilter2.limit == 3) {
                        str3 = this.owner.host.activity.getString(R.string.year);
                    } else if (dateRangeFilter2.limit == 4) {
                        str3 = StringJoiner.concatAll(dateRangeFilter2.startDate.toString(), "-", this.owner.dateRangeFilter.endDate.toString());
                    } else {
                        str3 = this.owner.host.activity.getString(R.string.halfYear);
                    }
                    // Example: with selection 1, count 0, offset 2, no OrderKey and limit 1, the
                    // text is the stock_type[1] label, a comma, the stock_state[2] label, a comma
                    // and the quarter string.
                    this.owner.conditionText.setText(StringJoiner.concat(!str2.equals("") ? str2.concat(",") : str2, str3));
                    // Called after the summary text is set and before the request is built; the
                    // filter is then read again into dateRangeFilter2 for the codes.
                    this.owner.onAttach();
                    dateRangeFilter2 = this.owner.dateRangeFilter;
                    String typeCode;
                    // Maps the list indexes onto request codes; count 3 sends "04" and count 4
                    // sends "03". Any unmapped value gives an empty code, which the fixed-width
                    // copy below leaves as zero bytes.
                    if (dateRangeFilter2.selection == 1) {
                        typeCode = "R02";
                    } else if (dateRangeFilter2.selection == 2) {
                        typeCode = "R03";
                    } else if (dateRangeFilter2.selection == 3) {
                        typeCode = "R01";
                    } else {
                        typeCode = "";
                    }
                    String operationCode;
                    if (dateRangeFilter2.count == 1) {
                        operationCode = "01";
                    } else if (dateRangeFilter2.count == 2) {
                        operationCode = "02";
                    } else if (dateRangeFilter2.count == 3) {
                        operationCode = "04";
                    } else if (dateRangeFilter2.count == 4) {
                        operationCode = "03";
                    } else if (dateRangeFilter2.count == 5) {
                        operationCode = "05";
                    } else {
                        operationCode = "";
                    }
                    String string;
                    if (dateRangeFilter2.offset == 1) {
                        string = "01";
                    } else if (dateRangeFilter2.offset == 2) {
                        string = "02";
                    } else {
                        string = "";
                    }
                    CalendarDate calendarDate;
                    CalendarDate calendarDate2;
                    // Apart from the custom range, each period ends at
                    // AppUtils.getAdjustedCalendar(). Its start comes from a clone passed to
                    // ViewUtils.addToCalendar with field 2 (Calendar.MONTH) and -1, -3, -6 or -12,
                    // and cloning keeps the end calendar untouched. Limit 4 reuses the custom
                    // CalendarDate values, and any other limit uses -12.
                    if (dateRangeFilter2.limit == 0) {
                        Calendar calendar = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) calendar.clone();
                        calendarDate2 = ViewUtils.addToCalendar(start, 2, -1, start);
                        calendarDate = new CalendarDate(calendar);
                    } else if (dateRangeFilter2.limit == 1) {
                        Calendar calendar = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) calendar.clone();
                        calendarDate2 = ViewUtils.addToCalendar(start, 2, -3, start);
                        calendarDate = new CalendarDate(calendar);
                    } else if (dateRangeFilter2.limit == 2) {
                        Calendar calendar = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) calendar.clone();
                        calendarDate2 = ViewUtils.addToCalendar(start, 2, -6, start);
                        calendarDate = new CalendarDate(calendar);
                    } else if (dateRangeFilter2.limit == 3) {
                        Calendar calendar = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) calendar.clone();
                        calendarDate2 = ViewUtils.addToCalendar(start, 2, -12, start);
                        calendarDate = new CalendarDate(calendar);
                    } else if (dateRangeFilter2.limit == 4) {
                        calendarDate2 = dateRangeFilter2.startDate;
                        calendarDate = dateRangeFilter2.endDate;
                    } else {
                        Calendar calendar = AppUtils.getAdjustedCalendar();
                        Calendar start = (Calendar) calendar.clone();
                        calendarDate2 = ViewUtils.addToCalendar(start, 2, -12, start);
                        calendarDate = new CalendarDate(calendar);
                    }
                    OrderKey orderKey2 = (OrderKey) this.owner.dateRangeFilter.filter;
                    if (orderKey2 != null) {
                        str4 = orderKey2.code;
                    }
                    ScreenSession requestSender = this.owner.requestSender;
                    // The request carries a single client item, matching the count of 1 written
                    // after the order code.
                    ClientRequestItem[] clientRequestItemArr = {(ClientRequestItem) this.owner.contractSpinner.getSelectedItem()};
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    try {
                        // fixed-width fields, truncated or zero-padded
                        byte[] bArr = new byte[3];
                        // The layout is 3 bytes of type, 2 of operation, 2 of state, the start
                        // date, the end date, 20 bytes of order code, the int 1, then the item
                        // bytes. getBytes() uses the platform default charset; shorter strings end
                        // in zero bytes and longer ones are cut, so a 25-byte code keeps only its
                        // first 20 bytes.
                        byte[] bytes = typeCode.getBytes();
                        System.arraycopy(bytes, 0, bArr, 0, Math.min(bytes.length, 3));
                        AppUtils.writeBytes(byteArrayOutputStream, bArr);
                        byte[] bArr2 = new byte[2];
                        bytes = operationCode.getBytes();
                        System.arraycopy(bytes, 0, bArr2, 0, Math.min(bytes.length, 2));
                        AppUtils.writeBytes(byteArrayOutputStream, bArr2);
                        byte[] bArr3 = new byte[2];
                        bytes = string.getBytes();
                        System.arraycopy(bytes, 0, bArr3, 0, Math.min(bytes.length, 2));
                        AppUtils.writeBytes(byteArrayOutputStream, bArr3);
                        AppUtils.writeBytes(byteArrayOutputStream, calendarDate2.toBytes());
                        AppUtils.writeBytes(byteArrayOutputStream, calendarDate.toBytes());
                        byte[] bArr4 = new byte[20];
                        byte[] bytes2 = str4.getBytes();
                        System.arraycopy(bytes2, 0, bArr4, 0, Math.min(bytes2.length, 20));
                        AppUtils.writeBytes(byteArrayOutputStream, bArr4);
                        // Item count of 1, for the one-element clientRequestItemArr.
                        AppUtils.writeBytes(byteArrayOutputStream, IntBytes.fromInt(1));
                        AppUtils.writeBytes(byteArrayOutputStream, clientRequestItemArr[0].toBytes());
                    } catch (Exception e) {
                        // whatever was written so far is still sent
                    } finally {
                        try {
                            // Closing a ByteArrayOutputStream has no effect, so toByteArray below
                            // still returns everything written.
                            byteArrayOutputStream.close();
                        } catch (Exception e) {
                        }
                    }
                    // Sent even when encoding threw partway; the CallbackContext receives 3 and
                    // this action, whose page field names the same owner.
                    requestSender.send(byteArrayOutputStream.toByteArray(), new CallbackContext(3, this));
                }
                return;
        }
    }
}
