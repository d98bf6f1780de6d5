/*
 * Item-click handling for a SelectionListPanel that switches between two list levels. In mode 0
 * the rows are ObjectHolder-wrapped SnapshotRecords. If handler.mode is 2, a click drills down: it
 * installs a ScreenAdapter and a mode-1 listener, then sends an encoded request. Otherwise it
 * builds a PagedList of every row and hands it to the handler's callback. In mode 1, position 0
 * returns to the first level, and any other row with a value is marked and passed to
 * SelectionListPanel.submitFourthChoice.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import app.codec.FlagRecord;
import model.CopyItem;
import app.chart.util.LocalPager;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;

import java.util.ArrayList;
import app.codec.PacketCodec;
import app.codec.SnapshotRecord;

public final class ListItemClickListener4 implements AdapterView.OnItemClickListener {

    public final SelectionListPanel owner;
    public final int mode;

    public ListItemClickListener4(SelectionListPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                if (owner.handler.mode == 2) {
                    SnapshotRecord items = (SnapshotRecord) ((ObjectHolder) owner.listView.getItemAtPosition(position)).value;
                    // The session is reset, the action button disabled and selectedIndex set to 0
                    // before the list changes level. The mode-1 back path does the same.
                    owner.state.resetSession();
                    owner.actionButton.setEnabled(false);
                    owner.selectedIndex = 0;
                    ScreenAdapter adapter = new ScreenAdapter(owner, items.title, null, '\0');
                    owner.listView.setAdapter(adapter);
                    // Each level installs the listener for the other one, which is how the panel
                    // toggles between modes 0 and 1.
                    owner.listView.setOnItemClickListener(new ListItemClickListener4(owner, 1));
                    FlagRecord flag = new FlagRecord();
                    flag.code = items.info.symbol;
                    flag.name = items.code;
                    flag.price = items.price;
                    flag.quantity = items.quantity;
                    FlagRecord[] encode = {flag};
                    // A single FlagRecord built from the clicked snapshot is packed into bytes.
                    // The bytes are sent with a GridAdapter built from the snapshot and the value
                    // 26 as the delegate.
                    byte[] buffer = PacketCodec.packTaggedEntries(encode);
                    GridAdapter delegate = new GridAdapter(owner, items, 26);
                    owner.state.send(buffer, delegate);
                } else {
                    ObjectHolder holder = (ObjectHolder) owner.listView.getItemAtPosition(position);
                    ArrayList<CopyItem> pages = new ArrayList<CopyItem>();
                    int total = owner.listView.getCount();
                    int currentIndex = 0;
                    int j = 0;
                    // Every row becomes a page, not only the clicked one. currentIndex is the
                    // clicked holder's page, matched by reference, and stays 0 if no row matches.
                    while (j < total) {
                        ObjectHolder wrapper = (ObjectHolder) owner.listView.getItemAtPosition(j);
                        SnapshotRecord detail = (SnapshotRecord) wrapper.value;
                        LocalPager pager = new LocalPager(owner.getSelectedPage(), ((BaseScreen) owner.host).host.pageId, detail);
                        pages.add(new CopyItem(detail.title, pager, (byte) 0));
                        if (holder == wrapper) {
                            currentIndex = pages.size() - 1;
                        }
                        j = j + 1;
                    }
                    PagedList list = new PagedList(pages, currentIndex);
                    if (owner.handler.callback != null) {
                        owner.handler.callback.onQuoteListReady(list);
                    }
                    // With no listener, the panel's host screen is released instead of the dialogs
                    // being dismissed.
                    if (owner.handler.listener != null) {
                        owner.handler.listener.dismissDialogs();
                    } else ((BaseScreen) owner.host).release();
                }
                break;
            default:
                // In mode 1, position 0 is the way back to the first level.
                if (position == 0) {
                    owner.state.resetSession();
                    owner.actionButton.setEnabled(false);
                    owner.selectedIndex = 0;
                    CheckableItemAdapter2 adapter = new CheckableItemAdapter2(owner);
                    owner.listView.setAdapter(adapter);
                    owner.listView.setOnItemClickListener(new ListItemClickListener4(owner, 0));
                } else {
                    ObjectHolder holder = (ObjectHolder) owner.listView.getItemAtPosition(position);
                    // A click on a row whose holder has no value does nothing.
                    if (holder.value != null) {

                        if (!owner.handler.multiple)
                            holder.dirty = true;


                        holder.dirty = true;
                        // The holder is marked dirty before it is passed, together with the panel,
                        // to submitFourthChoice.
                        SelectionListPanel.submitFourthChoice(owner, holder);
                    }
                }
                break;
        }
    }
}
