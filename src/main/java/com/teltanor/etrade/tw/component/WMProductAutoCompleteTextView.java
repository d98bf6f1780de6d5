/*
 * Provides the product search field, whose input is uppercased, limited to 20 characters and
 * passed through DigitOnlyFilter. Text of two or more bytes either filters the suggestions
 * locally, when it starts with the last requested prefix, or sends a record packed from kind,
 * prefix and marketType through a PacketCodec, answered at a ProductQueryCallback. With
 * showSavedWhenEmpty on and marketType 1, an empty field lists the recent list wrapped as
 * ProductSuggestItem. bindScreen creates the codec; release closes it and makes onTextChanged
 * inert. submit matches the typed text against code, or against productCode for kind 3, before
 * querying the server.
 */
package com.teltanor.etrade.tw.component;

import app.list.TouchHandler;

import app.autocomplete.DigitOnlyFilter;
import app.autocomplete.ProductQueryCallback;
import app.autocomplete.ProductSuggestItem;
import app.autocomplete.ProductRestoreListener;
import app.autocomplete.OrderErrorListener;
import app.autocomplete.OrderResultListener;
import app.autocomplete.ProductNotFoundListener;
import app.autocomplete.StringListAdapter;
import app.autocomplete.ItemClickDispatcher;
import app.autocomplete.EditorActionDispatcher;
import app.autocomplete.DispatchingTextWatcher;
import app.autocomplete.ResultTask;

import app.codec.PacketCodec;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import app.chart.util.AppConfig;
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

public class WMProductAutoCompleteTextView extends AutoCompleteTextView {
    public static final int UNSET = 0;
    public final int minLength = 2;
    public final DispatchingTextWatcher watcher;
    public String lastPrefix = null;
    public ArrayList items;
    public OrderResultListener resultListener;
    public ProductNotFoundListener notFoundListener;
    public OrderErrorListener errorListener;
    public PacketCodec codec;
    /**
     * For kind 3, submit compares productCode; for any other kind it compares code. kind is also
     * sent with every request.
     */
    public byte kind = 1;
    /**
     * Sent with every request. Only the value 1 lets the empty-field recent list be filled.
     */
    public byte marketType = 1;
    /**
     * disabled makes onTextChanged do nothing. release sets it, and this class never clears it.
     */
    public boolean showSavedWhenEmpty = false, disabled = false;
    public BaseScreen function;

