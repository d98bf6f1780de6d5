/*
 * Provides the stock-code search field. Text of two or more bytes sends a server query for a new
 * prefix, while text starting with the last queried prefix is filtered locally against items
 * through a fresh StringListAdapter. With showSavedWhenEmpty on, an empty field instead lists the
 * watch list, or the recent list when useRecent is set, in reverse order. In this class only
 * bindScreen assigns codec, so it has to run before any request goes out. submit looks up the
 * typed code in items and reports a match to stockClickCallback; on empty text it refocuses the
 * panel input, and otherwise it sends a full-code query.
 */
package com.teltanor.etrade.tw.component;

import app.list.TouchHandler;

import app.autocomplete.StockQueryCallback;
import app.autocomplete.RestoreCallback;
import app.autocomplete.SoftInputGoCallback;
import app.autocomplete.StockClickCallback;
import app.autocomplete.StockNotFoundListener;
import app.autocomplete.StringListAdapter;
import app.autocomplete.ItemClickDispatcher;
import app.autocomplete.EditorActionDispatcher;
import app.autocomplete.DispatchingTextWatcher;
import app.autocomplete.ResultTask;


import com.teltanor.etrade.tw.screen.function.OrderKey;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.StockEditPanel;
import com.teltanor.etrade.tw.screen.function.StockSearchListener;

import java.util.ArrayList;
import java.util.List;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;

public class StockAutoCompleteTextView extends AutoCompleteTextView {
    public static final int UNSET = 0;
    public final int minLength = 2;
    public final DispatchingTextWatcher watcher;
    /** watcher under the name StockSearchListener detaches it by. */
    public final DispatchingTextWatcher textWatcher;
    public String lastPrefix = null;
    public ArrayList items;
    public StockClickCallback stockClickCallback;
    public StockNotFoundListener notFoundListener;
    public SoftInputGoCallback softInputGoCallback;
    public ConfirmScreen codec;
    /**
     * With the default MAX_VALUE, requests carry the Y flag and that value. Only 0 sends a blank
     * flag.
     */
    public int stkType = Integer.MAX_VALUE;
    /**
     * showSavedWhenEmpty and useRecent choose the list shown for empty text. ignoreChanges makes
     * onTextChanged do nothing.
     */
    public boolean showSavedWhenEmpty = false, ignoreChanges = false, useRecent = false;
    public BaseScreen function;

