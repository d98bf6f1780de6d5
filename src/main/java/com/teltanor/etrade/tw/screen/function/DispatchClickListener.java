package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.screen.ActionCode;
import app.chart.util.AppUtils;
import util.ScreenHolder;

/**
 * One listener for many click targets; the target must be the type its mode casts to, or onClick
 * throws ClassCastException.
 */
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
			OptionPanel.selectFirst((OptionPanel) target, null);
			break;
		case 1:
			OptionPanel.selectSecond((OptionPanel) target, null);
			break;
		case 2:
			SingleOptionPanel.select((SingleOptionPanel) target, null);
			break;
		case 3:
			DualOptionPanel.selectFirst((DualOptionPanel) target, null);
			break;
		case 4:
			DualOptionPanel.selectSecond((DualOptionPanel) target, null);
			break;
		case 5:
			OptionPanel.selectThird((OptionPanel) target, null);
			break;
		case 6:
			OptionPanel.selectFourth((OptionPanel) target, null);
			break;
		case 7:
			OptionPanel.selectFifth((OptionPanel) target, null);
			break;
		case 8: {
			Context context = ((ScreenHolder) target).screen.host.activity;
			((TextView) AppUtils.showTitledDialog(context, 0, null,
					context.getString(2131692031), null).content)
					.setTextColor(0xFF464646);
			break;
		}
		case 9: {
			// Both preload cases navigate with a title string: 9 from an ExpandableMenuScreen, 10
			// from a MenuPanel.
			ActionCode event = ActionCode.PreloadWM;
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
		// Collapses only when both lookups return non-null.
		case 11: {
			h.h0_2 presenter = ((Toolbar) target).J;
			g.j_2 expandedItem;
			if (presenter == null) {
				expandedItem = null;
			} else {
				expandedItem = presenter.c;
			}
			if (expandedItem != null) {
				expandedItem.collapseActionView();
			}
			break;
		}
		default: {
			h.l0 wrapper = (h.l0) target;
			if (wrapper.k != null) {
			}
			break;
		}
		}
	}

	/**
	 * This constructor always uses mode 12, which falls to the default branch.
	 */
	public DispatchClickListener(h.l0 wrapper) {
		mode = 12;
		target = wrapper;
		wrapper.a.getContext();
	}
}
