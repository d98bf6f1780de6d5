/*
 * Handles a click on an AnywhereDoorPage button in one of two ways chosen by type. Type 0 opens a
 * Dialog2, and any other type opens a search dialog through FunctionScreenHelper. Both hand back a
 * CallbackContext that wraps this listener, so the owner page can be reached from the pick.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.autocomplete.Dialog2;
import app.dispatch.FunctionScreenHelper;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;

public final class ButtonClickListener2 implements View.OnClickListener {
	public final int type;
	public final AnywhereDoorPage owner;

	public ButtonClickListener2(AnywhereDoorPage owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (type) {

		default:
			BaseScreen originPage = this.owner;
			QuoteHolder helper = new QuoteHolder(originPage.host.pageId, 2);
			helper.callback = new CallbackContext(9, this);
			new FunctionScreenHelper(originPage.host, helper, false).showSearchDialog();
			return;

		case 0:
			final BaseScreen screen = this.owner;
			Dialog2 dialog = new Dialog2(screen, screen.isFlagSet());
			dialog.listener = new CallbackContext(8, this);
			dialog.show();
		}

	}
}