    public StockAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        watcher = new DispatchingTextWatcher(1, this);
        textWatcher = watcher;
        // The dropdown width is 290 dp converted to pixels for the display's density.
        setDropDownWidth(AppUtils.dpToPx(getContext(), 290));
        setThreshold(minLength);
        setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // This local list is separate from the items field. The adapter starts empty, and
        // onTextChanged swaps in a new adapter each time it shows a list.
        final ArrayList items = new ArrayList();
        final StringListAdapter adapter = new StringListAdapter(getContext(),items);
        setAdapter(adapter);
        final ItemClickDispatcher itemClick = new ItemClickDispatcher(1, this);
        setOnItemClickListener(itemClick);
        final EditorActionDispatcher editorAction = new EditorActionDispatcher(1, this);
        setOnEditorActionListener(editorAction);
        final TouchHandler touch = new TouchHandler(3, this);
        setOnTouchListener(touch);
        addTextChangedListener(watcher);
    }

    public static void onTextChanged(final StockAutoCompleteTextView autoComplete, String input) {
        if (!autoComplete.ignoreChanges) {
            String uppercase = input.toUpperCase();
            // Example: with the watch list [X, Y, Z], the dropdown shows Z, Y, X. An empty saved
            // list dismisses the dropdown, and in both cases no filtering or request follows.
            if (autoComplete.showSavedWhenEmpty && uppercase.length() == 0) { //show watchlist or recentlist
                List list = AppConfig.watchList;
                if(autoComplete.useRecent) list = AppConfig.recentList;
                final ArrayList temp = new ArrayList();
                for(int i=0; i<list.size(); i++) temp.add(0, list.get(i));
                final StringListAdapter adapter = new StringListAdapter(autoComplete.getContext(), temp);
                autoComplete.setAdapter(adapter);
                if (!temp.isEmpty()) autoComplete.showDropDown();
                else autoComplete.dismissDropDown();
                return;
            }
            int nbytes = uppercase.getBytes().length;
            if (nbytes >= autoComplete.minLength) {
                // A new adapter over items, or over an empty list when items is null, is set
                // before filtering. This replaces any saved list that was showing.
                if (autoComplete.lastPrefix != null && uppercase.startsWith(autoComplete.lastPrefix)) { //filter to find matching items
                    ArrayList arrayList = autoComplete.items;
                    final ArrayList strings;
                    if(arrayList == null) {
                        strings = new ArrayList();
                    } else {
                        strings = arrayList;
                    }
                    final StringListAdapter adapter = new StringListAdapter(autoComplete.getContext(), strings);
                    autoComplete.setAdapter(adapter);
                    autoComplete.performFiltering(uppercase, SFuturesBelongAutoCompleteTextView.UNSET);
                    if (autoComplete.getText().toString().getBytes().length >= autoComplete.minLength) {
                        autoComplete.showDropDown();
                    }
                } else {
                    // Example: typing 23 sends prefix 23 with flag 2, and typing 233 is then
                    // filtered locally. Typing 24 does not start with 23, so lastPrefix becomes 24
                    // and a new request goes out. Without codec, that is before bindScreen, a new
                    // prefix does nothing.
                    if (autoComplete.codec != null) { //request matching item list
                        autoComplete.lastPrefix = "";
                        for (int i = 0; i < uppercase.length(); i++) {
                            autoComplete.lastPrefix += uppercase.substring(i, i + 1);
                            if (autoComplete.lastPrefix.getBytes().length >= autoComplete.minLength) {
                                break;
                            }
                        }
                        autoComplete.codec.send(ConfirmScreen.encodeHeader((byte) 4, autoComplete.lastPrefix,
                                (byte) 0, (byte) 2, autoComplete.stkType == 0 ? " " : "Y", autoComplete.stkType),
                                new StockQueryCallback(autoComplete));
                    }
                }
            } else {
                autoComplete.dismissDropDown();
            }
        }
    }

    public static void onAfterTextChanged(final StockAutoCompleteTextView autoComplete, Editable s) {
        autoComplete.performFiltering(s, SFuturesBelongAutoCompleteTextView.UNSET);
    }

    public final void submit() {
        final String input = getText().toString().toUpperCase();
        if (input.equals("")) {
            AppUtils.showErrorDialogById(getContext(), R.string.popup_hint_input_futures);
            // notFoundListener is cast to StockSearchListener without a check, so only that type
            // may be set here. Its panel's stockInput gets the focus and the selection.
            if (notFoundListener != null) {
                // refocus the panel's stock input and select its text
                final StockEditPanel panel = ((StockSearchListener) notFoundListener).panel;
                panel.stockInput.setCursorVisible(false);
                panel.stockInput.requestFocus();
                panel.stockInput.selectAll();
                panel.stockInput.setCursorVisible(true);
            }
        } else {
            // A case-insensitive match on OrderKey.code goes to stockClickCallback and returns
            // without a request, even when no callback is set.
            if (items != null) {
                for (int i = 0, sz = items.size(); i < sz; i++) {
                    final OrderKey stock = (OrderKey) items.get(i);
                    if (stock.code.equalsIgnoreCase(input)) {
                        if (stockClickCallback != null) stockClickCallback.onStockClick(stock);
                        return;
                    }
                }
            }
            // The whole typed text is sent with flag 0, compared with 2 for prefix lookups, and
            // StockQueryCallback also receives that text. This path needs bindScreen to have run,
            // because codec is used here without a null check.
            codec.send(ConfirmScreen.encodeHeader((byte) 4, input, (byte) 0, (byte) 0,
                    stkType == 0 ? " " : "Y", stkType), new StockQueryCallback(this, input));
        }
    }

    /**
     * submit() under the name StockEditPanel's Add button calls (OwnerActionListener 2): the typed
     * code is added, or an empty input shows the hint; the pick empties the input afterwards.
     */
    public final void clear() {
        submit();
    }

    @Override
    public final boolean enoughToFilter() {
        int nbytes = getText().toString().getBytes().length; // disregard input "threshold".
        return nbytes >= minLength;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Leaving the field closes whichever list is open, whether saved or searched.
        if (!focused) dismissDropDown();
    }

    public final void bindScreen(BaseScreen function) {
        this.function = function;
        // Builds the codec from the bound screen's host context and session. The same object is
        // stored in sender for the search panels, and calling this again replaces both.
        codec = new ConfirmScreen(getFunction().host.context,getFunction().host.session,22);
        sender = codec;
    }

    public BaseScreen getFunction() {
        return function;
    }

    public void setStkType(int type) {
        stkType = type;
    }

    public void setShowSavedStockWhenEmpty(boolean show) {
        this.showSavedWhenEmpty = show;
        String str = getText().toString();
        // The flag is applied by posting a ResultTask, built with the current text, to the view's
        // message queue instead of rebuilding the list here.
        post(new ResultTask(this, str, 7));
    }

    public void setOnSoftInputGoClickListener(SoftInputGoCallback listener) {
        softInputGoCallback = listener;
    }

    public void setOnStockNotFoundListener(StockNotFoundListener listener) {
        this.notFoundListener = listener;
    }

    public void setOnStockClickListener(StockClickCallback listener) {
        // submit reads stockClickCallback. searchCallback receives the same object and stays in
        // step only through this setter.
        stockClickCallback = listener;
        searchCallback = listener;
    }

    public void setOnRestoreListener(RestoreCallback listener) {

    }

    // Names the search panels use: the query session (reset and dropped when the panel closes),
    // the closed mark, the pick callback whose presence lets the Go key search, and the type
    // filter StockEditPanel sets.
    public ScreenSession sender;
    public boolean closed = false;
    public StockClickCallback searchCallback;
    public boolean filterEnabled = false;
    public int filterValue = Integer.MAX_VALUE;

    /**
     * attach and attachScreen are both plain aliases of bindScreen.
     */
    public final void attach(BaseScreen function) {
        bindScreen(function);
    }

    public final void attachScreen(BaseScreen function) {
        bindScreen(function);
    }

    public final void performSearch() {
        submit();
    }
}
