/*
 * A search panel for either WM products (type 0, built from a ButtonPanel) or stocks (type 1,
 * built from a SearchPanelScreen). Both share one layout with an input, clear, close and add
 * buttons, and a result list that starts out showing recent or watched items. A search encodes a
 * request with ConfirmScreen.encodeHeader and sends it through client together with a handler
 * bound to this panel. collectSelectedStocks and collectSelectedProducts gather the flagged rows
 * and pass them to openStockResults or openProductResults. Those methods save the records, hand a
 * PagedList to config.callback, and then dismiss dialogs or release the parent screen. refresh and
 * load branch on type.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;

import java.util.ArrayList;

import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import request.RequestParams;
import app.autocomplete.ItemClickDispatcher;
import app.autocomplete.DispatchingTextWatcher;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;

public final class StockSearchPanel extends BaseListScreen {
    public final int type;
    public final ConfirmScreen client;
    public final ImageButton addButton;
    public final LinearLayout mainLayout;
    public final LinearLayout searchLayout;
    public final AutoCompleteTextView searchInput;
    public final ListView resultList;
    /**
     * selectedIndex is reset to 0 every time the result list is replaced.
     */
    public int selectedIndex = 0;
    public final ImageButton clearButton;
    /**
     * Neither constructor sets config. Both open methods read its mode, callback and listener, so
     * it must be assigned before a result is opened.
     */
    public QuoteHolder config;

    public static void collectSelectedProducts(StockSearchPanel panel, FlaggedValue4 selected) {
        ArrayList<OrderKey> products = new ArrayList<>();
        ListView list = panel.resultList;
        int count = list.getCount();
        int selectedIndex = 0;

        // 跳過第一項（標題項）
        for (int i = 1; i < count; i++) {
            FlaggedValue4 item = (FlaggedValue4) list.getItemAtPosition(i);

            // Only rows whose changed flag is set are gathered, in list order.
            if (item.changed) {
                OrderKey key = (OrderKey) item.value;
                products.add(key);

                // 如果這是剛剛被點擊選中的物件, 記錄它在 list 中的新 index
                if (selected == item) {
                    // selectedIndex is the clicked row's place among the gathered rows, not in the
                    // list. If rows 2, 5 and 7 are flagged and row 5 was clicked, products holds
                    // three keys and selectedIndex is 1. If the clicked row is not flagged, the
                    // index stays 0.
                    selectedIndex = products.size() - 1;
                }
            }
        }

        // An empty selection is still opened, with an empty list and index 0.
        panel.openProductResults(products, selectedIndex);
    }

    public static void collectSelectedStocks(StockSearchPanel panel, FlaggedValue2 selected) {
        ArrayList<OrderKey> stocks = new ArrayList<>();
        ListView list = panel.resultList;
        int count = list.getCount();
        int selectedIndex = 0;

        // 跳過第一項（標題項）
        for (int i = 1; i < count; i++) {
            // This is the same walk as for products, but over FlaggedValue2 rows and their flagged
            // field.
            FlaggedValue2 item = (FlaggedValue2) list.getItemAtPosition(i);

            if (item.flagged) {
                OrderKey stock = (OrderKey) item.value;
                stocks.add(stock);

                // 如果這是剛剛被點擊選中的物件, 記錄它在 list 中的新 index
                if (selected == item) {
                    selectedIndex = stocks.size() - 1;
                }
            }
        }

        panel.openStockResults(stocks, selectedIndex);
    }

    /**
     * The product panel's buttons (ActionClickListener4, type 0) by their names: submit runs the
     * WM product search, reset gathers the flagged product rows (FlaggedValue4) and opens them, as
     * PageActionClickListener's 0 and default do on the stock panel.
     */
    public static void submit(StockSearchPanel panel) {
        searchWmProducts(panel);
    }

    /**
     * selected is the row just clicked; it only sets the starting index.
     */
    public static void reset(StockSearchPanel panel, FlaggedValue4 selected) {
        collectSelectedProducts(panel, selected);
    }

    public static void searchStocks(StockSearchPanel panel) {
        StockAutoCompleteTextView input = (StockAutoCompleteTextView) panel.searchInput;
        input.dismissDropDown();

        // 隱藏鍵盤
        InputMethodManager imm = (InputMethodManager) panel.getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // 重設查詢結果
        ArrayList<FlaggedValue2> empty1 = new ArrayList<>();
        // The list is replaced at once by an empty one under the result label and the add button
        // is disabled, so earlier rows cannot be picked while the request is pending.
        ScreenAdapter adapter = new ScreenAdapter(panel, panel.getOwnerActivity().getString(R.string.search_result_label), empty1, (byte) 0);
        panel.resultList.setAdapter(adapter);
        panel.addButton.setEnabled(false);
        panel.selectedIndex = 0;

        // The query is upper-cased. An empty query stops after the clearing, so no request is sent
        // and the empty list stays.
        String content = input.getText().toString().toUpperCase();
        if (!content.equals("")) {
            // Stock searches use market type 4 with Integer.MAX_VALUE as the size argument; the
            // product search uses 5 with Integer.MIN_VALUE.
            byte marketType = 4;
            byte type = 1;
            String flag = "Y";
            int size = Integer.MAX_VALUE;
            byte[] request = ConfirmScreen.encodeHeader(marketType, content, (byte) 0, type, flag, size);
            // A new ProductSelectionListener bound to this panel is sent with each request.
            ProductSelectionListener handler = new ProductSelectionListener(panel);
            panel.client.send(request, handler);
        }
    }

    public static void searchWmProducts(StockSearchPanel panel) {
        WMProductAutoCompleteTextView input = (WMProductAutoCompleteTextView) panel.searchInput;
        input.dismissDropDown();

        // 隱藏鍵盤
        InputMethodManager imm = (InputMethodManager) panel.getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // 重設查詢結果
        ArrayList<FlaggedValue4> empty = new ArrayList<>();
        ScreenAdapter adapter = new ScreenAdapter(panel, panel.getOwnerActivity().getString(R.string.search_result_label), empty);
        panel.resultList.setAdapter(adapter);
        panel.addButton.setEnabled(false);
        panel.selectedIndex = 0;

        String content = input.getText().toString().toUpperCase();
        if (!content.equals("")) {
            byte marketType = 5;
            byte type = 1;
            String flag = "Y";
            int size = Integer.MIN_VALUE;

            byte[] request = ConfirmScreen.encodeHeader(marketType, content, (byte) 0, type, flag, size);
            // Product requests get a new OrderEventHandler instead.
            OrderEventHandler handler = new OrderEventHandler(panel);
            panel.client.send(request, handler);
        }
    }

    public StockSearchPanel(ButtonPanel panel) {
        super(panel, 1);
        type = 0;
        // Both constructors open the ConfirmScreen client with the host's activity, its page id
        // and the value 22.
        client = new ConfirmScreen(panel.host.activity, panel.host.pageId, 22);
        View view = panel.getView();

        mainLayout = (LinearLayout) view.findViewById(R.id.layout_container);
        searchLayout = (LinearLayout) view.findViewById(R.id.layout_search_panel);
        // This constructor casts the input to WMProductAutoCompleteTextView and the stock
        // constructor casts it to StockAutoCompleteTextView. refresh and load cast the same field
        // back according to type, so the layout must supply the matching class.
        searchInput = (WMProductAutoCompleteTextView) searchLayout.findViewById(R.id.input_text);
        clearButton = (ImageButton) searchLayout.findViewById(R.id.button_clear);
        ImageButton closeButton = (ImageButton) searchLayout.findViewById(R.id.button_close);
        addButton = (ImageButton) searchLayout.findViewById(R.id.button_add);
        resultList = (ListView) searchLayout.findViewById(R.id.lv_search_result);

        ((WMProductAutoCompleteTextView) searchInput).attach(panel);
        ((WMProductAutoCompleteTextView) searchInput).setSearchMarketType((byte) 1);
        ((WMProductAutoCompleteTextView) searchInput).setOnStockClickListener(new OrderEventHandler(this));
        ((WMProductAutoCompleteTextView) searchInput).setOnSoftInputGoClickListener(new OrderEventHandler(this));
        // Text changes go to a DispatchingTextWatcher of kind 22; the stock panel uses 23.
        searchInput.addTextChangedListener(new DispatchingTextWatcher(22, this));
        // The clear button starts disabled. The buttons go through ActionClickListener4 with 0, 1
        // and 2 for clear, close and add.
        clearButton.setEnabled(false);
        clearButton.setOnClickListener(new ActionClickListener4(this, 0));
        closeButton.setOnClickListener(new ActionClickListener4(this, 1));
        addButton.setOnClickListener(new ActionClickListener4(this, 2));

        // 初始化時顯示歷史檔
        ArrayList<OrderKey> quotes = new ArrayList<>();

        // Inserting each entry at index 0 reverses recentList, so its last entry shows first: A,
        // B, C is displayed as C, B, A.
        for (int i = 0; i < AppConfig.recentList.size(); i++) {
            OrderKey quote = (OrderKey) AppConfig.recentList.get(i);
            quotes.add(0, quote);
        }

        // The history uses the same adapter class as the results, under the history label.
        ScreenAdapter adapter = new ScreenAdapter(this,
                getOwnerActivity().getString(R.string.search_history_label),
                quotes);
        resultList.setAdapter(adapter);
        addButton.setEnabled(false);
        selectedIndex = 0;

        // 綑綁 ListView Item Click Listener
        resultList.setOnItemClickListener(new ItemClickDispatcher(21, this));
    }

    public StockSearchPanel(SearchPanelScreen screen) {
        super(screen, 1);
        type = 1;

        client = new ConfirmScreen(screen.host.activity, screen.host.pageId, 22);
        View view = screen.getView();
        mainLayout = (LinearLayout) view.findViewById(R.id.layout_container);
        searchLayout = (LinearLayout) view.findViewById(R.id.layout_search_panel);
        searchInput = (StockAutoCompleteTextView) searchLayout.findViewById(R.id.input_text);
        clearButton = (ImageButton) searchLayout.findViewById(R.id.button_clear);
        ImageButton closeButton = (ImageButton) searchLayout.findViewById(R.id.button_close);
        addButton = (ImageButton) searchLayout.findViewById(R.id.button_add);
        resultList = (ListView) searchLayout.findViewById(R.id.lv_search_result);

        ((StockAutoCompleteTextView) searchInput).attach(screen);
        ((StockAutoCompleteTextView) searchInput).setOnStockClickListener(new ProductSelectionListener(this));
        ((StockAutoCompleteTextView) searchInput).setOnSoftInputGoClickListener(new ProductSelectionListener(this));
        searchInput.addTextChangedListener(new DispatchingTextWatcher(23, this));
        clearButton.setEnabled(false);
        // The stock panel uses PageActionClickListener with the same 0, 1, 2 order for clear,
        // close and add.
        clearButton.setOnClickListener(new PageActionClickListener(this, 0));
        closeButton.setOnClickListener(new PageActionClickListener(this, 1));
        addButton.setOnClickListener(new PageActionClickListener(this, 2));

        // 初始化時顯示歷史檔
        ArrayList<OrderKey> quotes = new ArrayList<>();

        // watchList is reversed into the history the same way, so its last entry shows first.
        for (int i = 0; i < AppConfig.watchList.size(); i++) {
            OrderKey quote = (OrderKey) AppConfig.watchList.get(i);
            quotes.add(0, quote);
        }

        ScreenAdapter adapter = new ScreenAdapter(this, getOwnerActivity().getString(R.string.search_history_label), quotes, (byte) 0);
        resultList.setAdapter(adapter);
        addButton.setEnabled(false);
        selectedIndex = 0;

        resultList.setOnItemClickListener(new ItemClickDispatcher(23, this));
    }

    @Override
    public final boolean isEnabled() {
        // Both types report false.
        switch (type) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void refresh() {
        switch (type) {
            case 0: {
                // Both branches drop the client session and hide the keyboard. The product input
                // then calls release, while the stock input is marked closed, has its dropdown
                // dismissed, and has its own sender session reset and cleared.
                client.resetSession();

                // 隱藏鍵盤
                InputMethodManager imm = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                WMProductAutoCompleteTextView input = (WMProductAutoCompleteTextView) searchInput;
                imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                input.release();
                break;
            }
            default: {
                client.resetSession();

                // 隱藏鍵盤
                InputMethodManager imm = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                StockAutoCompleteTextView input = (StockAutoCompleteTextView) searchInput;
                imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                input.closed = true;
                input.dismissDropDown();

                ScreenSession sender = input.sender;
                // Because sender is cleared after its reset, a second refresh skips this step.
                if (sender != null) {
                    sender.resetSession();
                    input.sender = null;
                }
                break;
            }
        }
    }

    @Override
    public final void load() {
        switch (type) {
            case 0: {
                // Showing the search layout hides the main container. Both types then focus the
                // input and toggle the soft keyboard.
                mainLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);

                WMProductAutoCompleteTextView input = (WMProductAutoCompleteTextView) searchInput;
                input.requestFocus();

                // 顯示鍵盤
                InputMethodManager imm = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInputFromWindow toggles the keyboard rather than forcing it open, so
                // calling load while the keyboard is already up may hide it.
                imm.toggleSoftInputFromWindow(input.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            }
            default: {
                mainLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);

                StockAutoCompleteTextView input = (StockAutoCompleteTextView) searchInput;
                input.requestFocus();

                // 顯示鍵盤
                InputMethodManager imm = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(input.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);

                break;
            }
        }
    }

    /** load() under the name ButtonPanel's search input (ToolbarClickListener3 kind 0) calls. */
    public final void populate() {
        load();
    }

    public void openStockResults(ArrayList<OrderKey> stocks, int selectedIndex) {
        BaseScreen screen = (BaseScreen) parent;
        // The picked keys are saved to the search records first, together with the parent's
        // isFlagSet value.
        AppUtils.saveSearchRecords(getOwnerActivity(), stocks, screen.isFlagSet());

        PagedList quoteList;

        // In config mode 1, all keys are wrapped into one CopyItem under the result label, so the
        // PagedList has a single entry at index 0 and selectedIndex is not used. Otherwise the
        // keys themselves form the PagedList, starting at selectedIndex.
        if (config.mode == 1) {
            ArrayList<CopyItem> instruments = new ArrayList<>();
            RequestParams params = new RequestParams(1, stocks);
            CopyItem quote = new CopyItem(getOwnerActivity().getString(R.string.search_result_label), params, (byte) 0);
            instruments.add(quote);

            quoteList = new PagedList(instruments, 0);
        } else {
            quoteList = new PagedList(stocks, selectedIndex);
        }

        // The callback is optional. Without it the records are still saved and the screen still
        // closes.
        app.model.SelectionCallback listener = config.callback;

        if (listener != null) {
            listener.onResult(quoteList);
        }

        EventRelay callback = config.listener;

        // If an EventRelay is set, its dialogs are dismissed; otherwise the parent screen itself
        // is released.
        if (callback != null) {
            callback.dismissDialogs();
        } else {
            screen.release();
        }
    }

    public void openProductResults(ArrayList<OrderKey> products, int selectedIndex) {
        BaseScreen screen = (BaseScreen) parent;
        AppUtils.saveSearchRecords(getOwnerActivity(), products, screen.isFlagSet());

        PagedList quoteList;

        if (config.mode == 1) {
            ArrayList<CopyItem> instruments = new ArrayList<>();
            RequestParams params = new RequestParams(1, products);
            // This method differs from openStockResults only in the last CopyItem argument, which
            // is 5 here instead of 0.
            CopyItem quote = new CopyItem(getOwnerActivity().getString(R.string.search_result_label), params, (byte) 5);
            instruments.add(quote);

            quoteList = new PagedList(instruments, 0);
        } else {
            quoteList = new PagedList(products, selectedIndex);
        }

        app.model.SelectionCallback listener = config.callback;

        if (listener != null) {
            listener.onResult(quoteList);
        }

        EventRelay callback = config.listener;

        if (callback != null) {
            callback.dismissDialogs();
        } else {
            screen.release();
        }
    }
}
