/*
 * Handles row taps in a SelectionListPanel's ListView, with mode choosing the level: mode 0 serves
 * the top list, and any other mode serves the list reached by drilling in. Row 0 acts as a way
 * back: each mode swaps in the other level's adapter and a listener for that level. In mode 0,
 * other rows either drill into one SnapshotRecord and request its data over panel.state, or, when
 * the handler depth is not 2, hand the whole list back as a PagedList. In other modes a row with a
 * value is marked and submitted as the second choice.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.autocomplete.ItemClickDispatcher;
import app.chart.util.EventRelay;
import app.chart.util.LocalPager;
import app.chart.util.PagedList;
import app.codec.FlagRecord;
import app.codec.PacketCodec;
import model.CopyItem;
import app.model.SelectionCallback;

import java.util.ArrayList;
import app.codec.SnapshotRecord;
import app.codec.GroupInfo;

public final class ItemClickListener3 implements AdapterView.OnItemClickListener {
    /**
     * 0 for the top-level list; any other value takes the default branch.
     */
    public final int mode;
    public final SelectionListPanel owner;
    public final GroupInfo item;

    public ItemClickListener3(SelectionListPanel owner, GroupInfo item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        GroupInfo item = this.item;
        SelectionListPanel panel = this.owner;
        int selectedPosition = 0;

        switch (this.mode) {
            case 0:
                if (position == 0) {
                    // Every list switch first cancels the request on panel.state, disables the
                    // action button and resets selectedIndex.
                    panel.state.cancel();
                    panel.actionButton.setEnabled(false);
                    panel.selectedIndex = 0;
                    ItemListAdapter5 adapter = new ItemListAdapter5(panel);
                    ListView listView = panel.listView;
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ItemClickDispatcher(22, panel));
                } else if (panel.handler.depth == 2) {
                    // At depth 2 the tapped row's SnapshotRecord is drilled into: the list shows
                    // its label under a mode 1 listener, and its group, code, market and type go
                    // out as a single packed FlagRecord.
                    SnapshotRecord detail = (SnapshotRecord) ((ValueHolder4) panel.listView.getItemAtPosition(position)).value;
                    panel.state.cancel();
                    panel.actionButton.setEnabled(false);
                    panel.selectedIndex = 0;
                    ItemListAdapter4 adapter = new ItemListAdapter4(panel, detail.label, null);
                    ListView listView = panel.listView;
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ItemClickListener3(panel, item, 1));
                    FlagRecord record = new FlagRecord();
                    record.groupId = detail.group.id;
                    record.code = detail.code;
                    record.market = detail.market;
                    record.type = detail.type;
                    byte[] payload = PacketCodec.packTaggedEntries(new FlagRecord[]{record});
                    // GridAdapter is the callback passed with the payload, built with the tapped
                    // record.
                    GridAdapter callback = new GridAdapter(panel, detail, 24);
                    panel.state.send(payload, callback);
                } else {
                    // Builds one CopyItem per row from 1 up, each paged through its own LocalPager
                    // for the host screen's page id.
                    ValueHolder4 selected = (ValueHolder4) panel.listView.getItemAtPosition(position);
                    ArrayList list = new ArrayList();
                    int count = panel.listView.getCount();

                    // Every row past 0 must hold a ValueHolder4 whose value is an SnapshotRecord, or
                    // the casts throw.
                    for (int i = 1; i < count; ++i) {
                        ValueHolder4 entry = (ValueHolder4) panel.listView.getItemAtPosition(i);
                        SnapshotRecord detail = (SnapshotRecord) entry.value;
                        LocalPager pager = new LocalPager(panel.getContext(), ((BaseScreen) panel.host).host.pageId, detail);
                        list.add(new CopyItem(detail.label, pager, (byte) 4));
                        // Rows are matched by identity, and the list skips row 0, so a tap on row
                        // 3 gives selectedPosition 2; if no row matches it stays 0.
                        if (selected == entry) {
                            selectedPosition = list.size() - 1;
                        }
                    }

                    PagedList pagedList = new PagedList(list, selectedPosition);
                    SelectionCallback selectionCallback = panel.handler.callback;
                    if (selectionCallback != null) {
                        selectionCallback.select(pagedList);
                    }

                    // With an EventRelay present it is completed; without one the host screen
                    // closes itself.
                    EventRelay relay = panel.handler.listener;
                    if (null != relay) {
                        relay.complete();
                    } else {
                        ((BaseScreen) panel.host).close();
                    }
                }
                return;

            default:
                if (position == 0) {
                    panel.state.cancel();
                    panel.actionButton.setEnabled(false);
                    panel.selectedIndex = 0;
                    // Row 0 returns to the top-level list for this listener's GroupInfo under a
                    // mode 0 listener.
                    ItemListAdapter4 adapter = new ItemListAdapter4(panel, item);
                    ListView listView = panel.listView;
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ItemClickListener3(panel, item, 0));
                } else {
                    ValueHolder4 holder = (ValueHolder4) panel.listView.getItemAtPosition(position);
                    // Rows whose holder has no value are ignored.
                    if (holder.value != null) {
                        if (!panel.handler.multiSelect) {
                            holder.dirty = true;
                        }
                        holder.dirty = true;
                        // The holder is flagged dirty before the panel's submitSecondChoice
                        // receives it.
                        SelectionListPanel.submitSecondChoice(panel, holder);
                    }
                }
                return;
        }
    }
}
