/*
 * Decodes response bodies off the UI thread and applies the decoded results to screen state,
 * switching on step. Each parsing step builds a new task whose owner is itself, so the matching UI
 * step reaches the original callback through ((ScreenUpdateTask) owner).owner. The callback type
 * (OrderCallback, ActionListener, DetailCallback, ResponseCallback3, CallbackAdapter, GridAdapter
 * or ThreadUtil) is fixed for each pair of steps, and a mismatch throws ClassCastException. Steps
 * that read the stream themselves swallow decode exceptions and post whatever was filled in; step
 * 13 is the only one that can post nothing. UI steps store results in screen fields and refresh
 * the matching views.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import app.core2.GridAdapter;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import app.dispatch.DialogHelper;
import app.dispatch.MultiBinder;
import app.io.DispatchHolder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.ActionClickListener;
import request.OrderRequest;
import app.pages.BasePage;

import com.teltanor.component.KGIListView;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.ResultMessage;
import app.codec.ProductOrderInfo;

/**
 * Runs one step of a screen request. Odd steps parse a response body and post
 * the result to the UI thread as the preceding even step, which updates the screen.
 */
public final class ScreenUpdateTask implements Runnable {
	/**
	 * For a parsing step this is the request callback; for a UI step it is the parsing task that
	 * posted it.
	 */
	public final Object owner;
	/**
	 * A Packet for parsing steps; the decoded result object for UI steps.
	 */
	public final Object payload;
	/**
	 * Selects the case in run(); any value without its own case, including negatives and values
	 * above 28, is parsed like step 27 but posted to step 28.
	 */
	public final int step;

	public ScreenUpdateTask(Object owner, Object payload, int step) {
		this.step = step;
		this.owner = owner;
		this.payload = payload;
	}

