/*
 * Totals one group of order rows for OrderListScreen and writes the totals into the group's header
 * view. update sums amount, market value and profit over every row when the screen's load state is
 * 0, and otherwise over only the rows flagged changed. It then fills the name, amount, percentage,
 * market value and profit texts; refresh and reset simply call it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.codec.SessionInfo;
import text.StringJoiner;

import java.util.ArrayList;

public final class OrderGroup {
    public View view;
    public final String name;
    public final ArrayList items;
    public final String currency;
    public final OrderListScreen screen;

    public OrderGroup(OrderListScreen ko, String currency, String name) {
	super();
	this.screen = ko;
	this.items = new ArrayList();
	this.currency = currency;
	this.name = name;
    }

    /** update under the names the row check boxes (app.list.ActionClickListener 7) and the select-all button (OrderListClickListener 5) call. */
    public final void refresh() {
	update();
    }

    public final void reset() {
	update();
    }

    public final void update() {
	// Nothing happens until a header view has been attached.
	if (this.view == null) {
	    return;
	}

	final OrderListScreen screen = this.screen;
	final int mode = screen.loadTask.state;
	final boolean all = mode == 0;
	double amountSum = 0.0;
	double marketValueSum = 0.0;
	double profitSum = 0.0;

	final ArrayList items = this.items;
	final int count = items.size();
	for (int i = 0; i < count; i++) {
	    final SelectionState info = (SelectionState) items.get(i);
	    if (all || info.changed) {
		SessionInfo session = info.value;
		// Session values are held in hundredths: a stored 12345 adds 123.45.
		amountSum += session.amount / 100.0;
		marketValueSum += session.marketValue / 100.0;
		profitSum += session.profit / 100.0;
	    }
	}

	final View view = this.view;
	final TextView nameView = (TextView) view.findViewById(2131297535);
	if (all) {
	    // The header label picks one of two format strings by the same all-rows test and fills it
	    // with the group name.
	    nameView.setText(screen.host.activity.getString(2131692476, new Object[] { this.name }));
	} else {
	    nameView.setText(screen.host.activity.getString(2131692475, new Object[] { this.name }));
	}

	final String currency = this.currency;
	// A group with an empty currency shows only its name label.
	if (currency.isEmpty()) {
	    return;
	}

	final boolean twd = currency.equals("TWD");

	final TextView valueView = (TextView) view.findViewById(2131297769);
	// TWD totals show as grouped integers, other currencies with two decimals.
	if (twd) {
	    valueView.setText(AppConfig.groupedIntegerFormat.format(amountSum));
	} else {
	    valueView.setText(AppConfig.groupedTwoDecimalFormat.format(amountSum));
	}
	// Positive, negative and zero amounts each get their own colour; the percentage below is
	// coloured by the same amount sign.
	if (amountSum > 0.0) {
	    valueView.setTextColor(AppConfig.colorAmberDim);
	} else if (amountSum < 0.0) {
	    valueView.setTextColor(AppConfig.colorOrangeRed);
	} else {
	    valueView.setTextColor(AppConfig.colorBlackSoft);
	}

	final TextView percentView = (TextView) view.findViewById(2131297790);
	String percentText;
	// The percentage is amount over market value: 50 over 1000 gives 5.00%. A zero market value
	// shows 0.00% rather than dividing.
	if (marketValueSum != 0.0) {
	    StringBuilder builder = new StringBuilder();
	    percentText = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat, amountSum / marketValueSum * 100.0, builder, "%");
	} else {
	    percentText = "0.00%";
	}
	percentView.setText(percentText);
	if (amountSum > 0.0) {
	    percentView.setTextColor(AppConfig.colorAmberDim);
	} else if (amountSum < 0.0) {
	    percentView.setTextColor(AppConfig.colorOrangeRed);
	} else {
	    percentView.setTextColor(AppConfig.colorBlackSoft);
	}

	final TextView costView = (TextView) view.findViewById(2131297821);
	if (twd) {
	    costView.setText(AppConfig.groupedIntegerFormat.format(marketValueSum));
	} else {
	    costView.setText(AppConfig.groupedTwoDecimalFormat.format(marketValueSum));
	}

	final TextView profitView = (TextView) view.findViewById(2131297837);
	if (twd) {
	    profitView.setText(AppConfig.groupedIntegerFormat.format(profitSum));
	} else {
	    profitView.setText(AppConfig.groupedTwoDecimalFormat.format(profitSum));
	}
    }
}
