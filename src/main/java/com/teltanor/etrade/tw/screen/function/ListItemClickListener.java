/*
 * Handles row clicks in a SelectionListPanel in two states, chosen by the mode fixed at
 * construction. Mode 0 either opens a group, swapping in its adapter and a mode 1 listener and
 * requesting its entries, or hands the whole list to the selection callback and closes. Any other
 * mode treats row 0 as the way back to the top list and other rows as entries to pick. On each
 * switch the panel's request, action button, selectedIndex, adapter and listener are reset
 * together, so both views start with the button disabled and selectedIndex at 0.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.chart.util.EventRelay;
import app.chart.util.PagedDataSource;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;
import app.codec.FlagRecord;
import app.codec.PacketCodec;
import app.codec.SnapshotRecord;
import model.CopyItem;
import app.model.SelectionCallback;
import app.pages.BasePage;

import java.util.ArrayList;

/**
 * Click listener for items in the selection list panel.
 * Handles two modes:
 *   - mode 0: rows of the top-level list
 *   - mode 1: rows of an opened group
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final SelectionListPanel owner;

    public ListItemClickListener(SelectionListPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SelectionListPanel owner = this.owner;

        switch (mode) {
            case 0: {
                if (owner.handler.mode == 2) {
                    // Open the group and request its entries
                    SnapshotRecord data = (SnapshotRecord) ((ValueHolder)owner.listView.getItemAtPosition(position)).value;
                    // Any in-flight request on the panel's state is cancelled before the list is
                    // swapped and a new request is sent.
                    owner.state.cancel();

                    owner.actionButton.setEnabled(false);

                    owner.selectedIndex = 0;

                    ScreenAdapter adapter = new ScreenAdapter(owner, data.title, null, 0);
                    owner.listView.setAdapter(adapter);
                    owner.listView.setOnItemClickListener(new ListItemClickListener(owner, 1));

                    // The request carries one FlagRecord built from the clicked row's group id,
                    // status, kind and value; HandlerCallback receives the row and mode 1 for the
                    // reply.
                    FlagRecord flag = new FlagRecord();
                    flag.id = data.group.id;
                    flag.status = data.status;
                    flag.kind = data.kind;
                    flag.value = data.value;

                    byte[] payload = PacketCodec.packTaggedEntries(new FlagRecord[]{flag});
                    HandlerCallback callback = new HandlerCallback(
                            owner, data, 1);

                    owner.state.send(payload, callback);
                    break;
                }

                ValueHolder clicked = (ValueHolder)owner.listView.getItemAtPosition(position);
                ArrayList dataItems = new ArrayList();
                int count = owner.listView.getCount();
                int selectedIndex = 0;

                // Every row becomes a CopyItem with its own PagedDataSource for its kind, and the
                // clicked row is found by identity. Example: with five rows and the third clicked,
                // selectedIndex is 2. Each row's value must be a SnapshotRecord.
                for (int i = 0; i < count; i++) {
                    ValueHolder row = (ValueHolder)owner.listView.getItemAtPosition(i);
                    SnapshotRecord data = (SnapshotRecord) row.value;
                    android.app.Activity ctx = owner.getContext();
                    BasePage basePage = ((BaseScreen) owner.host).host;
                    int pageId = basePage.pageId;
                    PagedDataSource dataSource = new PagedDataSource(ctx, pageId, data.kind);

                    dataItems.add(new CopyItem(data.title, dataSource, (byte)2));
                    if (clicked == row) {
                        selectedIndex = dataItems.size() - 1;
                    }
                }

                PagedList dataList = new PagedList(dataItems, selectedIndex);

                SelectionCallback callback = owner.handler.callback;
                if (callback != null) {
                    callback.onSelection(dataList);
                }
                // After delivery the listener dismisses its dialogs; with no listener, the host
                // screen is released instead.
                EventRelay eb = owner.handler.listener;
                if (eb != null) {
                    eb.dismissDialogs();
                } else {
                    ((BaseScreen)owner.host).release();
                }
                break;
            }

            default: {
                // Row 0 of a group list returns to the top level, restoring the WatchListAdapter
                // and a mode 0 listener.
                if (position == 0) {
                    // Back to the top-level list
                    owner.state.cancel();
                    owner.actionButton.setEnabled(false);
                    owner.selectedIndex = 0;

                    WatchListAdapter adapter = new WatchListAdapter(owner);
                    owner.listView.setAdapter(adapter);
                    owner.listView.setOnItemClickListener(
                            new ListItemClickListener(owner, 0));
                } else {
                    // Select an entry of the group
                    ValueHolder entry = (ValueHolder)owner.listView.getItemAtPosition(position);
                    // Rows without a value are ignored.
                    if (entry.value == null) return;

                    if (!owner.handler.multiSelect) {
                        entry.checked = true;
                    }

                    // The entry is marked checked before it is submitted through the panel.
                    entry.checked = true;
                    SelectionListPanel.submitFifthChoice(owner, entry);
                }
                break;
            }
        }
    }
}
