/*
 * Item-click handler for ListSelectorView's list, which moves between a top-level list and a child
 * list. In mode 0 with holder mode 2, a tapped node's children are requested and the list switches
 * to that node. In mode 0 otherwise, every row becomes a page loader, and the resulting paged list
 * goes to the holder's callback before the selector closes. In mode 1, row 0 goes back to the top
 * level and other rows that have a payload are submitted as selections. Each move installs a new
 * listener with the matching mode.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;
import app.codec.TreeNode;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.codec.BinaryCodec;

public final class ItemClickListener4 implements AdapterView.OnItemClickListener {
    public final int mode;
    public final ListSelectorView owner;

    public ItemClickListener4(ListSelectorView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                // Drilling down clears the controller, disables the action button and zeroes
                // selectedCount, so nothing from the previous level carries over; the node title
                // is then shown with a mode 1 listener.
                if (owner.holder.mode == 2) {
                    TreeNode treeData = (TreeNode) ((ValueHolder7) owner.listView.getItemAtPosition(position)).payload;
                    owner.listController.reset();
                    owner.actionButton.setEnabled(false);
                    owner.selectedCount = 0;
                    ScreenAdapter titleAdapter = new ScreenAdapter(owner, treeData.title, null, (byte) 0);
                    owner.listView.setAdapter(titleAdapter);
                    owner.listView.setOnItemClickListener(new ItemClickListener4(owner, 1));
                    // The node's children are requested by id with -1 as the second value, and
                    // GridAdapter 27 gets the reply for this node.
                    byte[] code = BinaryCodec.writePair(treeData.id, -1);
                    GridAdapter resultListener = new GridAdapter(owner, treeData, 27);
                    owner.listController.send(code, resultListener);
                    return;
                }
                ValueHolder7 clicked = (ValueHolder7) owner.listView.getItemAtPosition(position);
                ArrayList<CopyItem> pages = new ArrayList<>();
                // One page is built per row, in list order. currentIndex ends at the tapped row's
                // page, so tapping the third of five rows opens page 2. If no row matches, it
                // stays 0.
                int pageCount = owner.listView.getCount();
                int currentIndex = 0;
                for (int i = 0; i < pageCount; i++) {
                    ValueHolder7 header = (ValueHolder7) owner.listView.getItemAtPosition(i);
                    TreeNode page = (TreeNode) header.payload;
                    PagedListLoader loader = new PagedListLoader(owner.getActivity(), ((BaseScreen) owner.screen).host.pageId, page.id, -1);
                    pages.add(new CopyItem(page.title, loader, (byte) 0));
                    // Rows are compared by identity, so only the tapped row object itself matches.
                    if (clicked == header) {
                        currentIndex = pages.size() - 1;
                    }
                }
                PagedList pageList = new PagedList(pages, currentIndex);
                app.model.SelectionCallback listener = owner.holder.callback;
                // The callback is optional; without it the pages are built but not delivered.
                if (listener != null) {
                    listener.onListReady(pageList);
                }
                owner.holder.getClass();
                EventRelay popup = owner.holder.listener;
                // If the holder has an event relay, its dialogs are dismissed; otherwise the
                // screen itself is released.
                if (popup != null) {
                    popup.dismissDialogs();
                    return;
                } else {
                    ((BaseScreen) owner.screen).release();
                    return;
                }
            default:
                // Row 0 is the way back: it resets the same state as drilling down and puts back
                // ChildAccountAdapter with a mode 0 listener.
                if (position != 0) {
                    ValueHolder7 holder = (ValueHolder7) owner.listView.getItemAtPosition(position);
                    // Rows without a payload are ignored.
                    if (holder.payload != null) {
                        if (!owner.holder.multiSelect) {
                            holder.flag = true;
                        }
                        holder.flag = true;
                        // The row is flagged before submitSelection2 handles it.
                        ListSelectorView.submitSelection2(owner, holder);
                        return;
                    }
                    return;
                }
                owner.listController.reset();
                owner.actionButton.setEnabled(false);
                owner.selectedCount = 0;
                ChildAccountAdapter listAdapter = new ChildAccountAdapter(owner);
                owner.listView.setAdapter(listAdapter);
                owner.listView.setOnItemClickListener(new ItemClickListener4(owner, 0));
                return;
        }
    }
}
