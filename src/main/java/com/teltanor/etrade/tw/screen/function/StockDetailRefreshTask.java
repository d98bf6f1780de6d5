/*
 * Kind 0 shows an error dialog once when the visible screen's spinner has no items, then marks the
 * hint loaded. Any other kind first checks that the panel is not visible and an item is selected.
 * It then rebuilds the condition summary, calls onAttach and sends a query. The filter state
 * becomes a start and end date, a from/to pair, option codes and fixed-width text blocks. These
 * are written in a fixed order to a byte stream, with the selected spinner item last, and
 * IndexedCallback kind 18 receives the reply.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import codec.ByteCodec;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.OptionItem;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.records.ClientRequestItem;
import text.StringUtil;
import text.StringJoiner;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import app.codec.ScreenSession;

public final class StockDetailRefreshTask implements Runnable {
    public final int kind;
    public final StockDetailScreen2 screen;

    public StockDetailRefreshTask(StockDetailScreen2 screen, int kind) {
	super();
	this.kind = kind;
	this.screen = screen;
    }

    @Override
    public final void run() {
	StockDetailScreen2 screen = this.screen;
	switch(this.kind) {
	case 0:
	    if (screen.getView().isShown()) {
		ScreenRef hint = screen.emptyHintState;
		AdapterView spinner = screen.spinner;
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
	    // Nothing is sent while the panel is showing, or when the spinner has no selection
	    // (position -1).
	    if (!StockDetailScreen2.isPanelVisible(screen) && screen.spinner.getSelectedItemPosition() >= 0) {
		DateRangeState state = screen.filterState;
		int period = state.defaultPeriod;
		// Periods 0 to 3 use preset labels and 4 shows its custom start-end dates; any other value
		// uses the label of period 2.
		String periodText = period == 0 ? screen.host.activity.getString(2131689737)
			: period == 1 ? screen.host.activity.getString(2131689739)
			: period == 2 ? screen.host.activity.getString(2131689734)
			: period == 3 ? screen.host.activity.getString(2131689742)
			: period == 4 ? StringJoiner.joinPair(state.startDate.toString(), "-", screen.filterState.endDate.toString()) : screen.host.activity.getString(2131689734);
		String countCode = "";
		// The period label always leads. Each later filter is added only when set (index above 0,
		// stock present, or both range dates present) and follows a comma when text already
		// exists.
		String summary = StringUtil.concat("", periodText);
		int sortType = screen.filterState.sortType;
		if (sortType > 0) {
		    String label = ((OptionItem) screen.secondaryOptions.get(sortType)).label;
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, label);
		}
		int sortOrder = screen.filterState.sortOrder;
		if (sortOrder > 0) {
		    String label = ((OptionItem) screen.primaryOptions.get(sortOrder)).label;
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, label);
		}
		OrderKey stock = screen.filterState.stock;
		if (stock != null) {
		    String stockName = stock.name;
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, stockName);
		}
		if (screen.filterState.pageIndex > 0) {
		    String typeString = screen.host.activity.getResources().getStringArray(2130903050)[screen.filterState.pageIndex];
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, typeString);
		}
		DateRangeState rangeState = screen.filterState;
		CalendarDate fromDate = rangeState.fromDate;
		// Both ends must be set for the range to appear; a lone from or to date is left out of the
		// summary.
		if (fromDate != null && rangeState.toDate != null) {
		    String range = StringJoiner.joinPair(fromDate.toString(), "-", screen.filterState.toDate.toString());
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, range);
		}
		if (screen.filterState.selectedCount > 0) {
		    String countString = screen.host.activity.getResources().getStringArray(2130903164)[screen.filterState.selectedCount];
		    if (!summary.equals("")) {
			summary = summary.concat(",");
		    }
		    summary = StringJoiner.join(summary, countString);
		}
		screen.conditionText.setText(summary);
		screen.onAttach();
		DateRangeState periodState = screen.filterState;
		int defaultPeriod = periodState.defaultPeriod;
		CalendarDate startDate;
		CalendarDate endDate;
		// Periods 0 to 3 pass a clone of the adjusted current time to addToCalendar with field 2
		// (Calendar.MONTH) and offsets -1, -3, -6 and -12. Cloning keeps now unchanged for the end
		// date. Period 4 uses the stored custom dates, and any other value takes the 12-month
		// case.
		if (defaultPeriod == 0) {
		    Calendar now = AppUtils.getAdjustedCalendar();
		    Calendar start = (Calendar) now.clone();
		    startDate = ViewUtils.addToCalendar(start, 2, -1, start);
		    endDate = new CalendarDate(now);
		} else if (defaultPeriod == 1) {
		    Calendar now = AppUtils.getAdjustedCalendar();
		    Calendar start = (Calendar) now.clone();
		    startDate = ViewUtils.addToCalendar(start, 2, -3, start);
		    endDate = new CalendarDate(now);
		} else if (defaultPeriod == 2) {
		    Calendar now = AppUtils.getAdjustedCalendar();
		    Calendar start = (Calendar) now.clone();
		    startDate = ViewUtils.addToCalendar(start, 2, -6, start);
		    endDate = new CalendarDate(now);
		} else if (defaultPeriod == 3) {
		    Calendar now = AppUtils.getAdjustedCalendar();
		    Calendar start = (Calendar) now.clone();
		    startDate = ViewUtils.addToCalendar(start, 2, -12, start);
		    endDate = new CalendarDate(now);
		} else if (defaultPeriod == 4) {
		    startDate = periodState.startDate;
		    endDate = periodState.endDate;
		} else {
		    Calendar now = AppUtils.getAdjustedCalendar();
		    Calendar start = (Calendar) now.clone();
		    startDate = ViewUtils.addToCalendar(start, 2, -12, start);
		    endDate = new CalendarDate(now);
		}
		CalendarDate fromValue = screen.filterState.fromDate;
		// Missing from/to dates are sent as CalendarDate(0, 0, 0), so both date slots are always
		// written.
		if (fromValue == null) {
		    fromValue = new CalendarDate(0, 0, 0);
		}
		CalendarDate toValue = screen.filterState.toDate;
		if (toValue == null) {
		    toValue = new CalendarDate(0, 0, 0);
		}
		// Both option lists are indexed directly by the sort values, so index 0 must exist in each
		// list even though it adds nothing to the summary.
		String secondCode = ((OptionItem) screen.secondaryOptions.get(screen.filterState.sortType)).code;
		String firstCode = ((OptionItem) screen.primaryOptions.get(screen.filterState.sortOrder)).code;
		DateRangeState codeState = screen.filterState;
		OrderKey codeStock = codeState.stock;
		String stockCode = codeStock != null ? codeStock.code : "";
		int pageIndex = codeState.pageIndex;
		// Page index 1 and 2 send "01" and "02" and anything else an empty code; the selected
		// count uses the same mapping.
		String pageCode = pageIndex != 1 ? pageIndex != 2 ? "" : "02" : "01";
		int selectedCount = codeState.selectedCount;
		if (selectedCount != 1) {
		    if (selectedCount == 2) {
			countCode = "02";
		    }
		} else {
		    countCode = "01";
		}
		ScreenSession session = screen.stockInfoParser;
		ClientRequestItem[] items = {(ClientRequestItem) screen.spinner.getSelectedItem()};
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Text fields are written as fixed-width, zero-padded byte blocks
		try {
		    AppUtils.writeBytes(stream, ByteCodec.fromInt(0));
		    AppUtils.writeBytes(stream, ByteCodec.fromInt(0));
		    AppUtils.writeBytes(stream, startDate.toBytes());
		    AppUtils.writeBytes(stream, endDate.toBytes());
		    AppUtils.writeBytes(stream, fromValue.toBytes());
		    AppUtils.writeBytes(stream, toValue.toBytes());
		    byte[] secondBlock = new byte[3];
		    byte[] secondBytes = secondCode.getBytes();
		    // Copying at most the block width cuts longer codes short, and unused bytes stay zero:
		    // a 4-byte stock code fills 4 of 20 bytes and 16 stay zero. getBytes uses the platform
		    // default charset.
		    System.arraycopy(secondBytes, 0, secondBlock, 0, Math.min(secondBytes.length, 3));
		    AppUtils.writeBytes(stream, secondBlock);
		    byte[] firstBlock = new byte[3];
		    byte[] firstBytes = firstCode.getBytes();
		    System.arraycopy(firstBytes, 0, firstBlock, 0, Math.min(firstBytes.length, 3));
		    AppUtils.writeBytes(stream, firstBlock);
		    byte[] stockBlock = new byte[20];
		    byte[] stockBytes = stockCode.getBytes();
		    System.arraycopy(stockBytes, 0, stockBlock, 0, Math.min(stockBytes.length, 20));
		    AppUtils.writeBytes(stream, stockBlock);
		    byte[] pageBlock = new byte[2];
		    byte[] pageBytes = pageCode.getBytes();
		    System.arraycopy(pageBytes, 0, pageBlock, 0, Math.min(pageBytes.length, 2));
		    AppUtils.writeBytes(stream, pageBlock);
		    byte[] countBlock = new byte[2];
		    byte[] countBytes = countCode.getBytes();
		    System.arraycopy(countBytes, 0, countBlock, 0, Math.min(countBytes.length, 2));
		    AppUtils.writeBytes(stream, countBlock);
		    AppUtils.writeBytes(stream, ByteCodec.fromInt(1));
		    AppUtils.writeBytes(stream, items[0].toBytes());
		} catch (Exception ignored) {
		} finally {
		    try {
			stream.close();
		    } catch (Exception ignored) {
		    }
		}
		// Any exception while writing is ignored, so the bytes written before it are still sent
		// here.
		session.send(stream.toByteArray(), new IndexedCallback(18, this));
	    }
	    return;
	}
    }
}
