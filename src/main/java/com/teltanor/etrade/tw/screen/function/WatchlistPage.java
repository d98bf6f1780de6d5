/*
 * Shows a paged watchlist table of stocks and keeps its quote columns filled. handleEvent takes a
 * new list state, clears earlier work, rebuilds the columns when the mode changes and starts a
 * PagedList load that reports to pageLoadCallback. applyItems puts a loaded page into the table
 * and calls loadItems, which sends four quote requests per batch through either the regular or the
 * pending loaders. The stock chosen elsewhere in AppState.chartCache is carried as selectedStock:
 * it is inserted at the top of loaded rows, and onPause resyncs it. Mode 1 enables the add button
 * and a footer '+' row, and mode 2 shows a search panel fed by loadDetail, with updateSummary
 * writing the summary line to statusText.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.Pagination2;

import app.list.ListCell;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PageLoader;
import app.chart.util.PagedDataSource;
import app.chart.util.PagedList;
import app.chart.util.SourcePager;
import app.screen.ClickHandler;
import app.screen.ActionCode;
import text.StringJoiner;
import app.chart.render.FunctionLongClickListener;
import model.CopyItem;
import refresh.PullMode;
import app.codec.RecordCodec;
import app.codec.BinaryRecordCodec;
import app.codec.QuoteDetail;
import app.codec.ConfirmScreen;
import text.TextJoiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WatchlistPage extends BaseListScreen {

    /**
     * Maps each column id to its position in getColumnIds(). rebuildColumnIndex rebuilds it
     * whenever the column set can change.
     */
    public HashMap columnIndexMap;
    /**
     * The '+' footer row that applyItems adds in mode 1. It is removed before every page is
     * applied and in reset, so at most one is attached.
     */
    public Button footerButton;
    /**
     * Current tab state: its mode picks the columns, buttons and menu entries, and its loader
     * feeds quoteList. It is null until the first handleEvent, and code that reads listState.mode
     * directly assumes that call has happened.
     */
    public CopyItem listState;
    /**
     * Paging state for the current tab, replaced by handleEvent and refreshPage after the old
     * loader is cancelled. showItemMenu also reuses it to hand the shown rows and the chosen index
     * to the quote screen.
     */
    public PagedList quoteList;
    public OrderKey pendingItem;
    /**
     * applyItems sets items, displayedItems and rows to the same list object, so a change made
     * through one is seen through the others.
     */
    public List items;
    public List displayedItems;
    /**
     * applyItems replaces this with an empty map on each page, and quotes refers to the same map.
     */
    public HashMap rowCache;
    public QuoteDetail summary;
    /**
     * Stock shown in the mode-2 search panel; it is cleared when that tab opens.
     */
    public OrderKey lastDetailStock;

    /**
     * The regular loaders request quotes for loaded rows without a navigator. reset clears them,
     * and so does applyItems for an empty page.
     */
    public final ConfirmScreen priceLoader;
    public final BinaryRecordCodec changeLoader;
    public final RecordCodec volumeLoader;
    public final RecordCodec amountLoader;
    /**
     * Used only by loadDetail for the single mode-2 stock.
     */
    public final ConfirmScreen detailLoader;
    public final BinaryRecordCodec detailPriceLoader;
    /**
     * The pending loaders serve rows carrying a navigator, such as selectedStock once
     * AppState.navigator is set on it. onPause clears them when that stock changes.
     */
    public final ConfirmScreen pendingPriceLoader;
    public final BinaryRecordCodec pendingChangeLoader;
    public final RecordCodec pendingVolumeLoader;
    public final RecordCodec pendingAmountLoader;

    /**
     * Clone of AppState.chartCache with the shared navigator attached. applyItems inserts it at
     * row 0 when it is missing and selects it, and onStop nulls it so later pages no longer get
     * it.
     */
    public OrderKey selectedStock;
    /**
     * Receives the page loads started by handleEvent and refreshPage.
     */
    public final StockListAdapter pageLoadCallback;
    public final StockListClickListener clickListener;
    public final FunctionLongClickListener longClickListener;
    public final ImageButton addButton;
    public final Pagination2 pagination;
    public final KGIListView listView;
    public final PullToRefreshGridView pullRefreshView;
    public final LinearLayout searchPanel;
    public final EditText searchInput;
    public final TextView statusText;
    // The same objects under the names the list adapter, the menu handler and the refresh tasks
    // read: the cell listeners, the table, the shown rows, the quote cache and the current tab.
    public final View.OnClickListener clickHandler;
    public final View.OnLongClickListener refreshListener;
    public final KGIListView tableView, grid;
    public List rows;
    public HashMap quotes;
    public CopyItem sourceHolder;
    /** DelayedRefreshTask(StockListAdapter, 0|1)'s start()/stop() target. Nothing in the tree builds that
     *  task or a watchlist auto-refresher, so it stays null (a lifecycle widget when one is supplied). */
    public app.chart.util.LifecycleWidget refresher = null;

    // The screen this list belongs to (BaseListScreen.screen), under the name the binders read.
    public final BaseScreen host;
    {
        // Runs after super(host, 0) returns and before the constructor body, so screen is already
        // set when it is cast.
        this.host = (BaseScreen) this.screen;
    }

    public WatchlistPage(StockPagerFragment host) {
        super(host, 0);
        priceLoader = new ConfirmScreen(getActivity(), host.host.pageId, 26);
        changeLoader = new BinaryRecordCodec(getActivity(), host.host.pageId, 6);
        volumeLoader = new RecordCodec(getActivity(), host.host.pageId, 6);
        amountLoader = new RecordCodec(getActivity(), host.host.pageId, 6);
        detailLoader = new ConfirmScreen(getActivity(), host.host.pageId, 26);
        detailPriceLoader = new BinaryRecordCodec(getActivity(), host.host.pageId, 6);
        pendingPriceLoader = new ConfirmScreen(getActivity(), host.host.pageId, 26);
        pendingChangeLoader = new BinaryRecordCodec(getActivity(), host.host.pageId, 6);
        pendingVolumeLoader = new RecordCodec(getActivity(), host.host.pageId, 6);
        pendingAmountLoader = new RecordCodec(getActivity(), host.host.pageId, 6);
        selectedStock = null;
        // Each role gets its own StockListAdapter int: 5 for page loads, 6 for list actions, 3 for
        // cell building, 4 for page changes, 9, 0, 1 and 2 for the four quote replies, and 7 and 8
        // for the detail replies.
        pageLoadCallback = new StockListAdapter(this, 5);
        StockListAdapter actionCallback = new StockListAdapter(this, 6);
        StockListAdapter cellBuilder = new StockListAdapter(this, 3);
        clickListener = new StockListClickListener(this, 1);
        longClickListener = new FunctionLongClickListener(5, this);

        View bindingRoot = host.getView();
        addButton = (ImageButton) bindingRoot.findViewById(2131296315);
        pagination = (Pagination2) bindingRoot.findViewById(2131296962);
        listView = (KGIListView) bindingRoot.findViewById(2131296932);
        pullRefreshView = (PullToRefreshGridView) bindingRoot.findViewById(2131296934);
        searchPanel = (LinearLayout) bindingRoot.findViewById(2131296887);
        searchInput = (EditText) bindingRoot.findViewById(2131296647);
        statusText = (TextView) bindingRoot.findViewById(2131297710);
        clickHandler = clickListener;
        refreshListener = longClickListener;
        tableView = grid = listView;
        rebuildColumnIndex();
        // Initial layout before any state: the table is shown, the grid and search panel are
        // hidden, and the add button and paging are disabled until handleEvent sets a mode.
        listView.setVisibility(View.VISIBLE);
        pullRefreshView.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        pagination.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(View.GONE);
        pagination.setEnabled(false);
        pagination.setOnPageChangedListener(new StockListAdapter(this, 4));
        addButton.setImageResource(2131231011);
        addButton.setTag("+");
        addButton.setEnabled(false);
        addButton.setOnClickListener(new StockListClickListener(this, 2));
        searchInput.setOnClickListener(new StockListClickListener(this, 3));
        listView.setBody(null);
        listView.clearHeader();
        listView.setDrawHeaderBackground(true);
        listView.setOnActionListener(actionCallback);
        // listState is still null here, so the mode-0 value is used; handleEvent recomputes it
        // once a state arrives.
        listView.setFreezeCount(
                listState != null ? AppUtils.getDefaultDecimals(listState.mode) : AppUtils.getDefaultDecimals((byte) 0));
        listView.setEnableUnselect(false);
        listView.setEnableSelectTheSameItem(false);
        listView.setEnableSort(true);
        listView.setCellMargin(AppUtils.dpToPx(getOwnerActivity(), 1));
        listView.setBuilder(cellBuilder);
        listView.reloadHeader();
        listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
        listView.setOnAfterCompare(new MultiTypeCallback(2));
        // Seeds the selection from the shared chart stock, so the first loaded page already puts
        // that stock at row 0.
        if (AppState.getInstance().chartCache != null) {
            selectedStock = AppState.getInstance().chartCache.clone();
            selectedStock.navigator = AppState.getInstance().navigator;
        }
    }

    /**
     * Applies one loaded page. It opens OnStock with no list, inserts selectedStock at index 0 of
     * data when absent, swaps in a new row cache, adds the footer in mode 1, then selects a row
     * and requests quotes. data is changed in place and kept as items. Example: data [A, B] with
     * selectedStock S becomes [S, A, B], and row 0 is selected.
     */
    public static void applyItems(WatchlistPage page, List data) {
        BaseScreen screen = page.host;
        screen.openScreen(screen, ActionCode.OnStock, null);
        page.pendingItem = null;
        if (page.footerButton != null) {
            page.listView.getListView().removeFooterView(page.footerButton);
            page.footerButton = null;
        }
        if (page.selectedStock != null && !data.contains(page.selectedStock)) {
            data.add(0, page.selectedStock);
        }
        page.items = data;
        page.displayedItems = data;
        page.rows = data;
        page.rowCache = new HashMap();
        page.quotes = page.rowCache;

        if (page.listState.mode == 1) {
            PagedList list = page.quoteList;
            // The footer appears only on the last page and only while the favourite source holds
            // fewer than 200 stocks. For example, 199 stocks show it and 200 hide it.
            if (list.currentPage >= list.totalPages) {
                int sourceSize = ((SourcePager) page.listState.loader).source.items.size();
                boolean configLoaded = AppConfig.debugMode;
                if (sourceSize < 200) {
                    Activity context = page.getOwnerActivity();
                    page.footerButton = new Button(context);
                    page.footerButton.setText("+");
                    page.footerButton.setTextColor(Color.WHITE);
                    page.footerButton.setTextSize(1, 26.0F);
                    page.footerButton.setTypeface(null, Typeface.BOLD);
                    page.footerButton.setBackgroundResource(2131231065);
                    page.footerButton.setPadding(0, 0, 0, 0);
                    page.footerButton.setFocusable(false);
                    page.footerButton.setFocusableInTouchMode(false);
                    // The footer's width matches the first column of the current mode, and its
                    // height is 40 dp.
                    AbsListView.LayoutParams btnParams = new AbsListView.LayoutParams(
                            AppUtils.dpToPx(page.getOwnerActivity(),
                                    AppUtils.getColumnWidth(page.listState.mode,
                                            page.getColumnIds()[0])),
                            AppUtils.dpToPx(page.getOwnerActivity(), 40));
                    page.footerButton.setLayoutParams(btnParams);
                    page.footerButton.setOnClickListener(new StockListClickListener(page, 0));
                    // Added as a non-selectable footer, so it takes no position in data.
                    page.listView.getListView().addFooterView(page.footerButton, null, false);
                }
            }
        }

        page.listView.setBody(data);
        if (data != null && !data.isEmpty()) {
            int position = 0;
            // selectedStock is in data by now unless it is null. A -1 from indexOf falls back to
            // row 0.
            if (page.selectedStock != null) {
                position = data.indexOf(page.selectedStock);
            }
            if (position < 0) {
                position = 0;
            }
            page.listView.setSelectedItemPosition(position);
            // Both batches are requested: first the rows without a navigator, then those with one.
            page.loadItems(false);
            page.loadItems(true);
        } else {
            // An empty page clears the regular and pending quote loaders and leaves the detail
            // loaders as they are.
            page.priceLoader.clear();
            page.changeLoader.clear();
            page.volumeLoader.clear();
            page.amountLoader.clear();
            page.pendingPriceLoader.clear();
            page.pendingChangeLoader.clear();
            page.pendingVolumeLoader.clear();
            page.pendingAmountLoader.clear();
        }
    }

    /**
     * Handles a cell action. Column 0 opens a menu of actions for that stock, and any other column
     * opens the quote screen positioned on it. It returns true only when the cell carries an item,
     * and in that case it also selects the cell's row.
     */
    public static boolean showItemMenu(WatchlistPage page, View itemView) {
        KGIListView listView = page.listView;
        ListCell cellInfo = KGIListView.getCellInfo(itemView);
        boolean result = false;
        if (cellInfo != null && cellInfo.item != null) {
            OrderKey stock = (OrderKey) cellInfo.item;
            if (cellInfo.columnIndex == 0) {
                AlertDialog.Builder menuBuilder = new AlertDialog.Builder(page.getOwnerActivity());
                String titleLabel;
                // For fund types the title shows only the name; for all other types it shows the
                // code and the name.
                if (AppUtils.isFundType(stock.type) || AppUtils.isSpecialFund(stock.type)) {
                    titleLabel = stock.name;
                } else {
                    titleLabel = stock.code + " " + stock.name;
                }
                menuBuilder.setTitle(page.getOwnerActivity().getString(2131692308, titleLabel));
                int[] menuIds;
                // Mode 1 offers one extra entry, the third id. ClickHandler gets the same id
                // array, so a chosen position maps back to its string id.
                if (page.listState.mode == 1) {
                    menuIds = new int[]{
                            2131691802,
                            2131691798,
                            2131691799,
                            2131691803,
                            2131691801,
                            2131691800,
                            2131691804
                    };
                } else {
                    menuIds = new int[]{
                            2131691802,
                            2131691798,
                            2131691803,
                            2131691801,
                            2131691800,
                            2131691804
                    };
                }
                String[] menuLabels = new String[menuIds.length];
                for (int i = 0; i < menuIds.length; i++) {
                    menuLabels[i] = page.getOwnerActivity().getString(menuIds[i]);
                }
                menuBuilder.setItems(menuLabels, new ClickHandler(page, menuIds, stock, 10));
                menuBuilder.setNegativeButton(2131689517, null);
                menuBuilder.create().show();
                result = true;
            } else {
                // The quote screen gets the whole displayed list and starts at this stock, or at
                // index 0 if the stock is not found.
                int stockIndex = page.displayedItems.indexOf(stock);
                if (stockIndex < 0) {
                    stockIndex = 0;
                }
                PagedList quoteList = page.quoteList;
                quoteList.items = page.displayedItems;
                quoteList.currentIndex = stockIndex;
                BaseScreen screen = page.host;
                screen.openScreen(screen, ActionCode.OnStock, quoteList);
                // OnStock is sent first and Open2031 second, both with the same PagedList.
                screen.openScreen(screen, ActionCode.Open2031, page.quoteList);
                result = true;
            }
            listView.setSelectedItemPosition(cellInfo.rowIndex);
        }
        return result;
    }

    /** isFavoriteSelected under the name the item menu asks before removing a stock. */
    public static boolean isEditable(WatchlistPage page) {
        return isFavoriteSelected(page);
    }

    /**
     * Returns true only for a SourcePager whose source is found by contains among the connector's
     * sources.
     */
    public static boolean isFavoriteSelected(WatchlistPage page) {
        PageLoader loader = page.listState.loader;
        if (loader instanceof SourcePager
                && AppState.getInstance().connector.sources.contains(
                        ((SourcePager) loader).source)) {
            return true;
        }
        return false;
    }

    @Override
    public final void handleEvent(CopyItem state) {
        // reset clears every loader, drops the footer and cancels the previous page load before
        // the new state is applied.
        reset();
        boolean isOnStateSet = false;
        // Headers are rebuilt only for the first state or after a mode change. Switching between
        // lists of the same mode keeps the columns.
        if (this.listState == null || this.listState.mode != state.mode) {
            isOnStateSet = true;
        }
        // listState must be set before rebuildColumnIndex and setFreezeCount below, because both
        // read its mode.
        this.listState = state;
        this.sourceHolder = state;
        if (isOnStateSet) {
            listView.clearHeader();
            rebuildColumnIndex();
            listView.setFreezeCount(listState != null ? AppUtils.getDefaultDecimals(listState.mode) : AppUtils.getDefaultDecimals((byte) 0));
            listView.reloadHeader();
        }
        // In mode 1 the add button becomes an enabled 'M' button; every other mode shows a
        // disabled '+'.
        if (state.mode == 1) {
            addButton.setImageResource(2131231036);
            addButton.setTag("M");
            addButton.setEnabled(true);
        } else {
            addButton.setImageResource(2131231011);
            addButton.setTag("+");
            addButton.setEnabled(false);
        }
        if (state.mode == 2) {
            searchPanel.setVisibility(View.VISIBLE);
            searchInput.setText("");
            statusText.setText("");
            lastDetailStock = null;
        } else {
            searchPanel.setVisibility(View.GONE);
        }
        if (quoteList != null && quoteList.loader != null) {
            quoteList.loader.cancel();
        }
        // Each tab gets its own PagedList; the previous one's load was cancelled just above.
        quoteList = new PagedList(null, -1, state.loader, 0, 0);
        // A list with no items starts loading page 1, and one that already holds items passes them
        // to pageLoadCallback directly.
        if (quoteList.items == null) {
            quoteList.loadPage(1, pageLoadCallback);
        } else {
            pageLoadCallback.onPageLoaded(quoteList.currentPage, quoteList.totalPages, quoteList.items);
        }
    }

    @Override
    public final void onResume() {
        listView.setVisibility(View.VISIBLE);
        pullRefreshView.setVisibility(View.GONE);
    }

    @Override
    public final boolean handleAction(ActionCode op, Object arg) {
        boolean result = false;
        // A settings change rebuilds the columns and redraws the same items, and returns false.
        if (op == ActionCode.WatchlistSettingChanged) {
            listView.setBody(null);
            listView.clearHeader();
            rebuildColumnIndex();
            listView.setFreezeCount(listState != null ? AppUtils.getDefaultDecimals(listState.mode) : AppUtils.getDefaultDecimals((byte) 0));
            listView.reloadHeader();
            listView.setBody(items);
            result = false;
        } else if (op == ActionCode.WatchlistCountChanged) {
            if (listState != null) {
                result = true;
            }
        } else if (op == ActionCode.MyFavoriteStockChanged
                && listState.loader instanceof SourcePager
                && ((SourcePager) listState.loader).source == arg) {
            result = true;
        }
        return result;
    }

    @Override
    public final void onPause() {
        // Resyncs with the chart stock chosen elsewhere. A different stock replaces selectedStock,
        // while the same stock only picks up a new navigator.
        if (AppState.getInstance().chartCache != null) {
            if (!AppState.getInstance().chartCache.equals(selectedStock)) {
                pendingPriceLoader.clear();
                pendingChangeLoader.clear();
                pendingVolumeLoader.clear();
                pendingAmountLoader.clear();
                // Of the previous selection, only a row that carries a navigator is removed from
                // the table.
                if (selectedStock != null && displayedItems != null) {
                    int idx = displayedItems.indexOf(selectedStock);
                    if (idx >= 0) {
                        OrderKey old = (OrderKey) displayedItems.get(idx);
                        if (old.navigator != null) {
                            listView.removeItem(old);
                        }
                    }
                }
                selectedStock = AppState.getInstance().chartCache.clone();
                selectedStock.navigator = AppState.getInstance().navigator;
                if (selectedStock != null && displayedItems != null) {
                    // In mode 2 the new stock is not added. In the other modes it is added to the
                    // table and its quotes are requested through the pending loaders.
                    if (!displayedItems.contains(selectedStock) && listState.mode != 2) {
                        listView.addItem(selectedStock);
                        loadItems(true);
                    }
                    int pos = displayedItems.indexOf(selectedStock);
                    if (pos >= 0) {
                        listView.setSelectedItemPosition(pos);
                        // The inner list is scrolled so that position pos + 1, one past the
                        // selected row index, is at the top.
                        listView.innerListView.setSelectionFromTop(pos + 1, 0);
                    }
                }
            } else if (selectedStock.navigator != AppState.getInstance().navigator) {
                selectedStock.navigator = AppState.getInstance().navigator;
                int pos = displayedItems == null ? -1 : displayedItems.indexOf(selectedStock);
                if (pos >= 0) {
                    listView.setSelectedItemPosition(pos);
                    listView.innerListView.setSelectionFromTop(pos + 1, 0);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        // With no selection, the next applyItems inserts nothing extra at row 0.
        selectedStock = null;
    }

    @Override
    public final void clear() {
        // Requests quotes again for both row batches and, in mode 2, for the detail stock. Nothing
        // is cleared.
        loadItems(false);
        loadItems(true);
        loadDetail();
    }

    @Override
    public final void reset() {
        priceLoader.clear();
        changeLoader.clear();
        volumeLoader.clear();
        amountLoader.clear();
        detailLoader.clear();
        detailPriceLoader.clear();
        pendingPriceLoader.clear();
        pendingChangeLoader.clear();
        pendingVolumeLoader.clear();
        pendingAmountLoader.clear();
        // The footer is detached so that a later applyItems can add a fresh one.
        if (footerButton != null) {
            listView.getListView().removeFooterView(footerButton);
            footerButton = null;
        }
        if (quoteList != null && quoteList.loader != null) {
            quoteList.loader.cancel();
        }
    }

    public final void rebuildColumnIndex() {
        // Example: ids {x, y, z} give x→0, y→1 and z→2. If an id is duplicated, its later index
        // wins.
        columnIndexMap = new HashMap();
        for (int i = 0; i < getColumnIds().length; i++) {
            columnIndexMap.put(getColumnIds()[i], i);
        }
    }

    public final int[] getColumnIds() {
        // Without a state, the mode-0 column set is used.
        return listState != null
                ? AppUtils.getColumnIdsByType(listState.mode)
                : AppUtils.getColumnIdsByType((byte) 0);
    }

    // Requests quotes for the items with a navigator (pendingOnly) or without one; the market index is always added.
    public final void loadItems(boolean pendingOnly) {
        // Example: for items [A, B, S] where only S has a navigator, false sends [A, B] plus the
        // market entry and true sends [S] plus the market entry.
        ArrayList batch = new ArrayList();
        for (OrderKey item : (List<OrderKey>) items) {
            if (pendingOnly) {
                if (item.navigator != null) {
                    batch.add(item);
                }
                continue;
            }
            if (item.navigator == null) {
                batch.add(item);
            }
        }
        // An empty batch sends nothing, so the market entry is added only alongside real rows.
        if (batch.isEmpty()) {
            return;
        }
        if (!batch.contains(AppConfig.marketWeighted)) {
            batch.add(AppConfig.marketWeighted);
        }
        (pendingOnly ? pendingChangeLoader : changeLoader).request(
                BinaryRecordCodec.encodeList(batch), new StockListAdapter(this, 9));
        (pendingOnly ? pendingVolumeLoader : volumeLoader).request(
                RecordCodec.encodeSlotsAlt(
                        (OrderKey[]) batch.toArray(new OrderKey[0])),
                new StockListAdapter(this, 0));
        (pendingOnly ? pendingAmountLoader : amountLoader).request(
                RecordCodec.encodeSlots(
                        (OrderKey[]) batch.toArray(new OrderKey[0])),
                new StockListAdapter(this, 1));
        (pendingOnly ? pendingPriceLoader : priceLoader).request(
                ConfirmScreen.encodeCodePairs(
                        (OrderKey[]) batch.toArray(new OrderKey[0])),
                new StockListAdapter(this, 2));
    }

    public final void loadDetail() {
        // Only mode 2 has a detail stock. Its loader must be a PagedDataSource, or the cast throws
        // ClassCastException.
        if (listState != null && listState.mode == 2) {
            OrderKey item =
                    ((PagedDataSource) quoteList.loader).selected;
            lastDetailStock = item;
            if (item != null) {
                // The search box shows the stock's code and name. Then its change record and
                // code-pair quote are requested, with replies going to adapter modes 7 and 8.
                String label = item.code + " " + item.name;
                searchInput.setText(label);
                byte[] changeRecord = BinaryRecordCodec.encodeOne(item);
                detailPriceLoader.request(changeRecord, new StockListAdapter(this, 7));
                byte[] quoteRecord = ConfirmScreen.encodeCodePairs(new OrderKey[]{item});
                detailLoader.request(quoteRecord, new StockListAdapter(this, 8));
            }
        }
    }

    /** refreshPage() under the name the list-edit callbacks call after a change. */
    public final void reloadPage() {
        refreshPage();
    }

    // Reloads the current page of a favourite list (20 items per page) and keeps the scroll position.
    public final void refreshPage() {
        // Only favourite lists backed by a SourcePager are reloaded; other tabs are left
        // untouched.
        if (listState != null && listState.loader instanceof SourcePager) {
            reset();
            CopyItem current = listState;
            int firstVisiblePosition = listView.getListView().getFirstVisiblePosition();
            // Scroll offset of the first visible row. It is restored below only when the page
            // number did not change.
            int top = listView.getListView().getChildAt(0).getTop();
            // Example: 45 stocks give ceil(2.25) = 3 pages, so if page 4 was shown, page 3 is
            // loaded. With 0 stocks, pageCount is 0, page stays at 0 and page 0 is requested.
            int pageCount = (int) Math.ceil((float) ((SourcePager) current.loader).source.items.size() / 20);
            int currentPage = pagination.getCurrentPage();
            int page = Math.min(currentPage, pageCount);
            if (page <= 0 && pageCount > 0) {
                page = 1;
            }
            if (quoteList != null && quoteList.loader != null) {
                quoteList.loader.cancel();
            }
            (quoteList = new PagedList(null, -1, current.loader, 0, 0)).loadPage(page, pageLoadCallback);
            if (currentPage == page) {
                listView.getListView().setSelectionFromTop(firstVisiblePosition, top);
            }
        }
    }

    /**
     * Writes the summary to statusText. The price shown is the last price, or the reference price
     * when the last price is 0. It is followed by the change and percent against the reference,
     * coloured gold when up, teal when down and neutral when equal.
     */
    public static void updateSummary(WatchlistPage page) {
        QuoteDetail detail = page.summary;
        int price = detail.lastPrice;
        if (price == 0) {
            price = detail.referencePrice;
        }
        int color = AppConfig.colorNeutral;
        // With no reference price only the price text is set, and the colour chosen here is not
        // applied.
        if (detail.referencePrice == 0) {
            color = AppConfig.colorUnset;
        } else if (price > detail.referencePrice) {
            color = AppConfig.colorGoldLight;
        } else if (price < detail.referencePrice) {
            color = AppConfig.colorTealGreen;
        }
        String priceStr = AppUtils.formatPriceWithSuffix(
                price, detail.priceDecimals, 0);
        // Example: last 10500 and reference 10000 give a change of 500, shown as ▲ plus the
        // formatted 500, and pct 5.0, formatted with twoDecimalFormat and '%'.
        int change = price - detail.referencePrice;
        String changeStr = AppUtils.formatPriceWithSuffix(
                Math.abs(change), detail.priceDecimals, 0);
        if (change > 0) {
            changeStr = TextJoiner.concat("\u25b2", changeStr);
        } else if (change < 0) {
            changeStr = TextJoiner.concat("\u25bc", changeStr);
        }
        // pct is fixed at 0 when the reference is 0, which avoids an infinite or NaN float
        // percentage.
        float pct = detail.referencePrice == 0
                ? 0.0F
                : (change / (float) detail.referencePrice) * 100.0F;
        StringBuilder builder = new StringBuilder();
        String pctStr = StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat, pct, builder, "%");
        if (detail.referencePrice != 0) {
            ViewUtils.appendAndSetColor(
                    StringJoiner.concat(priceStr, " ", changeStr, " (", pctStr), ")",
                    page.statusText, color);
        } else {
            page.statusText.setText(priceStr);
        }
    }
}