	/**
	 * Parsing cases end by calling runOnUiThread on the owning screen's activity, so each UI case
	 * runs on that activity's main thread.
	 */
	@Override public final void run() {
		switch (step) {
			case 0: {
				final ListsByCount result1 = (ListsByCount) payload;
				// The owner is the step 1 task, and its owner is the OrderCallback that started
				// the request.
				OrderCallback cb = (OrderCallback) ((ScreenUpdateTask) owner).owner;
				OrderFunctionScreen scr = (OrderFunctionScreen) cb.owner.screen;
				// The new list replaces the previous result even when it is empty; an empty list
				// also shows a message.
				scr.result = result1;
				scr.refreshGrid();
				if (result1.items.isEmpty()) {
					Activity activity_1 = ((OrderFunctionScreen) cb.owner.screen).host.activity;
					text.StringJoiner.showMessage(activity_1, 2131691851, activity_1, 0);
				}
				break;
			}
			case 1: {
				Packet walkResp = (Packet) payload;
				ByteArrayInputStream bais1 = new ByteArrayInputStream(walkResp.body);
				final ListsByCount result1 = new ListsByCount(20);
				try {
					// Body layout: a 4-byte item count followed by that many descriptors. If
					// readDescriptor throws partway through, the items already added are kept and
					// still posted.
					byte[] temp_4 = new byte[4];
					bais1.read(temp_4);
					int count_1 = codec.ByteDecoder.readInt(temp_4);
					for (int i_1 = 0; i_1 < count_1; i_1++) {
						trade.QuoteRecord item_1 = app.codec.RecordCodec.readDescriptor(bais1);
						result1.items.add(item_1);
					}
				} catch (Exception e) {
				} finally {
					try { bais1.close(); } catch (Exception e) {}
				}

				OrderCallback cb = (OrderCallback) owner;
				OrderFunctionScreen screen_1 = (OrderFunctionScreen) cb.owner.screen;
				// Passing this as owner lets step 0 reach the OrderCallback through two owner
				// hops.
				screen_1.host.activity.runOnUiThread(new ScreenUpdateTask(this, result1, 0));
				break;
			}
			case 2: {
				final app.codec.IntByteRecord result2 = (app.codec.IntByteRecord) payload;
				OrderCallback cb = (OrderCallback) ((ScreenUpdateTask) owner).owner;
				OrderFunctionScreen scr = (OrderFunctionScreen) cb.owner.screen;
				// The update is dropped when the screen has no sorted items yet, or when the key
				// has no entry in itemMap.
				if (scr.sortedItems != null) {
					FlagHolder holder_1 = (FlagHolder) scr.itemMap.get(result2.key);
					if (holder_1 != null) {
						// The flag is written to the field and also passed through setStatus, so
						// both stay in step.
						holder_1.value.flag = result2.flag;
						holder_1.value.setStatus(result2.flag);
						OrderFunctionScreen scr_2 = (OrderFunctionScreen) cb.owner.screen;
						// A ready list adapter is simply notified; otherwise the grid is redrawn
						// by calling highlightItem for indices 0 and then 1.
						if (scr_2.adapterReady) {
							BaseAdapter adapter = (OrderListAdapter) scr_2.listHolder.listView.getAdapter();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						} else {
							scr_2.gridHolder.listView.highlightItem(0, holder_1);
							OrderFunctionScreen scr_4 = (OrderFunctionScreen) cb.owner.screen;
							scr_4.gridHolder.listView.highlightItem(1, holder_1);
						}
					}
				}
				break;
			}
			case 3: {
				Packet walkResp = (Packet) payload;
				ByteArrayInputStream bais2 = new ByteArrayInputStream(walkResp.body);
				final app.codec.IntByteRecord result2 = new app.codec.IntByteRecord();
				try {
					// Body layout: a 22-byte header passed to app.records.ViewEvent.parse, a 4-byte
					// key, 1 flag byte, then 3 trailing bytes that are read and discarded. Past
					// the end of the body read() returns -1, so a short body yields flag -1.
					byte[] temp_6 = new byte[22];
					bais2.read(temp_6);
					app.records.ViewEvent.parse(temp_6);
					temp_6 = new byte[4];
					bais2.read(temp_6);
					result2.key = codec.ByteDecoder.readInt(temp_6);
					byte flag_1 = (byte) bais2.read();
					result2.flag = flag_1;
					temp_6 = new byte[3];
					bais2.read(temp_6);
				} catch (Exception e) {
				} finally {
					try { bais2.close(); } catch (Exception e) {}
				}

				OrderCallback cb = (OrderCallback) owner;
				OrderFunctionScreen scr = (OrderFunctionScreen) cb.owner.screen;
				scr.host.activity.runOnUiThread(new ScreenUpdateTask(this, result2, 2));
				break;
			}
			case 4: {
				final app.codec.SubmitResult result3 = (app.codec.SubmitResult) payload;
				ActionListener dialog_2 = (ActionListener) ((ScreenUpdateTask) owner).owner;
				// Only the exact code "0000" counts as success; any other code shows an error
				// dialog that carries the server message.
				if (result3.code.equals("0000")) {
					// The activity is reached through the ActionClickListener8 owner, whose
					// context must be an EntrustScreen.
					Activity activity_2 = ((EntrustScreen) ((ActionClickListener8) dialog_2.owner).context).host.activity;
					protocol.ProtocolHeader.makeToast(activity_2, 2131691890).show();
				} else {
					Context context_3 = ((EntrustScreen) ((ActionClickListener8) dialog_2.owner).context).host.activity;
					app.chart.util.AppUtils.showErrorDialog(context_3, context_3.getString(2131691889), result3.message, null);
				}
				break;
			}
			case 5: {
				Packet walkResp = (Packet) payload;
				// readIndex is called outside any try block, so a decode exception propagates out
				// of run() and no UI step is posted.
				final app.codec.SubmitResult result3 = app.codec.BinaryRecordCodec.readIndex(walkResp.body);
				ActionListener dialog_2 = (ActionListener) owner;
				((EntrustScreen) ((ActionClickListener8) dialog_2.owner).context).host.activity.runOnUiThread(new ScreenUpdateTask(this, result3, 4));
				break;
			}
			case 6: {
				DetailCallback cb = (DetailCallback) ((ScreenUpdateTask) owner).owner;
				OrderRequest params = cb.params;
				ProductOrderInfo draft = params.draft;
				// With no draft on the request, nothing is updated and the queued callbacks are
				// not run.
				if (draft != null) {
					final app.codec.StatusRecord result4 = (app.codec.StatusRecord) payload;
					// A flag of -1 marks value as a total row count and resets the page to 0. For
					// example, flag -1 with value 42 gives totalRows 42 and pageIndex 0, while
					// flag 0 with value 3 sets pageIndex 3 and leaves totalRows unchanged.
					if (result4.flag == -1) {
						draft.totalRows = result4.value;
						draft.pageIndex = 0;
					} else {
						draft.pageIndex = result4.value;
					}
					ArrayList<Runnable> pageActions = (ArrayList<Runnable>) params.callbacks;
					// The callbacks run in list order on the UI thread; adding to this list while
					// it is being iterated would throw ConcurrentModificationException.
					for (Runnable nextAction : pageActions) {
						nextAction.run();
					}
				}
				break;
			}
			case 7: {
				Packet walkResp = (Packet) payload;
				final app.codec.StatusRecord result4 = app.codec.BinaryRecordCodec.readStats(walkResp.body);
				DetailCallback cb = (DetailCallback) owner;
				cb.owner.host.activity.runOnUiThread(new ScreenUpdateTask(this, result4, 6));
				break;
			}
			case 8: {
				final OrderList result5 = (OrderList) payload;
				// An empty list leaves the draft unchanged and shows no dialog. Otherwise only the
				// first item becomes the draft.
				if (!result5.items.isEmpty()) {
					DetailCallback cb = (DetailCallback) ((ScreenUpdateTask) owner).owner;
					cb.params.draft = (ProductOrderInfo) result5.items.get(0);
					EntrustScreen screen = cb.owner;
					OrderRequest params = cb.params;
					Dialog shownDialog = screen.orderDialog;
					// Any dialog left open from an earlier request is dismissed first, so only one
					// order dialog is shown at a time.
					if (shownDialog != null && shownDialog.isShowing()) {
						screen.orderDialog.dismiss();
					}
					app.codec.OrderItem order = (app.codec.OrderItem) params.order;
					int mode = params.mode;
					ProductOrderInfo draft = params.draft;
					boolean changeable = EntrustScreen.isChangeable(order);
					// the second option is only offered for these order states
					boolean statusAllows;
					// Orders of type 2 never allow the second option, whatever their status.
					if (order.type != 2) {
						byte status = order.status;
						statusAllows = status == 10 || status == 30 || status == 35;
					} else {
						statusAllows = false;
					}
					BasePage host = screen.host;
					View content = LayoutInflater.from(host.activity).inflate(2131492976, null);
					ViewGroup header = (ViewGroup) content.findViewById(2131296848);
					TextView timeText = (TextView) content.findViewById(2131297769);
					TextView numberText = (TextView) content.findViewById(2131297790);
					TextView typeText = (TextView) content.findViewById(2131297821);
					TextView stockText = (TextView) content.findViewById(2131297837);
					TextView quantityText = (TextView) content.findViewById(2131297838);
					TextView priceText = (TextView) content.findViewById(2131297839);
					RadioButton changeableOption = (RadioButton) content.findViewById(2131297027);
					RadioButton statusOption = (RadioButton) content.findViewById(2131297028);
					EditText valueInput = (EditText) content.findViewById(2131296645);
					Button valueButton = (Button) content.findViewById(2131296430);
					EditText extraInput = (EditText) content.findViewById(2131296671);
					EditText pairedInput = (EditText) content.findViewById(2131296643);
					ImageButton pairedButton = (ImageButton) content.findViewById(2131296410);
					DialogHelper helper = new DialogHelper(screen);
					helper.attach(pairedInput, pairedButton);
					// The same listener instance serves both radio buttons and is given every
					// input it switches between.
					ActionClickListener8 optionListener = new ActionClickListener8(statusOption, changeableOption, valueInput, valueButton, extraInput);
					changeableOption.setOnClickListener(optionListener);
					statusOption.setOnClickListener(optionListener);
					// Clicks are applied in sequence and the last one decides the selection. With
					// both options allowed, mode 1 selects statusOption and mode 2 selects
					// changeableOption; any other mode makes no click. With only one option
					// allowed, that option is clicked and the mode checks below cannot override
					// it.
					if (!statusAllows) {
						statusOption.setEnabled(false);
						changeableOption.performClick();
					}
					if (!changeable) {
						changeableOption.setEnabled(false);
						statusOption.performClick();
					}
					if (statusAllows && mode == 1) {
						statusOption.performClick();
					} else if (changeable && mode == 2) {
						changeableOption.performClick();
					}
					valueButton.setOnClickListener(new ActionClickListener(screen, params, valueInput, 3));
					// Only side 'B' gets the first header colour; every other side value,
					// including unknown ones, gets the second.
					if (order.side == 'B') {
						header.setBackgroundColor(-870730);
					} else {
						header.setBackgroundColor(-5515797);
					}
					timeText.setText(order.time.toString());
					String orderNumber = order.orderNumber;
					boolean empty = orderNumber.isEmpty();
					String priceLabel = "";
					// An empty order number falls back to the numeric sequence, converted to a
					// string by concatenation.
					numberText.setText(empty ? "" + order.sequence : orderNumber);
					char lotType = order.lotType;
					// Lot types '0' and '1' share one label, '2', '7' and 'N' each have their own,
					// and any other value gives an empty label.
					String lotLabel = lotType != '0' && lotType != '1'
							? lotType == '2' ? "\u96f6\u80a1" : lotType == '7' ? "\u5b9a\u50f9" : lotType == 'N' ? "\u8208\u6ac3" : ""
							: "\u6574\u80a1";
					char tradeType = order.tradeType;
					// Trade type '0' has its own label, '1' and '3' share one, '2' and '4' share
					// another, and any other value gives an empty label.
					String tradeLabel = tradeType == '0' ? "\u73fe\u80a1"
							: tradeType != '1' && tradeType != '3' ? tradeType != '2' && tradeType != '4' ? "" : "\u878d\u5238" : "\u878d\u8cc7";
					char side = order.side;
					String sideLabel;
					if (side == 'B') {
						sideLabel = "\u8cb7\u9032";
					} else if (side == 'S') {
						sideLabel = "\u8ce3\u51fa";
					} else {
						sideLabel = "";
					}
					// The side label is the final part of the joined text, so the colour span
					// covers the last sideLabel.length() characters. When the side is neither 'B'
					// nor 'S', the span is empty and sits at the end of the text.
					String typeLabel = text.StringJoiner.join(lotLabel, " ", tradeLabel, " ", sideLabel);
					SpannableString styled = new SpannableString(typeLabel);
					if (order.side == 'B') {
						int buyColor = app.chart.util.AppConfig.buyColor;
						// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not spread to
						// text inserted at either edge.
						styled.setSpan(new ForegroundColorSpan(buyColor), typeLabel.length() - sideLabel.length(), typeLabel.length(), 33);
					} else {
						int sellColor = app.chart.util.AppConfig.sellColor;
						styled.setSpan(new ForegroundColorSpan(sellColor), typeLabel.length() - sideLabel.length(), typeLabel.length(), 33);
					}
					typeText.setText(styled);
					stockText.setText(order.stockName + "(" + order.account + ")");
					char currentLotType = order.lotType;
					Context context = host.activity;
					String quantityLabel;
					// Lot type '2' shows raw shares. Lot type 'N' shows lots only when shares
					// reach the lot size. Other types always show lots. The lot size is masked to
					// an unsigned 16-bit value. For example, 5000 ordered minus 1500 cancelled
					// with lotSize 1000 gives 3500 / 1000 = 3 lots, because integer division
					// truncates.
					if (currentLotType != '2' && (currentLotType != 'N' || order.shares >= (draft.lotSize & 0xffff))) {
						NumberFormat integerFormat = app.chart.util.AppConfig.integerFormat;
						quantityLabel = text.StringJoiner.joinWithSuffix(integerFormat.format((order.orderedShares - order.cancelledShares) / (0xffff & draft.lotSize)) + context.getString(2131692681),
								"(1\u5f35=", integerFormat.format(draft.lotSize), "\u80a1)");
					} else {
						// In this branch the ordered count is shown without subtracting cancelled
						// shares.
						quantityLabel = app.chart.util.AppConfig.integerFormat.format(order.orderedShares) + context.getString(2131692683);
					}
					quantityText.setText(quantityLabel);
					char priceFlag = order.priceFlag;
					// A blank flag formats the numeric price, and 'H', '=' and 'L' map to fixed
					// labels. Any other flag leaves the price text empty.
					if (priceFlag == ' ') {
						priceLabel = app.chart.util.AppUtils.formatPrice(order.price);
					} else if (priceFlag == 'H') {
						priceLabel = "\u6f32\u505c";
					} else if (priceFlag == '=') {
						priceLabel = "\u5e73\u76e4";
					} else if (priceFlag == 'L') {
						priceLabel = "\u8dcc\u505c";
					}
					priceText.setText(priceLabel);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					View titleView = app.chart.util.AppUtils.createTitleView(context, context.getString(2131691919), 0);
					builder.setCustomTitle(titleView);
					// Both buttons are created with null listeners; the positive button gets its
					// real handler after show().
					builder.setPositiveButton(2131691852, null);
					builder.setNegativeButton(2131689517, null);
					AlertDialog orderDialog = builder.create();
					orderDialog.setView(content, 0, 0, 0, 0);
					orderDialog.setCanceledOnTouchOutside(false);
					// AlertDialog.getButton returns the button only after the dialog is shown, so
					// show() must come before the listener below is attached.
					orderDialog.show();
					// Storing the dialog here lets the next step 8 dismiss it and lets the screen
					// reach it later.
					screen.orderDialog = orderDialog;
					ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
					// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the custom title fills the
					// title area's height.
					layoutParams.height = -1;
					titleView.setLayoutParams(layoutParams);
					orderDialog.setOnDismissListener(new androidx.fragment.app.DialogDismissListener(1, screen));
					// Replacing the positive button's listener stops the automatic dismiss;
					// OrderClickListener receives the dialog, and step 10 dismisses it only on
					// success.
					orderDialog.getButton(-1)
							.setOnClickListener(new OrderClickListener(screen, changeableOption, valueInput, order, draft, extraInput, pairedInput, helper, orderDialog));
				}
				break;
			}
			case 9: {
				Packet walkResp = (Packet) payload;
				final OrderList result5 = PacketCodec.parseExtendedRecords(walkResp.body);
				DetailCallback cb = (DetailCallback) owner;
				cb.owner.host.activity.runOnUiThread(new ScreenUpdateTask(this, result5, 8));
				break;
			}
			case 10: {
				final app.codec.SubmitResult result6 = (app.codec.SubmitResult) payload;
				ActionListener dialog_3 = (ActionListener) ((ScreenUpdateTask) owner).owner;
				// On success the toast is shown and the order dialog held by OrderClickListener is
				// closed; on failure the dialog stays open behind the error dialog so the user can
				// retry.
				if (result6.code.equals("0000")) {
					Activity activity_4 = ((EntrustScreen) ((OrderClickListener) dialog_3.owner).holder).host.activity;
					protocol.ProtocolHeader.makeToast(activity_4, 2131691890).show();
					AlertDialog dialog_4 = (AlertDialog) ((OrderClickListener) dialog_3.owner).dialogCallback;
					dialog_4.dismiss();
				} else {
					Context context_5 = ((EntrustScreen) ((OrderClickListener) dialog_3.owner).holder).host.activity;
					app.chart.util.AppUtils.showErrorDialog(context_5, context_5.getString(2131691889), result6.message, null);
				}
				break;
			}
			case 11: {
				Packet walkResp = (Packet) payload;
				final app.codec.SubmitResult result6 = app.codec.BinaryRecordCodec.readIndex(walkResp.body);
				ActionListener dialog_3 = (ActionListener) owner;
				((EntrustScreen) ((OrderClickListener) dialog_3.owner).holder).host.activity.runOnUiThread(new ScreenUpdateTask(this, result6, 10));
				break;
			}
			case 12: {
				final DispatchHolder holder_4 = (DispatchHolder) payload;
				app.codec.OrderItem item_5 = (app.codec.OrderItem) holder_4.payload;
				// The market key is built from type, stock id and stock name; it is added to the
				// spinner only when getPosition finds no equal ItemKey.
				OrderKey newOrderKey_4 = new OrderKey(item_5.type, item_5.stockId, item_5.stockName);
				ResponseCallback3 cb_3 = (ResponseCallback3) ((ScreenUpdateTask) owner).owner;
				ArrayAdapter<ItemKey> adapter_1 = (ArrayAdapter<ItemKey>) cb_3.owner.owner.marketSpinner.getAdapter();
				int index_14 = adapter_1.getPosition(new ItemKey(newOrderKey_4));
				if (index_14 < 0) {
					adapter_1.add(new ItemKey(newOrderKey_4));
				}
				// An order not yet in groups is inserted at the front; a known one is replaced at
				// its current index, so its position is kept. Matching depends on OrderItem
				// equality.
				index_14 = cb_3.owner.owner.orderResult.groups.indexOf((app.codec.OrderItem) holder_4.payload);
				if (index_14 < 0) {
					cb_3.owner.owner.orderResult.groups.add(0, (app.codec.OrderItem) holder_4.payload);
				} else {
					cb_3.owner.owner.orderResult.groups.remove(index_14);
					cb_3.owner.owner.orderResult.groups.add(index_14, (app.codec.OrderItem) holder_4.payload);
				}
				EntrustScreen screen_3 = cb_3.owner.owner;
				// A fresh SelectionKey is matched against filteredItems, so finding the existing
				// row depends on SelectionKey equality.
				SelectionKey key_13 = new SelectionKey();
				key_13.item = (app.codec.OrderItem) holder_4.payload;
				index_14 = screen_3.filteredItems.indexOf(key_13);
				if (index_14 < 0) {
					cb_3.owner.owner.listHolder.listView.addItem(key_13);
				} else {
					EntrustScreen scr_12 = cb_3.owner.owner;
					SelectionKey oldPage_3_1 = (SelectionKey) scr_12.filteredItems.get(index_14);
					// The replacement row inherits the old row's checked state, and is swapped
					// into body and sortedItems at the same positions so sort order is kept.
					key_13.checked = oldPage_3_1.checked;
					KGIListView listView_2 = cb_3.owner.owner.listHolder.listView;
					index_14 = listView_2.body.indexOf(oldPage_3_1);
					if (index_14 >= 0) {
						listView_2.body.remove(index_14);
						listView_2.body.add(index_14, key_13);
					}
					index_14 = listView_2.sortedItems.indexOf(oldPage_3_1);
					if (index_14 >= 0) {
						listView_2.sortedItems.remove(index_14);
						listView_2.sortedItems.add(index_14, key_13);
					}
					listView_2.adapter.notifyDataSetChanged();
				}
				EntrustScreen scr_13 = cb_3.owner.owner;
				// The detail view is rebound to this item whenever any order is selected, not only
				// when the selected order is this one.
				if (scr_13.selectedOrder != null) {
					EntrustScreen.bindItem(scr_13, key_13.item);
				}
				break;
			}
			case 13: {
				Packet walkResp = (Packet) payload;
				ByteArrayInputStream bais3 = new ByteArrayInputStream(walkResp.body);
				final DispatchHolder holder_4 = new DispatchHolder(20, false);
				try {
					holder_4.payload = app.codec.OrderItem.read(bais3);
				} catch (Exception e) {
				} finally {
					try { bais3.close(); } catch (Exception e) {}
				}
				ResponseCallback3 cb_4 = (ResponseCallback3) owner;
				EntrustScreen screen_4 = cb_4.owner.owner;
				// A null payload after reading, for example when OrderItem.read throws, means no
				// UI step is posted and the screen is left as it was.
				if (holder_4.payload != null) {
					screen_4.host.activity.runOnUiThread(new ScreenUpdateTask(this, holder_4, 12));
				}
				break;
			}
			case 14: {
				final app.codec.ReplyList result7 = (app.codec.ReplyList) payload;
				ResponseCallback3 cb_15 = (ResponseCallback3) ((ScreenUpdateTask) owner).owner;
				cb_15.owner.owner.orderResult = result7;
				// The spinner list always starts with the EMPTY entry, followed by one entry per
				// distinct market in group order. For example, groups A, B, A give [EMPTY, A, B].
				ArrayList<ItemKey> markets_5 = new ArrayList<ItemKey>();
				markets_5.add(new ItemKey(OrderKey.EMPTY));
				ArrayList<app.codec.OrderItem> items = result7.groups;
				for (app.codec.OrderItem group : items) {
					OrderKey newOrderKey_9 = new OrderKey(group.type, group.stockId, group.stockName);
					int index_15 = markets_5.indexOf(new ItemKey(newOrderKey_9));
					if (index_15 < 0) {
						markets_5.add(new ItemKey(newOrderKey_9));
					}
				}
				Activity activity_9 = cb_15.owner.owner.host.activity;
				ArrayAdapter<ItemKey> adapter_8 = new ArrayAdapter<ItemKey>(activity_9, android.R.layout.simple_spinner_item, markets_5);
				adapter_8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cb_15.owner.owner.marketSpinner.setAdapter(adapter_8);
				StockSelection arguments_1 = cb_15.owner.owner.pendingArgs;
				// A pending account that is already in the list is selected at its index;
				// otherwise it is appended and the new last entry is selected.
				if (arguments_1 != null) {
					if (arguments_1.account != null) {
						int index_14 = markets_5.indexOf(new ItemKey(arguments_1.account));
						if (index_14 != -1) {
							cb_15.owner.owner.marketSpinner.setSelection(index_14);
						} else {
							markets_5.add(new ItemKey(cb_15.owner.owner.pendingArgs.account));
							cb_15.owner.owner.marketSpinner.setSelection(markets_5.size() - 1);
						}
					}
				}
				// pendingArgs is cleared whether or not it was used, so it affects only the first
				// load after it is set.
				cb_15.owner.owner.pendingArgs = null;
				cb_15.owner.owner.refreshList();
				ArrayList<app.codec.OrderItem> groups_7 = result7.groups;
				if (groups_7.isEmpty()) {
					Activity activity_11 = cb_15.owner.owner.host.activity;
					text.StringJoiner.showMessage(activity_11, 2131691851, activity_11, 0);
				}
				break;
			}
			case 15: {
				Packet walkResp = (Packet) payload;
				ByteArrayInputStream bais4 = new ByteArrayInputStream(walkResp.body);
				final app.codec.ReplyList result8 = new app.codec.ReplyList(6);
				try {
					byte[] temp_13 = new byte[4];
					bais4.read(temp_13);
					// Body layout: a 4-byte count followed by that many OrderItem records. Items
					// read before an exception are kept.
					int count_9 = codec.ByteDecoder.readInt(temp_13);
					for (int i_9 = 0; i_9 < count_9; i_9++) {
						app.codec.OrderItem item_14 = app.codec.OrderItem.read(bais4);
						result8.groups.add(item_14);
					}
				} catch (Exception e) {
				} finally {
					try { bais4.close(); } catch (Exception e) {}
				}
				ResponseCallback3 cb_12 = (ResponseCallback3) owner;
				EntrustScreen screen_12 = cb_12.owner.owner;
				screen_12.host.activity.runOnUiThread(new ScreenUpdateTask(this, result8, 14));
				break;
			}
			case 16: {
				final app.codec.ReplyList result8 = (app.codec.ReplyList) payload;
				// An empty report leaves the previous rows and total on screen.
				if (!result8.groups.isEmpty()) {
					ActionListener dialog_18 = (ActionListener) ((ScreenUpdateTask) owner).owner;
					StockReportDetailView screen_18 = (StockReportDetailView) ((app.chart.util.ActionTask) dialog_18.owner).target;
					screen_18.reportItem = result8;
					ArrayList<FormData> selection_5 = new ArrayList<FormData>();
					double amount_18 = 0;
					ArrayList<models.PayloadRecord> reportRows = screen_18.reportItem.groups;

					for (models.PayloadRecord reportRow : reportRows) {
						FormData item_24 = new FormData();
						item_24.payload = reportRow;
						selection_5.add(item_24);
						// rawPrice is in hundredths, so each row adds price × volume. For example,
						// rawPrice 12345 and volume 2000 add 123.45 × 2000 = 246900 to the total.
						amount_18 += (double) reportRow.rawPrice / 100 * (double) reportRow.volume;
					}
					screen_18.listView.setBody(selection_5);
					String temp_28 = app.chart.util.AppConfig.wholeGroupedFormat.format(amount_18);
					screen_18.statusText.setText(temp_28);
				}
				break;
			}
			case 17: {
				Packet walkResp = (Packet) payload;
				ByteArrayInputStream bais5 = new ByteArrayInputStream(walkResp.body);
				final app.codec.ReplyList result9 = new app.codec.ReplyList(7);
				try {
					// Body layout: a 22-byte header, a 5-byte field, one skipped byte, a 20-byte
					// field and a 4-byte count. Each record follows as a 3-byte title, a 4-byte
					// rawPrice and a 4-byte volume, 11 bytes in all. The header and field results
					// are discarded. Two records therefore need 52 + 22 = 74 bytes.
					byte[] temp_16 = new byte[22];
					bais5.read(temp_16);
					app.records.ViewEvent.parse(temp_16);
					temp_16 = new byte[5];
					bais5.read(temp_16);
					codec.ByteDecoder.validate(5, temp_16);
					bais5.read();
					temp_16 = new byte[20];
					bais5.read(temp_16);
					codec.ByteDecoder.validate(20, temp_16);
					temp_16 = new byte[4];
					bais5.read(temp_16);
					int count_16 = codec.ByteDecoder.readInt(temp_16);
					for (int i_16 = 0; i_16 < count_16; i_16++) {
						models.PayloadRecord item_28 = new models.PayloadRecord();
						temp_16 = new byte[3];
						bais5.read(temp_16);
						item_28.title = new ChartKey(0, temp_16);
						temp_16 = new byte[4];
						bais5.read(temp_16);
						item_28.rawPrice = codec.ByteDecoder.readInt(temp_16);
						temp_16 = new byte[4];
						bais5.read(temp_16);
						item_28.volume = codec.ByteDecoder.readInt(temp_16);
						result9.groups.add(item_28);
					}
				} catch (Exception e) {
				} finally {
					try { bais5.close(); } catch (Exception e) {}
				}
				ActionListener dialog_30 = (ActionListener) owner;
				StockReportDetailView screen_30 = (StockReportDetailView) ((app.chart.util.ActionTask) dialog_30.owner).target;
				screen_30.host.activity.runOnUiThread(new ScreenUpdateTask(this, result9, 16));
				break;
			}
			case 18: {
				final app.codec.ItemIndex itemIndex_10 = (app.codec.ItemIndex) payload;
				CallbackAdapter callback_10 = (CallbackAdapter) ((ScreenUpdateTask) owner).owner;
				callback_10.presenter.itemIndex = itemIndex_10;
				// itemIndex must be set before applyIndex is called, because applyIndex receives
				// only the presenter.
				BondOrderView.applyIndex(callback_10.presenter);
				break;
			}
			case 19: {
				Packet walkResp = (Packet) payload;
				final app.codec.ItemIndex itemIndex_10 = ConfirmScreen.parseRecordSet(walkResp.body);
				CallbackAdapter callback_10 = (CallbackAdapter) owner;
				callback_10.presenter.host.activity.runOnUiThread(new ScreenUpdateTask(this, itemIndex_10, 18));
				break;
			}
			case 20: {
				final ResultMessage result11 = (ResultMessage) payload;
				ActionListener dialog_10 = (ActionListener) ((ScreenUpdateTask) owner).owner;
				// Failure shows the server message with no title. Success URL-encodes the returned
				// URL as the Data query value and opens the full address with ACTION_VIEW.
				if (!result11.code.equals("0000")) {
					BasePage activity_11 = ((DialogAction) dialog_10.owner).screen.host;
					app.chart.util.AppUtils.showErrorDialog(activity_11.activity, null, result11.message, null);
				} else {
					try {
						// Any exception here, including a missing activity to handle the intent,
						// is swallowed, and nothing is shown to the user.
						String urlPath_11 = URLEncoder.encode(result11.url, "UTF-8");
						StringBuffer sb = new StringBuffer();
						sb.append(app.chart.util.AppConfig.updateUrl);
						sb.append("/AnywhereDoor.aspx");
						sb.append("?Key=25");
						sb.append("&menuid=mlink_CusSign");
						sb.append("&Data=");
						sb.append(urlPath_11);
						String str_11 = sb.toString();
						Uri uri_11 = Uri.parse(str_11);
						Intent intent_11 = new Intent(Intent.ACTION_VIEW, uri_11);
						BasePage scr_11 = ((DialogAction) dialog_10.owner).screen.host;
						scr_11.activity.startActivity(intent_11);
					} catch (Exception e) {
					}
				}
				break;
			}
			case 21: {
				Packet walkResp = (Packet) payload;
				final ResultMessage result11 = RecordCodec2.parseBlock(walkResp.body);
				ActionListener dialog_10 = (ActionListener) owner;
				((DialogAction) dialog_10.owner).screen.host.activity.runOnUiThread(new ScreenUpdateTask(this, result11, 20));
				break;
			}
			case 22:
				// Step 22 is the UI half of step 23, which decodes currency balances for a
				// GridAdapter owner.
				refreshQuote();
				break;
			case 23: {
				Packet walkResp = (Packet) payload;
				final OrderList result12_1 = BinaryCodec.parseEntries(walkResp.body);
				GridAdapter adapter_2 = (GridAdapter) owner;
				BondOrderView page_3 = (BondOrderView) adapter_2.source;
				page_3.host.activity.runOnUiThread(new ScreenUpdateTask(this, result12_1, 22));
				break;
			}
			case 24:
				// Step 24 is the UI half of step 25, which decodes periods for a ThreadUtil owner.
				refreshOrderQuote();
				break;
			case 25: {
				Packet walkResp = (Packet) payload;
				final OrderList result12_2 = PacketCodec.parseRecordList(walkResp.body);
				thread.ThreadUtil controller_7 = (thread.ThreadUtil) owner;
				BondOrderView page_8 = (BondOrderView) controller_7.view;
				page_8.host.activity.runOnUiThread(new ScreenUpdateTask(this, result12_2, 24));
				break;
			}
			case 26:
				// Step 26 updates the date views; step 28 only stores the date. Both read the
				// MultiBinder that step 27 or the default case decoded.
				showSummary();
				break;
			case 27:
				parseResponse();
				break;
			case 28:
				storeSummary();
				break;
			default: {
				Packet walkResp = (Packet) payload;
				final MultiBinder result12_3 = PacketCodec.parseFrameTable(walkResp.body);
				BondOrderView page_5 = ((CallbackAdapter) owner).presenter;
				page_5.host.activity.runOnUiThread(new ScreenUpdateTask(this, result12_3, 28));
				break;
			}
		}
	}

