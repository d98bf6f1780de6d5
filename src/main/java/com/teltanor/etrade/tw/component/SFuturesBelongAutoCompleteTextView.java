/*
 * Provides a search-as-you-type field for futures codes. Once the text reaches two bytes, it
 * either narrows the dropdown locally or, for a new prefix, sends a lookup through codec whose
 * answer goes to a SearchCallback. The constructor turns on all-caps input, sets an empty adapter,
 * and installs the item-click, editor-action, touch and text-change dispatchers, each built with
 * this view. lastPrefix is the state shared by the two paths: it holds the prefix last requested,
 * and later text that begins with it is filtered locally instead of being sent again. submit first
 * looks for the typed code in items and queries the server only when nothing matches.
 */
package com.teltanor.etrade.tw.component;

import app.io.DispatchHolder;

import app.list.TouchHandler;

import app.autocomplete.RestoreListener;
import app.autocomplete.SoftInputGoListener;
import app.autocomplete.StockClickListener;
import app.autocomplete.ItemClickDispatcher;
import app.autocomplete.EditorActionDispatcher;
import app.autocomplete.DispatchingTextWatcher;
import app.autocomplete.SearchCallback;


import com.teltanor.etrade.tw.screen.function.OrderKey;

import app.chart.util.AppUtils;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

import java.util.ArrayList;
import app.codec.ConfirmScreen;

public class SFuturesBelongAutoCompleteTextView extends AutoCompleteTextView {
    public static final int UNSET = 0;
    /**
     * Counted in bytes of the platform default encoding, not in characters, both here and in
     * enoughToFilter. Under UTF-8, a single character that encodes to three bytes already
     * qualifies.
     */
    public final int minLength = 2;
    /**
     * Null until the first request, so the first qualifying text never takes the local-filter
     * branch. Nothing here clears it when the text gets shorter.
     */
    public String lastPrefix = null;
    public ArrayList items;
    public StockClickListener stockClickListener;
    public ConfirmScreen codec;
    /**
     * When true, onTextChanged returns at once, so the text can change without any filtering or
     * request.
     */
    public boolean ignoreChanges = false;
    public BaseScreen function;

    public SFuturesBelongAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final DispatchingTextWatcher watcher = new DispatchingTextWatcher(0, this);
        setThreshold(minLength);
        setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        final ArrayList strings = new ArrayList();
        final ArrayAdapter adapter = new ArrayAdapter(getContext(),
                R.layout.ew2820_search_listitem, strings);
        setAdapter(adapter);
        final ItemClickDispatcher itemClick = new ItemClickDispatcher(0, this);
        setOnItemClickListener(itemClick);
        final EditorActionDispatcher editorAction = new EditorActionDispatcher(0, this);
        setOnEditorActionListener(editorAction);
        final TouchHandler touch = new TouchHandler(2, this);
        setOnTouchListener(touch);
        addTextChangedListener(watcher);
    }

    /**
     * Example: typing A then B gives 2 bytes while lastPrefix is null, so lastPrefix becomes AB
     * and a request is sent. Typing C next gives ABC, which starts with AB, so it is filtered
     * locally with no new request.
     */
    public static void onTextChanged(final SFuturesBelongAutoCompleteTextView sFuturesAutoCompleteTextView, String text) {
        if (!sFuturesAutoCompleteTextView.ignoreChanges) {
            final String uppercase = text.toUpperCase();
            int nbytes = uppercase.getBytes().length;
            if (nbytes >= sFuturesAutoCompleteTextView.minLength) {
                if (sFuturesAutoCompleteTextView.lastPrefix != null && uppercase.startsWith(sFuturesAutoCompleteTextView.lastPrefix)) { //filter to find matching items
                    sFuturesAutoCompleteTextView.performFiltering(uppercase, SFuturesBelongAutoCompleteTextView.UNSET);
                    if (sFuturesAutoCompleteTextView.getText().toString().getBytes().length >= sFuturesAutoCompleteTextView.minLength) {
                        sFuturesAutoCompleteTextView.showDropDown();
                    }
                } else {
                    if (sFuturesAutoCompleteTextView.codec != null) { //request matching item list
                        // Builds the shortest leading run of characters that reaches minLength
                        // bytes. For ABC that run is AB, so every later text starting with AB
                        // reuses that answer.
                        sFuturesAutoCompleteTextView.lastPrefix = "";
                        for (int i = 0; i < uppercase.length(); i++) {
                            sFuturesAutoCompleteTextView.lastPrefix += uppercase.substring(i, i + 1);
                            if (sFuturesAutoCompleteTextView.lastPrefix.getBytes().length >= sFuturesAutoCompleteTextView.minLength) {
                                break;
                            }
                        }
                        sFuturesAutoCompleteTextView.codec.send(ConfirmScreen.encodeHeader((byte) 3, sFuturesAutoCompleteTextView.lastPrefix,
                                (byte) 1, (byte) 2, " ", 0), new SearchCallback(sFuturesAutoCompleteTextView, 1));
                    }
                }
            } else {
                // Under two bytes only the dropdown closes. lastPrefix is kept, so retyping the
                // same prefix filters locally.
                sFuturesAutoCompleteTextView.dismissDropDown();
            }
        }
    }

    public static void onAfterTextChanged(final SFuturesBelongAutoCompleteTextView sFuturesAutoCompleteTextView, Editable s) {
        sFuturesAutoCompleteTextView.performFiltering(s, SFuturesBelongAutoCompleteTextView.UNSET);
    }

    /**
     * A local hit is matched case-insensitively on OrderKey.code. It is passed to the listener
     * cast to DispatchHolder, and the method returns without a request even when no listener is
     * set.
     */
    public final void submit() {
        final String input = getText().toString().toUpperCase();
        if (input.equals("")) {
            AppUtils.showErrorDialogById(getContext(), R.string.popup_hint_input_futures);
        } else {
            if (items != null) {
                for (int i = 0, sz = items.size(); i < sz; i++) {
                    final OrderKey stock = (OrderKey) items.get(i);
                    if (stock.code.equalsIgnoreCase(input)) {
                        if (stockClickListener != null) ((DispatchHolder) stockClickListener).onStockClick(stock);
                        return;
                    }
                }
            }
            // When nothing matches, the whole typed text is sent, not just the prefix. It uses
            // flag 0 instead of the 2 used by onTextChanged and is answered through a
            // SearchCallback tagged 0.
            codec.send(ConfirmScreen.encodeHeader((byte) 3, input, (byte) 1, (byte) 0, " ", 0), new SearchCallback(this, 0));
        }
    }

    @Override
    public final boolean enoughToFilter() {
        // Replaces the character-count threshold with the byte rule used by onTextChanged, so the
        // widget's own filtering agrees with it.
        int nbytes = getText().toString().getBytes().length;
        return nbytes >= minLength;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus closes any open suggestion list.
        if (!focused) dismissDropDown();
    }

    public BaseScreen getFunction() {
        return function;
    }

    public void setOnSoftInputGoClickListener(SoftInputGoListener listener) {
    }

    /**
     * submit reads stockClickListener. The same object goes into searchCallback, and the two stay
     * in step only when set through this method.
     */
    public void setOnStockClickListener(StockClickListener listener) {
        this.stockClickListener = listener;
        this.searchCallback = listener;
    }

    public void setOnRestoreListener(RestoreListener listener) {
    }

    /** The pick callback under the name EditorActionDispatcher tests before the Go key searches. */
    public StockClickListener searchCallback;

    public final void performSearch() {
        submit();
    }
}
