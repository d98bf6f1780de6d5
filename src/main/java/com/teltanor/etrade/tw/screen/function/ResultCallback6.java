/*
 * Sends each reply packet on to a ScreenTask2 whose code depends on mode. Mode 0 uses code 6 and
 * mode 3 or higher uses code 14, both sent on the receiver thread. Modes 1 and 2 use codes 10 and
 * 12 and are posted to the host's worker.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class ResultCallback6 implements ResponseListener {

	public final int mode;
	
	public final QuoteDetailScreen owner;
	
	public ResultCallback6(final QuoteDetailScreen owner, final int mode) {
		this.mode = mode;

		this.owner = owner;
	}
	
	@Override
	public void onReply(final Packet data) {
		switch (mode) {
		case 0:
			ThreadUtil.sendOnReceiverThread(new ScreenTask2(ResultCallback6.this, data, 6));
			return;
		case 1:
			owner.host.postToWorker(new ScreenTask2(ResultCallback6.this, data, 10));
			return;
		case 2:
			owner.host.postToWorker(new ScreenTask2(ResultCallback6.this, data, 12));
			return;
		default:
		}
		
		ThreadUtil.sendOnReceiverThread(new ScreenTask2(ResultCallback6.this, data, 14));
	}
	
	@Override
	public void onError() {
		// No mode does anything on error, so a failed request leaves the screen unchanged.
		switch (mode) {
		case 0:
			return;
		case 1:
			return;
		default:
		}
	}
	
	private void handleStart() {
		
	}
	
	private void handleStop() {
		
	}
	
	private void handlePause() {
		
	}
	
	private void handleResume() {
		
	}
}
