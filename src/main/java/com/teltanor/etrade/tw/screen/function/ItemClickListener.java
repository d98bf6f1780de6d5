/*
 * Handles taps in a SelectionListPanel's ListView, where row 0 acts as a back row. Mode 0 serves a
 * list of entries: row 0 restores the ItemAdapter list, and other rows either drill into a sublist
 * fetched by a request or hand the whole list to the caller. Any other mode serves a sublist: row
 * 0 returns to the mode-0 list of the same group, and other rows are flagged and selected.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.codec.GroupInfo;
import app.codec.SnapshotRecord;
import app.codec.FlagRecord;
import app.codec.PacketCodec;
import app.autocomplete.ItemClickDispatcher;
import model.CopyItem;
import app.model.SelectionCallback;
import app.chart.util.LocalPager;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;

import java.util.ArrayList;

public final class ItemClickListener implements AdapterView.OnItemClickListener
{
    public final int mode;
    public final SelectionListPanel owner;
    /**
     * The group restored when backing out of a sublist and passed to the mode-1 listener on
     * drill-down.
     */
    public final GroupInfo group;

    public ItemClickListener(SelectionListPanel p, GroupInfo categoryGroup, int i) {
        super();
        this.mode = i;
        this.owner = p;
        this.group = categoryGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupInfo group = this.group;
        SelectionListPanel panel = this.owner;
        switch (this.mode) {
            case 0:
                // the first row leads back to the group list
                if (position == 0) {
                    // Every branch that swaps the list first cancels the requester, disables the
                    // action button and resets selectedIndex to 0, then installs the new adapter
                    // together with its matching listener.
                    panel.requester.cancel();
                    panel.actionButton.setEnabled(false);
                    panel.selectedIndex = 0;
                    ItemAdapter adapter = new ItemAdapter(panel);
                    ListView listView = panel.listView;
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ItemClickDispatcher(24, panel));
                } else if (panel.options.mode == 2) {
                    SnapshotRecord item = (SnapshotRecord) ((FlaggedObject) panel.listView.getItemAtPosition(position)).value;
                    panel.requester.cancel();
                    panel.actionButton.setEnabled(false);
                    panel.selectedIndex = 0;
                    ItemListAdapter adapter = new ItemListAdapter(panel, item.name, null);
                    ListView listView = panel.listView;
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ItemClickListener(panel, group, 1));
                    // The request carries the tapped entry's group id, kind, code and flag, packed
                    // as a single tagged entry; HandlerCallback receives the reply for this item.
                    FlagRecord request = new FlagRecord();
                    request.groupId = item.group.id;
                    request.kind = item.kind;
                    request.code = item.code;
                    request.flag = (byte) item.flag;
                    byte[] payload = PacketCodec.packTaggedEntries(new FlagRecord[]{request});
                    HandlerCallback callback = new HandlerCallback(panel, item, 2);
                    panel.requester.send(payload, callback);
                } else {
                    // hand every listed entry over, remembering which one was tapped
                    FlaggedObject clicked = (FlaggedObject) panel.listView.getItemAtPosition(position);
                    ArrayList list = new ArrayList<>();
                    int count = panel.listView.getCount();
                    int selectedIndex = 0;
                    // Starts at 1 to skip the back row, so list indexes are one less than row
                    // positions: tapping row 3 gives selectedIndex 2. The tapped entry is matched
                    // by reference, not by equality.
                    for (int i = 1; i < count; i++) {
                        FlaggedObject entry = (FlaggedObject) panel.listView.getItemAtPosition(i);
                        SnapshotRecord item = (SnapshotRecord) entry.value;
                        LocalPager pager = new LocalPager(panel.getHostContext(), ((BaseScreen) panel.parent).host.pageId, item);
                        list.add(new CopyItem(item.name, pager, (byte) 0));
                        if (clicked == entry) {
                            selectedIndex = list.size() - 1;
                        }
                    }
                    PagedList quoteList = new PagedList(list, selectedIndex);
                    SelectionCallback listener = panel.options.callback;
                    // The callback is optional; the panel closes either way, through the popup
                    // relay when one exists or by finishing the parent screen.
                    if (listener != null) {
                        listener.onSelected(quoteList);
                    }
                    EventRelay popup = panel.options.listener;
                    if (popup != null) {
                        popup.dismiss();
                    } else {
                        ((BaseScreen) panel.parent).finish();
                    }
                }
                return;
            default:
                if (position == 0) {
                    panel.requester.cancel();
                    panel.actionButton.setEnabled(false);
                    panel.selectedIndex = 0;
                    // Backing out rebuilds the group's list and reinstalls a mode-0 listener.
                    ItemListAdapter adapter = new ItemListAdapter(panel, group);
                    ListView listView = panel.listView;
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ItemClickListener(panel, group, 0));
                } else {
                    FlaggedObject clicked = (FlaggedObject) panel.listView.getItemAtPosition(position);
                    // Rows whose value is null are ignored.
                    if (clicked.value != null) {
                        if (!panel.options.multiSelect) {
                            clicked.flagged = true;
                        }
                        clicked.flagged = true;
                        SelectionListPanel.selectItem(panel, clicked);
                    }
                }
                return;
        }
    }
}
