/*
 * Serves as one callback object for many screens, where the type given at construction picks the
 * branch of each listener method and the class that target is cast to. Network replies are either
 * posted as typed tasks to BackgroundWorker or to an activity's UI thread, or parsed here into a
 * status record or a grouped fund-order list. onReply and onError switch on the same type, so a
 * given type expects the same target class in both. Selection, reorder and cancel callbacks act
 * directly on the target screen.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.ScreenTask;
import app.autocomplete.ClickCallback;
import codec.ByteDecoder;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ListFilter;
import app.chart.util.OrderListPanel;
import app.chart.util.PagedList;
import app.codec.FundOrder;
import app.codec.Locale3;
import app.codec.PeriodItem;
import app.codec.RecentFundPanel;
import app.codec.ResponseListener;
import app.codec.ReplyListPair;
import app.dispatch.ConfigSet;
import app.dispatch.FingerprintTask;
import app.dispatch.FunctionScreenHelper;
import app.dispatch.MultiBinder;
import app.io.RecordComparator;
import app.list.ActionClickListener;
import app.list.CancelListener;
import app.list.IndexSelectListener;
import app.list.SizeChangeListener;
import app.net.message.Packet;
import app.screen.ActionCode;
import app.screen.ScreenTask;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import thread.BackgroundWorker;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CallbackContext implements
		ResponseListener, QuoteListener, SizeChangeListener,
		ClickCallback, IndexSelectListener, CancelListener {
	/**
	 * Picks the branch in most callbacks; each value expects a particular target class, and a
	 * mismatch fails with a ClassCastException.
	 */
	public final int type;
	public final Object target;

	public CallbackContext(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void onIndexSelected(int index) {
		// Swaps the panel shown in the container for the tab index: the old panel is paused before
		// its views are removed, and the new one is started only if the screen has already
		// started.
		WebPageScreen3 main = (WebPageScreen3) this.target;
		if (main.data != null) {
			main.data.pause();
		}
		main.container9.removeAllViews();
		if (index == 0) {
			main.data = new OrderListPanel(main, main.container9);
		} else if (index == 1) {
			main.data = new MultiBinder(main, main.container9);
		} else if (index == 2) {
			main.data = new RecentFundPanel(main, main.container9);
		} else if (index == 3) {
			main.data = new ConfigSet(main, main.container9);
		} else if (index == 4) {
			main.data = new FunctionScreenHelper(main, main.container9);
		}
		// For an index outside 0 to 4 no new panel is built, so the previous, already paused panel
		// is added back.
		main.container9.addView(main.data.getView());
		if (main.started) {
			main.data.start();
		}
	}

	@Override
	public void onStockSelected(OrderKey quote) {
		// Types 0 and 2 write the stock code into an input and keep the whole OrderKey as its tag;
		// any other type treats target as a ButtonClickListener2 whose page opens the chosen
		// stock.
		switch (type) {

		case 0:
			DialogClickListener4 listener = (DialogClickListener4) this.target;
			listener.input.setText(quote.getCode());
			listener.input.setTag(quote);
			return;

		case 2:
			EditTextClickListener listener1 = (EditTextClickListener) this.target;
			listener1.input.setText(quote.getCode());
			listener1.input.setTag(quote);
			return;

		default:

			AnywhereDoorPage owner = ((ButtonClickListener2) this.target).owner;
			AppUtils.saveSingleSearchRecord(owner.host.activity, quote,
					owner.isFlagSet());
			// The single pick becomes a one-item PagedList at index 0, and pagination is enabled
			// only if that list reports more than one page.
			ArrayList<OrderKey> quotes = new ArrayList<OrderKey>();
			quotes.add(quote);
			owner.quoteState = new PagedList(quotes, 0);
			owner.pagination.setEnabled(owner.quoteState.hasMultiplePages());
			// currentItem is cleared before navigating, so the page has no current item when
			// loadItem runs.
			owner.currentItem = null;
			owner.navigate(owner, ActionCode.OnStock, owner.quoteState, true);
			owner.loadItem(quote);
		}

	}
	
	@Override
	public void onSelected(PagedList data) {
		// Types 4 and default disable a control on the owner (submit button or pagination) before
		// the current page of the list is emitted to a GridAdapter; the two paths pass 12 and 14
		// as its last argument.
		switch (type) {
		case 4:
			((ChartMenuClickListener) this.target).owner.submitButton.setEnabled(false);
			data.emitCurrent(new GridAdapter(this, data, 12));
			return;
		case 7:
			// Type 7 adds each item through CompareView.addProduct and stops at the first one it
			// refuses, so later items are not tried.
			for (OrderKey quote : (List<OrderKey>) data.items) {
				if (!CompareView.addProduct(((ActionClickListener16) this.target).owner, quote)) {
					return;
				}
			}
			return;
		default:
			((ButtonClickListener2) this.target).owner.pagination.setEnabled(false);
			data.emitCurrent(new GridAdapter(this, data, 14));
		}
	}

	@Override
	public void onReply(Packet response) {
		// Most types only post a typed task carrying the raw packet; types 26 and 27 decode a
		// short status here first, and types not listed fall through to the fund-order parse
		// below.
		switch (type) {

		case 19:
			BackgroundWorker.post(new TaskRunnable(this, response, 26));
			return;

		case 21:
			BackgroundWorker.post(new ResponseTask3(this, response, 0));
			return;

		// Type 23 reaches the activity through the MultiActionClickListener's ScreenTask owner
		// cast to LoginPanel; type 28 follows the same chain but casts that owner to BaseScreen.
		case 23:
			((LoginPanel) ((ScreenTask) ((MultiActionClickListener) this.target).target).owner).page.activity
					.runOnUiThread(new ResponseTask3(this, response, 9));
			return;

		case 25:
			BackgroundWorker.post(new ResponseTask3(this, response, 18));
			return;

		case 26: {
			// The body holds a 4-byte code and then a 200-byte message; the Locale3 is built on
			// the calling thread and only the result is handed to the UI thread.
			byte[] body = response.body;
			Locale3 result = new Locale3(false);
			ByteArrayInputStream stream = new ByteArrayInputStream(body);
			try {
				byte[] codeBytes = new byte[4];
				stream.read(codeBytes);
				result.code = ByteDecoder.decodeString(4, codeBytes);
				byte[] messageBytes = new byte[200];
				stream.read(messageBytes);
				result.message = ByteDecoder.decodeText(200, messageBytes);
			} catch (Exception e) {
				// ignored; the result is delivered with whatever was decoded
			} finally {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
			((BaseScreen) ((FingerprintTask) ((ActionClickListener) this.target).owner).owner).page.activity
					.runOnUiThread(new ResponseTask3(this, result, 19));
			return;
		}

		case 27: {
			// Same decode as type 26; only the chain to the activity differs
			// (ActionClickListener8.context instead of ActionClickListener.owner), and the task
			// code is 20 rather than 19.
			byte[] body = response.body;
			Locale3 result = new Locale3(false);
			ByteArrayInputStream stream = new ByteArrayInputStream(body);
			try {
				byte[] codeBytes = new byte[4];
				stream.read(codeBytes);
				result.code = ByteDecoder.decodeString(4, codeBytes);
				byte[] messageBytes = new byte[200];
				stream.read(messageBytes);
				result.message = ByteDecoder.decodeText(200, messageBytes);
			} catch (Exception e) {
				// ignored; the result is delivered with whatever was decoded
			} finally {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
			((BaseScreen) ((FingerprintTask) ((ActionClickListener8) this.target).context).owner).page.activity
					.runOnUiThread(new ResponseTask3(this, result, 20));
			return;
		}

		case 28:
			((BaseScreen) ((ScreenTask) ((MultiActionClickListener) this.target).target).owner).page.activity
					.runOnUiThread(new ResponseTask3(this, response, 21));
			return;

		// Type 15 posts through the page's own postToWorker instead of BackgroundWorker.
		case 15:
			((BaseScreen) ((TaskRunnable2) this.target).target).page
			.postToWorker(new Sf(this, response, 6));
			return;

		case 16:
			BackgroundWorker.post(new Sf(this, response, 10));
			return;

		case 17:
			BackgroundWorker.post(new TaskRunnable(
							this, response, 18));
			return;

		case 18:
			BackgroundWorker.post(new TaskRunnable(
							this, response, 24));
			return;

		case 20:
			BackgroundWorker.post(new TaskRunnable(
							this, response, 28));
			return;

		case 14:
			BackgroundWorker.post(new Sf(this, response, 4));
			return;

		case 12:
			BackgroundWorker.post(new Sf(this, response, 0));
			return;

		case 3:
			BackgroundWorker.post(new ResponseDispatcher(this, response, 5));
			return;
		case 1:
			BackgroundWorker.post(new ResponseDispatcher(this, response, 3));
			return;
		case 6:
			BackgroundWorker.post(new ResponseDispatcher(this, response, 18));
			return;
		case 11:
			BackgroundWorker.post(new ResponseDispatcher(this, response, 26));
			return;
		case 10:
			BackgroundWorker.post(new ResponseDispatcher(this, response, 24));
			return;
		}

		// Layout: a 4-byte order count, then per order a 1-byte kind, 2-byte code, 1-byte side,
		// 20-byte name, 1-byte category, 3 discarded bytes, 4-byte amount, 2 discarded bytes,
		// 1-byte flag, 20-byte reference and 1 discarded byte, then a 4-byte label count and that
		// many 35-byte labels.
		byte[] body = response.body;
		// routes.entries receives every order in read order, while routes.groups receives one
		// merged order per grouping key.
		ReplyListPair routes = new ReplyListPair(3);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		HashMap<String, FundOrder> byKey = new HashMap<String, FundOrder>();

		try {
			byte[] buffer = new byte[4];
			stream.read(buffer);
			int orderCount = ByteDecoder.decodeInt(buffer);

			for (int orderIndex = 0; orderIndex < orderCount; ++orderIndex) {
				FundOrder order = new FundOrder();
				order.kind = (byte) stream.read();
				buffer = new byte[2];
				stream.read(buffer);
				order.code = ByteDecoder.decodeString(2, buffer);
				order.side = (byte) stream.read();
				buffer = new byte[20];
				stream.read(buffer);
				order.name = ByteDecoder.decodeText(20, buffer);
				order.category = (byte) stream.read();
				buffer = new byte[3];
				stream.read(buffer);
				// Decoded only to move the stream forward; the value is not kept, as with the
				// other discarded fields.
				ByteDecoder.decodeString(3, buffer);
				buffer = new byte[4];
				stream.read(buffer);
				order.amount = ByteDecoder.decodeInt(buffer);
				buffer = new byte[2];
				stream.read(buffer);
				ByteDecoder.decodeFlag(buffer);
				order.flag = (byte) stream.read();
				buffer = new byte[20];
				stream.read(buffer);
				order.reference = ByteDecoder.decodeString(20, buffer);

				stream.read();

				buffer = new byte[4];
				stream.read(buffer);
				int labelCount = ByteDecoder.decodeInt(buffer);

				for (int labelIndex = 0; labelIndex < labelCount; ++labelIndex) {
					PeriodItem label = new PeriodItem();
					buffer = new byte[4];
					stream.read(buffer);
					label.id = ByteDecoder.decodeInt(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					ByteDecoder.decodeFlag(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					label.value = ByteDecoder.decodeInt(buffer);
					buffer = new byte[3];
					stream.read(buffer);
					label.prefix = ByteDecoder.decodeString(3, buffer);
					buffer = new byte[20];
					stream.read(buffer);
					label.text = ByteDecoder.decodeString(20, buffer);
					// Each label copies its order's side and points every order-typed link at that
					// order, and its name and symbol both come from the label text before
					// fillNames runs.
					label.side = order.side;
					label.parent = order;
					label.order = label.fundOrder = label.market = order;
					label.name = label.symbol = label.text;
					label.fillNames();
					order.labels.add(label);
				}
				order.fillNames();

				routes.entries.add(order);

				// orders are grouped by kind and code, and by side as well for category 4
				String key = order.kind + order.code;
				if (order.category == 4) {
					key = key + order.side;
				}
				// The first order for a key is cloned as its group, and outside category 4 the
				// group's side becomes a space because the key ignores side. A later order with
				// the same key only adds its labels, which are then re-sorted, so two such orders
				// give two entries but one group holding both label sets. A group's labels are
				// sorted only once a merge happens.
				FundOrder existing = byKey.get(key);
				if (existing == null) {
					FundOrder group = order.clone();
					if (order.category != 4) {
						group.side = ' ';
					}
					byKey.put(key, group);
					routes.groups.add(group);
					continue;
				}
				ArrayList labels = existing.labels;
				labels.addAll(order.labels);
				Collections.sort(labels, new RecordComparator(3));
			}

		} catch (Exception e) {
			// ignored; the orders read so far are kept
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		// The parsed result is stored on the shared AppState before page 10 is shown, so it is in
		// place when that page opens.
		AppState.getInstance().secondaryConnector = routes;
		((MainHolder) this.target).presenter
				.showPage(10);
	}

	@Override
	public void onError() {
		// Reply types that only post tasks ignore errors. Types 25 and 26 close a fingerprint
		// progress view, each through its own target chain. Unlisted types, which use the
		// fund-order path, end loading on the MainHolder's presenter and then fall through to the
		// shared return, and types 27 and 28 do nothing.
		switch (type) {
		case 1:
		case 3:
		case 6:
		case 10:
		case 11:
		case 12:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 23:
			break;
		case 25:
			((FingerprintLoginView) ((FingerprintTask) this.target).owner).dismissProgress();
			break;
		case 26:
			((FingerprintLoginView) ((FingerprintTask) ((ActionClickListener) this.target).owner).owner).dismissProgress();
			return;
		default:
			MainPresenter.finishLoading(((MainHolder) this.target).presenter);

		case 27:
		case 28:
			return;
		}
	}

	@Override
	public void onSizeChanged(int oldPosition, int newPosition) {
		// Moves a chart item by removing it and then reinserting it: with [a, b, c], moving 0 to 2
		// gives [b, c] and then [b, c, a]. needsSave marks the new order as unsaved.
		ChartSettingsScreen screen = (ChartSettingsScreen) this.target;
		ListFilter item = (ListFilter) screen.chartItems.remove(oldPosition);
		screen.chartItems.add(newPosition, item);
		screen.chartAdapter.notifyDataSetChanged();
		screen.needsSave = true;
	}

	@Override
	public void onCancel() {
		// Type 22 expects a LoginPanel target and every other type a BaseScreen; both dismiss the
		// page's handler.
		switch (type) {

		case 22:
			((LoginPanel) this.target).page.handler.dismiss();
			return;

		default:
			((BaseScreen) this.target).page.handler.dismiss();
		}
	}
}
