/*
 * Handles a click on a row of a checkable list. Mode 0 copies the row's check box state into its
 * data's enabled flag and background colour, then marks the owning screen as needing a save; any
 * other mode opens the chart option dialog for the row.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

public final class CheckRowClickListener implements View.OnClickListener {

	public final int mode;
	public final RowHolder2 row;
	public final CheckableListAdapter owner;

	public CheckRowClickListener(CheckableListAdapter adapter, RowHolder2 input,
			int position) {
		mode = position;
		owner = adapter;
		row = input;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
		case 0:
			if (row.checkBox.isChecked()) {
				row.rowView.setBackgroundColor(0xFFC1E2ED);
				row.data.enabled = true;
			} else {
				row.rowView.setBackgroundColor(0xFFF1F1F1);
				row.data.enabled = false;
			}

			// Set in both branches, so unchecking a row also counts as a change to save.
			owner.owner.needsSave = true;
			break;
		default:
			ChartSettingsScreen.showChartOptionDialog(owner.owner, row);
			break;
		}
	}
}
