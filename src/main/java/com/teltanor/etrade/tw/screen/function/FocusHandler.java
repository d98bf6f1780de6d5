/*
 * Focus listener that acts only when a field loses focus: it registers a key on a screen cache and
 * then reposts a refresh runnable on the screen's handler. Types 0 and 1 treat the screen as a
 * ForexOrderScreen and register key 2 or 1 on its dataCache, running a ViewUpdater. Type 2 and
 * every other type treat it as a ConditionFormHolder and register key 2 or 1 on its itemBuilder,
 * running a RefreshViewTask. Gaining focus does nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.View;

public final class FocusHandler implements View.OnFocusChangeListener {

	public final int type;
	public final FunctionScreen screen;
	public final Runnable refreshTask;

	/**
	 * The screen and runnable must match the classes that the type selects, because both are cast
	 * in onFocusChange; a mismatch throws ClassCastException on the first loss of focus.
	 */
	public FocusHandler(FunctionScreen q_, Runnable runnable, int i) {
		type = i;
		screen = q_;
		refreshTask = runnable;
	}

	@Override
	public final void onFocusChange(View view, boolean hasfocus) {
		switch (type) {
		case 0:
			if (!hasfocus) {
				ForexOrderScreen forex = (ForexOrderScreen) screen;
				forex.dataCache.registerKey(2);
				Handler handler = forex.handler;
				ViewUpdater task = (ViewUpdater) refreshTask;
				// Removing pending copies before posting leaves at most one queued run, so several
				// quick focus changes cause one refresh.
				handler.removeCallbacks(task);
				forex.handler.post(task);
			}
			break;

		case 1:
			if (!hasfocus) {
				ForexOrderScreen forex = (ForexOrderScreen) screen;
				forex.dataCache.registerKey(1);
				Handler handler = forex.handler;
				ViewUpdater task = (ViewUpdater) refreshTask;
				handler.removeCallbacks(task);
				forex.handler.post(task);
			}
			break;

		case 2:
			if (!hasfocus) {
				ConditionFormHolder fh = (ConditionFormHolder) screen;
				fh.itemBuilder.registerKey(2);
				Handler handler = fh.handler;
				RefreshViewTask task = (RefreshViewTask) refreshTask;
				handler.removeCallbacks(task);
				fh.handler.post(task);
			}
			break;

		default:
			if (!hasfocus) {
				ConditionFormHolder fh = (ConditionFormHolder) screen;
				fh.itemBuilder.registerKey(1);
				Handler handler = fh.handler;
				RefreshViewTask task = (RefreshViewTask) refreshTask;
				handler.removeCallbacks(task);
				fh.handler.post(task);
			}
			break;
		}

	}

}
