/*
 * Relays StockSearchPanel callbacks: a clicked stock opens the panel's results as a one-item list,
 * a reply packet is posted as an Sf task with 18, and errors are ignored.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.ThreadUtil;
import app.autocomplete.OrderErrorListener;
import app.autocomplete.OrderResultListener;

import java.util.ArrayList;
import app.codec.ResponseListener;
import app.codec.StockItem;

public final class OrderEventHandler implements OrderResultListener, OrderErrorListener, ResponseListener {
    
    public final StockSearchPanel owner;
    /** The same panel, under the name EditorActionDispatcher reads. */
    public final StockSearchPanel panel;
    
    public OrderEventHandler(StockSearchPanel owner) { this.owner = owner; this.panel = owner; }
    
    @Override
    public void onError() {
        
    }
    
    @Override
    public void onStockClick(final OrderKey info) {
        final ArrayList<OrderKey> s = new ArrayList<OrderKey>();
        s.add(info);
        // Index 0 is the only entry of the list just built.
        owner.openStockResults(s, 0);
    }

	@Override
	public void onReply(final Packet error) {
		ThreadUtil.post(new Sf(this, error, 18));
	}
}
