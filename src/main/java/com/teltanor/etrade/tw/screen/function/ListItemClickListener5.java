/*
 * Routes item clicks on FunctionFragment's single list view, with mode telling which level the
 * current adapter shows. An outer click on a SnapshotRecord stores it as orderInfo and shows its
 * middle list. A middle click either drills into an inner list and sends a request for it, or
 * hands the whole middle list and the chosen index to the presenter's callback and closes the
 * page. An inner click flags a row and passes it to collectFundSelection. Row 0 of the middle and
 * inner lists steps back one level, and every branch works on the fragment's state, toggleButton,
 * pendingCount, orderInfo and listView.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.chart.util.PagedList;
import core.RequestHolder;
import app.model.SelectionCallback;
import model.CopyItem;
import app.chart.util.EventRelay;
import app.codec.IntCharRecord;
import app.codec.BinaryCodec;
import app.codec.SnapshotRecord;

/**
 * A single listener for the three levels of FunctionFragment (outer, middle, inner). Every level
 * change stops the controller, disables the toggle, zeroes pendingCount, swaps the adapter, and
 * installs a new listener whose mode matches the level now shown.
 */
public final class ListItemClickListener5 implements AdapterView.OnItemClickListener {
    public final int mode; // 0 = outer list click, 1 = middle list click, other = inner list click
    public final FunctionFragment owner;

    public ListItemClickListener5(FunctionFragment mapper, int mode) {
        this.mode = mode;
        this.owner = mapper;
    }

