/*
 * Editor action handler for an InputFormPage field: it hides the soft keyboard for the edited
 * view's window, then clicks the page's query button in mode 0 or its cancel button in any other
 * mode. Returning true marks every editor action as handled, whatever its actionId.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class HideKeyboardEditorActionListener
        implements android.widget.TextView.OnEditorActionListener {
	public final int mode;
	public final InputFormPage owner;

	public HideKeyboardEditorActionListener(final InputFormPage owner, final int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId,
	        final KeyEvent event) {
		switch (this.mode) {
			case 0: {
				final InputFormPage page = this.owner;
				((InputMethodManager) page.host.activity
				        .getSystemService("input_method"))
				        .hideSoftInputFromWindow(v.getWindowToken(), 2);
				// performClick runs the button's own click listener as if the user had tapped it.
				page.queryButton.performClick();
				return true;
			}
			default: {
				final InputFormPage page = this.owner;
				((InputMethodManager) page.host.activity
				        .getSystemService("input_method"))
				        .hideSoftInputFromWindow(v.getWindowToken(), 2);
				page.cancelButton.performClick();
				return true;
			}
		}
	}
}
