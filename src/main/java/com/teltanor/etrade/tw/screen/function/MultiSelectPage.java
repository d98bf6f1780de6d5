/*
 * Lets the user check rows from tree node 1300 and confirm them as a new stock list. The
 * constructor finds the list, container and confirm button in the parent screen's view. load
 * resets the list session, disables confirm, clears selectedIndex and installs an
 * ItemListAdapter10 with item click dispatcher 20. collectSelected gathers the checked rows into a
 * PagedList, passes it to the QuoteHolder's callback, and then either dismisses the listener's
 * dialogs or releases the parent screen.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import app.chart.util.AppState;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.codec.TreeNode;
import app.autocomplete.ItemClickDispatcher;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import com.teltanor.etrade.tw.screen.function.QuoteListener;

import java.util.ArrayList;
import app.codec.BinaryCodec;

/**
 * Selection page whose rows come from node 1300. Confirming builds a PagedList from the checked
 * rows and hands it to the request's listener.
 */
public final class MultiSelectPage extends BaseListScreen {
    public final FrameLayout container;
    public final ImageButton confirmButton;
    public final QuoteHolder request;
    public final ListView listView;
    public final TreeNode rowSource;
    /**
     * Reset to 0 by each load.
     */
    public int selectedIndex = 0;
    public final BinaryCodec controller;
    /** controller (the list session) under the name the row click (ItemClickDispatcher 20) resets. */
    public final BinaryCodec updater;

    public MultiSelectPage(BaseScreen screen, QuoteHolder holder) {
        super(screen, 1);
        this.controller = new BinaryCodec(getActivity(), screen.host.pageId, 11);
        this.updater = this.controller;
        this.request = holder;
        // The node is read once here, so each load shows rows from the same node.
        this.rowSource = (TreeNode) AppState.getInstance().eventBus.nodes.get(1300);
        this.listView = (ListView) screen.getView().findViewById(R.id.list);
        this.container = (FrameLayout) screen.getView().findViewById(R.id.container);
        this.confirmButton = (ImageButton) screen.getView().findViewById(R.id.confirm);
        // Dispatcher code 24 handles the confirm tap.
        this.confirmButton.setOnClickListener(new ClickDispatcher2(24, this));
    }

    public static void collectSelected(MultiSelectPage page, FlaggedValue5 clicked) {
        ArrayList arrayList = new ArrayList();
        // Every row from position 1 on must be a FlaggedValue5; changed marks a checked row, and
        // value must be an OrderKey.
        int count = page.listView.getCount();
        int i = 0;
        int i2 = 0;
        // Row 0 is the header row; selected rows are collected from row 1 on.
        for (int i3 = 1; i3 < count; i3++) {
            FlaggedValue5 item = (FlaggedValue5) page.listView.getItemAtPosition(i3);
            if (item.changed) {
                arrayList.add((OrderKey) item.value);
                if (clicked == item) {
                    // Records where the clicked row falls among the checked rows. For example, if
                    // rows 2 and 4 are checked and row 4 was clicked, the list is [row2, row4]
                    // with index 1. A clicked row that is not checked leaves index 0.
                    i2 = i;
                }
                i++;
            }
        }
        // With nothing checked this is an empty list with index 0.
        PagedList primaryHelper = new PagedList(arrayList, i2);
        QuoteHolder holder = page.request;
        app.model.SelectionCallback quoteListener = holder.callback;
        if (quoteListener != null) {
            quoteListener.onSelected(primaryHelper);
        }
        EventRelay quoteCallback = holder.listener;
        // A listener only has its dialogs dismissed; without one, the parent screen is released.
        if (quoteCallback != null) {
            quoteCallback.dismissDialogs();
        } else {
            ((BaseScreen) page.parent).release();
        }
    }

    @Override
    public final boolean handleBack() {
        // Any adapter other than the top-level ItemListAdapter10 means a deeper level is showing.
        // A click at position 0 is then sent and the back press is consumed; at the top level,
        // false lets back go on.
        if (!(this.listView.getAdapter() instanceof ItemListAdapter10)) {
            this.listView.performItemClick(null, 0, 0L);
            return true;
        }
        return false;
    }

    @Override
    public final void refresh() {
        this.controller.refresh();
        this.listView.setAdapter(null); // the next category's page shows alone
    }

    @Override
    public final void load() {
        TreeNode node = this.rowSource;
        this.controller.refresh();
        // Confirm stays off until the row handling enables it.
        this.confirmButton.setEnabled(false);
        this.selectedIndex = 0;
        this.listView.setAdapter(new ItemListAdapter10(this, node));
        this.listView.setOnItemClickListener(new ItemClickDispatcher(20, this));
    }
}
