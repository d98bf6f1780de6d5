/*
 * Runs on a TransactionPage in one of two modes. Mode 0 checks, once per loaded flag, whether the
 * shown page's spinner is empty and shows an error dialog if so. Any other mode runs only when the
 * page's list is not showing and the spinner has a selection. It writes a comma-joined summary of
 * the page's DateRangeFilter2 into filterText, resets the page with onAttach, and sends a
 * fixed-width query built from the same filter through the page's sender, with the reply going to
 * DispatchListener 22.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.codec.OptionItem;
import codec.IntEncoder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.ClientRequestItem;
import text.StringUtil;
import text.StringJoiner;
import app.codec.ScreenSession;

public final class RefreshOptionsTask implements Runnable {
    /**
     * 0 selects the empty-spinner check; every other value runs the query.
     */
    public final int mode;
    public final TransactionPage owner;
    /** The page (= owner), as DispatchListener's replies read it. */
    public final TransactionPage target;
    /** The page under the name the account reply (QuoteLoadTask 20/21) reads it by. */
    public final TransactionPage page;

    public RefreshOptionsTask(TransactionPage page, int newMode) {
        this.mode = newMode;
        this.owner = page;
        this.target = page;
        this.page = page;
    }

    @Override
    public final void run() {
        TransactionPage page;
        switch (this.mode) {
            case 0:
                page = this.owner;
                // A page that is not shown is left alone and its loaded flag is not touched, so
                // the check runs again on a later call.
                if (page.getView().isShown()) {
                    ScreenRef hint = page.emptyHint;
                    AdapterView spinner = page.spinner;
                    if (!hint.loaded) {
                        if (spinner.getCount() == 0) {
                            AppUtils.showErrorDialog(hint.screen.host.activity, null, hint.screen.host.activity.getString(2131690727), null);
                        }
                        // Marking loaded even when the spinner has entries means the dialog can
                        // appear only on the first check after loaded was last cleared.
                        hint.loaded = true;
                    }
                    return;
                }
                return;
            default:
                page = this.owner;
                // getSelectedItemPosition is -1 when nothing is selected, so without a selected
                // spinner item nothing is shown or sent.
                if (!TransactionPage.isListVisible(page) && page.spinner.getSelectedItemPosition() >= 0) {
                    String s = "";
                    String msg;
                    // Each part below is added only when it is set, with a comma only between
                    // parts. For example, selection 0, no filter, count 2, offset 0 and limit 0
                    // give the label of items[2] followed by ",start-end".
                    if (page.selection.selection > 0) {
                        s = StringUtil.concat("", page.host.activity.getResources().getStringArray(2130903068)[page.selection.selection]);
                    }
                    OrderKey orderKey = (OrderKey) page.selection.filter;
                    if (orderKey != null) {
                        msg = orderKey.code;
                        if (!s.equals("")) {
                            s = s + ",";
                        }
                        s = StringJoiner.concat2(s, msg);
                    }
                    if (page.selection.count > 0) {
                        msg = ((OptionItem) page.items.get(page.selection.count)).label;
                        if (!s.equals("")) {
                            s = s + ",";
                        }
                        s = StringJoiner.concat2(s, msg);
                    }
                    if (page.selection.offset > 0) {
                        msg = ((OptionItem) page.items.get(page.selection.offset)).label;
                        if (!s.equals("")) {
                            s = s + ",";
                        }
                        s = StringJoiner.concat2(s, msg);
                    }
                    if (page.selection.limit > 0) {
                        msg = page.host.activity.getResources().getStringArray(2130903067)[page.selection.limit];
                        if (!s.equals("")) {
                            s = s + ",";
                        }
                        s = StringJoiner.concat2(s, msg);
                    }
                    // The date range is always appended, so the summary is never empty.
                    msg = StringJoiner.concat3(page.selection.startDate.toString(), "-", page.selection.endDate.toString());
                    if (!s.equals("")) {
                        s = s + ",";
                    }
                    s = StringJoiner.concat2(s, msg);
                    page.filterText.setText(s);
                    page.onAttach();
                    DateRangeFilter2 range = page.selection;
                    // Selection 1 maps to "01", 2 to "02", and 0 or any other value to "00".
                    String typeCode = range.selection != 1 ? range.selection != 2 ? "00" : "02" : "01";
                    OrderKey key = (OrderKey) range.filter;
                    String keyId = key != null ? key.id : "";
                    // Unlike the summary, these codes are read even when count or offset is 0, so
                    // the code of items[0] is sent for an unset end of the range.
                    String fromCode = ((OptionItem) page.items.get(range.count)).code;
                    String toCode = ((OptionItem) page.items.get(page.selection.offset)).code;
                    DateRangeFilter2 currentRange = page.selection;
                    CalendarDate startDate = currentRange.startDate;
                    CalendarDate endDate = currentRange.endDate;
                    // Limits 1, 2 and 3 map to "00", "01" and "02"; 0 or any other value leaves
                    // the field empty.
                    switch (currentRange.limit) {
                        case 1:
                            msg = "00";
                            break;
                        case 2:
                            msg = "01";
                            break;
                        case 3:
                            msg = "02";
                            break;
                        default:
                            msg = "";
                            break;
                    }
                    ScreenSession sender = page.sender;
                    // Only the one selected spinner item goes into the request.
                    ClientRequestItem[] requestItems = {(ClientRequestItem) page.spinner.getSelectedItem()};
                    // Request body: text values are zero-padded or cut to fixed widths
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Fields are written in a fixed order with fixed widths, so changing one width
                    // or the order moves every later field. Each text field is cut to its width;
                    // for example, a 4-character range code becomes its first 3 bytes.
                    try {
                        AppUtils.writeBytes(stream, IntEncoder.encode(0));
                        AppUtils.writeBytes(stream, IntEncoder.encode(0));
                        byte[] emptyField = new byte[20];
                        byte[] emptyBytes = "".getBytes();
                        System.arraycopy(emptyBytes, 0, emptyField, 0, Math.min(emptyBytes.length, 20));
                        AppUtils.writeBytes(stream, emptyField);
                        byte[] typeField = new byte[2];
                        byte[] typeBytes = typeCode.getBytes();
                        System.arraycopy(typeBytes, 0, typeField, 0, Math.min(typeBytes.length, 2));
                        AppUtils.writeBytes(stream, typeField);
                        byte[] keyField = new byte[20];
                        byte[] keyBytes = keyId.getBytes();
                        System.arraycopy(keyBytes, 0, keyField, 0, Math.min(keyBytes.length, 20));
                        AppUtils.writeBytes(stream, keyField);
                        byte[] fromField = new byte[3];
                        byte[] fromBytes = fromCode.getBytes();
                        System.arraycopy(fromBytes, 0, fromField, 0, Math.min(fromBytes.length, 3));
                        AppUtils.writeBytes(stream, fromField);
                        byte[] toField = new byte[3];
                        byte[] toBytes = toCode.getBytes();
                        System.arraycopy(toBytes, 0, toField, 0, Math.min(toBytes.length, 3));
                        AppUtils.writeBytes(stream, toField);
                        AppUtils.writeBytes(stream, startDate.toBytes());
                        AppUtils.writeBytes(stream, endDate.toBytes());
                        byte[] limitField = new byte[2];
                        byte[] limitBytes = msg.getBytes();
                        System.arraycopy(limitBytes, 0, limitField, 0, Math.min(limitBytes.length, 2));
                        AppUtils.writeBytes(stream, limitField);
                        AppUtils.writeInt(stream, 32);
                        AppUtils.writeBytes(stream, IntEncoder.encode(0));
                        AppUtils.writeBytes(stream, IntEncoder.encode(1));
                        AppUtils.writeBytes(stream, requestItems[0].toBytes());
                    } catch (Exception e) {
                    } finally {
                        // Close cannot lose the buffer; an exception during writing is swallowed
                        // and the bytes written up to that point are still sent.
                        try {
                            stream.close();
                        } catch (Exception e) {
                        }
                    }
                    // Nothing is sent when the list is visible or no spinner item is selected, and
                    // the summary and reset above happen only in the same case.
                    sender.send(stream.toByteArray(), new DispatchListener(22, this));
                    return;
                }
                return;
        }
    }
}
