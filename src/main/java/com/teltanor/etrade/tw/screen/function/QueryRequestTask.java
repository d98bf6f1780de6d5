/*
 * Runs one of two jobs on a TradePage. Mode 0 shows a one-time error dialog when the visible
 * screen's spinner has no entries. Any other mode turns the owner's QueryCriteria into a
 * comma-joined title and calls onAttach. It then works out a date range and encodes a binary
 * request. The request is sent through primaryLoader, and the reply goes to DispatchListener kind
 * 29 with this task.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.res.Resources;
import android.widget.AdapterView;

import codec.ByteCodec;
import app.codec.Label2;
import app.codec.OptionItem;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.records.ClientRequestItem;
import text.StringConcat;
import text.Texts;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import app.codec.ScreenSession;

public final class QueryRequestTask implements Runnable {
	public final TradePage owner;
	/** DispatchListener's name for the owner. */
	public final TradePage target;
	/**
	 * 0 selects the empty-list check; any other value builds and sends the query.
	 */
	public final int mode;
	
	public QueryRequestTask(TradePage owner, final int mode) {
		this.mode = mode;
		this.owner = owner;
		this.target = owner;
	}
	
	@Override
	public final void run() {
		TradePage owner = this.owner;
		switch(mode) {
		case 0:  
			if(owner.getView().isShown()) {
				ScreenRef state = owner.refreshGate;
				AdapterView spinner = owner.spinner;
				// loaded is set whether or not the dialog showed, so the check runs only once per
				// gate until something clears the flag.
				if(!state.loaded) {
					if(spinner.getCount() == 0) {
						final Context activity = state.screen.host.activity;
						AppUtils.showErrorDialog(activity, null, activity.getString(2131690727), null);
					}
					state.loaded = true;
				}
			}
			break;
		default:  
			if(TradePage.isFormVisible(owner)) {
				break;
			}
			final AdapterView spinner = owner.spinner;
			// A position of -1 means nothing is selected, so there is no item to put at the end of
			// the request.
			if(spinner.getSelectedItemPosition() < 0) {
				break;
			}
			
			final int FmGrouAcctNo = owner.choices.accountIndex;
			String filters = "";
			// Index 0 adds nothing to the title. For example, accountIndex 0, sessionIndex 2, the
			// other indexes 0 and periodType 1 give a title of the third session string, a comma,
			// then the second period string.
			if(FmGrouAcctNo > 0) {  
				OptionItem item = (OptionItem)owner.optionsA.get(FmGrouAcctNo);
				filters = StringConcat.concat("", item.label); 
			}
			String Ordersession = "";
			if(owner.choices.sessionIndex > 0) {  
				Resources r1 = owner.host.activity.getResources();
				String[] opts = r1.getStringArray(2130903062);
				Ordersession = opts[owner.choices.sessionIndex];
				// A comma goes in only when text is already present, so the title never starts
				// with a comma.
				if(!filters.equals(""))
					filters += ",";
				filters = Texts.concat(filters, Ordersession);
			}
			if(owner.choices.categoryIndex > 0) {  
				String sPrdType = ((Label2)owner.optionsC.get(owner.choices.categoryIndex)).text;
				if(!filters.equals(""))
					filters += ",";
				filters = Texts.concat(filters, sPrdType);
			}
			if(owner.choices.typeIndex > 0) {  
				String sCommodityName = ((Label2)owner.optionsB.get(owner.choices.typeIndex)).text;
				if(!filters.equals(""))
					filters += ",";
				filters = Texts.concat(filters, sCommodityName);
			}
			if(owner.choices.extraIndex > 0) {
				String sExtra = ((Label2)owner.optionsD.get(owner.choices.extraIndex)).text;
				if(!filters.equals(""))
					filters += ",";
				filters = Texts.concat(filters, sExtra);
			}
			
			QueryCriteria info = owner.choices;
			String duration;
			final Context activity = owner.host.activity;
			// Periods 0 to 3 use fixed strings, period 4 shows the custom dates joined by "-", and
			// any other value reuses period 2's string.
			if(info.periodType == 0) {  
				duration = activity.getString(2131689737);
			}
			else if(info.periodType == 1) { 
				duration = activity.getString(2131689739);
			}
			else if(info.periodType == 2) { 
				duration = activity.getString(2131689734);
			}
			else if(info.periodType == 3) { 
				duration = activity.getString(2131689742);
			}
			else if(info.periodType == 4) { 
				duration = Texts.concat3(info.customFrom.toString(), "-", owner.choices.customTo.toString());
			}
			else duration = activity.getString(2131689734);
			if(!filters.equals(""))
				filters += ",";
			filters = Texts.concat(filters, duration);
			
			owner.titleView.setText(filters);
			owner.onAttach();
			
			info = owner.choices;
			CalendarDate begin = null, end = null;
			if(info.periodType == 0) {  
				Calendar c = AppUtils.getAdjustedCalendar();
				// The clone keeps c apart from whatever addToCalendar does to d, so end stays at
				// the adjusted current date.
				Calendar d = (Calendar)c.clone();
				begin = ViewUtils.addToCalendar(d, Calendar.MONTH, -1, d);
				end = new CalendarDate(c);
			}
			else if(info.periodType == 1) { 
				Calendar c = AppUtils.getAdjustedCalendar();
				Calendar d = (Calendar)c.clone();
				begin = ViewUtils.addToCalendar(d, Calendar.MONTH, -3, d);
				end = new CalendarDate(c);
			}
			else if(info.periodType == 2) { 
				Calendar curDate = AppUtils.getAdjustedCalendar();
				Calendar beginDate = (Calendar)curDate.clone();
				begin = ViewUtils.addToCalendar(beginDate, Calendar.MONTH, -6, beginDate);
				end = new CalendarDate(curDate);
			}
			else if(info.periodType == 3) { 
				Calendar curDate = AppUtils.getAdjustedCalendar();
				Calendar beginDate = (Calendar)curDate.clone();
				begin = ViewUtils.addToCalendar(beginDate, Calendar.MONTH, -12, beginDate);
				end = new CalendarDate(curDate);
			}
			else if(info.periodType == 4) { 
				begin = info.customFrom;
				end = info.customTo;
			}
			else { 
				Calendar c = AppUtils.getAdjustedCalendar();
				Calendar d = (Calendar)c.clone();
				begin = ViewUtils.addToCalendar(d, Calendar.MONTH, -6, d);
				end = new CalendarDate(c);
			}
			
			String lastOrder = "";
			// Unlike the title, the request uses the selected entries even at index 0. It sends
			// the account's text and each Label2's suffix.
			String fm = ((OptionItem)owner.optionsA.get(owner.choices.accountIndex)).text;
			// Session 1 sends "01" and session 2 sends "02". Any other index leaves the string
			// empty, which encodes as two zero bytes.
			if(owner.choices.sessionIndex == 1) {
				lastOrder = "01";
			}
			else if(owner.choices.sessionIndex == 2) {
				lastOrder = "02";
			}
			
			String commId = ((Label2)owner.optionsB.get(owner.choices.typeIndex)).suffix;
			String secId = ((Label2)owner.optionsC.get(owner.choices.categoryIndex)).suffix;
			String status = ((Label2)owner.optionsD.get(owner.choices.extraIndex)).suffix;
			
			ScreenSession sender = owner.primaryLoader;
			ClientRequestItem selected = (ClientRequestItem)spinner.getSelectedItem();
			// text fields are copied into fixed-width, zero-padded slots
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			try {
				// The record holds two zero ints, begin, end, the 3-byte account, the 2-byte
				// session, three 6-byte codes, an int 1 and then the selected item's own bytes.
				AppUtils.writeBytes(stream, ByteCodec.encodeInt(0));
				AppUtils.writeBytes(stream, ByteCodec.encodeInt(0));
				AppUtils.writeBytes(stream, begin.toBytes());
				AppUtils.writeBytes(stream, end.toBytes());
				byte[] fmField = new byte[3];
				byte[] fmBytes = fm.getBytes();
				// Longer text is cut and shorter text is padded with zeros. For example, "ABCD"
				// becomes ABC and "A" becomes A, 0, 0. getBytes uses the platform default charset.
				System.arraycopy(fmBytes, 0, fmField, 0, Math.min(fmBytes.length, 3));
				AppUtils.writeBytes(stream, fmField);
				byte[] sessionField = new byte[2];
				byte[] sessionBytes = lastOrder.getBytes();
				System.arraycopy(sessionBytes, 0, sessionField, 0, Math.min(sessionBytes.length, 2));
				AppUtils.writeBytes(stream, sessionField);
				byte[] commField = new byte[6];
				byte[] commBytes = commId.getBytes();
				System.arraycopy(commBytes, 0, commField, 0, Math.min(commBytes.length, 6));
				AppUtils.writeBytes(stream, commField);
				byte[] secField = new byte[6];
				byte[] secBytes = secId.getBytes();
				System.arraycopy(secBytes, 0, secField, 0, Math.min(secBytes.length, 6));
				AppUtils.writeBytes(stream, secField);
				byte[] statusField = new byte[6];
				byte[] statusBytes = status.getBytes();
				System.arraycopy(statusBytes, 0, statusField, 0, Math.min(statusBytes.length, 6));
				AppUtils.writeBytes(stream, statusField);
				AppUtils.writeBytes(stream, ByteCodec.encodeInt(1));
				AppUtils.writeBytes(stream, selected.toBytes());
			} catch(Exception e) {
				// a failed write leaves the request as written so far
			} finally {
				try {
					stream.close();
				} catch(Exception e) {
				}
			}
			// Whatever bytes were written are sent, even after a failed write.
			sender.send(stream.toByteArray(), new DispatchListener(29, this)); 
			break;
		}
	}
	
}
