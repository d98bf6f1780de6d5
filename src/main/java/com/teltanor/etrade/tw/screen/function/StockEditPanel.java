/*
 * Edits the stock list of one watchlist group, received as an OrderRequest through an
 * Open0004_EditStock or Open0604_EditStock event. onLoad wraps each of the group's items in a
 * FundKey to build the list shown by the row adapter. addStock appends to that list and marks the
 * panel dirty. saveChanges runs on refresh and on pause. It encodes the edited list as an update
 * of the group, or as a delete of the original group when the list was emptied, and sends it
 * through a RecordCodec2 session with a UiThread callback. handleEvent must set editData before
 * onLoad runs, because onLoad reads it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.pages.BasePage;
import app.screen.ActionCode;
import model.OrderRequest;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.WatchlistGroup;
import app.ui.UiThread;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import com.teltanor.component.TouchInterceptor;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Iterator;
import app.codec.RecordCodec2;
import app.codec.ScreenSession;

public class StockEditPanel extends BaseScreen {
    /**
     * The size limit that addStock checks before appending.
     */
    private static final int MAX_STOCKS = 200;
    public OrderRequest editData;
    public Button saveButton;
    public TextView hintText;
    public StockAutoCompleteTextView stockInput;
    public Button addButton;
    public Button cancelButton;
    public ImageButton clearButton;
    public TouchInterceptor stockList;
    public ArrayList stocks;
    /** The same list under the name the row adapter and its delete action read. */
    public ArrayList items;
    public ItemListAdapter7 stockAdapter;
    /**
     * Set by addStock; while it is false, saveChanges returns without sending anything.
     */
    public boolean dirty;

    /**
     * Static, so the panel is passed in explicitly. Duplicates are found with contains on a new
     * FundKey. A duplicate or a full list shows an error dialog and returns false with the list
     * unchanged; for example, with 200 entries a new stock is refused.
     */
    public static boolean addStock(StockEditPanel scr, OrderKey stock) {
        FundKey key;
        boolean containsStock;
        key = new FundKey(stock);
        containsStock = scr.stocks.contains(key);

        if (containsStock) {
            AppUtils.showErrorDialogById(scr.host.activity, R.string.error_stock_exists);
            return false;
        }

        if (scr.stocks.size() >= MAX_STOCKS) {
            AppUtils.showErrorDialog(scr.host.activity, null, scr.host.activity
                    .getString(R.string.error_stock_list_full, new Object[]
                            {
                                    Integer.valueOf(200)
                            }), null);

            return false;
        } else {
            scr.stocks.add(key);
            scr.stockAdapter.notifyDataSetChanged();
            scr.dirty = true;
            return true;
        }
    }

    public final void saveChanges() {
        if (!dirty)
            return;
        // The loop appends each FundKey's fund to the copied group's items, in list order.
        WatchlistGroup filter = editData.filter.copy();

        Iterator iterator;

        for (iterator = stocks.iterator(); iterator.hasNext(); filter.items
                .add(((FundKey) iterator.next()).fund))
            ;

        byte data[];

        // An emptied list deletes the group, otherwise it is updated
        if (filter.items.isEmpty()) {
            // If the edited list and the original group are both empty, there is nothing to
            // delete, so the flag is cleared and no request is sent.
            if (editData.filter.items.isEmpty()) {
                dirty = false;
                return;
            }

            // A delete sends the original editData.filter rather than the edited copy. Both
            // request kinds use the current account id and the trailing argument 2.
            data = RecordCodec2.encodeGroup(AppState.getInstance().accountId, "D", editData.filter, 2);
        } else {
            data = RecordCodec2.encodeGroup(AppState.getInstance().accountId, "U", filter, 2);
        }

        // The UiThread callback receives this panel, the session, the edited group and kind 18, so
        // it handles the reply for this send.
        ScreenSession sender = new RecordCodec2(host.activity, host.pageId, 0x10);
        sender.send(data, new UiThread(this, sender, filter, 18, false));
    }

    @Override
    public final View createView() {
        View result = LayoutInflater.from(host.activity).inflate(R.layout.screen_select_stocks, container,
                false);

        saveButton = (Button) result.findViewById(R.id.btn_save);
        hintText = (TextView) result.findViewById(R.id.hint_view);

        stockInput = (StockAutoCompleteTextView) result.findViewById(R.id.stock_input);

        addButton = (Button) result.findViewById(R.id.btn_add);
        cancelButton = (Button) result.findViewById(R.id.btn_cancel);
        clearButton = (ImageButton) result.findViewById(R.id.btn_clear);
        stockList = (TouchInterceptor) result.findViewById(R.id.stock_list);

        // OwnerActionListener kinds 0 to 3 are wired to save, cancel, add and clear in that order.
        saveButton.setOnClickListener(new OwnerActionListener(this, 0));
        cancelButton.setOnClickListener(new OwnerActionListener(this, 1));
        stockInput.attachScreen(this);

        // When isFlagSet holds, the input's filter is turned on with filterValue set to
        // Integer.MIN_VALUE.
        if (isFlagSet()) {
            stockInput.filterEnabled = true;
            stockInput.filterValue = Integer.MIN_VALUE;
        }
        // Three separate StockSearchListener instances handle stock picks, input that matches no
        // stock, and drops in the list.
        stockInput.setOnStockClickListener(new StockSearchListener(this));
        stockInput.setOnStockNotFoundListener(new StockSearchListener(this));
        addButton.setOnClickListener(new OwnerActionListener(this, 2));
        clearButton.setOnClickListener(new OwnerActionListener(this, 3));
        stockList.setDropListener(new StockSearchListener(this));
        return result;

    }

    @Override
    public final void refresh() {
        saveChanges();
    }

    @Override
    public final void onPause() {
        saveChanges();
    }

    @Override
    public final void onLoad() {
        hintText.setText(host.activity.getString(R.string.edit_stocks_htext,
                new Object[]
                        {
                                editData.title
                        }));

        // Each load replaces both the list and the adapter with new ones built from editData. Both
        // field names are pointed at that one new list.
        stocks = new ArrayList();
        items = stocks;

        for (Iterator iterator = editData.filter.items.iterator(); iterator.hasNext();)
            stocks.add(new FundKey((OrderKey) iterator.next()));

        stockAdapter = new ItemListAdapter7(this, 2);
        stockList.setAdapter(stockAdapter);

    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object param) {
        // param is cast to OrderRequest and kept for the next onLoad. Every other event returns
        // false.
        if (event == ActionCode.Open0004_EditStock || event == ActionCode.Open0604_EditStock) {
            editData = (OrderRequest) param;
            return true;
        } else {
            return false;
        }
    }

    public StockEditPanel(BasePage ctx, ViewGroup parent) {
        super(ctx, parent);
        view = createView();
    }


}
