/*
 * Provides a code picker over one stock list. Unlike the other search fields, it registers no text
 * watcher and sends no per-keystroke queries, and its dropdown filters locally on any text, even
 * empty text. bindScreen either shows a list given earlier through setStockList or sends a request
 * for marketId through a BinaryCodec, so setMarketID and setStockList take effect only when called
 * before it. submit accepts only a code already in stockList and reports it to clickListener;
 * empty or unknown text gets the input hint instead.
 */
package com.teltanor.etrade.tw.component;

import app.io.DispatchHolder;

import app.list.TouchHandler;

import app.autocomplete.StockListRestoreListener;
import app.autocomplete.StockListGoListener;
import app.autocomplete.StockListClickListener;
import app.autocomplete.StringListAdapter;
import app.autocomplete.ItemClickDispatcher;
import app.autocomplete.EditorActionDispatcher;

import app.codec.BinaryCodec;
import app.codec.ProductItem;

import app.chart.util.AppUtils;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

import java.util.ArrayList;
import java.util.List;

public class WMStockListAutoCompleteTextView extends AutoCompleteTextView {
    public static final int UNSET = 0;
    /**
     * Entries are cast to ProductItem in submit and shown through a StringListAdapter in
     * bindScreen.
     */
    public List stockList;
    public StockListClickListener clickListener;
    /**
     * Empty by default. It is the market named in bindScreen's request when no list has been set.
     */
    public String marketId = "";
    public boolean filterRSP = false;
    public BinaryCodec codec;
    public BaseScreen function;

    public WMStockListAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDropDownWidth(AppUtils.dpToPx(getContext(), 290));
        // Threshold 0 together with enoughToFilter always returning true lets the whole list show
        // with nothing typed.
        setThreshold(WMStockListAutoCompleteTextView.UNSET);
        final InputFilter allCaps = new InputFilter.AllCaps();
        setFilters(new InputFilter[]{allCaps});
        final ArrayList strings = new ArrayList();
        final StringListAdapter adapter = new StringListAdapter(getContext(), strings);
        setAdapter(adapter);
        final ItemClickDispatcher itemClick = new ItemClickDispatcher(3, this);
        setOnItemClickListener(itemClick);
        final EditorActionDispatcher editorAction = new EditorActionDispatcher(3, this);
        setOnEditorActionListener(editorAction);
        final TouchHandler touch = new TouchHandler(5, this);
        setOnTouchListener(touch);
    }

    public static void onAfterTextChanged(final WMStockListAutoCompleteTextView stockListAutoComplete, Editable s) {
        // Filtering only runs over the adapter already set; no server request is made here.
        stockListAutoComplete.performFiltering(s, WMStockListAutoCompleteTextView.UNSET);
    }

    public final void submit() {
        String input = getText().toString().toUpperCase();
        if (input.equals("")) {
            AppUtils.showErrorDialogById(getContext(), R.string.popup_hint_input_futures);
        } else {
            if (stockList != null) {
                for (int i = 0, sz = stockList.size(); i < sz; i++) {
                    final ProductItem stock = (ProductItem) stockList.get(i);
                    // A match is case-insensitive on ProductItem.code. clickListener is cast to
                    // DispatchHolder, and a match returns even when no listener is set.
                    if (stock.code.equalsIgnoreCase(input)) {
                        if (clickListener != null) ((DispatchHolder) clickListener).onStockListClick(stock);
                        return;
                    }
                }
            }
            // An unknown code gets the same hint as empty input, and no query is sent.
            AppUtils.showErrorDialogById(getContext(), R.string.popup_hint_input_futures);
        }
    }

    @Override
    public final boolean enoughToFilter() {
        // Always true, so text of any length, including none, is filtered.
        return true;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) dismissDropDown();
    }

    public final void bindScreen(BaseScreen stockFunction) {
        this.function = stockFunction;
        // Each call replaces codec with a new BinaryCodec on the bound screen's host context and
        // session.
        codec = new BinaryCodec(getFunction().host.context, getFunction().host.session, 14);
        // Without a preset list, a request naming marketId with an empty name array is sent and
        // answered through a DispatchHolder tagged 15. With a preset list, it is shown at once,
        // filtered by the current text.
        if (stockList == null)
            codec.send(BinaryCodec.writeNames(marketId, new String[0]), new DispatchHolder(15, this));
        else {
            final StringListAdapter adapter = new StringListAdapter(getContext(), stockList);
            setAdapter(adapter);
            performFiltering(getText(), WMStockListAutoCompleteTextView.UNSET);
            showDropDown();
        }
    }

    public BaseScreen getFunction() {
        return function;
    }

    public void setMarketID(String marketID) {
        this.marketId = marketID;
    }

    public void setFilterRSP(boolean transfer) {
        this.filterRSP = transfer;
    }

    public void setStockList(List<ProductItem> stocks) {
        this.stockList = stocks;
    }

    public void setOnSoftInputGoClickListener(StockListGoListener listener) {
    }

    public void setOnStockClickListener(StockListClickListener listener) {
        clickListener = listener;
    }

    public void setOnRestoreListener(StockListRestoreListener listener) {
    }

    /** The Go key's search (EditorActionDispatcher kind 3): submit the typed text. */
    public final void performSearch() {
        // Unlike the query-based fields, this search never reaches the server; it only checks
        // stockList.
        submit();
    }
}
