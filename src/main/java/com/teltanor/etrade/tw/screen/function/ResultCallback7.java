/*
 * Reply listener for a SectorAnalysisPanel, where mode picks the task that handles a reply. Mode 0
 * posts a kind 28 ScreenTask2, modes 1 and others post a UiTask of kind 0 or 4 through ThreadUtil,
 * and mode 2 hands a kind 2 UiTask to the host's postToWorker. Errors are ignored, and the four
 * private refresh methods have empty bodies.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;

import app.codec.ResponseListener;

public final class ResultCallback7 implements ResponseListener {
	public final int mode;
	public final SectorAnalysisPanel panel;
	/** The same panel, under the name the parse steps (UiTask) read. */
	public final SectorAnalysisPanel owner;

	public ResultCallback7(SectorAnalysisPanel panel, int mode) {
		this.mode = mode;
		this.panel = panel;
		this.owner = panel;
	}

	private final void refreshFooter() {
	}

	private final void refreshHeader() {
	}

	private final void refreshDetail() {
	}

	private final void refreshSummary() {
	}

	@Override
	public final void onReply(Packet response) {
		switch (this.mode) {
			case 0:
				thread.ThreadUtil.post(new ScreenTask2(this, response, 28));
				return;
			case 1:
				thread.ThreadUtil.post(new UiTask(this, response, 0));
				return;
			case 2:
				this.panel.host.postToWorker(new UiTask(this, response, 2));
				return;
			default:
				thread.ThreadUtil.post(new UiTask(this, response, 4));
				return;
		}
	}

	@Override
	public final void onError() {
	}
}