	private final void refreshQuote() {
		final OrderList result12_1 = (OrderList) payload;
		ArrayList<app.codec.CurrencyBalance> items_1 = result12_1.items;
		// Each balance whose key matches the selected currency code becomes the page's direction
		// and rewrites the summary; if several match, the last one wins. value is scaled by 1e6,
		// so 1234500000 is shown as 1234.5 to the currency's decimal places.
		for (app.codec.CurrencyBalance item_1 : items_1) {
			GridAdapter adapter_1 = (GridAdapter) ((ScreenUpdateTask) owner).owner;
			app.codec.CurrencyInfo info_1 = (app.codec.CurrencyInfo) adapter_1.payload;
			if (item_1.key.equals(info_1.code)) {
				BondOrderView page_1 = (BondOrderView) adapter_1.source;
				page_1.direction = item_1;
				app.codec.CurrencyInfo info_3 = (app.codec.CurrencyInfo) adapter_1.payload;
				String text_1 = text.StringJoiner.join(info_3.name, "(", info_3.code, ")", app.chart.util.AppUtils.formatNumber((double) item_1.value / 1e6, info_3.decimals));
				BondOrderView page_2 = (BondOrderView) adapter_1.source;
				page_2.detailViews.summaryText.setText(page_2.host.activity.getString(2131690834, text_1));
			}
		}
		GridAdapter adapter_2 = (GridAdapter) ((ScreenUpdateTask) owner).owner;
		BondOrderView page_3 = (BondOrderView) adapter_2.source;
		// The fallback text, the name and code followed by 0, appears only while direction is
		// null. A direction left over from an earlier response is not cleared, so it also blocks
		// the fallback.
		if (page_3.direction == null) {
			GridAdapter adapter_3 = (GridAdapter) ((ScreenUpdateTask) owner).owner;
			app.codec.CurrencyInfo info_4 = (app.codec.CurrencyInfo) adapter_3.payload;
			String text_2 = text.StringJoiner.joinWithSuffix(info_4.name, "(", info_4.code, ")0");
			GridAdapter adapter_4 = (GridAdapter) ((ScreenUpdateTask) owner).owner;
			BondOrderView page_4 = (BondOrderView) adapter_4.source;
			page_4.detailViews.summaryText.setText(page_4.host.activity.getString(2131690834, text_2));
		}
	}

