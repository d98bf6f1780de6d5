/*
 * Browses a ranking tree in the owner screen's list and lets the user pick stocks from it. The
 * root list (showRootList, SectionedListAdapter) and each node's list (loadNode, ItemListAdapter8)
 * take turns as adapter and item listener on one ListView. currentNode decides whether the ranking
 * filter label row is shown. submitSelection gathers the checked rows into a PagedList and passes
 * it to the QuoteHolder's callback. Filter flags for each node are kept in the User shared
 * preferences and masked to what the node supports.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.codec.TreeNode;
import text.StringJoiner;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.codec.BinaryCodec;

public final class StockListPage extends BaseListScreen {

    public final ListView listView;
    public final FrameLayout headerContainer;
    public final Button filterButton;
    public final ImageButton sortButton;
    public final BinaryCodec controller;
    public final QuoteHolder holder;
    public int position;
    public TreeNode currentNode;
    /** The row and button listeners' names for the same parts: the sort button (actionButton),
     * the ranking request (requester), the search request's settings (config, settings,
     * selectionHost = holder) and the ranking label container (emptyView). */
    public final ImageButton actionButton;
    public final BinaryCodec requester;
    public final QuoteHolder config, settings, selectionHost;
    public final FrameLayout emptyView;

    public StockListPage(BaseScreen screen, QuoteHolder holder) {
        super(screen, 1);
        // The codec is built with code 11 and the owner screen's page id, and it is cleared every
        // time a list is loaded.
        this.controller = new BinaryCodec(this.getActivity(), screen.host.pageId, 11);
        ButtonClickHandler filterListener = new ButtonClickHandler(this, 1);
        ButtonClickHandler closeListener = new ButtonClickHandler(this, 2);
        this.position = 0;
        this.currentNode = null;
        this.holder = holder;
        // Views are looked up in the owner screen's view, so that view must already exist when
        // this page is built.
        this.listView = (ListView) screen.getView().findViewById(R.id.ex_list);
        this.headerContainer = (FrameLayout) screen.getView().findViewById(R.id.ranking_label_container);
        // The filter header is inflated into headerContainer. Its filter button uses handler mode
        // 1 and its close button mode 2, while the sort button uses mode 0.
        View header = LayoutInflater.from(this.getOwnerActivity()).inflate(R.layout.ranking_filter, this.headerContainer, false);
        this.filterButton = (Button) header.findViewById(R.id.filter_button);
        View closeButton = (ImageButton) header.findViewById(R.id.close_button);
        this.headerContainer.addView(header);
        this.filterButton.setOnClickListener(filterListener);
        closeButton.setOnClickListener(closeListener);
        this.sortButton = (ImageButton) screen.getView().findViewById(R.id.open);
        this.sortButton.setOnClickListener(new ButtonClickHandler(this, 0));
        this.actionButton = this.sortButton;
        this.requester = this.controller;
        this.config = holder;
        this.settings = holder;
        this.selectionHost = holder;
        this.emptyView = this.headerContainer;
    }

    /** The row listener's name for submitSelection. */
    public static void collectSelected(StockListPage page, FlaggedItem clicked) {
        submitSelection(page, clicked);
    }

    /** The row and button listeners' names for loadNode. */
    public static void populate(StockListPage page, TreeNode node) {
        loadNode(page, node);
    }

    public static void openNode(StockListPage page, TreeNode node) {
        loadNode(page, node);
    }

    /** The filter dialog's name for readRankingFlags. */
    public final int getFlags(TreeNode node) {
        return readRankingFlags(node);
    }

    /** The row action's name for load (back to the root list). */
    public final void reload() {
        load();
    }

    public static void submitSelection(StockListPage page, FlaggedItem clicked) {
        ArrayList selection = new ArrayList();
        AdapterView list = page.listView;
        // If the clicked row is not among the selected ones, selectedIndex stays 0. For example,
        // with rows 2 and 4 selected and row 4 clicked, the selection is [row 2, row 4] and the
        // index is 1.
        int selectedIndex = 0;
        int count = list.getCount();
        // Row 0 is not a stock entry.
        for (int i = 1; i < count; ++i) {
            FlaggedItem item = (FlaggedItem) list.getItemAtPosition(i);
            if (item.selected) {
                selection.add((OrderKey) item.value);
                if (clicked == item) {
                    selectedIndex = selection.size() - 1;
                }
            }
        }
        PagedList quotes = new PagedList(selection, selectedIndex);
        QuoteHolder quoteHolder = page.holder;
        app.model.SelectionCallback listener = quoteHolder.callback;
        // Either listener may be null; when there is no EventRelay, the owner screen is released
        // instead of dismissing dialogs.
        if (listener != null) {
            listener.onQuotesSelected(quotes);
        }
        EventRelay callback = quoteHolder.listener;
        if (callback != null) {
            callback.dismissDialogs();
        } else {
            ((BaseScreen) page.owner).release();
        }
    }

    public static void loadNode(StockListPage page, TreeNode node) {
        // loadNode leaves currentNode as the caller set it and only reads it to show or hide the
        // label; 8 is View.GONE.
        page.controller.clear();
        page.sortButton.setEnabled(false);
        page.position = 0;
        if (page.currentNode == null) {
            page.headerContainer.setVisibility(8);
        } else {
            page.showRankingLabel();
        }
        ItemListAdapter8 adapter = new ItemListAdapter8(page, node);
        ListView list = page.listView;
        list.setAdapter(adapter);
        // Node lists use item listener mode 1 and the root list uses mode 0.
        list.setOnItemClickListener(new RankingNodeClickListener(page, 1));
    }

    @Override
    public final boolean onBackPressed() {
        ListView list = this.listView;
        // On any list other than the root, back hands a click on row 0 to the item listener and
        // consumes the press. On the root list it returns false, so back goes on to the caller.
        if (!(list.getAdapter() instanceof SectionedListAdapter)) {
            list.performItemClick(null, 0, 0L);
            return true;
        }
        return false;
    }

    @Override
    public final void refresh() {
        this.controller.clear();
    }

    @Override
    public final void load() {
        this.showRootList();
    }

    // Stored filter flags, defaulting to 3 and limited to the flags the node supports.
    public final int readRankingFlags(TreeNode node) {
        Context context = this.getOwnerActivity();
        // A stored value that is not an integer makes parseInt throw NumberFormatException.
        String stored = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("RankingFilter_" + node.id, null);
        int flags = 0;
        if (stored != null) {
            flags = Integer.parseInt(stored);
        }

        if (flags == 0) {
            flags = 3;
        }

        // Each mask clears one bit the node does not offer. Stored 12 with node flags 4 keeps only
        // bit 4, giving 4. With nothing stored and node flags 4, the default 3 is cleared to 0,
        // and 0 is returned as it is.
        if ((node.flags & 1) == 0) {
            flags &= -2;
        }

        if ((node.flags & 2) == 0) {
            flags &= -3;
        }

        if ((node.flags & 4) == 0) {
            flags &= -5;
        }

        if ((node.flags & 8) == 0) {
            flags &= -9;
        }

        return flags;
    }

    public final void showRootList() {
        this.controller.clear();
        this.sortButton.setEnabled(false);
        this.position = 0;
        // A null currentNode marks the root, so a later loadNode hides the label until a node is
        // set.
        this.currentNode = null;
        this.headerContainer.setVisibility(8);
        SectionedListAdapter adapter = new SectionedListAdapter(this);
        ListView list = this.listView;
        list.setAdapter(adapter);
        list.setOnItemClickListener(new RankingNodeClickListener(this, 0));
    }

    public final void showRankingLabel() {
        // 0 is View.VISIBLE. The four flags add their strings in bit order, separated by spaces;
        // for flags 5 the button reads the changes text, then the credit text.
        this.headerContainer.setVisibility(0);
        int flags = this.readRankingFlags(this.currentNode);
        String label = null;
        if ((flags & 1) > 0) {
            label = this.getOwnerActivity().getString(R.string.ranking_filter_changes);
        }

        if ((flags & 2) > 0) {
            String inStock = this.getOwnerActivity().getString(R.string.ranking_filter_instock);
            if (label == null) {
                label = inStock;
            } else {
                label = StringJoiner.join(label, " ", inStock);
            }
        }

        if ((flags & 4) > 0) {
            String credit = this.getOwnerActivity().getString(R.string.ranking_filter_credit);
            if (label == null) {
                label = credit;
            } else {
                label = StringJoiner.join(label, " ", credit);
            }
        }

        if ((flags & 8) > 0) {
            String warrants = this.getOwnerActivity().getString(R.string.ranking_filter_warrants);
            if (label == null) {
                label = warrants;
            } else {
                label = StringJoiner.join(label, " ", warrants);
            }
        }

        // With no flag set, the button text is emptied rather than left over from a previous node.
        if (label != null) {
            this.filterButton.setText(label);
        } else {
            this.filterButton.setText("");
        }
    }
}
