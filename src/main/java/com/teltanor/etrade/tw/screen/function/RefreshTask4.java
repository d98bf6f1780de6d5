/*
 * Runs on behalf of a TradeListHolder in one of two modes. Mode 0 shows a one-time error dialog
 * when the period spinner is empty on the first visible run. Every other mode builds a
 * comma-separated title from the active filters and sends a list request built from the same
 * selections, handing replies to IndexedCallback 16.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import text.TextJoiner;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.SymbolEntry;
import app.codec.VariantCodec;
import app.dispatch.MultiBinder;
import app.records.ClientRequestItem;
import text.StringJoiner;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.OptionItem;

public final class RefreshTask4 implements Runnable {
	public final int mode;
	public final TradeListHolder owner;

	public RefreshTask4(TradeListHolder owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {
		final TradeListHolder holder = owner;
		switch (mode) {
		case 0:
			// Returning here leaves the hint flag unset, so a later run while the view is shown
			// can still show the dialog.
			if (!holder.getView().isShown()) { return; }
			final ScreenRef hint = holder.hintState;
			final AdapterView spinner = holder.periodSpinner;
			// show the empty-list hint once, the first time the screen is shown
			if (!hint.loaded) {
				if (spinner.getCount() == 0) {
					final Context context = hint.screen.host.activity;
					AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
				}
				hint.loaded = true;
			}
			break;
		default:
			// Nothing is sent while the list is shown or while no period is selected.
			if (TradeListHolder.isListShown(holder) || holder.periodSpinner.getSelectedItemPosition() < 0)
				return;
			String s = "";
			// Index 0 counts as no filter for the title only; the request below still sends the
			// value at index 0. With sideIndex 0, typeIndex 2 and a stock set, the title is "<type
			// label>,<stock name>".
			if (holder.selection.sideIndex > 0) {
				s = TextJoiner.join("", ((SymbolEntry) holder.symbols.get(holder.selection.sideIndex)).label);
			}
			if (holder.selection.typeIndex > 0) {
				String word = ((OptionItem) holder.firstOptions.get(holder.selection.typeIndex)).label;
				if (!s.equals("")) {
					s = s + ",";
				}
				s = StringJoiner.appendPart(s, word);
			}
			if (holder.selection.validityIndex > 0) {
				String word = ((OptionItem) holder.secondOptions.get(holder.selection.validityIndex)).label;
				if (!s.equals("")) {
					s = s + ",";
				}
				s = StringJoiner.appendPart(s, word);
			}
			final OrderKey stock = (OrderKey) holder.selection.lastStock;
			if (stock != null) {
				String word = stock.name;
				if (!s.equals("")) {
					s = s + ",";
				}
				s = StringJoiner.appendPart(s, word);
			}
			holder.titleText.setText(s);
			holder.onAttach();
			// Filled with side, type and validity values plus the stock code, or "" with no stock;
			// the fifth field is always empty.
			final MultiBinder request = new MultiBinder(5);
			request.second = ((SymbolEntry) holder.symbols.get(holder.selection.sideIndex)).value;
			request.third = ((OptionItem) holder.firstOptions.get(holder.selection.typeIndex)).value;
			request.first = ((OptionItem) holder.secondOptions.get(holder.selection.validityIndex)).value;
			final OrderKey selected = (OrderKey) holder.selection.lastStock;
			if (selected != null) {
				request.fourth = selected.code;
			} else {
				request.fourth = "";
			}
			request.fifth = "";
			// The selected period item is encoded after the header, so the request depends on the
			// guard above that ensures a selection.
			holder.session.send(VariantCodec.encodeHeaderAndEntries(request, new ClientRequestItem[] { (ClientRequestItem) holder.periodSpinner.getSelectedItem() }), new IndexedCallback(16, this));
			break;
		}
	}
}
