/*
 * Item-click handler for a SelectionListPanel that runs a two-level list. In mode 0, when the
 * handler's mode is 2, the tapped row's SnapshotRecord is opened: the list switches to a
 * ScreenAdapter with a mode 1 listener and a request for the record's contents is sent. Otherwise,
 * every row becomes a CopyItem with its own LocalPager; the items go with the tapped position to
 * the handler's callback, and then the dialogs or the screen are closed. In mode 1, position 0
 * returns to the top level and other rows submit their value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import app.chart.util.LocalPager;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;
import app.codec.FlagRecord;
import app.codec.PacketCodec;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.codec.SnapshotRecord;

public final class ListItemClickListener2 implements AdapterView.OnItemClickListener {

    public final int mode;
    public final SelectionListPanel owner;

    public ListItemClickListener2(SelectionListPanel panel, int mode) {
        this.mode = mode;
        this.owner = panel;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SelectionListPanel panel = this.owner;
        int index = 0;
        switch(this.mode) {
            case 0: {
                if (panel.handler.mode == 2) {
                    CheckedValue selected = (CheckedValue)panel.listView.getItemAtPosition(position);
                    SnapshotRecord detail = (SnapshotRecord)selected.value;
                    // Selection state, action button and selected index are reset before the list
                    // is swapped, the same reset as on the way back in mode 1.
                    panel.state.clear();
                    panel.actionButton.setEnabled(false);
                    panel.selectedIndex = 0;
                    ScreenAdapter adapter = new ScreenAdapter(panel, detail.name, null);
                    ListView listView = panel.listView;
                    listView.setAdapter(adapter);
                    // Any later tap on the replacement list goes to the default branch.
                    listView.setOnItemClickListener(new ListItemClickListener2(panel, 1));
                    FlagRecord record = new FlagRecord();
                    record.groupId = detail.group.id;
                    record.code = detail.code;
                    record.subCode = detail.subCode;
                    // The cast to byte keeps only the low 8 bits of flag.
                    record.flag = (byte) detail.flag;
                    byte[] payload = PacketCodec.packTaggedEntries(new FlagRecord[]{record});
                    GridAdapter callback = new GridAdapter(panel, detail, 23);
                    // The single record is sent through panel.state as a packed payload, with a
                    // GridAdapter using code 23 as its callback.
                    panel.state.send(payload, callback);
                } else {
                    CheckedValue selected = (CheckedValue)panel.listView.getItemAtPosition(position);
                    ArrayList items = new ArrayList();
                    int count = panel.listView.getCount();
                    int selectedPosition = 0;
                    // Every row becomes an item, not just the tapped one. Rows are matched by
                    // identity, so tapping the third of five rows gives selectedPosition 2.
                    for(; index < count; ++index) {
                        CheckedValue value = (CheckedValue)panel.listView.getItemAtPosition(index);
                        SnapshotRecord detail = (SnapshotRecord)value.value;
                        LocalPager pager = new LocalPager(panel.context(), ((BaseScreen)panel.screen).host.pageId, detail);
                        items.add(new CopyItem(detail.name, pager, (byte) 4));
                        if(selected == value) {
                            selectedPosition = items.size() - 1;
                        }
                    }

                    PagedList quotes = new PagedList(items, selectedPosition);
                    app.model.SelectionCallback listener = panel.handler.callback;
                    // With no callback the list is built but never delivered.
                    if(listener != null) {
                        listener.accept(quotes);
                    }

                    EventRelay callback = panel.handler.listener;
                    if(callback != null) {
                        // With an EventRelay present, its dialogs are dismissed; otherwise the
                        // owning screen is released.
                        callback.dismissDialogs();
                    } else {
                        ((BaseScreen)panel.screen).release();
                    }
                }
                return;
            }
            default: {
                // Position 0 of the opened list returns to the top level: the same reset, then the
                // CheckableItemAdapter with a mode 0 listener.
                if (position == 0) {
                    panel.state.clear();
                    panel.actionButton.setEnabled(false);
                    panel.selectedIndex = 0;
                    CheckableItemAdapter adapter = new CheckableItemAdapter(panel);
                    ListView listView = panel.listView;
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ListItemClickListener2(panel, 0));
                } else {
                    CheckedValue item = (CheckedValue) panel.listView.getItemAtPosition(position);
                    // A row whose value is null is ignored, so tapping it does nothing.
                    if (item.value != null) {
                        if (!panel.handler.singleSelect) {
                            item.checked = true;
                        }
                        item.checked = true;

                        SelectionListPanel.submitFirstChoice(panel, item);
                    }
                }
                return;
            }
        }
    }
}
