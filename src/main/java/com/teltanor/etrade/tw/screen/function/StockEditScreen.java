/*
 * Edits the list of stock keys for one group and sends the edited list to the server. handleEvent
 * must store the OrderRequest before onLoad, which copies the request's keys into stockKeys as
 * StockKey wrappers and builds the row adapter over that list. addStock appends a key after
 * duplicate and size checks and marks the list dirty. refresh, onPause and save all call
 * submitStocks, which sends only while the list is dirty.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltanor.component.TouchInterceptor;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;

import java.util.ArrayList;

import app.pages.BasePage;
import app.ui.UiThread;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import model.OrderRequest;
import app.codec.WatchlistGroup;
import app.codec.ScreenSession;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.RecordCodec2;

public class StockEditScreen extends BaseScreen {

    public Button confirmButton;
    public TextView titleText;
    public WMProductAutoCompleteTextView stockInput;
    public Button searchButton;
    public Button clearButton;
    public ImageButton deleteButton;
    public TouchInterceptor dropList;

    public ItemListAdapter7 adapter;

    /**
     * Set by handleEvent; request.filter is the unedited group, which onLoad copies from and
     * submitStocks sends when deleting.
     */
    public OrderRequest request;
    public ArrayList stockKeys;
    /** The same list under the name the row adapter and its delete action read. */
    public ArrayList items;
    /**
     * Set by addStock. submitStocks does nothing while it is false, and clears it itself only when
     * both the edited and the original lists are empty.
     */
    public boolean dirty;

    public StockEditScreen(BasePage host, ViewGroup container) {
        super(host, container);
        view = createView();
    }


    @Override
    public final void onLoad() {
        titleText.setText(host.activity.getString(2131691839, request.stockName));

        stockKeys = new ArrayList();
        items = stockKeys;

        for (Object object : request.filter.keys) {
            OrderKey stock = (OrderKey) object;
            stockKeys.add(new StockKey(stock));
        }

        adapter = new ItemListAdapter7(this, 4);
        dropList.setAdapter(adapter);
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object param) {

        // Both action codes store the parameter the same way and report the event as handled.
        if (event == ActionCode.Open0004_EditStock) {
            request = (OrderRequest) param;
            return true;
        }
        if (event == ActionCode.Open0604_EditStock) {
            request = (OrderRequest) param;
            return true;
        }
        return false;
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final void refresh() {
        submitStocks();
    }

    @Override
    public final void onPause() {
        submitStocks();
    }

    /** The buttons' name for submitStocks. */
    public final void save() {
        submitStocks();
    }

    public final void submitStocks() {

        if (!dirty) {
            return;
        }

        // Works on a copy, so request.filter stays the unedited group that the "D" branch sends.
        WatchlistGroup filter = request.filter.copy();

        for (Object object : stockKeys) {
            StockKey key = (StockKey) object;
            filter.keys.add(key.stock);
        }

        byte[] encoded;

        // "U" sends the edited list; "D" is sent when the edited list is empty but the original was not
        if (!filter.keys.isEmpty()) {
            encoded = RecordCodec2.encodeGroup(AppState.getInstance().accountId, "U", filter, 2);
        }
        else {
            if (request.filter.keys.isEmpty()) {
                dirty = false;
                return;
            }
            encoded = RecordCodec2.encodeGroup(AppState.getInstance().accountId, "D", request.filter, 2);
        }

        // Each submit opens a new session, and its reply goes to a UiThread callback that holds
        // this screen, the session and the edited filter.
        ScreenSession service = new RecordCodec2(host.activity, host.pageId, 16);

        service.send(encoded, new UiThread(this, service, filter, 20, false));
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        View view = inflater.inflate(2131492931, container, false);
        confirmButton = (Button) view.findViewById(2131296747);
        titleText = (TextView) view.findViewById(2131297749);
        stockInput = (WMProductAutoCompleteTextView) view.findViewById(2131296652);
        searchButton = (Button) view.findViewById(2131296417);
        clearButton = (Button) view.findViewById(2131296356);
        deleteButton = (ImageButton) view.findViewById(2131296723);
        dropList = (TouchInterceptor) view.findViewById(2131296932);

        // Codes 0 to 3 identify the confirm, clear, search and delete controls to the shared click
        // listener.
        confirmButton.setOnClickListener(new ActionClickListener3(this, 0));
        clearButton.setOnClickListener(new ActionClickListener3(this, 1));

        stockInput.bindScreen(this);
        stockInput.setSearchMarketType((byte)1);
        // Click, not-found and drop events each get their own StockEditListener instance.
        stockInput.setOnStockClickListener(new StockEditListener(this));
        stockInput.setOnStockNotFoundListener(new StockEditListener(this));
        searchButton.setOnClickListener(new ActionClickListener3(this, 2));
        deleteButton.setOnClickListener(new ActionClickListener3(this, 3));
        dropList.setDropListener(new StockEditListener(this));
        return view;
    }

    /**
     * Returns false after an error dialog when the stock is already listed (checked with contains,
     * so StockKey equality decides) or when 200 keys are already present. For example, with 199
     * keys a new stock becomes the 200th, and with 200 it is refused.
     */
    public static boolean addStock(StockEditScreen screen, OrderKey stock) {

        StockKey key = new StockKey(stock);

        if (screen.stockKeys.contains(key)) {
            AppUtils.showErrorDialogById(screen.host.activity, 2131691846);
            return false;
        } else if (screen.stockKeys.size() >= 200) {
            // a group holds at most 200 stocks
            String text = screen.host.activity.getString(2131691841, 200);
            AppUtils.showErrorDialog(screen.host.activity, null, text, null);
            return false;
        }

        screen.stockKeys.add(key);

        screen.adapter.notifyDataSetChanged();
        screen.dirty = true;

        return true;
    }
}
