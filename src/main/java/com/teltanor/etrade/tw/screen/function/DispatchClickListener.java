/*
 * One click listener class serves many targets. The mode picks both the action and the class that
 * target is cast to, so each mode must be paired with a target of the matching class or the cast
 * throws ClassCastException. Modes 0 to 7 hand the target to a static submit or collect method
 * with a null second argument. Mode 8 shows a titled dialog, modes 9 and 10 navigate with preload
 * action codes, and mode 11 collapses a toolbar's action view.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.screen.ActionCode;
import app.chart.util.AppUtils;
import app.chart.util.OrderListPanel;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public final class DispatchClickListener implements View.OnClickListener {

	public final int mode;
	public final Object target;

	public DispatchClickListener(int number, Object obj) {
		mode = number;
		target = obj;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
		case 0:
			SelectionListPanel.submitFirstChoice((SelectionListPanel) target, null);
			break;
		case 1:
			SelectionListPanel.submitSecondChoice((SelectionListPanel) target, null);
			break;
		case 2:
			ListSelectorView.submitSelection2((ListSelectorView) target, null);
			break;
		case 3:
			FunctionFragment.collectFundSelection((FunctionFragment) target, null);
			break;
		case 4:
			FunctionFragment.collectRankingSelection((FunctionFragment) target, null);
			break;
		case 5:
			SelectionListPanel.submitThirdChoice((SelectionListPanel) target, null);
			break;
		case 6:
			SelectionListPanel.submitFourthChoice((SelectionListPanel) target, null);
			break;
		case 7:
			SelectionListPanel.submitFifthChoice((SelectionListPanel) target, null);
			break;
		case 8: {
			// The dialog's context is the activity reached through the order panel's screen and
			// host; the content view the dialog returns is cast to TextView to set its text
			// colour.
			Context context = ((OrderListPanel) target).screen.host.activity;
			((TextView) AppUtils.showTitledDialog(context, 0, null,
					context.getString(2131692031), null).content)
					.setTextColor(0xFF464646);
			break;
		}
		case 9: {
			ActionCode event = ActionCode.PreloadWM;
			// Modes 9 and 10 differ only in the screen class cast, the action code and the string
			// passed to navigate; both pass true as the last argument.
			BaseScreen screen = (ExpandableMenuScreen) target;
			screen.navigate(screen, event,
					screen.host.activity.getString(2131691723), true);
			break;
		}
		case 10: {
			ActionCode event = ActionCode.Preload;
			BaseScreen screen = (MenuPanel) target;
			screen.navigate(screen, event,
					screen.host.activity.getString(2131691722), true);
			break;
		}
		case 11: {
			// Toolbar's own collapse: the expanded action view's item, when there is one.
			((Toolbar) target).collapseActionView();
			break;
		}
		default: {
			// The toolbar wrapper's navigation item: nothing is done with it here.
			break;
		}
		}
	}

	/**
	 * Toolbar wrapper constructor: mode 12 has no case of its own, so its clicks fall to the
	 * default branch.
	 */
	public DispatchClickListener(ToolbarWidgetWrapper wrapper) {
		mode = 12;
		target = wrapper;
		wrapper.getViewGroup().getContext();
	}
}
