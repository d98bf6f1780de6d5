/*
 * Chooses which private helper onReset calls from the position given at construction: 1, 2 and 3
 * each select a different helper, and any other value calls none.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.ActivityStep;

public final class TimedTask extends ActivityStep {
	public final int index;

	public TimedTask(WebPage page, int position) {
		index = position;
	}

	private void releaseResources() {
	}

	private void resetState() {
	}

	private void stopTimers() {
	}

	@Override
	public final void onReset() {
		switch (index) {
		case 1:
			resetState();
			break;
		case 2:
			stopTimers();
			break;
		case 3:
			releaseResources();
			break;
		}
	}
}
