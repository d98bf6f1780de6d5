/*
 * Handles the clicks of a StockDetailScreen2 panel, the action fixed by the mode given at
 * construction. Modes 0 and 1 show the same titled message dialog, 2 toggles between detail and
 * list views, 3 opens a date-range filter form built once inside defaultPanel, 4 asks for a
 * refresh, and any other mode, used as 5 by the form's close button, returns to detail or list by
 * detailMode. The form is filled from panel.filterState, and its own listeners get the panel and
 * form views to act on.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppUtils;
import text.StringJoiner;
import app.pages.BasePage;

public final class ClickListener implements View.OnClickListener {
	public final int mode;
	
	public final StockDetailScreen2 panel;

	public ClickListener(StockDetailScreen2 panel, int mode) {
		this.mode = mode;
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		switch(mode) {
		case 0:
			Context con = panel.host.activity;
			// showTitledDialog gets the message text from resources; the messageView it returns is
			// cast to TextView and its text set to the opaque gray 0xff464646.
			TextView remind2Text = (TextView) AppUtils.showTitledDialog(con, 0, null, con.getString(2131690536), null).messageView;
			remind2Text.setTextColor(0xff464646);
			break;
		case 1:
			// Reuses con and remind2Text declared in case 0, as all switch cases share one scope;
			// mode 1 behaves exactly as mode 0.
			con = panel.host.activity;
			remind2Text = (TextView) AppUtils.showTitledDialog(con, 0, null, con.getString(2131690536), null).messageView;
			remind2Text.setTextColor(0xff464646);
			break;
		case 2:
			// Mode 2 flips detailMode and picks the button image from the new value. The panel is
			// rebuilt only while isPanelVisible returns false.
			panel.pendingRender = true;
			panel.detailMode = !panel.detailMode;
			if (panel.detailMode) {
				panel.refreshButton.setImageResource(2131231038);
				if(!StockDetailScreen2.isPanelVisible(panel))panel.showDetailPanel(false);
			} else {
				panel.refreshButton.setImageResource(2131231048);
				if(!StockDetailScreen2.isPanelVisible(panel))StockDetailScreen2.showListPanel(panel, false);
			}
			break;
		case 3:
			// When isPanelVisible is true, mode 3 goes back to detail or list depending on detailMode.
			// Otherwise it shows the default panel and hides the other two.
			if(StockDetailScreen2.isPanelVisible(panel)) {
				if (panel.detailMode) panel.showDetailPanel(false);
				else StockDetailScreen2.showListPanel(panel, false);
				break;
			}
			panel.defaultPanel.setVisibility(View.VISIBLE);
			panel.detailPanel.setVisibility(View.GONE);
			panel.listPanel.setVisibility(View.GONE);
			panel.switchButton.setOn(true);
			panel.collapseButton.setVisibility(View.GONE);
			
			// The filter form is inflated only once
			if(panel.defaultPanel.getChildCount() == 0) {
				BasePage host = panel.host;
				LayoutInflater inflater = LayoutInflater.from(host.activity);
				// With attachToRoot true, inflate adds the form to defaultPanel and returns
				// defaultPanel itself, so the findViewById calls below search the whole panel.
				View v2 = inflater.inflate(2131493226, panel.defaultPanel, true);
				CheckBox contViewV = (CheckBox) v2.findViewById(R.id.contView);
				CheckBox oneMonthV = (CheckBox) v2.findViewById(R.id.oneMonth);
				CheckBox threeMonthV = (CheckBox) v2.findViewById(R.id.threeMonth);
				CheckBox sixMonthV = (CheckBox) v2.findViewById(R.id.sixMonth);
				CheckBox specifyV = (CheckBox) v2.findViewById(R.id.specify);
				EditText startDateV = (EditText) v2.findViewById(R.id.startDate);
				ImageButton startDateButtonV = (ImageButton) v2.findViewById(R.id.startDateButton);
				EditText endDateV = (EditText) v2.findViewById(R.id.endDate);
				ImageButton endDateButtonV = (ImageButton) v2.findViewById(R.id.endDateButton);
				Spinner sortOptionV = (Spinner) v2.findViewById(R.id.sortOption);
				Spinner marketV = (Spinner) v2.findViewById(R.id.market);
				EditText stockCodeV = (EditText) v2.findViewById(R.id.stockCode);
				Spinner stockTypeV = (Spinner) v2.findViewById(R.id.stockType);
				EditText fromDateV = (EditText) v2.findViewById(R.id.fromDate);
				ImageButton fromDateButtonV = (ImageButton) v2.findViewById(R.id.fromDateButton);
				EditText toDateV = (EditText) v2.findViewById(R.id.toDate);
				ImageButton toDateButtonV = (ImageButton) v2.findViewById(R.id.toDateButton);
				Spinner displayCountV = (Spinner) v2.findViewById(R.id.displayCount);
				Button confirmV = (Button) v2.findViewById(R.id.confirm);
				Button cleanupV = (Button) v2.findViewById(R.id.cleanup);
				Button closeV = (Button) v2.findViewById(R.id.close);
				// The sort spinner gets secondOptions and the market spinner firstOptions; both
				// adapters are set before the setSelection calls below, which index into them.
				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(host.activity, android.R.layout.simple_spinner_item, panel.secondOptions);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sortOptionV.setAdapter(adapter1);
				adapter1 = new ArrayAdapter<String>(host.activity, android.R.layout.simple_spinner_item, panel.firstOptions);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				marketV.setAdapter(adapter1);
				// The form is filled from filterState only here, on first inflation; later
				// openings show the widgets as they were left.
				DateRangeState state = panel.filterState;
				sortOptionV.setSelection(state.sortType);
				marketV.setSelection(state.sortOrder);
				if (state.stock != null) {
					// The stock field shows the code, a space, then the name, and carries the
					// stock object itself as its tag.
					StringJoiner.appendAndSetText(new StringBuilder().append(state.stock.code).append(" "), state.stock.name, stockCodeV);
					stockCodeV.setTag(state.stock);
				}
				stockTypeV.setSelection(state.pageIndex);
				displayCountV.setSelection(state.selectedCount);
				// defaultPeriod 0 to 4 checks exactly one box, in the order contView, oneMonth,
				// threeMonth, sixMonth, specify; any other value leaves all five unchecked.
				contViewV.setChecked(state.defaultPeriod == 0);
				oneMonthV.setChecked(state.defaultPeriod == 1);
				threeMonthV.setChecked(state.defaultPeriod == 2);
				sixMonthV.setChecked(state.defaultPeriod == 3);
				specifyV.setChecked(state.defaultPeriod == 4);
				// startDate and endDate must be non-null since toString is called on them; a null
				// fromDate or toDate leaves its text unchanged while the tag is still set to null.
				startDateV.setText(state.startDate.toString());
				startDateV.setTag(state.startDate);
				endDateV.setText(state.endDate.toString());
				endDateV.setTag(state.endDate);
				if (state.fromDate != null) fromDateV.setText(state.fromDate.toString());
				fromDateV.setTag(state.fromDate);
				if (state.toDate != null) toDateV.setText(state.toDate.toString());
				toDateV.setTag(state.toDate);
				// Confirm gets the panel plus every input, cleanup gets only the inputs, and close
				// reuses this class with mode 5, which falls to the default branch.
				confirmV.setOnClickListener(new SaveFormClickListener(panel, sortOptionV, marketV, stockCodeV, stockTypeV, displayCountV, contViewV, oneMonthV, threeMonthV, sixMonthV, specifyV, startDateV, endDateV, fromDateV, toDateV));
				cleanupV.setOnClickListener(new ResetFilterClickListener(sortOptionV, marketV, stockCodeV, stockTypeV, displayCountV, contViewV, oneMonthV, threeMonthV, sixMonthV, specifyV, startDateV, endDateV, fromDateV, toDateV));
				closeV.setOnClickListener(new ClickListener(panel, 5));
				// Picker modes 0 to 4 select the field: stock code, start date, end date, from
				// date, to date; the stock picker opens from the EditText itself, the date pickers
				// from the buttons beside theirs.
				stockCodeV.setOnClickListener(new FieldPickerListener(panel, stockCodeV, 0));
				startDateButtonV.setOnClickListener(new FieldPickerListener(panel, startDateV, 1));
				endDateButtonV.setOnClickListener(new FieldPickerListener(panel, endDateV, 2));
				// One listener instance is shared by all five period boxes, so it sees the whole
				// group.
				CheckBoxGroupListener l2 = new CheckBoxGroupListener(contViewV, oneMonthV, threeMonthV, sixMonthV, specifyV, 10);
				contViewV.setOnClickListener(l2);
				oneMonthV.setOnClickListener(l2);
				threeMonthV.setOnClickListener(l2);
				sixMonthV.setOnClickListener(l2);
				specifyV.setOnClickListener(l2);
				fromDateButtonV.setOnClickListener(new FieldPickerListener(panel, fromDateV, 3));
				toDateButtonV.setOnClickListener(new FieldPickerListener(panel, toDateV, 4));
			}
			break;
		case 4:
			if(!StockDetailScreen2.isPanelVisible(panel))panel.postRefresh();
			break;
		default:
			// Reached by mode 5, the filter form's close button, and any other unlisted mode; it
			// leaves the filter form without touching filterState.
			if (panel.detailMode) panel.showDetailPanel(false);
			else StockDetailScreen2.showListPanel(panel, false);
			break;
		}
	}
}
