/*
 * Handles taps on rows of the owning checkable list, and the same class serves two levels of that
 * list depending on mode. With mode 0 the owner shows groups: a tap either drills into the group,
 * loading its rows and swapping in a mode-1 handler, or turns every group into a paged list and
 * hands it to the configured callback. With any other mode, row 0 restores the group adapter with
 * a mode-0 handler, and other rows with a value are marked and submitted through the owner.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import app.chart.util.AppState;
import app.chart.util.ItemPager;
import app.chart.util.PageLoader;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;
import app.chart.util.SourcePager;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.codec.RecordCodec;
import app.codec.WatchlistGroup;
import app.records.ViewEvent;

import java.util.ArrayList;

public final class ListItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * Only the owner's list view, buttons, position, config and loader are used.
     */
    public final CheckableListFunction owner;

    public ListItemClickHandler(CheckableListFunction owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * 0 means the list shows groups; any other value means it shows the rows of one group.
     */
    public final int mode;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(this.mode) {
            case 0: {
                CheckableListFunction owner = this.owner;
                // Config type 2 drills into the tapped group; any other type finishes the
                // selection with every group.
                if(owner.config.type == 2) {
                    final WatchlistGroup filter = (WatchlistGroup)(((ValueHolder3)owner.listView.getItemAtPosition(position)).value);
                    owner.selectAllButton.setEnabled(false);
                    owner.position = 0;
                    // The adapter and listener are swapped together, so the next tap on the new
                    // rows reaches the branch below the switch.
                    owner.listView.setAdapter(new ScreenAdapter(owner, filter, null, ((byte)0)));
                    owner.listView.setOnItemClickListener(new ListItemClickHandler(owner, 1));
                    // Only groups of type 1 need a server request; other groups are left to the
                    // new adapter alone.
                    if(filter.type != 1) {
                        return;
                    }

                    // The request is keyed by the current account ID, and the GridAdapter receives
                    // the reply for this group.
                    byte[] request = RecordCodec.encodeNamedHeader(AppState.getInstance().accountId, ((byte)1), ((byte)1), new app.records.RecordBase[0]);
                    GridAdapter client = new GridAdapter(owner, filter, 22);
                    owner.loader.send(request, client);
                }
                else {
                    ValueHolder3 selected = (ValueHolder3)owner.listView.getItemAtPosition(position);
                    ArrayList items = new ArrayList();
                    int count = owner.listView.getCount();
                    int selectedIndex = 0;
                    for(int index = 0; index < count; ++index) {
                        ValueHolder3 item = (ValueHolder3)owner.listView.getItemAtPosition(index);
                        WatchlistGroup filter = (WatchlistGroup)item.value;
                        // Type 1 groups page through ItemPager, which is tied to the host page ID;
                        // every other type pages through SourcePager over the group itself.
                        PageLoader pager = filter.type != 1 ? new SourcePager(filter) : new ItemPager(owner.getActivity(), ((BaseScreen)owner.host).host.pageId, ((byte)1));
                        byte kind = filter.type == 1 ? (byte)0 : (byte)1;
                        CopyItem copyItem = new CopyItem(filter.label, pager, kind);
                        items.add(copyItem);
                        // The match is by reference, so the start index is the position of the row
                        // that was tapped.
                        if(selected == item) {
                            selectedIndex = items.size() - 1;
                        }
                    }

                    // The list keeps the order of the rows, so with the second of three rows
                    // tapped it starts at index 1.
                    PagedList quoteList = new PagedList(items, selectedIndex);
                    app.model.SelectionCallback listener = owner.config.callback;
                    if(listener != null) {
                        listener.onSelected(quoteList);
                    }

                    // With no relay set, the host screen is released instead of dismissing
                    // dialogs.
                    EventRelay callback = owner.config.listener;
                    if(callback != null) {
                        callback.dismissDialogs();
                    }
                    else {
                        ((BaseScreen)owner.host).release();
                    }
                }

                return;
            }
            default: {
                break;
            }
        }

        CheckableListFunction owner2 = this.owner;
        // Row 0 of the group's rows goes back to the group list.
        if(position == 0) {
            owner2.selectAllButton.setEnabled(false);
            owner2.position = 0;
            owner2.listView.setAdapter(new ItemListAdapter3(owner2));
            owner2.listView.setOnItemClickListener(new ListItemClickHandler(owner2, 0));
            return;
        }

        ValueHolder3 item = (ValueHolder3)owner2.listView.getItemAtPosition(position);
        // Rows with no value are ignored.
        if(item.value == null) {
            return;
        }

        if(!owner2.config.multiSelect) {
            item.dirty = true;
        }

        item.dirty = true;
        CheckableListFunction.submitCheckedOptions(owner2, item);
    }
}