	private final void refreshOrderQuote() {
		final OrderList result12_2 = (OrderList) payload;
		ArrayList<app.codec.Period> items_4 = result12_2.items;
		for (app.codec.Period item_2 : items_4) {
			thread.ThreadUtil controller_2 = (thread.ThreadUtil) ((ScreenUpdateTask) owner).owner;
			app.codec.CurrencyInfo info_6 = (app.codec.CurrencyInfo) controller_2.currency;
			if (item_2.key.equals(info_6.code)) {
				BondOrderView page_5 = (BondOrderView) controller_2.view;
				// The matching period is stored for every order kind, but the summary text is
				// rewritten only for STOCK orders.
				page_5.period = item_2;
				ProductDescription items_5 = (ProductDescription) controller_2.orderType;
				if (items_5.kind == app.codec.ResultCode.STOCK) {
					app.codec.CurrencyInfo info_8 = (app.codec.CurrencyInfo) controller_2.currency;
					String label_6 = text.StringJoiner.join(info_8.name, "(", info_8.code, ")", app.chart.util.AppUtils.formatNumber((double) item_2.value / 1e6, info_8.decimals));
					BondOrderView page_6 = (BondOrderView) controller_2.view;
					page_6.detailViews.summaryText.setText(page_6.host.activity.getString(2131690834, label_6));
				}
			}
		}
		thread.ThreadUtil controller_5 = (thread.ThreadUtil) ((ScreenUpdateTask) owner).owner;
		BondOrderView page_7 = (BondOrderView) controller_5.view;
		// As in refreshQuote, the zero fallback applies only while no period has been stored, and
		// only for STOCK orders.
		if (page_7.period == null) {
			ProductDescription items_6 = (ProductDescription) controller_5.orderType;
			if (items_6.kind == app.codec.ResultCode.STOCK) {
				app.codec.CurrencyInfo info_11 = (app.codec.CurrencyInfo) controller_5.currency;
				String label_6 = text.StringJoiner.joinWithSuffix(info_11.name, "(", info_11.code, ")0");
				BondOrderView page_8 = (BondOrderView) controller_5.view;
				page_8.detailViews.summaryText.setText(page_8.host.activity.getString(2131690834, label_6));
			}
		}
	}

