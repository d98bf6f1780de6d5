package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.chart.util.AppConfig;
import app.codec.ListHolder;
import app.codec.TradeRecord;
import app.pages.BasePage;
import app.screen.ActionCode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The page that shows the trade-record reply (ResponseDispatcher 2 stores it in result and calls
 * loadList(true); an empty result also gets a toast there). One text row per TradeRecord: trade and
 * settle date, symbol and name, side, quantity, price and net amount (amounts in hundredths, as
 * CurrencyTradeListScreen shows TradeRecord amounts).
 */
public final class TradeListPage extends BaseScreen {
    public ListHolder result;
    public ListView listView;
    public ArrayAdapter adapter;

    public TradeListPage(BasePage host, ViewGroup container) {
        super(host, container);
    }

    @Override
    public final View createView() {
        this.listView = new ListView(this.host.activity);
        this.adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_list_item_1, new ArrayList());
        this.listView.setAdapter(this.adapter);
        return this.listView;
    }

    /** Rebuilds the rows from result; with reset the list scrolls back to the first row. */
    public final void loadList(boolean reset) {
        if (this.listView == null) {
            getView();
        }
        this.adapter.clear();
        if (this.result != null) {
            Iterator it = this.result.items.iterator();
            while (it.hasNext()) {
                TradeRecord trade = (TradeRecord) it.next();
                this.adapter.add(trade.tradeDate + " / " + trade.settleDate + "  " + trade.symbol + " " + trade.name
                        + "\n" + trade.sideCode + "  " + trade.quantity + " @ " + AppConfig.groupedTwoDecimalFormat.format(trade.price / 100D)
                        + "  " + trade.currency + " " + AppConfig.groupedTwoDecimalFormat.format(trade.netAmount / 100D));
            }
        }
        this.adapter.notifyDataSetChanged();
        if (reset) {
            this.listView.setSelection(0);
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode action, Object data) {
        return false;
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        this.result = null;
        if (this.adapter != null) {
            this.adapter.clear();
        }
    }

    @Override
    public final void refresh() {
        loadList(false);
    }
}
