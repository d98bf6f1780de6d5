/*
 * Runs one of two jobs on an OrderScreen, picked by mode. Mode 0 checks once whether the screen's
 * spinner came up empty and, if so, shows an error dialog. Any other mode builds a comma-separated
 * title from the screen model's selections and then encodes the same selections into a fixed-width
 * request. That request goes out through the screen's ScreenSession, and CallbackDispatcher2 (mode
 * 2) receives the reply. The build only runs when the list is hidden and the spinner has a
 * selection.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;

import app.codec.OptionItem;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import protocol.ProtocolHeader;
import app.records.ClientRequestItem;
import text.TextJoiner;
import text.TextConcat;
import app.codec.ScreenSession;

public final class PacketSendTask implements Runnable {
    public final int mode;
    public final OrderScreen owner;

    public PacketSendTask(OrderScreen owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                // A negative selected position means nothing is chosen, which would leave no
                // ClientRequestItem to append.
                if (!OrderScreen.isListVisible(owner) && owner.spinner.getSelectedItemPosition() >= 0) {
                    String title = "";
                    StateHolder3 stateManager = owner.model;
                    // Each model field adds a label only when it is set (above zero or non-null);
                    // a field at zero contributes nothing to the title.
                    if (stateManager.index > 0) title = TextJoiner.join(title, owner.host.activity
                            .getResources().getStringArray(2130903057)[stateManager.index]);
                    if (stateManager.count > 0) {
                        String screenTitle = ((OptionItem) owner.spinnerItems.get(stateManager.count)).name;
                        // A comma goes after the text built so far only when that text is
                        // non-empty, so with index and stock set the title reads
                        // "indexLabel,stockName" with no leading comma.
                        title = TextConcat.append(title.equals("") ? title : String.format("%s,", title), screenTitle);
                    }
                    if (stateManager.flags > 0) {
                        String screenTitle = ((OptionItem) owner.spinnerItems.get(stateManager.flags))
                                .name;
                        title = TextConcat.append(title.equals("") ? title : String.format("%s,", title), screenTitle);
                    }
                    if (stateManager.mode > 0) {
                        String[] modeTitles = owner.host.activity.getResources().getStringArray(
                                2130903069);
                        String screenTitle = modeTitles[stateManager.mode];
                        title = TextConcat.append(title.equals("") ? title : String.format("%s,", title), screenTitle);
                    }
                    if (stateManager.stock != null) {
                        String screenTitle = stateManager.stock.name;
                        title = TextConcat.append(title.equals("") ? title : String.format("%s,", title), screenTitle);
                    }
                    if (stateManager.extra > 0) {
                        String[] extraTitles = owner.host.activity.getResources().getStringArray(
                                2130903056); String screenTitle = extraTitles[stateManager.extra];
                        title = TextConcat.append(title.equals("") ? title : String.format("%s,", title), screenTitle);
                    }
                    owner.titleView.setText(title);
                    // The model is read again after onAttach, so the request is built from
                    // whatever model the screen holds after that call.
                    owner.onAttach();
                    stateManager = owner.model;
                    String marketCode = "";
                    // Index 1–5 maps to a market code; any other index leaves it empty, which
                    // becomes two zero bytes on the wire.
                    switch (stateManager.index) {
                        case 1:
                            marketCode = "00";
                            break;
                        case 2:
                            marketCode = "01";
                            break;
                        case 3:
                            marketCode = "02";
                            break;
                        case 4:
                            marketCode = "03";
                            break;
                        case 5:
                            marketCode = "F";
                            break;
                    }
                    // Unlike the title step, these codes are read even when count or flags is
                    // zero, so entry 0 of spinnerItems supplies the code in that case.
                    String firstCode = ((OptionItem) owner.spinnerItems.get(stateManager.count)).code;
                    String secondCode = ((OptionItem) owner.spinnerItems.get(stateManager.flags)).code;
                    String modeCode = "";
                    switch (stateManager.mode) {
                        case 0:
                            modeCode = "";
                            break;
                        case 1:
                            modeCode = "01";
                            break;
                        case 2:
                            modeCode = "02";
                            break;
                        case 3:
                            modeCode = "03";
                            break;
                    }
                    String stockCode = stateManager.stock != null ? stateManager.stock.code : "";
                    char reservedFlag = ' ';
                    // extra 0, 1 and 2 become a space, 'Y' and 'N'; any other value keeps the
                    // space.
                    switch (stateManager.extra) {
                        case 0:
                            reservedFlag = ' ';
                            break;
                        case 1:
                            reservedFlag = 'Y';
                            break;
                        case 2:
                            reservedFlag = 'N';
                            break;
                    }
                    ScreenSession pageRequest = owner.pageRequest;
                    ClientRequestItem item = (ClientRequestItem) owner.spinner.getSelectedItem();
                    // Request body: two headers, fixed-width ASCII fields, then the selected item.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        // Two type-0 headers open the body, and a type-1 header sits between the
                        // fixed fields and the item's bytes.
                        AppUtils.writeBytes(stream, ProtocolHeader.create(0));
                        AppUtils.writeBytes(stream, ProtocolHeader.create(0));
                        // Each field is a zero-filled array of fixed width, and the code is copied
                        // in up to that width. For example, market "F" becomes 'F' followed by a
                        // zero byte, and a 25-byte stock code keeps only its first 20 bytes.
                        // getBytes uses the platform default charset.
                        byte[] marketField = new byte[2];
                        byte[] marketBytes = marketCode.getBytes();
                        System.arraycopy(marketBytes, 0, marketField, 0,
                                Math.min(marketBytes.length, 2));
                        AppUtils.writeBytes(stream, marketField);
                        byte[] firstField = new byte[3];
                        byte[] firstBytes = firstCode
                                .getBytes();
                        System.arraycopy(firstBytes, 0, firstField, 0, Math
                                .min(firstBytes.length, 3));
                        AppUtils.writeBytes(stream, firstField);
                        byte[] secondField = new byte[3];
                        byte[] secondBytes = secondCode
                                .getBytes();
                        System.arraycopy(secondBytes, 0, secondField, 0, Math
                                .min(secondBytes.length, 3));
                        AppUtils.writeBytes(stream, secondField);
                        byte[] modeField = new byte[2];
                        byte[] modeBytes = modeCode
                                .getBytes();
                        System.arraycopy(modeBytes, 0, modeField, 0, Math
                                .min(modeBytes.length, 2));
                        AppUtils.writeBytes(stream, modeField);
                        byte[] stockField = new byte[20];
                        byte[] stockBytes = stockCode
                                .getBytes();
                        System.arraycopy(stockBytes, 0, stockField, 0, Math
                                .min(stockBytes.length, 20));
                        AppUtils.writeBytes(stream, stockField);
                        AppUtils.writeByte(stream, reservedFlag);
                        AppUtils.writeBytes(stream, ProtocolHeader.create(1));
                        AppUtils.writeBytes(stream, item.toBytes());
                    } catch (Exception ex) {
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception ex) {
                        }
                    }
                    // Sends whatever the stream holds; if a write threw, the request is the bytes
                    // written before the failure.
                    pageRequest.send(stream.toByteArray(), new CallbackDispatcher2(2, this));
                }
                return;
            case 0:
                // Runs only while the screen's view is shown. The loaded flag is set whether or
                // not the spinner was empty, so the dialog can appear only while loaded was still
                // false.
                if (owner.getView().isShown()) {
                    final AdapterView<?> adapterView = owner.spinner;
                    final ScreenRef emptyState = owner.emptyHintState;
                    if (!emptyState.loaded) {
                        if (adapterView.getCount() == 0) {
                            Context context = emptyState.screen.host.activity;
                            AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
                        }
                        emptyState.loaded = true;
                    }
                }
                return;
        }
    }
}
