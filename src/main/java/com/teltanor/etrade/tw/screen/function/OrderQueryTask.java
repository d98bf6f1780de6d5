/*
 * Does work for a calendar list screen in one of two modes. Mode 0 is a one-time check that shows
 * an error dialog when the spinner has no entries. The other mode builds the title text from the
 * shared filter and works out a start and end date from the filter's period. It then packs these,
 * with the selected spinner item, into a binary request and sends it through the screen's
 * refresher, whose reply goes to IndexedCallback kind 10.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import gms.certificates.IntBytes;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.ClientRequestItem;
import app.codec.RecordCodec;
import text.StringUtil;
import text.StringJoiner;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

public final class OrderQueryTask implements Runnable {

	public final int mode;
	public final CalendarListScreen owner;

	public OrderQueryTask(CalendarListScreen caller, int position) {
		mode = position;
		owner = caller;
	}

	@Override
	public final void run() {
		switch (mode) {
		case 0: {
			CalendarListScreen screen = owner;
			// While the screen is hidden, loaded stays false, so a later run repeats the check.
			// Once the screen is shown, the flag is set whether or not the dialog appeared, so the
			// dialog shows at most once.
			if (!screen.getView().isShown()) {
				break;
			} else {
				ScreenRef emptyHint = screen.observer;
				AdapterView spinner = screen.spinner;
				if (emptyHint.loaded) {
					break;
				}

				if (spinner.getCount() == 0) {
					Context context = emptyHint.screen.host.activity;
					AppUtils.showErrorDialog(context, null,
							context.getString(2131690727), null);
				}
				emptyHint.loaded = true;
			}
		}
			break;
		default:
			CalendarListScreen screen = owner;

			String code;
			// No request is built while the panel is visible or while the spinner has no
			// selection.
			if ((CalendarListScreen.isPanelVisible(screen))
					|| (screen.spinner.getSelectedItemPosition() < 0)) {
				return;
			}

			OrderKey stock = screen.sharedState.stock;
			String title;
			if (stock != null) {
				title = StringUtil.concat("", stock.code);
			} else {
				title = "";
			}

			// rangeType indexes the string array directly, so it must stay below that array's
			// length; 0 adds no type label.
			if (screen.sharedState.rangeType > 0) {
				String[] types = screen.host.activity.getResources()
						.getStringArray(2130903055);
				String type = types[screen.sharedState.rangeType];

				if (!title.equals("")) {
					title = title.concat(",");
				}
				title = StringJoiner.join(title, type);
			}

			DateRangeFilter sharedState = screen.sharedState;
			// Period 4 joins the custom start and end dates with a dash. Periods 0 to 3 use fixed
			// strings, and any unknown period uses the same string as period 2.
			switch (sharedState.period) {
			case 0:
				code = screen.host.activity.getString(2131689737);
				break;
			case 1:
				code = screen.host.activity.getString(2131689739);
				break;
			case 2:
				code = screen.host.activity.getString(2131689734);
				break;
			case 3:
				code = screen.host.activity.getString(2131689742);
				break;
			case 4:
				code = StringJoiner.joinRange(sharedState.startDate.toString(),
						"-", screen.sharedState.endDate.toString());
				break;
			default:
				code = screen.host.activity.getString(2131689734);
				break;
			}

			// A comma goes between the stock and type text and the period text only when the
			// former is non-empty; for example, with no stock and rangeType 0 only the period text
			// is shown.
			code = StringJoiner.join(
					!title.equals("") ? title.concat(",") : title, code);
			screen.titleText.setText(code);
			screen.onAttach();

			Calendar now;
			Calendar from;
			CalendarDate start;
			CalendarDate end;

			DateRangeFilter range = screen.sharedState;
			// Each preset clones the adjusted current time and passes field 2, Calendar.MONTH,
			// with -1, -3, -12 or -6 for period 0, 1, 3, and 2 or unknown; the end date is the
			// current time itself.
			switch (range.period) {
			case 0:
				now = AppUtils.getAdjustedCalendar();
				from = (Calendar) now.clone();
				start = ViewUtils.addToCalendar(from, 2, -1, from);
				end = new CalendarDate(now);
				break;
			case 1:
				now = AppUtils.getAdjustedCalendar();
				from = (Calendar) now.clone();
				start = ViewUtils.addToCalendar(from, 2, -3, from);
				end = new CalendarDate(now);
				break;
			case 3:
				now = AppUtils.getAdjustedCalendar();
				from = (Calendar) now.clone();
				start = ViewUtils.addToCalendar(from, 2, -12, from);
				end = new CalendarDate(now);
				break;
			case 4:
				start = range.startDate;
				end = range.endDate;
				break;
			case 2:
			default:
				now = AppUtils.getAdjustedCalendar();
				from = (Calendar) now.clone();
				start = ViewUtils.addToCalendar(from, 2, -6, from);
				end = new CalendarDate(now);
				break;
			}

			range = screen.sharedState;
			OrderKey _stock = range.stock;
			String favor;

			if (_stock != null) {
				favor = _stock.code;
			} else {
				favor = "";
			}

			// code is reused here as the two-character type field: rangeType 1 sends 02, 2 sends
			// 01, and any other value sends an empty field.
			int type = range.rangeType;
			if (type == 1) {
				code = "02";
			} else if (type == 2) {
				code = "01";
			} else {
				code = "";
			}

			RecordCodec refresher = screen.refresher;
			ClientRequestItem[] items = new ClientRequestItem[] { (ClientRequestItem) screen.spinner
					.getSelectedItem() };
			// Request layout in order: two encoded zeros, the start and end dates, the stock code
			// field, the type code field, an encoded item count of 1, then the selected item's
			// bytes.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				AppUtils.writeBytes(out, IntBytes.encode(0));
				AppUtils.writeBytes(out, IntBytes.encode(0));
				AppUtils.writeBytes(out, start.toBytes());
				AppUtils.writeBytes(out, end.toBytes());
				// Fixed 40-byte field. UTF-16LE takes two bytes per character, so the code 2330
				// fills 8 bytes and the other 32 stay zero; codes longer than 20 characters are
				// cut.
				byte[] buffer_b = new byte[40];
				byte[] u1 = favor.getBytes("UTF-16LE");
				System.arraycopy(u1, 0, buffer_b, 0, Math.min(u1.length, 40));
				AppUtils.writeBytes(out, buffer_b);
				// Fixed 2-byte field in the platform default charset; a shorter code leaves the
				// remaining bytes zero.
				buffer_b = new byte[2];
				u1 = code.getBytes();
				System.arraycopy(u1, 0, buffer_b, 0, Math.min(u1.length, 2));
				AppUtils.writeBytes(out, buffer_b);
				AppUtils.writeBytes(out, IntBytes.encode(1));
				AppUtils.writeBytes(out, items[0].toBytes());
			} catch (Exception e) {
			} finally {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			byte[] buffer_o = out.toByteArray();
			refresher.send(buffer_o, new IndexedCallback(10, this));
		}
	}
}
