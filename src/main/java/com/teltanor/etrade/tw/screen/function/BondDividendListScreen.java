/*
 * Shows a list of bond holdings built from dividend records. handleEvent takes the record list
 * delivered with Open3651_Bond_Dividend_Detail and merges records that share a code and exchange
 * into one row. The row's timestamp field holds the summed quantity, and the rows go to the list
 * view. createView connects the list to the adapter and callback made in the constructor, and
 * turns off sorting, selection and pull-to-refresh.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.chart.util.AppUtils;
import app.codec.BondRecord;
import app.screen.ActionCode;
import refresh.PullMode;
import app.pages.BasePage;

public class BondDividendListScreen extends BaseScreen {
    public KGIListView listView;
    public List dividends;
    public final GridAdapter adapter;
    public final MultiTypeCallback callback;

    public BondDividendListScreen(BasePage screenContext, ViewGroup container) {
	super(screenContext, container);
	// The callback and adapter must exist before createView runs, because it hands both to the
	// list view; building the view first would register nulls.
	this.callback = new MultiTypeCallback(29);
	this.adapter = new GridAdapter(this);
	this.view = this.createView();
    }

    @Override
    public final View createView() {
	BasePage ctx = this.host;
	View root = LayoutInflater.from(ctx.activity).inflate(2131493264, this.container, false);
	TextView defaultLabel = (TextView) root.findViewById(2131297749);
	this.listView = (KGIListView) root.findViewById(2131296932);
	ImageView backBtn = (ImageView) root.findViewById(2131296747);
	backBtn.setOnClickListener(new ClickDispatcher2(16, this));
	this.listView.setOnActionListener(this.callback);
	// One frozen column stays fixed while the rest scroll; selection, sorting and pull-to-refresh
	// are switched off for this list.
	this.listView.setFreezeCount(1);
	this.listView.setEnableSelect(false);
	this.listView.setEnableSort(false);
	this.listView.setCellMargin(AppUtils.dpToPx(ctx.activity, 1));
	this.listView.setBuilder(this.adapter);
	this.listView.reloadHeader();
	this.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
	return root;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
	if (event == ActionCode.Open3651_Bond_Dividend_Detail) {
	    // A null payload still returns true, so the event counts as handled, but the current rows
	    // are left untouched.
	    dividends = (List) data;
	    if (this.dividends != null) {
		ArrayList stocks = new ArrayList();
		LinkedHashMap volumes = new LinkedHashMap();
		// Sum quantities per code and exchange, keeping first-seen order
		for (BondRecord dividend : (List<BondRecord>) this.dividends) {
		    // Example: records (A, X, 10), (B, X, 5), (A, X, 7) produce rows A then B, with totals
		    // 17 and 5.
		    Long currentQuantity = (Long) volumes.get(dividend.code + "_" + dividend.exchange);
		    if (currentQuantity == null) {
			StockInfo stock = new StockInfo();
			stock.code = dividend.code;
			stock.name = dividend.name;
			stock.exchange = dividend.exchange;
			stocks.add(stock);
			currentQuantity = 0L;
		    }
		    volumes.put(dividend.code + "_" + dividend.exchange, currentQuantity + dividend.quantity);
		}
		// This second pass copies each total into its row; the stocks list, not the map, fixes the
		// row order.
		for (Object item : stocks) {
		    StockInfo stock = (StockInfo) item;
		    stock.timestamp = (Long) volumes.get(stock.code + "_" + stock.exchange);
		}
		this.listView.setBody(stocks);
	    }
	    return true;
	}
	return false;
    }
}