    /**
     * Sent when an item in the AdapterView has been clicked.
     *
     * @param outerView The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView outerView, View view, int position, long id) {
        switch (mode) {
            case 0: {
                FunctionFragment outerHost2 = owner;

                // getItemAtPosition returns the adapter's ObjectHolder2 wrapper; its value decides
                // what the click means.
                ObjectHolder2 holder = (ObjectHolder2) outerHost2.listView.getItemAtPosition(position);
                Object item = holder.value;
                // Outer rows holding a String do nothing when clicked. Only SnapshotRecord rows open
                // the middle list.
                if (!(item instanceof String)) {
                    // Any outer value that is not a String is assumed to be a SnapshotRecord; any
                    // other type would throw here.
                    SnapshotRecord targetItem = (SnapshotRecord) item;
                    if ((SnapshotRecord) outerHost2.orderInfo != targetItem) {
                        outerHost2.orderInfo = targetItem;
                    }

                    ((BinaryCodec) outerHost2.state).stop();
                    outerHost2.toggleButton.setEnabled(false);
                    outerHost2.pendingCount = 0;
                    // The adapter is built after orderInfo is updated, so it reads the record that
                    // was just clicked.
                    CheckableItemAdapter3 mainListAdapter = new CheckableItemAdapter3(outerHost2, (SnapshotRecord) outerHost2.orderInfo);
                    outerHost2.listView.setAdapter(mainListAdapter);
                    outerHost2.listView.setOnItemClickListener(new ListItemClickListener5(outerHost2, 1));
                }
                break;
            }
            case 1: {
                int selectedIndex = 0;
                FunctionFragment outerHost = owner;
                if (position == 0) {
                    // the first row returns to the outer list
                    ((BinaryCodec) outerHost.state).stop();
                    outerHost.toggleButton.setEnabled(false);
                    outerHost.pendingCount = 0;
                    MenuAdapter outerAdapter = new MenuAdapter(outerHost);
                    outerHost.listView.setAdapter(outerAdapter);
                    outerHost.listView.setOnItemClickListener(new ListItemClickListener5(outerHost, 0));
                } else {
                    // The clicked row's holder is kept so the copy loop below can find its index
                    // by identity.
                    ObjectHolder2 holder = (ObjectHolder2) outerHost.listView.getItemAtPosition(position);
                    Object outerValue = holder.value;
                    if (outerValue != null) {
                        // Presenter mode 2 drills one level deeper; any other mode treats the
                        // middle list as the final choice.
                        if (outerHost.presenter.mode == 2) {
                            IntCharRecord outerRecord = (IntCharRecord) outerValue;
                            ((BinaryCodec) outerHost.state).stop();
                            outerHost.toggleButton.setEnabled(false);
                            outerHost.pendingCount = 0;
                            CheckableItemAdapter3 innerAdapter = new CheckableItemAdapter3(outerHost,
                                    FunctionFragment.formatTitle((SnapshotRecord) outerHost.orderInfo, outerRecord), null);
                            outerHost.listView.setAdapter(innerAdapter);
                            outerHost.listView.setOnItemClickListener(new ListItemClickListener5(outerHost, 2));
                            SnapshotRecord detail = (SnapshotRecord) outerHost.orderInfo;
                            // The request combines the outer record's kind and code with the
                            // clicked row's flag and first. Its reply goes to a GridAdapter built
                            // for the same row.
                            byte[] requestBytes = BinaryCodec.writeRecord(detail.kind, detail.code,
                                    outerRecord.flag, outerRecord.first);
                            GridAdapter callback = new GridAdapter(outerHost, outerRecord, 28);
                            ((BinaryCodec) outerHost.state).send(requestBytes, callback);
                        } else {
                            // Every middle row after the back row becomes a CopyItem, so each of
                            // them must hold a non-null IntCharRecord. The index is shifted down
                            // by one because row 0 is left out: clicking row 3 of rows 1 to 5
                            // gives selectedIndex 2.
                            ArrayList selectedItems = new ArrayList<>();
                            int count = outerHost.listView.getCount();

                            for (int j = 1; j < count; j++) {
                                ObjectHolder2 baseItem = (ObjectHolder2) outerHost.listView.getItemAtPosition(j);
                                IntCharRecord record = (IntCharRecord) baseItem.value;
                                RequestHolder request =
                                        new RequestHolder(outerHost.getActivity(), ((BaseScreen) outerHost.host).host.pageId, ((SnapshotRecord) outerHost.orderInfo).kind, ((SnapshotRecord) outerHost.orderInfo).code, record.flag, record.first);

                                selectedItems.add(new CopyItem(FunctionFragment.formatTitle((SnapshotRecord) outerHost.orderInfo, record), request, (byte) 3));

                                // Holders are matched by identity against the clicked one; if none
                                // matches, selectedIndex stays 0.
                                if (holder == baseItem) {
                                    selectedIndex = -1 + selectedItems.size();
                                }
                            }

                            PagedList sometransition = new PagedList(selectedItems, selectedIndex);
                            SelectionCallback fistListener = outerHost.presenter.callback;
                            // The callback is optional; the page is closed whether or not it is
                            // set.
                            if (fistListener != null) {
                                fistListener.onSelected(sometransition);
                            }

                            EventRelay navigator = outerHost.presenter.listener;
                            // A relay, when present, dismisses the presentation; otherwise the
                            // host screen closes itself.
                            if (navigator != null) {
                                navigator.dismiss();
                            } else {
                                ((BaseScreen) outerHost.host).close();
                            }
                        }
                    }
                }
                break;
            }
            default: {
                FunctionFragment outerHost3 = owner;
                if (position == 0) {
                    // the first row returns to the middle list
                    ((BinaryCodec) outerHost3.state).stop();
                    outerHost3.toggleButton.setEnabled(false);
                    outerHost3.pendingCount = 0;
                    CheckableItemAdapter3 midAdapter = new CheckableItemAdapter3(outerHost3, (SnapshotRecord) outerHost3.orderInfo);
                    outerHost3.listView.setAdapter(midAdapter);
                    outerHost3.listView.setOnItemClickListener(new ListItemClickListener5(outerHost3, 1));
                } else {
                    ObjectHolder2 holder = (ObjectHolder2) outerHost3.listView.getItemAtPosition(position);
                    // A row whose value is null does nothing when clicked.
                    if (holder.value != null) {
                        if (!outerHost3.presenter.multiSelect) {
                            holder.changed = true;
                        }
                        holder.changed = true;
                        // The row is flagged changed in either selection mode before
                        // collectFundSelection receives it together with the fragment.
                        FunctionFragment.collectFundSelection(outerHost3, holder);
                    }
                }
                break;
            }
        }
    }
}
