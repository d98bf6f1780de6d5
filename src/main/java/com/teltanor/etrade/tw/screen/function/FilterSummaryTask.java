/*
 * Runs one of two jobs for a StockDetailScreen. Kind 0 shows an error dialog when the screen is
 * visible and its spinner is empty, then marks the hint as loaded. Any other kind builds a
 * comma-separated summary of the active filters, shows it and calls onAttach on the screen. It
 * then encodes the same filter indexes into a HeaderRecord and sends it with the selected spinner
 * item, and DispatchListener kind 18 receives the reply.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.HeaderRecord;
import app.codec.StateHolder;
import app.records.ClientRequestItem;

import text.StringUtil;
import text.StringJoiner;
import app.codec.SaveFileCodec;

public final class FilterSummaryTask implements Runnable {
    public final int kind;
    public final StockDetailScreen screen;
    /** The screen under the names the summary reply reads it by (QuoteLoadTask 16/17, DispatchListener 18). */
    public final StockDetailScreen page, target;

    public FilterSummaryTask(StockDetailScreen screen, int kind) {
	super();
	this.kind = kind;
	this.screen = screen;
	this.page = this.target = screen;
    }

    @Override
    public final void run() {
	StockDetailScreen screen = this.screen;
	switch(this.kind) {
	case 0:
	    if (screen.getView().isShown()) {
		ScreenRef hint = screen.hint;
		AdapterView spinner = screen.spinner;
		// The loaded flag is set whether or not the dialog appeared, so the empty check happens at
		// most once per hint.
		if (!hint.loaded) {
		    if (spinner.getCount() == 0) {
			Context context = hint.screen.host.activity;
			AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
		    }
		    hint.loaded = true;
		}
	    }
	    return;
	default:
	    // Skipped while the screen reports busy, or while no spinner item is selected (position
	    // -1).
	    if (!StockDetailScreen.isBusy(screen) && screen.spinner.getSelectedItemPosition() >= 0) {
		String summary;
		// A filter at index 0 adds nothing. A higher index picks that entry from its string array,
		// joined after a comma when the summary already has text. Example: day index 2 and lot
		// index 1, with nothing else set, give dayLabel,lotLabel.
		if (screen.state.dayIndex > 0) {
		    summary = StringUtil.concat("", screen.host.activity.getResources().getStringArray(2130903071)[screen.state.dayIndex]);
		} else {
		    summary = "";
		}
		if (screen.state.expiryIndex > 0) {
		    String expiry = screen.host.activity.getResources().getStringArray(2130903058)[screen.state.expiryIndex];
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, expiry);
		}
		if (screen.state.tradeTypeIndex > 0) {
		    String tradeType = screen.host.activity.getResources().getStringArray(2130903059)[screen.state.tradeTypeIndex];
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, tradeType);
		}
		if (screen.state.marketIndex > 0) {
		    String market = screen.host.activity.getResources().getStringArray(2130903073)[screen.state.marketIndex];
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, market);
		}
		if (screen.state.lotIndex > 0) {
		    String lot = screen.host.activity.getResources().getStringArray(2130903068)[screen.state.lotIndex];
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, lot);
		}
		OrderKey stock = (OrderKey) screen.state.stock;
		if (stock != null) {
		    String stockName = stock.name;
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, stockName);
		}
		if (screen.state.channelIndex > 0) {
		    String channel = screen.host.activity.getResources().getStringArray(2130903165)[screen.state.channelIndex];
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, channel);
		}
		// memo is cast and tested with isEmpty, so it must be a non-null String here.
		if (!((String) screen.state.memo).isEmpty()) {
		    String memo = (String) screen.state.memo;
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, memo);
		}
		// The side label is always appended, even at index 0, and is then placed into the
		// formatted resource string.
		String side = screen.host.activity.getResources().getStringArray(2130903074)[screen.state.sideIndex];
		StringBuilder builder = StringJoiner.concatToBuilder(!summary.equals("") ? summary.concat(",") : summary, side);
		String summaryText = StringJoiner.formatWith(screen.host.activity, 2131692376, builder);
		screen.summaryText.setText(summaryText);
		screen.onAttach();
		HeaderRecord record = new HeaderRecord();
		StateHolder state = screen.state;
		int sideIndex = state.sideIndex;
		// Side index 1, 2 and 3 encode as 2, 3 and 4; any other index, including 0, encodes as 1.
		if (sideIndex != 1) {
		    if (sideIndex != 2) {
			if (sideIndex != 3) {
			    record.side = 1;
			} else {
			    record.side = 4;
			}
		    } else {
			record.side = 3;
		    }
		} else {
		    record.side = 2;
		}
		// Expiry and channel keep index 1 and 2 as they are and send 0 for anything else; trade
		// type sends 1 only for index 1.
		int expiryIndex = state.expiryIndex;
		if (expiryIndex != 1) {
		    if (expiryIndex != 2) {
			record.expiry = 0;
		    } else {
			record.expiry = 2;
		    }
		} else {
		    record.expiry = 1;
		}
		if (state.tradeTypeIndex != 1) {
		    record.tradeType = 0;
		} else {
		    record.tradeType = 1;
		}
		// Day index 1, 2 and 3 become codes "01", "02" and "11"; lot index 1 and 2 become "01" and
		// "02"; other indexes send an empty code.
		int dayIndex = state.dayIndex;
		if (dayIndex != 1) {
		    if (dayIndex != 2) {
			if (dayIndex != 3) {
			    record.dayCode = "";
			} else {
			    record.dayCode = "11";
			}
		    } else {
			record.dayCode = "02";
		    }
		} else {
		    record.dayCode = "01";
		}
		// Market is sent as the raw index narrowed to a byte.
		record.market = (byte) state.marketIndex;
		int lotIndex = state.lotIndex;
		if (lotIndex != 1) {
		    if (lotIndex != 2) {
			record.lotCode = "";
		    } else {
			record.lotCode = "02";
		    }
		} else {
		    record.lotCode = "01";
		}
		OrderKey selectedStock = (OrderKey) state.stock;
		if (selectedStock != null) {
		    record.stockCode = selectedStock.code;
		} else {
		    record.stockCode = "";
		}
		int channelIndex = state.channelIndex;
		if (channelIndex != 1) {
		    if (channelIndex != 2) {
			record.channel = 0;
		    } else {
			record.channel = 2;
		    }
		} else {
		    record.channel = 1;
		}
		if (!((String) state.memo).isEmpty()) {
		    record.memo = (String) screen.state.memo;
		} else {
		    record.memo = "";
		}
		// Only the currently selected spinner item goes into the request array.
		screen.session.send(SaveFileCodec.writeRecordB(record, new ClientRequestItem[]{(ClientRequestItem) screen.spinner.getSelectedItem()}), new DispatchListener(18, this));
	    }
	    return;
	}
    }
}
