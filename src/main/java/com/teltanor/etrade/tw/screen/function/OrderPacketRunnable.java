/*
 * Runs one of two jobs against a StockHoldingScreen, chosen by mode. Mode 0 shows a message the
 * first time the screen's content is seen with an empty spinner. Any other mode reads the screen's
 * stateHolder selections and writes a comma-separated summary of the chosen filters into
 * summaryText. It then encodes the same selections, plus the selected spinner item, into a
 * fixed-layout byte request and hands it to the screen's dataLoader. Nothing is kept between runs,
 * so each run reads the screen's current state.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;

import gms.certificates.IntBytes;
import app.records.ClientRequestItem;
import text.Strings;
import text.TextJoiner;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;

public final class OrderPacketRunnable implements Runnable {
    
    public final StockHoldingScreen screen;
    /**
     * 0 selects the notice path, and every other value selects the query path.
     */
    public final int mode;

    public OrderPacketRunnable(StockHoldingScreen screen, int mode) {
        this.mode = mode;
        
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        final StockHoldingScreen screen = this.screen;
        switch (this.mode) {
            case 0: {
                // One-time notice when the view is shown while the spinner has no items
                if (screen.getContentView().isShown()) {
                    // shown is set even when the spinner has items. The message can therefore only
                    // appear if the first visible run finds the spinner empty.
                    if (!screen.emptyNotice.shown) {
                        if (screen.spinner.getCount() == 0) {
                            final Context context = screen.emptyNotice.owner.host.context;
                            AppUtils.showMessage(context, null, context.getString(2131690727), null);
                        }
                        screen.emptyNotice.shown = true;
                    }
                }
                return;
            }
            default: {
                // Leaves without building anything while the main panel is visible, or while the
                // spinner has no selected position, in which case getSelectedItemPosition returns
                // a negative value.
                if (StockHoldingScreen.isMainPanelVisible(screen) || screen.spinner.getSelectedItemPosition() < 0) {
                    break;
                }
                // Each selection index above 0 adds its label, with a comma before every label
                // except the first, and an index of 0 adds nothing. Example: offset 2, limit 0 and
                // quantity 1, with nothing else set, give typeList entry 2's text, a comma, then
                // entry 1 of the quantity string array, followed by the date range unless limit
                // equals otherTypeIndex.
                String s = "";
                int n;
                if ((n = screen.stateHolder.offset) > 0) {
                    s = TextJoiner.join("", screen.typeList.get(n).text);
                }
                if ((n = screen.stateHolder.limit) > 0) {
                    final String text = screen.codeList.get(n).text;
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, text);
                }
                // sortOrder and flags both index accountList, so each adds an account name when it
                // is above 0.
                if ((n = screen.stateHolder.sortOrder) > 0) {
                    final String name = screen.accountList.get(n).name;
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, name);
                }
                if ((n = screen.stateHolder.flags) > 0) {
                    final String name = screen.accountList.get(n).name;
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, name);
                }
                if (screen.stateHolder.quantity > 0) {
                    // quantity, priority, status and version index string-array resources, so each
                    // must be below its array's length.
                    final String s3 = screen.host.context.getResources().getStringArray(2130903072)[screen.stateHolder.quantity];
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, s3);
                }
                if (screen.stateHolder.priority > 0) {
                    final String s4 = screen.host.context.getResources().getStringArray(2130903073)[screen.stateHolder.priority];
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, s4);
                }
                if (screen.stateHolder.status > 0) {
                    final String s5 = screen.host.context.getResources().getStringArray(2130903068)[screen.stateHolder.status];
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, s5);
                }
                if (screen.stateHolder.filter != null) {
                    final String name2 = screen.stateHolder.filter.name;
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, name2);
                }
                if (screen.stateHolder.version > 0) {
                    final String s6 = screen.host.context.getResources().getStringArray(2130903165)[screen.stateHolder.version];
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, s6);
                }
                // text must be non-null, since isEmpty is called on it here and again when the
                // request is built.
                if (!screen.stateHolder.text.isEmpty()) {
                    final String text2 = screen.stateHolder.text;
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, text2);
                }
                // The date range is added whenever limit differs from otherTypeIndex, including
                // when limit is 0. It reads as startDate, a dash, then endDate, each taken from
                // toString.
                if (screen.stateHolder.limit != screen.otherTypeIndex) {
                    final String joinRange = Strings.joinRange(screen.stateHolder.startDate.toString(), "-", screen.stateHolder.endDate.toString());
                    if (!s.equals("")) {
                        s = s.concat(",");
                    }
                    s = Strings.concat(s, joinRange);
                }
                screen.summaryText.setText(s);
                screen.onAttach();
                CalendarDate calendarDate = screen.stateHolder.startDate;
                CalendarDate calendarDate2 = screen.stateHolder.endDate;
                // Unlike the summary, the request also reads entry 0 of these lists, so an index
                // of 0 still contributes a suffix or code to the bytes.
                final String suffix = screen.typeList.get(screen.stateHolder.offset).suffix;
                final String suffix2 = screen.codeList.get(screen.stateHolder.limit).suffix;
                final String code = screen.accountList.get(screen.stateHolder.sortOrder).code;
                final String code2 = screen.accountList.get(screen.stateHolder.flags).code;
                String str = "";
                // quantity 1, 2 and 3 map to the two-character codes 01, 02 and 11. Any other
                // value leaves an empty string, which becomes two zero bytes in the request.
                switch (screen.stateHolder.quantity) {
                    case 1: {
                        str = "01";
                        break;
                    }
                    case 2: {
                        str = "02";
                        break;
                    }
                    case 3: {
                        str = "11";
                        break;
                    }
                }
                // The cast keeps only the low 8 bits, so a priority of 300 would be written as 44.
                final byte priority = (byte)screen.stateHolder.priority;
                String s8 = "";
                // Only status 1 and 2 map to codes; 0 or any other value sends two zero bytes.
                switch (screen.stateHolder.status) {
                    case 1: {
                        s8 = "01";
                        break;
                    }
                    case 2: {
                        s8 = "02";
                        break;
                    }
                }
                String code3;
                if (screen.stateHolder.filter != null) {
                    code3 = screen.stateHolder.filter.code;
                }
                else {
                    code3 = "";
                }
                // When the limit entry's suffix is 99, the chosen dates are replaced by the fixed
                // bounds built just below. The summary text above still shows the stateHolder
                // dates, not these bounds.
                if (suffix2.equals("99")) {
                    calendarDate = new CalendarDate(1900, 1, 1);
                    calendarDate2 = new CalendarDate(9999, 12, 30);
                }
                int n2 = 0;
                // version 1 and 2 pass through unchanged, and anything else is written as 0.
                switch (screen.stateHolder.version) {
                    case 1: {
                        n2 = 1;
                        break;
                    }
                    case 2: {
                        n2 = 2;
                        break;
                    }
                }
                String text3 = "";
                if (!screen.stateHolder.text.isEmpty()) {
                    text3 = screen.stateHolder.text;
                }
                // The selected item must be a ClientRequestItem. The cast runs before the try, so
                // an item of another type throws out of run instead of being caught.
                final ClientRequestItem selectedItem = (ClientRequestItem) screen.spinner.getSelectedItem();
                // Fields are written back to back with no separators, so each field's position
                // depends on the widths of every field before it. The order is two encoded zero
                // ints, the two dates, text fields of 6, 6, 3, 3 and 2 bytes, one priority byte,
                // fields of 2 and 20 bytes, three single bytes, a 50-byte text field, an encoded 1
                // and the item's bytes.
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    AppUtils.writeBytes(stream, IntBytes.encode(0));
                    AppUtils.writeBytes(stream, IntBytes.encode(0));
                    AppUtils.writeBytes(stream, calendarDate.toBytes());
                    AppUtils.writeBytes(stream, calendarDate2.toBytes());
                    // Fixed-width fields: zero-padded, cut off at the field length
                    final byte[] suffixField = new byte[6];
                    // Widths count the bytes returned by getBytes(), not characters. A 2-byte
                    // suffix fills the first 2 slots and leaves 4 zeros, while a 9-byte one keeps
                    // only its first 6.
                    final byte[] suffixBytes = suffix.getBytes();
                    System.arraycopy(suffixBytes, 0, suffixField, 0, Math.min(suffixBytes.length, 6));
                    AppUtils.writeBytes(stream, suffixField);
                    final byte[] suffix2Field = new byte[6];
                    final byte[] suffix2Bytes = suffix2.getBytes();
                    System.arraycopy(suffix2Bytes, 0, suffix2Field, 0, Math.min(suffix2Bytes.length, 6));
                    AppUtils.writeBytes(stream, suffix2Field);
                    final byte[] codeField = new byte[3];
                    final byte[] codeBytes = code.getBytes();
                    System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 3));
                    AppUtils.writeBytes(stream, codeField);
                    final byte[] code2Field = new byte[3];
                    final byte[] code2Bytes = code2.getBytes();
                    System.arraycopy(code2Bytes, 0, code2Field, 0, Math.min(code2Bytes.length, 3));
                    AppUtils.writeBytes(stream, code2Field);
                    final byte[] strField = new byte[2];
                    final byte[] strBytes = str.getBytes();
                    System.arraycopy(strBytes, 0, strField, 0, Math.min(strBytes.length, 2));
                    AppUtils.writeBytes(stream, strField);
                    AppUtils.writeByte(stream, priority);
                    final byte[] s8Field = new byte[2];
                    final byte[] s8Bytes = s8.getBytes();
                    System.arraycopy(s8Bytes, 0, s8Field, 0, Math.min(s8Bytes.length, 2));
                    AppUtils.writeBytes(stream, s8Field);
                    final byte[] code3Field = new byte[20];
                    final byte[] code3Bytes = code3.getBytes();
                    System.arraycopy(code3Bytes, 0, code3Field, 0, Math.min(code3Bytes.length, 20));
                    AppUtils.writeBytes(stream, code3Field);
                    // Two zero bytes come first, then the version byte n2.
                    AppUtils.writeByte(stream, 0);
                    AppUtils.writeByte(stream, 0);
                    AppUtils.writeByte(stream, n2);
                    final byte[] text3Field = new byte[50];
                    final byte[] text3Bytes = text3.getBytes();
                    System.arraycopy(text3Bytes, 0, text3Field, 0, Math.min(text3Bytes.length, 50));
                    AppUtils.writeBytes(stream, text3Field);
                    AppUtils.writeBytes(stream, IntBytes.encode(1));
                    AppUtils.writeBytes(stream, selectedItem.toBytes());
                } catch (Exception ignored) {
                    // whatever was written so far is still sent
                } finally {
                    try {
                        // Closing a ByteArrayOutputStream has no effect, so toByteArray below
                        // still returns everything written before any exception.
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                // Sending happens on every query-path run that passes the early check, after
                // summaryText and onAttach have already run.
                screen.dataLoader.send(stream.toByteArray(), new ActionListener(29, this));
                return;
            }
        }
    }
}
