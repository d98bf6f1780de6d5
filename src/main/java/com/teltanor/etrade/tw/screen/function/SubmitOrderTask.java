/*
 * Runs one of two jobs for a TradeRecordScreen, chosen by the mode given at construction. Mode 0
 * warns once, while the screen is shown, that the category spinner has no entries. Any other mode
 * turns the criteria in the screen's DateRange into a readable title. It then encodes the same
 * criteria as a fixed-layout binary request, sent through the screen's dataManager, with a
 * DispatchListener of kind 20 handling the reply. Both modes read the screen's state when they
 * run, not when the task is built.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.Label2;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.ClientRequestItem;
import text.StringJoiner;
import protocol.ProtocolHeader;

import java.io.ByteArrayOutputStream;
import app.codec.ScreenSession;
import app.codec.OptionItem;

public final class SubmitOrderTask implements Runnable {
    /**
     * 0 runs the empty-list warning; any other value builds and sends the query.
     */
    public final int mode;
    public final TradeRecordScreen screen;
    /** The screen again, under the name the reply listener (DispatchListener 20) reads it by. */
    public final TradeRecordScreen target;
    /** The screen under the name the long-record reply (QuoteLoadTask 18/19) reads it by. */
    public final TradeRecordScreen page;

    public SubmitOrderTask(TradeRecordScreen tradeRecordScreen, int i) {
        this.mode = i;
        this.screen = tradeRecordScreen;
        this.target = tradeRecordScreen;
        this.page = tradeRecordScreen;
    }

    @Override
    public final void run() {
        TradeRecordScreen tradeRecordScreen = this.screen;
        switch (this.mode) {
            case 0:
                // Nothing happens while the view is not shown, and the hint flag stays unset so a
                // later run can still warn.
                if (!tradeRecordScreen.getView().isShown()) {
                    return;
                }
                ScreenRef loadingState = tradeRecordScreen.loadingState;
                AdapterView categorySpinner = tradeRecordScreen.categorySpinner;
                // The empty-result hint is shown only once
                if (!loadingState.hintShown) {
                    if (categorySpinner.getCount() == 0) {
                        Context context = loadingState.screen.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
                    }
                    // The flag is set after the first visible run even when the spinner had
                    // entries, so the warning can only come from that first check.
                    loadingState.hintShown = true;
                }
                return;
            default:
                // Skipped while the list is visible or when the spinner has no selection (position
                // -1), since the request below needs the selected ClientRequestItem.
                if (TradeRecordScreen.isListVisible(tradeRecordScreen) || tradeRecordScreen.categorySpinner.getSelectedItemPosition() < 0) {
                    return;
                }
                Context context4 = tradeRecordScreen.host.activity;
                DateRange dateRange = tradeRecordScreen.refreshSelf;
                // The title starts as "start-end" from the two dates; each later criterion is
                // appended after a comma only when its index is above 0, so index 0 means no
                // filter and adds nothing to the title.
                String queryCriteria = StringJoiner.concat(dateRange.startDate.toString(), "-", dateRange.endDate.toString());
                int i = dateRange.limit;
                if (i > 0) {
                    // limit picks a Label2 from categoryItems and flags and quantity pick
                    // OptionItems from typeItems; sortOrder, priority, status, version and offset
                    // pick entries from string-array resources.
                    queryCriteria = StringJoiner.concat(queryCriteria, ",", ((Label2) tradeRecordScreen.categoryItems.get(i)).text);
                }
                int i2 = dateRange.sortOrder;
                if (i2 > 0) {
                    queryCriteria = StringJoiner.concat(queryCriteria, ",", context4.getResources().getStringArray(2130903071)[i2]);
                }
                int i3 = dateRange.flags;
                if (i3 > 0) {
                    queryCriteria = StringJoiner.concat(queryCriteria, ",", ((OptionItem) tradeRecordScreen.typeItems.get(i3)).name);
                }
                int i4 = dateRange.quantity;
                if (i4 > 0) {
                    queryCriteria = StringJoiner.concat(queryCriteria, ",", ((OptionItem) tradeRecordScreen.typeItems.get(i4)).name);
                }
                int i5 = dateRange.priority;
                if (i5 > 0) {
                    queryCriteria = StringJoiner.concat(queryCriteria, ",", context4.getResources().getStringArray(2130903073)[i5]);
                }
                int i6 = dateRange.status;
                if (i6 > 0) {
                    queryCriteria = StringJoiner.concat(queryCriteria, ",", context4.getResources().getStringArray(2130903068)[i6]);
                }
                // A null filter adds no name here and later sends an empty stock code.
                OrderKey stockInfo = dateRange.filter;
                if (stockInfo != null) {
                    queryCriteria = StringJoiner.concat(queryCriteria, ",", stockInfo.name);
                }
                int i7 = dateRange.version;
                if (i7 > 0) {
                    String string = context4.getResources().getStringArray(2130903165)[i7];
                    // These two steps add the comma only when the summary is not empty, unlike the
                    // steps above.
                    if (!queryCriteria.equals(""))
                        queryCriteria = queryCriteria.concat(",");
                    queryCriteria = StringJoiner.concat(queryCriteria, string);
                }
                if (!dateRange.text.isEmpty()) {
                    String str = dateRange.text;
                    if (!queryCriteria.equals(""))
                        queryCriteria = queryCriteria.concat(",");
                    queryCriteria = StringJoiner.concat(queryCriteria, str);
                }
                // The offset label is appended even for offset 0, and the whole line is put into
                // the resource string by StringJoiner.format before it becomes the title, e.g.
                // "S-E,CatName,SortLabel,OffsetLabel".
                String string2 = context4.getResources().getStringArray(2130903075)[dateRange.offset];
                StringBuilder builder = new StringBuilder().append(queryCriteria).append(",").append(string2);
                String summary = StringJoiner.format(context4, 2131692376, builder);
                tradeRecordScreen.titleView.setText(summary);
                tradeRecordScreen.onAttach();
                // The request reads categoryItems at limit even when limit is 0, so entry 0's
                // suffix is sent although the title omits it.
                Label2 label2 = (Label2) tradeRecordScreen.categoryItems.get(dateRange.limit);
                int b;
                // offset 1 sends 2, offset 2 sends 3, and any other value sends 1.
                switch (dateRange.offset) {
                    case 1:
                        b = 2;
                        break;
                    case 2:
                        b = 3;
                        break;
                    default:
                        b = 1;
                        break;
                }
                String suffix = label2.suffix;
                int i9 = dateRange.sortOrder;
                String str2;
                // sortOrder 1, 2 and 3 map to "01", "02" and "11"; any other value, 0 included,
                // sends an empty code that becomes two zero bytes.
                switch (i9) {
                    case 1:
                        str2 = "01";
                        break;
                    case 2:
                        str2 = "02";
                        break;
                    case 3:
                        str2 = "11";
                        break;
                    default:
                        str2 = "";
                        break;
                }
                String sortItem = str2;
                // Unlike the title, flags and quantity are looked up even at index 0, so typeItems
                // needs at least one entry here or get throws.
                String flagItem = ((OptionItem) tradeRecordScreen.typeItems.get(dateRange.flags)).code;
                String quantityItem = ((OptionItem) tradeRecordScreen.typeItems.get(dateRange.quantity)).code;
                // priority goes out as its low 8 bits, e.g. 3 becomes byte 3 and 258 becomes byte
                // 2.
                byte b2 = (byte) dateRange.priority;
                String str3;
                // status 1 and 2 map to "01" and "02"; anything else sends an empty code.
                switch (dateRange.status) {
                    case 1:
                        str3 = "01";
                        break;
                    case 2:
                        str3 = "02";
                        break;
                    default:
                        str3 = "";
                        break;
                }
                String str6 = str3;
                String str1 = stockInfo != null ? stockInfo.code : "";
                int b6;
                // version 1 and 2 are sent unchanged; any other value sends 0.
                switch (i7) {
                    case 1:
                        b6 = 1;
                        break;
                    case 2:
                        b6 = 2;
                        break;
                    default:
                        b6 = 0;
                        break;
                }
                String filterText = !dateRange.text.isEmpty() ? dateRange.text : "";
                ScreenSession requestSender = tradeRecordScreen.dataManager;
                ClientRequestItem[] selectedItem = new ClientRequestItem[1];
                // The check at the top of this branch ensures a selection exists, so this item is
                // not null from an empty spinner.
                ClientRequestItem clientRequestItem = (ClientRequestItem) (tradeRecordScreen.categorySpinner.getSelectedItem());
                selectedItem[0] = clientRequestItem;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // Layout: two encode(0) headers, start and end date bytes, the offset byte,
                    // text fields of 6, 2, 3 and 3 bytes, the priority byte, fields of 2 and 20
                    // bytes, the version byte, a 50-byte filter text, encode(1) and the selected
                    // item's bytes.
                    AppUtils.writeBytes(byteArrayOutputStream, ProtocolHeader.encode(0));
                    AppUtils.writeBytes(byteArrayOutputStream, ProtocolHeader.encode(0));
                    AppUtils.writeBytes(byteArrayOutputStream, dateRange.startDate.toBytes());
                    AppUtils.writeBytes(byteArrayOutputStream, dateRange.endDate.toBytes());
                    AppUtils.writeByte(byteArrayOutputStream, b);
                    // Each fixed field is zero-padded or cut to its width, e.g. a suffix "AB"
                    // fills the 6-byte field as 'A', 'B' and four zero bytes, while a 7-byte value
                    // loses its last byte.
                    byte[] buf = new byte[6];
                    byte[] src = suffix.getBytes();
                    System.arraycopy(src, 0, buf, 0, Math.min(src.length, buf.length));
                    AppUtils.writeBytes(byteArrayOutputStream, buf);
                    byte[] buf2 = new byte[2];
                    byte[] src2 = sortItem.getBytes();
                    System.arraycopy(src2, 0, buf2, 0, Math.min(src2.length, buf2.length));
                    AppUtils.writeBytes(byteArrayOutputStream, buf2);
                    byte[] buf3 = new byte[3];
                    byte[] src3 = flagItem.getBytes();
                    System.arraycopy(src3, 0, buf3, 0, Math.min(src3.length, buf3.length));
                    AppUtils.writeBytes(byteArrayOutputStream, buf3);
                    byte[] buf4 = new byte[3];
                    byte[] src4 = quantityItem.getBytes();
                    System.arraycopy(src4, 0, buf4, 0, Math.min(src4.length, buf4.length));
                    AppUtils.writeBytes(byteArrayOutputStream, buf4);
                    AppUtils.writeByte(byteArrayOutputStream, b2);
                    byte[] buf5 = new byte[2];
                    byte[] src5 = str6.getBytes();
                    System.arraycopy(src5, 0, buf5, 0, Math.min(src5.length, buf5.length));
                    AppUtils.writeBytes(byteArrayOutputStream, buf5);
                    byte[] buf6 = new byte[20];
                    byte[] src6 = str1.getBytes();
                    System.arraycopy(src6, 0, buf6, 0, Math.min(src6.length, buf6.length));
                    AppUtils.writeBytes(byteArrayOutputStream, buf6);
                    AppUtils.writeByte(byteArrayOutputStream, b6);
                    byte[] buf7 = new byte[50];
                    byte[] src7 = filterText.getBytes();
                    System.arraycopy(src7, 0, buf7, 0, Math.min(src7.length, buf7.length));
                    AppUtils.writeBytes(byteArrayOutputStream, buf7);
                    AppUtils.writeBytes(byteArrayOutputStream, ProtocolHeader.encode(1));
                    AppUtils.writeBytes(byteArrayOutputStream, selectedItem[0].toBytes());
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored0) {}
                } catch (Exception e) {
                    // If encoding fails part way, the exception is swallowed and the bytes written
                    // so far are still sent below.
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored0) {}
                } catch (Throwable th) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored0) {}
                    throw th;
                }
                requestSender.send(byteArrayOutputStream.toByteArray(), new DispatchListener(20, this));
                return;
        }
    }
}
