/*
 * One click listener serves the sector analysis panel, and the action fixed at construction picks
 * what a click does. Actions 0 and the default are radio buttons: each clears the other pair,
 * checks the clicked button and sends a request whose first byte is 2 when the second radio is
 * checked, else 1. Action 1 is a row click: it selects the row, navigates to the stock, refreshes
 * title and chart, then opens either an alarm menu or a second screen. Action 2 only redraws the
 * chart and the row list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.teltanor.etrade.tw.R;

import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.SectorTrend;
import app.chart.util.PagedList;

public final class ActionClickListener17 implements View.OnClickListener {
	/**
	 * Chooses the branch in onClick; values other than 0, 1 and 2 all take the default branch.
	 */
	public final int action;
	public final SectorAnalysisPanel owner;

	public ActionClickListener17(SectorAnalysisPanel owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		final SectorAnalysisPanel op = owner;
		switch (action) {
		case 0: {
			op.thirdRadio.setChecked(false);
			op.fourthRadio.setChecked(false);
			final RadioButton button = (RadioButton) v;
			button.setChecked(true);
			// The chart request is sent only while no stock detail is held, so a click never
			// re-requests loaded data.
			if (op.stockDetail == null) {
				byte[] data = { (byte) (op.secondRadio.isChecked() ? 2 : 1), -1 };
				final ResultCallback7 c = new ResultCallback7(op, 3);
				op.chartRequest.send(data, c);
			}
			// The adapter can still be null before the list is bound, so the refresh is skipped
			// then.
			final BaseAdapter adapter = op.selectedRow;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		}
		case 1: {
			final SectorAnalysisPanel panel = owner;
			// The row holder is the tag of the clicked view's parent, so both the label and its
			// sibling views in the row reach the same holder.
			final ChangeBarHolder holder = (ChangeBarHolder) ((ViewGroup) v.getParent()).getTag();
			panel.selectedIndex = holder.selectedIndex;
			panel.selectedRow.notifyDataSetChanged();
			// The paged list starts at the clicked row, and the same object is reused below for
			// the alarm dialog and for the second navigation.
			final PagedList quotes = new PagedList(panel.symbols, holder.selectedIndex);
			panel.navigate(panel, ActionCode.OnStock, quotes, true);
			panel.titleView.setText(((OrderKey) panel.symbols.get(holder.selectedIndex)).name);
			panel.updateChart();
			if (v == holder.label) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(panel.host.activity);
				// The snapshot entry is fetched with the symbol list's index, so both lists must
				// keep the same row order.
				final SectorTrend record = (SectorTrend) panel.stockSnapshot.entries.get(holder.selectedIndex);
				final String title = record.code + " " + record.name;
				builder.setTitle(panel.host.activity.getString(R.string.function_set_alarm, title));
				// The resource ids go to SpinnerClickListener, so a chosen position maps back to
				// the same alarm kind.
				final int[] items = { R.string.alarm_upper_limit, R.string.alarm_lower_limit, R.string.alarm_up_price,
						R.string.alarm_down_price };
				final String[] strings = new String[items.length];
				for (int i = 0; i < items.length; i++) {
					strings[i] = panel.host.activity.getString(items[i]);
				}
				builder.setItems(strings, new SpinnerClickListener(panel, items, holder, quotes, 0));
				// A null listener makes the cancel button simply dismiss the dialog.
				builder.setNegativeButton(R.string.function_cancel, null);
				builder.create().show();
			} else {
				// A click anywhere in the row other than the label opens the second screen, not
				// the alarm menu.
				panel.navigate(panel, ActionCode.Open2031, quotes, true);
			}
			break;
		}
		case 2: {
			op.updateChart();
			final BaseAdapter adapter = op.selectedRow;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		}
		default: {
			op.firstRadio.setChecked(false);
			op.secondRadio.setChecked(false);
			final RadioButton button = (RadioButton) v;
			button.setChecked(true);
			op.onAttach();
			// The quote request's second byte is 1, whereas the chart requests use -1, and its
			// replies go to callback mode 1.
			byte[] data = { (byte) (op.secondRadio.isChecked() ? 2 : 1), 0x1 };
			final ResultCallback7 c = new ResultCallback7(op, 1);
			op.quoteRequest.send(data, c);
			op.sendRequest();
			// The chart request is sent in this branch only while the fourth radio is checked.
			if (op.fourthRadio.isChecked()) {
				byte[] data1 = { (byte) (op.secondRadio.isChecked() ? 2 : 1), -1 };
				final ResultCallback7 c1 = new ResultCallback7(op, 3);
				op.chartRequest.send(data1, c1);
			}
			break;
		}
		}
	}
}
