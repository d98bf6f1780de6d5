package com.teltanor.etrade.tw.screen.function;

import android.widget.AbsListView;

/**
 * Library code that R8 merged into ScrollLoadListener, moved here unchanged: AppCompat
 * ListPopupWindow's scroll listener (modes other than 0: a touch scroll runs the pending popup
 * resize at once). The app builds no listener of these modes; AppCompat runs its own copy. This
 * file stays out of the build: its helper types are in no served artifact.
 */
final class ScrollLoadListenerLibraryParts implements AbsListView.OnScrollListener {
	public final int mode;
	public final Object target;

	ScrollLoadListenerLibraryParts(int i, Object obj) {
		this.mode = i;
		this.target = obj;
	}

	@Override
	public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int i) {
		switch (mode) {
			default:
				// On touch scrolling (state 1), when the popup's input method mode is not
				// INPUT_METHOD_NOT_NEEDED and it has content, the queued resize is dropped and run
				// at once.
				if (i == 1) {
					Popups.PopupController popupController = (Popups.PopupController) target;
					if (popupController.popup.getInputMethodMode() != 2 && popupController.popup.getContentView() != null) {
						popupController.handler.removeCallbacks(popupController.resizeRunnable);
						popupController.resizeRunnable.run();
						return;
					}
					return;
				}
				return;
		}
	}
}
