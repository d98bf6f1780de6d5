/*
 * Turns binary reply packets from several trading screens into model objects and applies them to
 * those screens' views. Each reply passes through two tasks. A task whose type is odd, or outside
 * 0..28, decodes the Packet body on whatever thread calls run, then posts a second ResponseTask
 * with the paired even type to the activity's UI thread through runOnUiThread. The posted task's
 * owner is the decoding task, so UI code reaches the original callback as
 * ((ResponseTask)owner).owner and receives the decoded object as payload. The UI branches fill
 * spinners, lists and labels, or pick a settlement date against a cutoff time and open
 * confirmation or error dialogs.
 */
package com.teltanor.etrade.tw.screen.function;

import format.TextAppender;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.list.ActionClickListener2;
import codec.ByteCodec;
import app.dispatch.ConfigSet;
import app.dispatch.FunctionScreenHelper;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.CancelHandler;
import app.screen.ClickHandler;
import app.codec.AccountInfo3;
import app.codec.AccountRecord3;
import app.codec.CurrencyInfo;
import app.codec.CurrencyBalance;
import app.codec.ListHolder;
import app.codec.Locale2;
import app.codec.SettlementDateRule;
import app.codec.OrderRecord2;
import app.codec.QuoteSnapshot;
import app.codec.Region;
import app.codec.BinaryRecordCodec;
import app.codec.ConfirmScreen;
import app.codec.Session;
import app.codec.PendingProceeds;
import app.codec.CodedReplyLists;
import app.codec.TextTriple;
import app.codec.TimeSpan;
import app.codec.SettlementSchedule;
import app.net.message.Packet;
import app.records.ClientRequestItem;
import text.TextUtil;
import app.pages.BasePage;
import app.chart.util.AppUtils;
import util.Formats;
import app.chart.util.ScreenAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import app.codec.BinaryCodec;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.RecordEntry;
import app.codec.ResultMessage;
import app.codec.Locale3;

public final class ResponseTask implements Runnable
{
	/**
	 * Selects the branch in run. Decoding types and the UI types they post come in pairs, such as
	 * 3 then 2 or 11 then 10. Any value outside 0..28 is decoded as a DialogCallback2 reply and
	 * shown as 28.
	 */
	public final int type;
	/**
	 * For a decoding task this is the screen callback that sent the request. For a posted UI task
	 * it is the decoding ResponseTask, which is why UI branches unwrap it one level and cast its
	 * owner to the callback type their decoding partner expected.
	 */
	public final Object owner;
	/**
	 * Holds a Packet for decoding types, or the decoded model object for UI types. Each branch
	 * casts it to the one class it expects, so a mismatched pairing throws ClassCastException.
	 */
	public final Object payload;
	