    public WMProductAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        watcher = new DispatchingTextWatcher(2, this);
        setDropDownWidth(AppUtils.dpToPx(getContext(), 290));
        setThreshold(minLength);
        final InputFilter allCaps = new InputFilter.AllCaps();
        // Caps the input at 20 characters, so every query text is at most 20 characters long.
        final InputFilter lengthLimit = new InputFilter.LengthFilter(20 /*max*/);
        final InputFilter digitOnly = new DigitOnlyFilter();
        //Assign these limits
        setFilters(new InputFilter[]{allCaps, lengthLimit, digitOnly});
        //Create Adapter
        final ArrayList items = new ArrayList();
        // Starts as a plain ArrayAdapter. onTextChanged swaps in a StringListAdapter whenever it
        // shows a list.
        final ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.ew2820_search_listitem, items);
        setAdapter(adapter);
        //Assign listeners
        final ItemClickDispatcher itemClick = new ItemClickDispatcher(2, this);
        setOnItemClickListener(itemClick);
        final EditorActionDispatcher editorAction = new EditorActionDispatcher(2, this);
        setOnEditorActionListener(editorAction);
        final TouchHandler touch = new TouchHandler(4, this);
        setOnTouchListener(touch);
        addTextChangedListener(watcher);
    }

    public static void onTextChanged(final WMProductAutoCompleteTextView productAutoComplete, String input) {
        if (!productAutoComplete.disabled) {
            String inputUpper = input.toUpperCase();
            // Example: a recent list [A, B] with marketType 1 gives the suggestions B, A. With any
            // other marketType the list stays empty and the dropdown is dismissed. Either way the
            // method returns before any byte check or request.
            if (productAutoComplete.showSavedWhenEmpty && inputUpper.length() == 0) { //show recentlist
                ArrayList list = new ArrayList();
                if (productAutoComplete.marketType == 1) list.addAll(AppConfig.recentList);
                ArrayList temp = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    final OrderKey stockInfo = (OrderKey) list.get(i);
                    temp.add(0, new ProductSuggestItem(productAutoComplete, stockInfo));
                }
                StringListAdapter adapter = new StringListAdapter(productAutoComplete.getContext(), temp);
                productAutoComplete.setAdapter(adapter);
                if (!temp.isEmpty()) productAutoComplete.showDropDown();
                else productAutoComplete.dismissDropDown();
                return;
            }
            int nbytes = inputUpper.getBytes().length;
            if (nbytes >= productAutoComplete.minLength) {
                if (productAutoComplete.lastPrefix != null && inputUpper.startsWith(
                        productAutoComplete.lastPrefix)) { //filter to find matching items
                    // Builds a new adapter over items, or over an empty list if none has arrived
                    // yet. Any saved list shown earlier is thus replaced before filtering.
                    ArrayList arrayList = productAutoComplete.items;
                    final ArrayList items;
                    if (arrayList == null) {
                        items = new ArrayList();
                    } else {
                        items = arrayList;
                    }
                    final StringListAdapter adapter = new StringListAdapter(productAutoComplete.getContext(), items);
                    productAutoComplete.setAdapter(adapter);

                    productAutoComplete.performFiltering(inputUpper, SFuturesBelongAutoCompleteTextView.UNSET);
                    if (productAutoComplete.getText().toString().getBytes().length >= productAutoComplete.minLength) {
                        productAutoComplete.showDropDown();
                    }
                } else {
                    // Skipped while codec is null, which is the case both before bindScreen and
                    // after release. Example: typing 00 sends prefix 00 with flag 2, and typing
                    // 0050 then starts with 00 and filters locally.
                    if (productAutoComplete.codec != null) { //request matching item list via binary codec
                        productAutoComplete.lastPrefix = "";
                        for (int i = 0; i < inputUpper.length(); i++) {
                            productAutoComplete.lastPrefix += inputUpper.substring(i, i + 1);
                            if (productAutoComplete.lastPrefix.getBytes().length >= productAutoComplete.minLength) {
                                break;
                            }
                        }
                        productAutoComplete.codec.send(PacketCodec.packUtf16Record(
                                productAutoComplete.kind, productAutoComplete.lastPrefix,
                                productAutoComplete.marketType, (byte) 2),
                                new ProductQueryCallback(productAutoComplete));
                    }
                }
            } else {
                // With saved lists off, text under two bytes only closes the dropdown; lastPrefix
                // stays as it was.
                productAutoComplete.dismissDropDown();
            }
        }
    }

    public static void onAfterTextChanged(final WMProductAutoCompleteTextView productAutoComplete, Editable editable) {
        productAutoComplete.performFiltering(editable, SFuturesBelongAutoCompleteTextView.UNSET);
    }

    public final void submit() {
        String input = getText().toString().toUpperCase();
        if (input.equals("")) {
            AppUtils.showErrorDialogById(getContext(), R.string.popup_hint_input_futures);
            // Besides the hint, empty text also notifies notFoundListener when one is set.
            if (notFoundListener != null) notFoundListener.onStockNotFound();
        } else {
            if (items != null) { //check for items list to avoid sending api requests
                for (int i = 0, sz = items.size(); i < sz; i++) {
                    // items holds ProductSuggestItem wrappers here, so each entry is unwrapped to
                    // its OrderKey before the comparison.
                    final OrderKey stock = ((ProductSuggestItem) items.get(i)).stock;
                    String cmp = stock.code;
                    // Example: with kind 3 and typed text 1234, an entry whose productCode is 1234
                    // matches even if its code differs. useProductCode is then set to true on that
                    // OrderKey before it reaches resultListener.
                    if (kind == 3) cmp = stock.productCode;
                    if (cmp.equalsIgnoreCase(input)) {
                        if (resultListener != null) {
                            stock.useProductCode = (kind == 3);
                            resultListener.onStockClick(stock);
                        }
                        // Returns on any match, even with no listener, so no request is sent.
                        return;
                    }
                }
            }
            // When nothing matches, the whole input is sent with flag 0 instead of the prefix flag
            // 2, and the callback is given that input.
            codec.send(PacketCodec.packUtf16Record(kind, input, marketType, (byte) 0),
                    new ProductQueryCallback(this, input));
        }
    }

    @Override
    public final boolean enoughToFilter() {
        int nbytes = getText().toString().getBytes().length; // disregard input "threshold".
        return nbytes >= minLength;
    }

    public final void clearText() { // reset the text without triggering the watcher
        // The watcher is off during setText, so emptying the field here never shows the saved list
        // or sends a request. Keeping the watcher in a final field is what lets the same object be
        // removed and re-added.
        removeTextChangedListener(watcher);
        {
            setText("");
        }
        addTextChangedListener(watcher);
        dismissDropDown();
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) dismissDropDown();
    }

    public final void bindScreen(BaseScreen function) {
        this.function = function;
        // Each call builds a new PacketCodec from the bound screen's host context and session.
        // disabled is not reset, so binding again after release still leaves onTextChanged inert.
        codec = new PacketCodec(getFunction().host.context, getFunction().host.session, 26);
    }

    public final void release() {
        // disabled is set first, so text changes stop before codec is closed. Once codec is null,
        // onTextChanged's request branch would skip anyway.
        disabled = true;
        dismissDropDown();

        if (codec != null) {
            codec.close();
            codec = null;
        }
    }

    public BaseScreen getFunction() {
        return function;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public void setSearchMarketType(byte stockType) {
        this.marketType = stockType;
    }

    public void setOnStockClickListener(OrderResultListener listener) {
        // submit reads resultListener, and searchCallback gets the same object. Assigning either
        // field directly leaves the other unchanged.
        resultListener = listener;
        searchCallback = listener;
    }

    public void setOnStockNotFoundListener(ProductNotFoundListener listener) {
        this.notFoundListener = listener;
    }

    public void setOnSoftInputGoClickListener(OrderErrorListener listener) {
        // errorListener and orderErrorListener both receive this same listener.
        errorListener = listener;
        orderErrorListener = listener;
    }

    // Names the search panels use: the Go-key listener and the pick callback whose presence lets
    // the Go key search (EditorActionDispatcher), and the screen binding.
    public OrderErrorListener orderErrorListener;
    public OrderResultListener searchCallback;

    /**
     * attach and setOwner are plain aliases of bindScreen.
     */
    public final void attach(BaseScreen function) {
        bindScreen(function);
    }

    public final void setOwner(BaseScreen function) {
        bindScreen(function);
    }

    public final void performSearch() {
        submit();
    }

    public void setOnRestoreListener(ProductRestoreListener listener) {
    }

    public void setShowSavedStockWhenEmpty(boolean show) {
        this.showSavedWhenEmpty = show;
        String str = getText().toString();
        // The flag is applied by posting a ResultTask, built with the current text and 12, to the
        // view's message queue instead of rebuilding the list here.
        post(new ResultTask(this, str, 12));
    }
}
