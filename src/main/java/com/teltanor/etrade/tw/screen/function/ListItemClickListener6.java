/*
 * Handles taps on FunctionFragment's list in two modes that form a drill-down. In mode 0, a row
 * holding a TreeNode is treated as a group: the fragment's pending list request is cancelled, the
 * action view is disabled, pendingCount is zeroed, and a SelectionAdapter for that node replaces
 * the list, along with a mode 1 listener. In mode 1, row 0 goes back. Any other row either opens
 * that node's own list and sends a request for it (when config.mode is 2), or hands every row to
 * the caller as a PagedList and closes the picker.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.codec.TreeNode;

import java.util.ArrayList;
import app.codec.BinaryCodec;

public final class ListItemClickListener6 implements AdapterView.OnItemClickListener {
    public final int mode;
    public final FunctionFragment host;

    public ListItemClickListener6(FunctionFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView p1, View itemView, int position, long id) {
        // Any mode other than 0 takes the default branch.
        switch(this.mode) {
            case 0:
                FunctionFragment controller = this.host;
                ValueHolder10 data = (ValueHolder10) controller.listView.getItemAtPosition(position);
                // A row whose value is a String is not a group, and a tap on it does nothing.
                if (!(data.value instanceof String)) {
                    TreeNode treeNode = (TreeNode) data.value;
                    ((BinaryCodec) controller.listRequest).cancel();
                    controller.actionView.setEnabled(false);
                    controller.pendingCount = 0;
                    SelectionAdapter adapter = new SelectionAdapter(controller, treeNode);
                    ListView list = controller.listView;
                    list.setAdapter(adapter);
                    list.setOnItemClickListener(new ListItemClickListener6(controller, 1));
                }
                break;
            default:
                FunctionFragment host = this.host;
                // Row 0 is the back entry in this mode.
                if (position == 0) {
                    host.goBack();
                    break;
                } else if (host.config.mode == 2) {
                    ValueHolder10 data2 = (ValueHolder10) host.listView.getItemAtPosition(position);
                    TreeNode treeNode2 = (TreeNode) data2.value;
                    ((BinaryCodec) host.listRequest).cancel();
                    host.actionView.setEnabled(false);
                    host.pendingCount = 0;
                    ((FrameLayout) host.footer).setVisibility(View.GONE);
                    SelectionAdapter adapter2 = new SelectionAdapter(host, treeNode2.name, null);
                    ListView list2 = host.listView;
                    list2.setAdapter(adapter2);
                    list2.setOnItemClickListener(new ItemClickHandler3(host, treeNode2, 10));
                    // The request payload joins the node's code with the fragment's selection for
                    // that node. The reply goes to HandlerCallback kind 0, and later taps go to
                    // ItemClickHandler3 kind 10.
                    byte[] data3 = BinaryCodec.buildRequest(treeNode2.code, host.getSelection(treeNode2));
                    HandlerCallback handler = new HandlerCallback(host, treeNode2, 0);
                    ((BinaryCodec) host.listRequest).send(data3, handler);
                    break;
                } else {
                    // Otherwise every row after row 0 becomes a CopyItem with its own loader, and
                    // the PagedList starts at the clicked row. Example: clicking row 3 of 5 gives
                    // four items with selected index 2.
                    ValueHolder10 selectedItem = (ValueHolder10) host.listView.getItemAtPosition(position);
                    ArrayList items = new ArrayList();
                    int count = host.listView.getCount();
                    int selectedIndex = 0;
                    // row 0 is the back entry, so items start at 1
                    for (int i = 1; i < count; ++i) {
                        ValueHolder10 data4 = (ValueHolder10) host.listView.getItemAtPosition(i);
                        TreeNode treeNode4 = (TreeNode) data4.value;
                        PagedListLoader pagedListLoader = new PagedListLoader(host.getActivity(), ((BaseScreen) host.parentScreen).host.pageId, treeNode4.code, -1);
                        items.add(new CopyItem(treeNode4.name, pagedListLoader, (byte) 0));
                        // Rows are matched by reference, so if no row is the clicked object, the
                        // selected index stays 0.
                        if (selectedItem == data4) {
                            selectedIndex = items.size() - 1;
                        }
                    }
                    PagedList quoteList = new PagedList(items, selectedIndex);
                    // The caller's callback gets the list first. Then the fragment closes through
                    // config.listener when one is set, and otherwise releases its parent screen.
                    app.model.SelectionCallback listener = host.config.callback;
                    if (listener != null) {
                        listener.accept(quoteList);
                    }
                    EventRelay quoteCallback = host.config.listener;
                    if (quoteCallback != null) {
                        quoteCallback.finish();
                    } else {
                        ((BaseScreen) host.parentScreen).release();
                    }
                }
                break;
        }
    }
}
