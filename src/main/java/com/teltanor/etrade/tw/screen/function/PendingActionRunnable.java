/*
 * Deferred work for a quote detail panel, chosen by a fixed mode. Mode 0 runs a one-time check on
 * the panel's gate object: if the panel is visible and its spinner has no entries, an error dialog
 * is shown. Any other mode first checks that the summary is hidden and a spinner item is selected.
 * It then writes the chosen filter texts into the panel's label and encodes the filter codes and
 * selected account into a fixed-width request. That request is sent on the panel's list channel
 * with a callback built on this runnable.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.records.ClientRequestItem;
import app.codec.OptionItem;
import app.codec.SaveFileCodec;
import app.codec.SymbolEntry;
import protocol.ProtocolHeader;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringConcat;
import text.StringJoiner;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.io.ByteArrayOutputStream;

/**
 * Deferred work for {@link QuoteDetailPanel}.
 *
 * <pre>
 * mode=0:     shows a hint once if the shown panel's spinner has no entries
 * other mode: rebuilds the filter label and sends the list request
 * </pre>
 */
public final class PendingActionRunnable implements Runnable
{
    /**
     * 0 selects the empty-spinner check; every other value rebuilds and sends the request.
     */
    public final int mode;
    public final QuoteDetailPanel panel;

    public PendingActionRunnable(QuoteDetailPanel panel, int mode)
    {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void run()
    {
        QuoteDetailPanel detailPanel = panel;
        switch (mode) {
        case 0:
            // While the view is hidden, nothing happens and the gate stays unset, so a later run
            // can still show the hint.
            if (!detailPanel.getView().isShown())
                break;
            {
                ScreenRef hint = detailPanel.refreshGate;
                AdapterView spinner = detailPanel.typeSpinner;
                if (!hint.loaded) {
                    if (spinner.getCount() == 0) {
                        Context ctx = hint.screen.host.activity;
                        AppUtils.showErrorDialog(ctx, null, ctx.getString(2131690727),
                                                null);
                    }
                    // Set whether or not the dialog appeared, so the check runs at most once per
                    // gate.
                    hint.loaded = true;
                }
            }
            break;
        default:
            // getSelectedItemPosition returns a negative value when nothing is selected, which
            // skips the whole request.
            if (!QuoteDetailPanel.isSummaryVisible(detailPanel)
                    && detailPanel.typeSpinner.getSelectedItemPosition() >= 0) {
                /* Label: comma-separated texts of the chosen filters (index 0 adds nothing) */
                int rowIndex = detailPanel.pageState.rowIndex;
                String orderType = "";
                String label;
                if (rowIndex > 0) {
                    label = StringConcat.concat("", ((SymbolEntry) detailPanel.tabRows.get(rowIndex)).label);
                } else {
                    label = "";
                }
                int rowIndexC = detailPanel.pageState.rowIndexC;
                if (rowIndexC > 0) {
                    String text = ((OptionItem) detailPanel.tabRowsC.get(rowIndexC)).label;
                    // A comma is added only once the label has text, so chosen C and type texts
                    // give "C,type" with no leading comma.
                    if (!label.equals("")) {
                        label = label.concat(",");
                    }
                    label = StringJoiner.concat(label, text);
                }
                int rowIndexB = detailPanel.pageState.rowIndexB;
                if (rowIndexB > 0) {
                    String text = ((OptionItem) detailPanel.tabRowsB.get(rowIndexB)).label;
                    if (!label.equals("")) {
                        label = label.concat(",");
                    }
                    label = StringJoiner.concat(label, text);
                }
                // A null key adds no text here and is sent below as an empty code.
                OrderKey key = (OrderKey) detailPanel.pageState.selectedKey;
                if (key != null) {
                    String text = key.label;
                    if (!label.equals("")) {
                        label = label.concat(",");
                    }
                    label = StringJoiner.concat(label, text);
                }
                // typeIndex indexes a string-array resource; index 0 adds no text.
                if (detailPanel.pageState.typeIndex > 0) {
                    String text = detailPanel.host.activity.getResources()
                            .getStringArray(2130903164)[detailPanel.pageState.typeIndex];
                    if (!label.equals("")) {
                        label = label.concat(",");
                    }
                    label = StringJoiner.concat(label, text);
                }
                detailPanel.priceLabel.setText(label);
                detailPanel.onAttach();

                // Unlike the label, codes are read even at index 0, so each list must hold the
                // entry at its current index.
                String rowCode = ((SymbolEntry) detailPanel.tabRows.get(detailPanel.pageState.rowIndex)).code;
                String category = ((OptionItem) detailPanel.tabRowsC.get(detailPanel.pageState.rowIndexC)).code;
                String optionCode = ((OptionItem) detailPanel.tabRowsB.get(detailPanel.pageState.rowIndexB)).code;
                OrderCriteria state = detailPanel.pageState;
                OrderKey selectedKey = (OrderKey) state.selectedKey;
                String keyCode = selectedKey != null ? selectedKey.code : "";
                int typeIndex = state.typeIndex;
                // typeIndex 1 maps to "01" and 2 maps to "02"; any other value stays "" and is
                // sent as two zero bytes.
                if (typeIndex != 1) {
                    if (typeIndex == 2) {
                        orderType = "02";
                    }
                } else {
                    orderType = "01";
                }
                SaveFileCodec channel = detailPanel.listRequest;
                ClientRequestItem[] accounts = {(ClientRequestItem) detailPanel.typeSpinner.getSelectedItem()};

                /* Fixed-width fields, zero-padded and truncated */
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // An exception is swallowed, and whatever bytes were written before it are still
                // sent.
                try {
                    byte[] rowField = new byte[10];
                    byte[] rowBytes = rowCode.getBytes();
                    System.arraycopy(rowBytes, 0, rowField, 0, Math.min(rowBytes.length, 10));
                    AppUtils.writeBytes(bos, rowField);
                    byte[] categoryField = new byte[3];
                    byte[] categoryBytes = category.getBytes();
                    System.arraycopy(categoryBytes, 0, categoryField, 0, Math.min(categoryBytes.length, 3));
                    AppUtils.writeBytes(bos, categoryField);
                    byte[] optionField = new byte[3];
                    byte[] optionBytes = optionCode.getBytes();
                    System.arraycopy(optionBytes, 0, optionField, 0, Math.min(optionBytes.length, 3));
                    AppUtils.writeBytes(bos, optionField);
                    byte[] keyField = new byte[20];
                    byte[] keyBytes = keyCode.getBytes();
                    System.arraycopy(keyBytes, 0, keyField, 0, Math.min(keyBytes.length, 20));
                    AppUtils.writeBytes(bos, keyField);
                    byte[] typeField = new byte[2];
                    byte[] typeBytes = orderType.getBytes();
                    System.arraycopy(typeBytes, 0, typeField, 0, Math.min(typeBytes.length, 2));
                    AppUtils.writeBytes(bos, typeField);
                    AppUtils.writeBytes(bos, ProtocolHeader.encode(1));
                    AppUtils.writeBytes(bos, accounts[0].toBytes());
                } catch (Exception e) {
                } finally {
                    try {
                        bos.close();
                    } catch (Exception e) {
                    }
                }
                // The response is handled by the callback, which gets index 14 and this runnable.
                channel.send(bos.toByteArray(), new IndexedCallback(14, this));
            }
            break;
        }
        return;
    }
}