	private final void parseResponse() {
		Packet walkResp = (Packet) payload;
		// parseFrameTable runs without a try block, so a decode exception stops the task before
		// the UI step is posted.
		final MultiBinder result12_3 = PacketCodec.parseFrameTable(walkResp.body);
		BondOrderView page_5 = ((CallbackAdapter) owner).presenter;
		page_5.host.activity.runOnUiThread(new ScreenUpdateTask(this, result12_3, 26));
	}

	private final void showSummary() {
		CallbackAdapter callback = (CallbackAdapter) ((ScreenUpdateTask) owner).owner;
		final MultiBinder result12_3 = (MultiBinder) payload;
		BondOrderView page_1 = callback.presenter;
		CalendarDate date_1 = BondOrderView.resolveDate(page_1, result12_3);
		// The date view is updated only for a non-empty date. The warning is made visible (0 is
		// View.VISIBLE) when the text differs from today's adjusted date. It is never hidden here,
		// so it stays visible once shown.
		if (!date_1.isEmpty()) {
			BondOrderView page_3 = callback.presenter;
			page_3.detailViews.dateText.setText(date_1.toString());
			Calendar local_3 = app.chart.util.AppUtils.getAdjustedCalendar();
			CalendarDate date_3 = new CalendarDate(local_3);
			if (!date_1.toString().equals(date_3.toString())) {
				BondOrderView page_4 = callback.presenter;
				page_4.detailViews.dateWarning.setVisibility(0);
			}
		}
		// The resolved date and the raw table are stored even when the date is empty, replacing
		// earlier values.
		BondOrderView page_4 = callback.presenter;
		page_4.dateValue = date_1;
		page_4.requestedDate = result12_3;
	}

	private final void storeSummary() {
		CallbackAdapter callback = (CallbackAdapter) ((ScreenUpdateTask) owner).owner;
		final MultiBinder result12_3 = (MultiBinder) payload;
		BondOrderView page_5 = callback.presenter;
		// Runs the same date resolution and storage as showSummary but leaves the views untouched.
		CalendarDate date_6 = BondOrderView.resolveDate(page_5, result12_3);
		BondOrderView page_6 = callback.presenter;
		page_6.dateValue = date_6;
		page_6.requestedDate = result12_3;
	}
}
