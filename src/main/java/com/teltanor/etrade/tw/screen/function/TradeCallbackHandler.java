/*
 * Listens for reply packets on behalf of an OrderFunctionScreen. onReply does not handle the
 * packet itself: it wraps it with this handler in a DispatchRunnable (code 29) and hands that to
 * ThreadUtil.post. The DataCallback methods do nothing. addItem and updateRange only cast their
 * argument, so an object that is not a FlagHolder throws ClassCastException there.
 */
package com.teltanor.etrade.tw.screen.function;

import trade.QuoteRecord;
import app.codec.ResponseListener;
import app.list.DataCallback;
import app.net.message.Packet;
import thread.ThreadUtil;

import java.util.ArrayList;

public final class TradeCallbackHandler implements DataCallback, ResponseListener {
	public final OrderFunctionScreen owner;
	/** owner, under the name the reply steps (DispatchRunnable 28) read it by. */
	public final OrderFunctionScreen screen;

	public TradeCallbackHandler(OrderFunctionScreen owner) {
		this.owner = owner;
		this.screen = owner;
	}

	@Override
	public void addItem(Object obj) {
		FlagHolder holder = (FlagHolder) obj;
	}

	@Override
	public void onReply(Packet reply) {
		ThreadUtil.post(new DispatchRunnable(this, reply, 29));
	}

	@Override
	public void refresh() {
	}

	@Override
	public void clear() {
	}

	@Override
	public void setItems(ArrayList objs) {
	}

	@Override
	public void updateRange(int start, int end, Object obj) {
		QuoteRecord quote = ((FlagHolder) obj).value;
	}

	@Override
	public void onError() {
	}
}
