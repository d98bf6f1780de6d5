package com.teltanor.etrade.tw.screen.function;

/**
 * Routes sector-analysis results by mode. Mode 2 runs on the host's worker; every other mode posts
 * through ThreadUtil.
 */
public final class ResultCallback7 implements Models.ResultListener {
	public final int mode;
	public final SectorAnalysisPanel panel;

	public ResultCallback7(SectorAnalysisPanel panel, int mode) {
		this.mode = mode;
		this.panel = panel;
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
	public final void onResult(Responses.ResponseData response) {
		switch (this.mode) {
			case 0:
				Threads.ThreadUtil.post(new ScreenTask2(this, response, 28));
				return;
			case 1:
				Threads.ThreadUtil.post(new ResultTask(this, response, 0));
				return;
			case 2:
				this.panel.host.postToWorker(new ResultTask(this, response, 2));
				return;
			default:
				Threads.ThreadUtil.post(new ResultTask(this, response, 4));
				return;
		}
	}

	@Override
	public final void onCancel() {
	}
}