	/**
	 * Arguments come in the order owner, payload, type. Every decoding step passes this as owner,
	 * so the UI task can reach back through the chain.
	 */
	public ResponseTask(Object owner, Object payload, int type)
	{
		this.type = type;
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public final void run() {
		final Object owner = this.owner;
		final Object payload = this.payload;
		// The switch only routes. Decoding branches cast payload to Packet and owner to the
		// requesting callback; UI branches cast owner to ResponseTask first.
		switch(type)
		{
			case 0:
				showSettings();
				break;
			case 1:
				parseSettings();
				break;
			case 2:
				{
				// The price label and its Long tag are reset to zero first, so a currency missing
				// from the reply shows 0.00 rather than the previous value.
				CellViewFactory invoker = (CellViewFactory)((ResponseTask)owner).owner;
				((StockOrderFunction)invoker.source).priceLabel.setText("0.00");
				((StockOrderFunction)invoker.source).priceLabel.setTag(Long.valueOf(0L));
				
				// Every balance whose code equals the selected LabeledText value overwrites the
				// label, so with duplicates the last match wins. Amounts are fixed-point with six
				// decimals: 12345678 is shown as 12.345678 before formatting, while the tag keeps
				// the unscaled long.
				ArrayList list = ((OrderList)payload).list;
				for(int i = 0, j = list.size(); i < j; i++)
				{
					CurrencyBalance direction = (CurrencyBalance)list.get(i);
					if(direction.code.equals(((LabeledText)invoker.data).value))
					{
						((StockOrderFunction)invoker.source).priceLabel.setText(AppUtils.formatValueByCode((byte)1, direction.code, direction.value / 1E06));
						((StockOrderFunction)invoker.source).priceLabel.setTag(Long.valueOf(direction.value));
					}
				}
				}
				break;
			case 3:
				{
				// The balance entries are decoded here, and the views are only touched on the UI
				// thread through type 2, as Android requires for view updates.
				OrderList orderList = BinaryCodec.parseEntries(((Packet)payload).body);
				((StockOrderFunction)((CellViewFactory)owner).source).host.activity.runOnUiThread(new ResponseTask(this, orderList, 2));
				}
				break;
			case 4:
				{
				// One LabeledText per balance code, in reply order, becomes the account spinner's
				// items, replacing the spinner's previous adapter.
				ArrayList tmp = new ArrayList();
				ArrayList otherList = ((OrderList)payload).list;
				ResponseHandler invoker = (ResponseHandler)((ResponseTask)owner).owner;
				for(int i = 0, j = otherList.size(); i < j; i++)
					tmp.add(new LabeledText(((CurrencyBalance)otherList.get(i)).code));
				
				ArrayAdapter aa = new ArrayAdapter(invoker.owner.host.activity, android.R.layout.simple_spinner_item, tmp);
				aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				invoker.owner.accountSpinner.setAdapter(aa);
				}
				break;
			case 5:
				{
				OrderList book = BinaryCodec.parseEntries(((Packet)payload).body);
				((ResponseHandler)owner).owner.host.activity.runOnUiThread(new ResponseTask(this, book, 4));
				}
				break;
			case 6:
				{
				// The selected account currency and market decide which settlement rule applies.
				// Both spinners need a selection; a null item makes the field reads below throw.
				ResponseHandler invoker = (ResponseHandler)((ResponseTask)owner).owner;
				LabeledText t = (LabeledText)invoker.owner.accountSpinner.getSelectedItem();
				StockListItemText u = (StockListItemText)invoker.owner.marketSpinner.getSelectedItem();
				FunctionScreenHelper list = (FunctionScreenHelper)payload;
				
				// true when the selected market is listed among the locales
				boolean is01 = false;
				ArrayList otherList = (ArrayList)list.locales;
				for(int i = 0, j = otherList.size(); i < j; i++)
				{
					Locale2 a = (Locale2)otherList.get(i);
					// Only the first three characters of each code are compared. Any code shorter
					// than three characters throws StringIndexOutOfBoundsException.
					if(a.code.substring(0, 3).equals(u.item.code.substring(0, 3)))
					{
						is01 = true;
						break;
					}
				}
				
				// Set when the market's three-character prefix matches a region entry; for a
				// non-TWD account it sends the search below to category 99 rules.
				boolean isTWD = false;
				ArrayList moveList = (ArrayList)list.regions;
				for(int i = 0, j = moveList.size(); i < j; i++)
				{
					Region a = (Region)moveList.get(i);
					if(a.code.substring(0, 3).equals(u.item.code.substring(0, 3)))
					{
						isTWD = true;
						break;
					}
				}
				
				// an entry for the exact currency wins, otherwise the last generic one is used
				SettlementDateRule dsr2 = null;
				ArrayList stockList = (ArrayList)list.moveRecords;
				for(int i = 0, j = stockList.size(); i < j; i++)
				{
					SettlementDateRule a = (SettlementDateRule)stockList.get(i);
					// Kind 01 rules serve only a TWD account and kind 02 rules only other
					// currencies; rules of any other kind are skipped.
					if((t.value.equals("TWD") && a.kind.equals("01")) || (!t.value.equals("TWD") && a.kind.equals("02")))
					{
						// Example: a USD account on a market that matches a region uses only
						// category 99 rules. A TWD account takes the else branch even when isTWD
						// is set, and falls to the is01 test.
						if(isTWD && !t.value.equals("TWD"))
						{
							if(a.category.equals("99"))
							{
								if(a.altCode.equals(t.value))
								{
									dsr2 = a;
									break;
								}
								else if(a.altCode.isEmpty())
									dsr2 = a;
							}
						}
						else
						{
							// Category 01 applies when the market matched a locale entry, category
							// 02 otherwise.
							if(is01)
							{
								if(a.category.equals("01"))
								{
									if(a.altCode.equals(t.value))
									{
										dsr2 = a;
										break;
									}
									else if(a.altCode.isEmpty())
										dsr2 = a;
								}
							}
							else
							{
								if(a.category.equals("02"))
								{
									if(a.altCode.equals(t.value))
									{
										dsr2 = a;
										break;
									}
									else if(a.altCode.isEmpty())
										dsr2 = a;
								}
							}
						}
					}
				}
				
				// When no rule matched, the error dialog below is shown instead of a settlement
				// date.
				if(dsr2 != null)
				{
					// adj is today at the rule's cutoff hour, minute and second. Its milliseconds
					// are copied from now and left unchanged, so at exactly the cutoff second the
					// two compare equal.
					Calendar now = AppUtils.getAdjustedCalendar();
					Calendar adj = (Calendar)now.clone();
					adj.set(Calendar.HOUR_OF_DAY, dsr2.cutoff.hour);
					adj.set(Calendar.MINUTE, dsr2.cutoff.minute);
					adj.set(Calendar.SECOND, dsr2.cutoff.second);
					
					CalendarDate target;
					CalendarDate label;
					// At or before the cutoff, the open date is both the target and the shown
					// label. After it, the late date is the target while lateEnd is shown.
					// Example: cutoff 15:30:00 and now 15:29:59 gives openTime; now 15:30:01 gives
					// lateTime.
					if(now.compareTo(adj) <= 0)
					{
						target = dsr2.openTime;
						label = target;
					}
					else
					{
						target = dsr2.lateTime;
						label = dsr2.lateEnd;
					}
					
					// Inputs are refreshed before either dialog opens, in both outcomes.
					invoker.owner.refreshInputs();
					// The chosen target and label are handed to this ClickHandler, type 13, which
					// is passed to the dialog as a listener.
					ClickHandler dialogListener = new ClickHandler(this, target, label, 13);
					Context context = invoker.owner.host.activity;
					AppUtils.showDialogText(
						context, 
						context.getString(2131692689), 
						2131231004,
						invoker.owner.host.activity.getString(2131690357, label.toString()),
						invoker.owner.host.activity.getString(2131691852),
						dialogListener,
						invoker.owner.host.activity.getString(2131689517), 
						null,
						null);
				}
				else
				{
					invoker.owner.refreshInputs();
					Context context = invoker.owner.host.activity;
					AppUtils.showErrorDialog(
						context,
						null,
						context.getString(2131690342),
						null);
				}
				}
				break;
			case 7:
				{
				FunctionScreenHelper schedule = ConfirmScreen.parseSections(((Packet)payload).body);
				((ResponseHandler)owner).owner.host.activity.runOnUiThread(new ResponseTask(this, schedule, 6));
				}
				break;
			case 8:
				{
				ResponseHandler invoker = (ResponseHandler)((ResponseTask)owner).owner;
				invoker.owner.refreshInputs();
				
				ResultMessage result = (ResultMessage)payload;
				// Code 0000 is the only success code. Any other code shows result.message, puts
				// the screen back into its progress state and requests a fresh quote.
				if(result.code.equals("0000"))
				{
					DialogActionListener actionListener = new DialogActionListener(2, this);
					CancelHandler cancelHandler = new CancelHandler(13, this);
					Context context = invoker.owner.host.activity;
					AlertDialog dialog = (AlertDialog)AppUtils.showDialogText(
						context, 
						context.getString(2131690356), 
						0,
						invoker.owner.host.activity.getString(2131690355, result.detail),
						null,
						null,
						invoker.owner.host.activity.getString(2131690350), 
						actionListener, 
						cancelHandler).dialog;
					// The dialog returned by showDialogText is cast to AlertDialog here, and an
					// outside touch no longer closes it.
					dialog.setCanceledOnTouchOutside(false);
				}
				else
				{
					AppUtils.showErrorDialog(
						invoker.owner.host.activity,
						null,
						result.message,
						null);
					
					// After a failure, the screen returns to its progress state and requestQuote
					// is called again for the same screen.
					invoker.owner.showProgressState();
					StockOrderFunction.requestQuote(invoker.owner);
				}
				}
				break;
			case 9:
				{
				ResultMessage result = BinaryRecordCodec.readSettings(((Packet)payload).body);
				((ResponseHandler)owner).owner.host.activity.runOnUiThread(new ResponseTask(this, result, 8));
				}
				break;
			
			case 10:
				{
				DispatchListener listener = (DispatchListener)((ResponseTask)owner).owner;
				TradePage invoker = ((QueryRequestTask)listener.owner).owner;
				// The report is stored on the page before rebuildList, so the rebuild reads the
				// new list. An empty reply still replaces the old report and then shows a notice.
				OrderList report = invoker.report = (OrderList)payload;
				invoker.rebuildList();
				if(report.list.isEmpty())
				{
					Activity activity = ((QueryRequestTask)listener.owner).owner.host.activity;
					TextUtil.showNotice(activity, 2131691851, activity, 0);
				}
				}
				break;
			case 11:
				parseAccountList();
				break;
			case 12:
				{
				ResultMessage a = (ResultMessage)payload;
				// Only code 0000 counts as success; on failure the record is left unchanged and
				// message is shown.
				boolean success = a.code.equals("0000");
				CellViewFactory i1 = (CellViewFactory)((ResponseTask)owner).owner;
				if(!success)
					AppUtils.showErrorDialog(((TradePage)i1.source).host.activity, null, a.message, null);
				else
				{
					Activity activity = ((TradePage)i1.source).host.activity;
					TextUtil.showNotice(activity, 2131690362, activity, 1);
					AccountRecord3 b = (AccountRecord3)i1.data;
					// On success the record's status becomes 'N', and fillNames runs again, as the
					// decoders run it after filling fields.
					b.status = 'N';
					b.fillNames();
					TradePage k = (TradePage)i1.source;
					ListItemHolder detailViews = k.detailViews;
					// The detail button is disabled only when the detail views exist and show this
					// very record, compared by reference.
					if(detailViews != null && k.selected == b)
						detailViews.firstButton.setEnabled(false);
					ThemedAttributes listHolder = ((TradePage)i1.source).listHolder;
					if(listHolder != null)
					{
						// The list is refreshed so the changed row is redrawn; a missing holder or
						// adapter is skipped.
						BaseAdapter model = (ScreenAdapter)listHolder.attributes;
						if(model != null)
							model.notifyDataSetChanged();
					}
				}
				}
				break;
			case 13:
				{
				ResultMessage a = BinaryRecordCodec.readSettings(((Packet)payload).body);
				((TradePage)((CellViewFactory)owner).source).host.activity.runOnUiThread(new ResponseTask(this, a, 12));
				}
				break;
			case 14:
				showFirstTransaction();
				break;
			case 15:
				parseTransactionList();
				break;
			case 16:
				{
				TaskCallback invoker = (TaskCallback)((ResponseTask)owner).owner;
				// The progress indicator is dismissed before either outcome is shown.
				CurrencyOrderPage.dismissProgress(invoker.owner);
				Locale3 a = (Locale3)payload;
				// Code 0000 opens a result dialog with DialogActionListener 3 and CancelHandler
				// 14; any other code shows a.message.
				if(a.code.equals("0000"))
				{
					DialogActionListener actionListener = new DialogActionListener(3, this);
					CancelHandler cancelHandler = new CancelHandler(14, this);
					Context context = invoker.owner.host.activity;
					AlertDialog dialog = (AlertDialog)AppUtils.showDialogText(
						context, 
						null, 
						0,
						context.getString(2131690413),
						null,
						null,
						invoker.owner.host.activity.getString(2131690406), 
						actionListener, 
						cancelHandler).dialog;
					dialog.setCanceledOnTouchOutside(false);
				}
				else
				{
					AppUtils.showErrorDialog(invoker.owner.host.activity, null, a.message, null);
				}
				}
				break;
			case 17:
				parseResultHeader();
				break;
			case 18:
				confirmSelection();
				break;
			case 19:
				{
				FunctionScreenHelper schedule = ConfirmScreen.parseSections(((Packet)payload).body);
				((TaskCallback)owner).owner.host.activity.runOnUiThread(new ResponseTask(this, schedule, 18));
				}
				break;
			case 20:
				{
				IndexedCallback invoker = (IndexedCallback)((ResponseTask)owner).owner;
				FilterPanel2 k = ((OrderQueryRunnable)invoker.target).owner;
				// Same flow as type 10: the decoded lists are stored on the panel, the panel is
				// refreshed, and a notice appears when the list is empty.
				ListsByCount itemSource = k.itemSource = (ListsByCount)payload;
				k.refreshList();
				if(itemSource.list.isEmpty())
				{
					Activity activity = ((OrderQueryRunnable)invoker.target).owner.host.activity;
					TextUtil.showNotice(activity, 2131691851, activity, 0);
				}
				}
				break;
			case 21:
				parseEntryList();
				break;
			case 22:
				populateQuoteSpinner();
				break;
			case 23:
				parseQuoteList();
				break;
			case 24:
				showQuoteResult();
				break;
			case 25:
				{
				ResultMessage a = BinaryCodec.parseHeader(((Packet)payload).body);
				((ActionCallback3)owner).host.host.activity.runOnUiThread(new ResponseTask(this, a, 24));
				}
				break;
			case 26:
				populateDetailSpinner();
				break;
			case 27:
				parseDetailList();
				break;
			case 28:
				showUpdateResult();
				break;
			// Any type outside 0..28, negative ones included, lands here and is treated as a
			// DialogCallback2 packet.
			default:
				{
				ResultMessage a = BinaryCodec.parseHeader(((Packet)payload).body);
				((DialogCallback2)owner).owner.host.activity.runOnUiThread(new ResponseTask(this, a, 28));
				}
				break;
		}
	}
	
	private final void parseAccountList()
	{
		// Reply layout: a 4-byte record count, then for each record a fixed part of 340 bytes plus
		// a memo whose length is given inside the record. The records are posted as type 10 to the
		// requesting QueryRequestTask's page.
		byte[] em8 = ((Packet)payload).body;
		OrderList em1 = new OrderList(4);
        
		ByteArrayInputStream bais = new ByteArrayInputStream(em8);
        // Any exception stops decoding. Records added so far stay in em1, which is still posted
        // after the finally block, so a truncated body yields a shorter list.
        try {
        	byte[] b1 = new byte[4];
        	bais.read(b1);
        	int count = ByteCodec.decodeInt(b1);
        	
        	// A zero or negative count decodes no records and posts an empty list.
        	for(int i = 0; i < count; i++)
        	{
	        	// Fields are read strictly in order, and each read advances the stream, so
	        	// resizing, adding or removing one shifts every later field. A body shorter than
	        	// requested leaves the rest of a buffer zero, because ByteArrayInputStream.read
	        	// copies only the bytes that remain.
	        	AccountRecord3 em3 = new AccountRecord3();
	        	byte[] b2 = new byte[22];
	        	bais.read(b2);
	        	em3.header = new ClientRequestItem(b2);
	        	
	        	byte[] cc = new byte[7];
	        	bais.read(cc);
	        	em3.buildDate = new BuildDate(cc);
	        	cc = new byte[4];
	        	bais.read(cc);
	        	em3.dateValue = new CalendarDate(cc);
	        	
	        	byte[] b3 = new byte[2];
	        	bais.read(b3);
	        	em3.branch = ByteCodec.decodeString(2, b3);
	        	b3 = new byte[3];
	        	bais.read(b3);
	        	em3.currency = ByteCodec.decodeString(3, b3);
	        	
	        	b3 = new byte[8];
	        	bais.read(b3);
	        	em3.amount = ByteCodec.decodeLong(b3);
	        	
	        	b3 = new byte[6];
	        	bais.read(b3);
	        	ByteCodec.decodeString(6, b3);
	        	
	        	b3 = new byte[40];
	        	bais.read(b3);
	        	em3.name = ByteCodec.decodeText(40, b3);
	        	
	        	b3 = new byte[6];
	        	bais.read(b3);
	        	em3.code = ByteCodec.decodeString(6, b3);
	        	
	        	b3 = new byte[40];
	        	bais.read(b3);
	        	em3.nameEn = ByteCodec.decodeText(40, b3);
	        	
	        	b3 = new byte[6];
	        	bais.read(b3);
	        	ByteCodec.decodeString(6, b3);
	        	
	        	b3 = new byte[60];
	        	bais.read(b3);
	        	em3.address = ByteCodec.decodeText(60, b3);
	        	
	        	b3 = new byte[20];
	        	bais.read(b3);
	        	em3.phone = ByteCodec.decodeString(20, b3);
	        	
	        	b3 = new byte[10];
	        	bais.read(b3);
	        	em3.zip = ByteCodec.decodeString(10, b3);
	        	
	        	b3 = new byte[20];
	        	bais.read(b3);
	        	em3.fax = ByteCodec.decodeString(20, b3);
	        	
	        	b3 = new byte[40];
	        	bais.read(b3);
	        	em3.email = ByteCodec.decodeText(40, b3);
	        	
	        	// variable-length memo, prefixed by its length
	        	b3 = new byte[4];
	        	bais.read(b3);
	        	int len = ByteCodec.decodeInt(b3);
	        	// The length check stops a bad length from allocating a negative or oversized
	        	// array. Example: len 500 with 100 bytes left throws IOException, which ends the
	        	// loop and keeps the earlier records.
	        	if(len < 0 || len > bais.available())
	        		throw new IOException("memo length out of range: " + len);
	        	
	        	b3 = new byte[len];
	        	bais.read(b3);
	        	em3.memo = ByteCodec.decodeText(len, b3);
	        	
	        	em3.status = (char)bais.read();
	        	
	        	b3 = new byte[20];
	        	bais.read(b3);
	        	em3.contact = ByteCodec.decodeString(20, b3);
	        	
	        	b3 = new byte[8];
	        	bais.read(b3);
	        	// The 8-byte array is kept as is. b3 is pointed at a new array next, so this one
	        	// is not overwritten.
	        	em3.raw = b3;
	        	
	        	b3 = new byte[9];
	        	bais.read(b3);
	        	ByteCodec.decodeString(9, b3);
	        	
	        	b3 = new byte[4];
	        	bais.read(b3);
	        	em3.updated = new CalendarDate(b3);
	        	
	            em3.fillNames();
	            em1.list.add(em3);
        	}
        }
        catch (Exception ex)
        {
        }
        finally
        {
        	// Closing a ByteArrayInputStream has no effect, and any exception from it is ignored.
        	try { bais.close(); }
        	catch(Exception e) {}
        }
        
        ((QueryRequestTask)((DispatchListener)owner).owner).owner.host.activity.runOnUiThread(new ResponseTask(this, em1, 10));
	}
	
	private final void showUpdateResult()
	{
		// Here owner is the decoding task, so its owner is the DialogCallback2 whose page shows
		// the result.
		DialogCallback2 invoker = (DialogCallback2)((ResponseTask)owner).owner;
		ConditionView page = invoker.owner;
		Dialog progress = page.progressDialog;
		// The progress dialog is dismissed only when it exists and is showing, so a null or
		// already closed dialog is left alone.
		if(progress != null && progress.isShowing())
			page.progressDialog.dismiss();
		
		ResultMessage result = (ResultMessage)payload;
		// Code 0000 opens the result dialog with result.detail and returns. Any other code shows
		// result.message and then refreshes the page.
		if(result.code.equals("0000"))
		{
			DialogActionListener actionListener = new DialogActionListener(5, this);
			CancelHandler cancelHandler = new CancelHandler(16, this);
			Context context = invoker.owner.host.activity;
			AlertDialog dialog = (AlertDialog)AppUtils.showDialogText(
				context, 
				context.getString(2131690067), 
				0,
				invoker.owner.host.activity.getString(2131690066, result.detail),
				null,
				null,
				invoker.owner.host.activity.getString(2131690048), 
				actionListener, 
				cancelHandler).dialog;
			dialog.setCanceledOnTouchOutside(false);
			return;
		}
		
		AppUtils.showErrorDialog(
			invoker.owner.host.activity,
			null,
			result.message,
			null);
		
		// The refresh runs only after a failure, because the success path returned above.
		invoker.owner.refresh();
	}
	
	private final void populateDetailSpinner()
	{
		ArrayList tmp = new ArrayList();
		CodedReplyLists list = (CodedReplyLists)payload;
		ArrayList otherList = list.list;
		DialogCallback2 invoker = (DialogCallback2)((ResponseTask)owner).owner;
		// Each AccountInfo3 is wrapped in an AccountLabel2 for the sub-category spinner, in reply
		// order.
		for(int i = 0, j = otherList.size(); i < j; i++)
			tmp.add(new AccountLabel2((AccountInfo3)otherList.get(i)));
		
		ArrayAdapter aa = new ArrayAdapter(invoker.owner.host.activity, android.R.layout.simple_spinner_item, tmp);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		invoker.owner.subCategorySpinner.setAdapter(aa);
		
		invoker.owner.codeText.setText(list.code);
		// An empty code is still written to codeText, and the lists are still stored below; the
		// error dialog is shown in addition.
		if(list.code.isEmpty())
		{
			Context context = invoker.owner.host.activity;
			AppUtils.showErrorDialog(context, null, context.getString(2131690079), null);
		}
		
		// The decoded lists become the selected product even when the code was empty.
		invoker.owner.selectedProduct = list;
	}
	
	private final void parseDetailList()
	{
		byte[] em8 = ((Packet)payload).body;
		CodedReplyLists em1 = new CodedReplyLists(1);
        
		ByteArrayInputStream bais = new ByteArrayInputStream(em8);
		
        try {
        	// Layout: a 22-byte request header whose object is built and not stored, a 20-byte
        	// code, a count of 262-byte AccountInfo3 records, then a count of 23-byte TextTriple
        	// records. The result is posted as type 26.
        	byte[] b1 = new byte[22];
        	bais.read(b1);
        	new ClientRequestItem(b1);
        	b1 = new byte[20];
        	bais.read(b1);
        	em1.code = ByteCodec.decodeString(20, b1);
        	
        	b1 = new byte[4];
        	bais.read(b1);
        	int count = ByteCodec.decodeInt(b1);
        	
        	// Each record is 20+200+10+2+2+8+8+8+4 = 262 bytes: the three amounts are 8-byte longs
        	// and decimals is a 4-byte int.
        	for(int i = 0; i < count; i++)
        	{
        		AccountInfo3 em3 = new AccountInfo3();
        		
        		b1 = new byte[20];
        		bais.read(b1);
        		em3.code = ByteCodec.decodeString(20, b1);
        		
        		b1 = new byte[200];
        		bais.read(b1);
        		em3.name = ByteCodec.decodeText(200, b1);
        		
        		b1 = new byte[10];
        		bais.read(b1);
        		em3.side = ByteCodec.decodeString(10, b1);
        		
        		b1 = new byte[2];
        		bais.read(b1);
        		em3.type = ByteCodec.decodeString(2, b1);
        		
        		b1 = new byte[2];
        		bais.read(b1);
        		em3.market = ByteCodec.decodeString(2, b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.firstAmount = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.secondAmount = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.thirdAmount = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.decimals = ByteCodec.decodeInt(b1);
        		
        		em3.fillNames();
        		em1.list.add(em3);
        	}
        	
        	// The second count follows the first block directly. If an exception ended the first
        	// loop, this count is never reached and entries stays empty.
        	b1 = new byte[4];
        	bais.read(b1);
        	count = ByteCodec.decodeInt(b1);
        	
        	// Each TextTriple is 10+2+3+4+4 = 23 bytes.
        	for(int i = 0; i < count; i++)
        	{
        		TextTriple em3 = new TextTriple();
        		
        		b1 = new byte[10];
        		bais.read(b1);
        		em3.code = ByteCodec.decodeString(10, b1);
        		
        		b1 = new byte[2];
        		bais.read(b1);
        		em3.kind = ByteCodec.decodeString(2, b1);
        		
        		b1 = new byte[3];
        		bais.read(b1);
        		em3.currency = ByteCodec.decodeString(3, b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.firstCount = ByteCodec.decodeInt(b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.secondCount = ByteCodec.decodeInt(b1);
        		
        		em3.fillNames();
        		em1.entries.add(em3);
        	}
        } catch (Exception ex) {}
        finally { try { bais.close(); } catch(Exception e) {} }
        
        ((DialogCallback2)owner).owner.host.activity.runOnUiThread(new ResponseTask(this, em1, 26));
	}
	
	private final void showQuoteResult()
	{
		ActionCallback3 invoker = (ActionCallback3)((ResponseTask)owner).owner;
		FundTradeQueryScreen page = invoker.host;
		Dialog progress = page.progressDialog;
		if(progress != null && progress.isShowing())
			page.progressDialog.dismiss();
		
		ResultMessage result = (ResultMessage)payload;
		if(result.code.equals("0000"))
		{
			DialogActionListener actionListener = new DialogActionListener(4, this);
			CancelHandler cancelHandler = new CancelHandler(15, this);
			Context context = invoker.host.host.activity;
			AlertDialog dialog = (AlertDialog)AppUtils.showDialogText(
				context, 
				context.getString(2131690067), 
				0,
				invoker.host.host.activity.getString(2131690066, result.detail),
				null,
				null,
				invoker.host.host.activity.getString(2131690048), 
				actionListener, 
				cancelHandler).dialog;
			dialog.setCanceledOnTouchOutside(false);
			return;
		}
		
		AppUtils.showErrorDialog(
			invoker.host.host.activity,
			null,
			result.message,
			null);
		
		invoker.host.refresh();
	}
	
	private final void showFirstTransaction()
	{
		// The page is reached through the decoding task, its IndexedCallback and the RequestTask
		// target chain, and the decoded list is stored on it even when empty.
		DetailRowHolder2 page = (DetailRowHolder2)((RequestTask)((IndexedCallback)((ResponseTask)owner).owner).target).target;
		page.selected = (ListsByCount)payload;
		// An empty reply stores the empty list and leaves every view as it was.
		if(page.selected.list.isEmpty())
			return;
		
		// Only the first record is shown.
		QuoteSnapshot quote = (QuoteSnapshot)page.selected.list.get(0);
		// An empty date, time or last time shows a dash instead.
		page.dateView.setText(!quote.date.date.isEmpty() ? quote.date.toString() : "-");
		page.timeView.setText(!quote.time.isEmpty() ? quote.time.toString() : "-");
		page.nameView.setText(quote.name);
		page.marketView.setText(AppUtils.lookupName((byte)1, quote.marketCode));
		page.currencyView.setText(AppUtils.lookupName((byte)1, quote.currency));
		// side is a single raw byte from the reply, rendered by setTextWithByte.
		TextUtil.setTextWithByte(new StringBuilder("RR"), quote.side, page.sideView);
		
		BasePage host = page.host;
		// Order types 01 and 02 each map to a string resource; any other value shows an empty
		// string.
		page.orderTypeView.setText(quote.orderType.equals("01") ? host.activity.getString(2131690415) : quote.orderType.equals("02") ? host.activity.getString(2131690416) : "");
		
		// Prices are fixed-point with six decimals, so 1500000 becomes 1.5 before the format is
		// applied.
		page.openPriceView.setText(Formats.openPriceFormat.format(quote.openPrice / 1E06));
		page.highPriceView.setText(Formats.highPriceFormat.format(quote.highPrice / 1E06));
		page.lastTimeView.setText(!quote.lastTime.isEmpty() ? quote.lastTime.toString() : "-");
		
		StringBuilder builder = new StringBuilder();
		// The currency text and a space go into the builder first, and appendFormatted adds the
		// scaled amount to the same builder.
		TextAppender.appendCurrency((byte)1, quote.currency, builder, " ");
		page.amountView.setText(TextUtil.appendFormatted((byte)1, quote.currency, quote.amount / 1E06, builder));
		
		page.limitPriceView.setText(Formats.limitPriceFormat.format(quote.limitPrice / 1E06));
		TextUtil.setTextWithChar(new StringBuilder(""), quote.extraFlag, page.extraFlagView);
		TextUtil.setTextWithChar(new StringBuilder(""), quote.sessionFlag, page.sessionFlagView);
	}
	
	private final void parseTransactionList()
	{
		byte[] em8 = ((Packet)payload).body;
		// Reply: a 4-byte count, then 159-byte QuoteSnapshot records. The list is posted as type
		// 14.
		ListsByCount em1 = new ListsByCount(8);
        
		ByteArrayInputStream bais = new ByteArrayInputStream(em8);
		
        try {
        	byte[] b1 = new byte[4];
        	bais.read(b1);
        	int count = ByteCodec.decodeInt(b1);
        	
        	for(int i = 0; i < count; i++)
        	{
        		QuoteSnapshot em3 = new QuoteSnapshot();
        		
        		b1 = new byte[7];
        		bais.read(b1);
        		em3.date = new BuildDate(b1);
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.time = new CalendarDate(b1);
        		// A single byte and then a 20-byte field sit between time and name; they are read
        		// only to advance the stream.
        		bais.read();
        		
        		b1 = new byte[20];
        		bais.read(b1);
        		ByteCodec.decodeString(20, b1);
        		
        		// the name is sent in two 40-byte halves
        		b1 = new byte[40];
        		bais.read(b1);
        		em3.name = ByteCodec.decodeText(40, b1);
        		
        		b1 = new byte[40];
        		bais.read(b1);
        		em3.name = em3.name + ByteCodec.decodeText(40, b1);
        		
        		b1 = new byte[3];
        		bais.read(b1);
        		em3.marketCode = ByteCodec.decodeString(3, b1);
        		
        		b1 = new byte[3];
        		bais.read(b1);
        		em3.currency = ByteCodec.decodeString(3, b1);
        		
        		b1 = new byte[2];
        		bais.read(b1);
        		em3.orderType = ByteCodec.decodeString(2, b1);
        		
        		em3.side = (byte)bais.read();
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.openPrice = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.highPrice = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.lastTime = new CalendarDate(b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.amount = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.limitPrice = ByteCodec.decodeLong(b1);
        		
        		// In the layout, sessionFlag comes before extraFlag, the reverse of the order in
        		// which they are shown.
        		em3.sessionFlag = (char)bais.read();
        		em3.extraFlag = (char)bais.read();
        		
        		em1.list.add(em3);
        	}
        	
        }
        catch (Exception ex)
        {
        }
        finally
        {
        	try { bais.close(); }
        	catch(Exception e) {}
        }
        
        ((DetailRowHolder2)((RequestTask)((IndexedCallback)owner).target).target).host.activity.runOnUiThread(new ResponseTask(this, em1, 14));
	}
	
	private final void parseResultHeader()
	{
		byte[] em8 = ((Packet)payload).body;
		// Reply: a 4-byte code, a 200-byte message, a 22-byte request header and a 20-byte field,
		// 246 bytes in all. Only code and message are stored, and the result is posted as type 16,
		// which tests code for 0000.
		Locale3 em1 = new Locale3(false);
        
		ByteArrayInputStream bais = new ByteArrayInputStream(em8);
		
        try {
        	byte[] b1 = new byte[4];
        	bais.read(b1);
        	em1.code = ByteCodec.decodeString(4, b1);
        	
        	b1 = new byte[200];
        	bais.read(b1);
        	em1.message = ByteCodec.decodeText(200, b1);
        	
        	b1 = new byte[22];
        	bais.read(b1);
        	new ClientRequestItem(b1);
        	
        	b1 = new byte[20];
        	bais.read(b1);
        	ByteCodec.decodeString(20, b1);
        }
        catch (Exception ex)
        {
        }
        finally
        {
        	try { bais.close(); }
        	catch(Exception e) {}
        }
        
        ((TaskCallback)owner).owner.host.activity.runOnUiThread(new ResponseTask(this, em1, 16));
	}
	
	private final void confirmSelection()
	{
		TaskCallback invoker = (TaskCallback)((ResponseTask)owner).owner;
		LabeledValue session = (LabeledValue)invoker.owner.currencyTypeSpinner.getSelectedItem();
		LabelWrapper selected = (LabelWrapper)invoker.owner.accountSpinner.getSelectedItem();
		// The account's altCode is used when present, otherwise its code. Only its first three
		// characters are compared below, so a code shorter than three characters throws.
		boolean noAltCode = selected.item.altCode.isEmpty();
		app.codec.ResultCode item = selected.item;
		String code = noAltCode ? item.code : item.altCode;
		
		SettlementSchedule tab2 = null;
		// The first schedule whose key equals the selected currency type, and whose code shares
		// that three-character prefix, wins; later matches are ignored.
		ArrayList empPool = (ArrayList)((FunctionScreenHelper)payload).trainerRecords;
		for(int i = 0, j = empPool.size(); i < j; i++)
		{
			SettlementSchedule tab = (SettlementSchedule)empPool.get(i);
			if(tab.key.equals(session.value) && 
				tab.code.substring(0, 3).equals(code.substring(0, 3)))
			{
				tab2 = tab;
				break;
			}
		}
		
		if(tab2 != null)
		{
			// Same cutoff test as type 6: at or before today's cutoff second the open date is
			// used, after it the late date.
			Calendar now = AppUtils.getAdjustedCalendar();
			Calendar adj = (Calendar)now.clone();
			adj.set(Calendar.HOUR_OF_DAY, tab2.cutoff.hour);
			adj.set(Calendar.MINUTE, tab2.cutoff.minute);
			adj.set(Calendar.SECOND, tab2.cutoff.second);
			
			CalendarDate target;
			if(now.compareTo(adj) <= 0)
			{
				target = tab2.openTime;
			}
			else
			{
				target = tab2.lateTime;
			}
			
			// a settlement date other than today needs the user's confirmation
			if(!target.toString().equals((new CalendarDate(now)).toString()))
			{
				// Dates are compared by their toString forms. On a mismatch the progress is
				// dismissed, and ActionClickListener2 with type 17 receives the target for the
				// confirmation dialog.
				CurrencyOrderPage.dismissProgress(invoker.owner);
				ActionClickListener2 listener = new ActionClickListener2(this, target, 17);
				Context context = invoker.owner.host.activity;
				AppUtils.showDialogText(
					context, 
					context.getString(2131692689), 
					2131231004,
					invoker.owner.host.activity.getString(2131690414, target.toString()),
					invoker.owner.host.activity.getString(2131691852),
					listener,
					invoker.owner.host.activity.getString(2131689517), 
					null,
					null);
				return;
			}
			
			// A same-day target is submitted at once without a dialog, and the progress indicator
			// is not dismissed on this path.
			CurrencyOrderPage.submitOrder(invoker.owner, target);
			return;
		}
		
		// With no matching schedule, progress is dismissed and an error dialog is shown; nothing
		// is submitted.
		CurrencyOrderPage.dismissProgress(invoker.owner);
		Context context = invoker.owner.host.activity;
		AppUtils.showErrorDialog(context, null, context.getString(2131690399), null);
	}
	
	private final void parseEntryList()
	{
		byte[] em8 = ((Packet)payload).body;
		ListsByCount em1 = new ListsByCount(29);
        
		ByteArrayInputStream bais = new ByteArrayInputStream(em8);
		
        try {
        	// Reply: a 4-byte value that is read and not stored, a 4-byte count, then 162-byte
        	// OrderRecord2 records. The result is posted as type 20.
        	byte[] b1 = new byte[4];
        	bais.read(b1);
        	ByteCodec.decodeInt(b1);
        	b1 = new byte[4];
        	bais.read(b1);
        	int count = ByteCodec.decodeInt(b1);
        	
        	for(int i = 0; i < count; i++)
        	{
	        	// Each record holds 22 header, 7 date, 6 series, 4 time, 4 end time, 2 currency, 2
	        	// side, 1 flag, a 10-byte gap, 84 note and 20 ref, 162 bytes in all.
	        	OrderRecord2 em3 = new OrderRecord2();
	        	byte[] b2 = new byte[22];
	        	bais.read(b2);
	        	em3.header = new ClientRequestItem(b2);
	        	
	        	byte[] cc = new byte[7];
	        	bais.read(cc);
	        	em3.date = new BuildDate(cc);
	        	
	        	cc = new byte[6];
	        	bais.read(cc);
	        	em3.series = ByteCodec.decodeString(6, cc);
	        	
	        	cc = new byte[4];
	        	bais.read(cc);
	        	em3.time = new CalendarDate(cc);
	        	cc = new byte[4];
	        	bais.read(cc);
	        	em3.endTime = new CalendarDate(cc);
	        	
	        	cc = new byte[2];
	        	bais.read(cc);
	        	em3.currency = ByteCodec.decodeString(2, cc);
	        	cc = new byte[2];
	        	bais.read(cc);
	        	em3.side = ByteCodec.decodeString(2, cc);
	        	cc = new byte[1];
	        	bais.read(cc);
	        	em3.flag = ByteCodec.decodeString(1, cc);
	        	cc = new byte[10];
	        	bais.read(cc);
	        	ByteCodec.decodeString(10, cc);
	        	cc = new byte[84];
	        	bais.read(cc);
	        	em3.note = ByteCodec.decodeText(84, cc);
	        	
	        	cc = new byte[20];
	        	bais.read(cc);
	        	em3.ref = ByteCodec.decodeString(20, cc);
	        	em3.fillNames();
	        	
	            em1.list.add(em3);
        	}
        }
        catch (Exception ex)
        {
        }
        finally
        {
        	try { bais.close(); }
        	catch(Exception e) {}
        }
        
        ((OrderQueryRunnable)((IndexedCallback)owner).target).owner.host.activity.runOnUiThread(new ResponseTask(this, em1, 20));
	}
	
	private final void parseQuoteList()
	{
		byte[] em8 = ((Packet)payload).body;
		ListHolder em1 = new ListHolder(2);
        
		ByteArrayInputStream bais = new ByteArrayInputStream(em8);
		
        try {
        	// Reply: a 22-byte request header, a 20-byte key, a count, then 276-byte RecordEntry
        	// records. The result is posted as type 22.
        	byte[] b1 = new byte[22];
        	bais.read(b1);
        	new ClientRequestItem(b1);
        	
        	b1 = new byte[20];
        	bais.read(b1);
        	em1.key = ByteCodec.decodeString(20, b1);
        	
        	b1 = new byte[4];
        	bais.read(b1);
        	int count = ByteCodec.decodeInt(b1);
        	
        	for(int i = 0; i < count; i++)
        	{
        		RecordEntry em3 = new RecordEntry();
        		b1 = new byte[20];
        		bais.read(b1);
        		em3.code = ByteCodec.decodeString(20, b1);
        		
        		b1 = new byte[200];
        		bais.read(b1);
        		em3.name = ByteCodec.decodeText(200, b1);
        		
        		b1 = new byte[2];
        		bais.read(b1);
        		em3.type = ByteCodec.decodeString(2, b1);
        		
        		b1 = new byte[2];
        		bais.read(b1);
        		em3.market = ByteCodec.decodeString(2, b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		// bid, ask, high, low and close are 4-byte ints here, not the 8-byte longs used
        		// for amounts in the other replies.
        		em3.bid = ByteCodec.decodeInt(b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.ask = ByteCodec.decodeInt(b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.high = ByteCodec.decodeInt(b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.low = ByteCodec.decodeInt(b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.close = ByteCodec.decodeInt(b1);
        		
        		em3.buy = (char)bais.read();
        		em3.sell = (char)bais.read();
        		
        		b1 = new byte[30];
        		bais.read(b1);
        		em3.note = ByteCodec.decodeText(30, b1);
        		em1.list.add(em3);
        	}
        	
        } catch (Exception ex) {} finally { try { bais.close(); } catch(Exception e) {} }
        
        ((ActionCallback3)owner).host.host.activity.runOnUiThread(new ResponseTask(this, em1, 22));
	}
	
	private final void populateQuoteSpinner()
	{
		ArrayList tmp = new ArrayList();
		ListHolder list = (ListHolder)payload;
		ArrayList otherList = list.list;
		ActionCallback3 invoker = (ActionCallback3)((ResponseTask)owner).owner;
		// Each RecordEntry is wrapped in a RecordOption, in reply order, and the resulting adapter
		// replaces the stock spinner's adapter.
		for(int i = 0, j = otherList.size(); i < j; i++)
			tmp.add(new RecordOption((RecordEntry)otherList.get(i)));
		
		ArrayAdapter aa = new ArrayAdapter(invoker.host.host.activity, android.R.layout.simple_spinner_item, tmp);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		invoker.host.stockSpinner.setAdapter(aa);
		// The reply's key is shown even when no entries came.
		invoker.host.keyLabel.setText(list.key);
	}
	
	private final void parseSettings()
	{
		byte[] em8 = ((Packet)payload).body;
		ConfigSet em1 = new ConfigSet(3);
        
		ByteArrayInputStream bais = new ByteArrayInputStream(em8);
		
        try {
        	// Reply: a 2-byte field, then three counted blocks of 21-byte time spans, 17-byte
        	// sessions and 132-byte pending proceeds. Each block fills a list and a map, and the
        	// ConfigSet is posted as type 0.
        	byte[] b1 = new byte[2];
        	bais.read(b1);
        	ByteCodec.decodeString(2, b1);
        	b1 = new byte[4];
        	bais.read(b1);
        	int count = ByteCodec.decodeInt(b1);
        	
        	for(int i = 0; i < count; i++)
        	{
        		// Each TimeSpan is 3+8+8+2 = 21 bytes.
        		TimeSpan em3 = new TimeSpan();
        		b1 = new byte[3];
        		bais.read(b1);
        		em3.code = ByteCodec.decodeString(3, b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.open = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.close = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[2];
        		bais.read(b1);
        		em3.type = ByteCodec.decodeString(2, b1);
        		em3.start = em3.open; em3.end = em3.close; // ProductDetailSelectListener reads end - start
        		em3.kind = em3.type; em3.amount = em3.open; // ClickActionListener3 case 4 reads kind/amount
        		
        		em1.timeList.add(em3);
        		// The map is keyed by code and type, for example USD_01. A repeated key replaces
        		// the map entry while the list keeps both rows. showSettings finds the _01 row
        		// through this map.
        		em1.timeMap.put(em3.code + "_" + em3.type, em3);
        	}
        	
        	b1 = new byte[4];
        	bais.read(b1);
        	count = ByteCodec.decodeInt(b1);
        	
        	for(int i = 0; i < count; i++)
        	{
        		// Each Session is 3+6+8 = 17 bytes and is keyed by currency, an underscore and its
        		// code.
        		Session em3 = new Session();
        		b1 = new byte[3];
        		bais.read(b1);
        		em3.currency = ByteCodec.decodeString(3, b1);
        		
        		b1 = new byte[6];
        		bais.read(b1);
        		em3.code = ByteCodec.decodeString(6, b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.amount = ByteCodec.decodeLong(b1);
        		
        		em1.sessionList.add(em3);
        		em1.sessionMap.put(em3.currency + "_" + em3.code, em3);
        	}
        	
        	b1 = new byte[4];
        	bais.read(b1);
        	count = ByteCodec.decodeInt(b1);
        	
        	for(int i = 0; i < count; i++)
        	{
        		// Each PendingProceeds is 7+4+3+8+10+20+80 = 132 bytes; the 10-byte field is read
        		// and not stored.
        		PendingProceeds em3 = new PendingProceeds();
        		b1 = new byte[7];
        		bais.read(b1);
        		em3.date = new BuildDate(b1);
        		
        		b1 = new byte[4];
        		bais.read(b1);
        		em3.time = new CalendarDate(b1);
        		
        		b1 = new byte[3];
        		bais.read(b1);
        		em3.currency = ByteCodec.decodeString(3, b1);
        		
        		b1 = new byte[8];
        		bais.read(b1);
        		em3.amount = ByteCodec.decodeLong(b1);
        		
        		b1 = new byte[10];
        		bais.read(b1);
        		ByteCodec.decodeString(10, b1);
        		
        		b1 = new byte[20];
        		bais.read(b1);
        		em3.code = ByteCodec.decodeString(20, b1);
        		
        		b1 = new byte[80];
        		bais.read(b1);
        		em3.name = ByteCodec.decodeText(80, b1);
        		// The product detail rows (ProductDetailSelectListener) read the product as contract and the
        		// currency as code.
        		em3.contract = new app.stock.StockInfo((byte) 0, em3.code, em3.name);
        		em3.code = em3.currency;
        		// price, status and note are set to the empty string rather than left unset.
        		em3.price = em3.status = em3.note = "";
        		
        		em1.shipmentList.add(em3);
        		// shipments are grouped by currency
        		List tmp = (List)em1.shipmentMap.get(em3.currency);
        		// The first record of a currency creates that currency's list, and later records
        		// are appended in reply order.
        		if(tmp == null)
        		{
        			tmp = new ArrayList();
        			em1.shipmentMap.put(em3.currency, tmp);
        		}
        		
        		tmp.add(em3);
        	}
        }
        catch (Exception ex)
        {
        }
        finally
        {
        	try { bais.close(); }
        	catch(Exception e) {}
        }
        
        ((DeferredTask)((DispatchListener)owner).owner).owner.host.activity.runOnUiThread(new ResponseTask(this, em1, 0));
	}
	
	private final void showSettings()
	{
		// The panel is reached through the decoding task, DispatchListener and DeferredTask. The
		// ConfigSet replaces its data model before the summary is shown and the loading view
		// hidden.
		ProductDetailPanel invoker = ((DeferredTask)((DispatchListener)((ResponseTask)owner).owner).owner).owner;
		invoker.dataModel = (ConfigSet)payload;
		invoker.summaryView.setVisibility(View.VISIBLE);
		invoker.loadingView.setVisibility(View.GONE);
		
		// One inflated row per time span is appended to summaryContainer, in list order.
		ArrayList timeList = invoker.dataModel.timeList;
		for(int i = 0, j = timeList.size(); i < j; i++)
		{
			TimeSpan r = (TimeSpan)timeList.get(i);
			View view = LayoutInflater.from(invoker.host.activity).inflate(2131493148, invoker.summaryContainer, false);
			invoker.summaryContainer.addView(view);
			
			TextView titleView = (TextView)view.findViewById(2131297769);
			TextView stateView = (TextView)view.findViewById(2131297790);
			TextView openView = (TextView)view.findViewById(2131297821);
			TextView spreadView = (TextView)view.findViewById(2131297837);
			TextView closeView = (TextView)view.findViewById(2131297838);
			
			TextUtil.setJoinedText(AppUtils.lookupName((byte)1, r.code), "(", r.code, ")", titleView);
			
	    	// Types 01 and 30 each get a state string resource; any other type leaves the state
	    	// empty.
	    	if(r.type.equals("01"))
	    		stateView.setText(2131689965);
	    	else if(r.type.equals("30"))
	    		stateView.setText(2131689966);
	    	else
	    		stateView.setText("");
	    	
	    	// Rows of any type but 30 show open, close minus open, and close, each divided by
	    	// 1E06.
	    	if(!(r.type.equals("30")))
	    	{
	    		openView.setText(AppUtils.formatValueByCode((byte)1, r.code, r.open / 1E06));
	    		spreadView.setText(AppUtils.formatValueByCode((byte)1, r.code, (r.close - r.open) / 1E06));
	    		closeView.setText(AppUtils.formatValueByCode((byte)1, r.code, r.close / 1E06));
	    	}
	    	else
	    	{
	    		// closing rows add the matching opening ("_01") amounts
	    		TimeSpan tmp = (TimeSpan)invoker.dataModel.timeMap.get(r.code + "_01");
	    		long c1;
	    		long c2;
	    		// A missing _01 row counts as zero. Example: a type 30 row with open 1000000 and
	    		// close 3500000, plus a _01 row with 2000000 and 2500000, shows open 3.0, close
	    		// 6.0 and a difference of 3.0.
	    		if(tmp != null)
	    		{
	    			c1 = tmp.open;
	    			c2 = tmp.close;
	    		}
	    		else
	    		{
	    			c1 = 0L;
	    			c2 = 0L;
	    		}
	    		
	    		openView.setText(Html.fromHtml("<u>" + AppUtils.formatValueByCode((byte)1, r.code, (r.open + c1) / 1E06) + "</u>"));
	    		// Only type 30 rows get an underlined, clickable open amount; ClickActionListener3
	    		// with type 15 receives the panel and this row.
	    		openView.setOnClickListener(new ClickActionListener3(invoker, r, 15));
	    		spreadView.setText(AppUtils.formatValueByCode((byte)1, r.code, (r.close + c2 - (r.open + c1)) / 1E06));
	    		closeView.setText(AppUtils.formatValueByCode((byte)1, r.code, (r.close + c2) / 1E06));
	    	}
		}
		
		// Example: codes USD, USD, TWD give the items USD and TWD and selection 1.
		ArrayList scopeList = new ArrayList();
		int selection = -1;
		for(int i = 0, j = invoker.dataModel.timeList.size(); i < j; i++)
		{
			TimeSpan r = (TimeSpan)invoker.dataModel.timeList.get(i);
			String code = r.code;
			LabelPair tmp = new LabelPair(code, AppUtils.lookupName((byte)1, code));
			// The spinner gets one entry per distinct code, relying on LabelPair equality.
			// The index is therefore taken from scopeList, not timeList.
			if(!scopeList.contains(tmp))
				scopeList.add(tmp);
			// selection records the spinner position of the first TWD row's item.
			if(selection == -1 && r.code.equals("TWD"))
				selection = scopeList.size() - 1;
		}
		
		final ArrayAdapter aa2 = new ArrayAdapter(invoker.host.activity, android.R.layout.simple_spinner_item, scopeList);
		aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		invoker.periodSpinner.setAdapter(aa2);
		// Index 0 is not set explicitly, because a spinner with a new adapter starts at its first
		// item. A value of -1, meaning no TWD row, leaves that default.
		if(selection > 0)
			invoker.periodSpinner.setSelection(selection);
	}
	
}
