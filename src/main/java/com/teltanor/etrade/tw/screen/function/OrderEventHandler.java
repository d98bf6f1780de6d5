package com.teltanor.etrade.tw.screen.function;

import data.ResultListener;
import net.ResponseData;
import stock.StockItem;
import task.ThreadUtil;
import app.autocomplete.OrderErrorListener;
import app.autocomplete.OrderResultListener;

import java.util.ArrayList;

/**
 * Sends order callbacks on to the owning search panel.
 */
public final class OrderEventHandler implements OrderResultListener, OrderErrorListener, ResultListener {
    
    public final StockSearchPanel owner;
    
    public OrderEventHandler(StockSearchPanel owner) { this.owner = owner; }
    
    @Override
    public void onOrderClosed() {
        
    }
    
    @Override
    public void onOrderResult(final StockItem info) {
        // The single result is wrapped in a one-element list so openStockResults can open it at
        // index 0.
        final ArrayList<StockItem> s = new ArrayList<StockItem>();
        s.add(info);
        owner.openStockResults(s, 0);
    }

	@Override
	public void onOrderError(final ResponseData error) {
		// Errors are posted through ThreadUtil rather than handled inline.
		ThreadUtil.post(new ResponseHandler(this, error, 18));
	}
}
