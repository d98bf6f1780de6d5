/*
 * Serves a trade panel's list dialogs and request callbacks, and pageType picks the branch in each
 * callback. For type 3, onShow lists kind-3 orders with status 1 or 2 from the shared AppState
 * list, beside the periods of the chosen order. onHide steps the panel's buy entry (type 3) or
 * sell entry (other types) back, and onDismiss steps it forward. Both wrap around, keep sell after
 * buy, then store a key or text and request quotes. Replies are posted to the UI thread as
 * ResponseRunnable work, and errors close the panel's progress dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import app.autocomplete.DataClickListener;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.list.PanelCallbacks;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import app.screen.ClickHandler;
import thread.UiThread;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import app.codec.ResponseListener;
import app.codec.FundOrder;
import app.codec.PeriodItem;

public final class DialogPageListener implements DataClickListener, ResponseListener, PanelCallbacks {

	/**
	 * Picks the branch in every callback: 3 in onShow, onHide and onDismiss, and 1 in onReply and
	 * onError. Other values take the default branches.
	 */
	public final int pageType;
	/**
	 * The panel whose indices, switchers and progress dialog are read and changed in place.
	 */
	public final TradePanel host;
	/** host under the name the reply steps (ResponseRunnable) read it by. */
	public final TradePanel panel;

	public DialogPageListener(TradePanel host, int pageType) {
		this.panel = host;
		this.pageType = pageType;
		this.host = host;
	}

	private void clearPending() {

	}

	private void clearSelection() {

	}

	@Override
	public void onShow() {
		switch (this.pageType) {
			case 3:
				TradePanel host = this.host;
				LayoutInflater inflater = LayoutInflater.from(host.screenContext.context);
				View tabView = inflater.inflate(2131492960, null);
				ListView typeList = (ListView) tabView.findViewById(R.id.type_listview);
				ListView monthList = (ListView) tabView.findViewById(R.id.second_listview);
				ArrayList<FundOrder> mainItems = new ArrayList<FundOrder>();
				// Stays -1 unless the panel's current accountInfo is among the collected entries.
				int defaultMainIndex = -1;
				// Read from the shared AppState singleton, so the entries reflect that list as it
				// stands when the dialog opens.
				ArrayList<FundOrder> source = AppState.getInstance().secondaryConnector.items;
				int over = source.size();
				int pageIdx;
				int j;
				// Collect kind 3 entries with status 1 or 2, remembering the current one
				for (pageIdx = 0; pageIdx < over; pageIdx = j) {
					FundOrder item = source.get(pageIdx);
					if (item.kind == 3 && (item.status == 1 || item.status == 2)) {
						mainItems.add(item);
						if (item == host.accountInfo) {
							defaultMainIndex = mainItems.size() - 1;
						}
					}
					j = pageIdx + 1;
				}
				SelectableItemAdapter typeAdapter = new SelectableItemAdapter(this.host, mainItems);
				typeList.setAdapter(typeAdapter);
				// Clicks on the type list drive the month list.
				typeList.setOnItemClickListener(new ItemClickHandler3(this, monthList, 1));
				int activeSelection;
				// Falls back to row 0 when the panel's account is not among the entries.
				if (defaultMainIndex != -1) {
					activeSelection = defaultMainIndex;
				} else {
					activeSelection = 0;
				}
				if (activeSelection != -1) {
					typeAdapter.selectedPosition = activeSelection;
					typeAdapter.notifyDataSetChanged();
					typeList.setSelection(activeSelection);
				}
				// No dialog is shown when no entry qualifies.
				if (!mainItems.isEmpty()) {
					if (activeSelection != -1) {
						ArrayList<PeriodItem> periods = mainItems.get(activeSelection).periods;
						MonthPickerAdapter periodAdapter = new MonthPickerAdapter(host, periods);
						monthList.setAdapter(periodAdapter);
						// Only the panel's current order reuses buyIndex as the month selection;
						// any other order starts at its first period.
						if (host.accountInfo == mainItems.get(activeSelection)) {
							if (host.buyIndex != -1) {
								periodAdapter.selectedPosition = host.buyIndex;
								periodAdapter.notifyDataSetChanged();
								monthList.setSelection(host.buyIndex);
							}
						} else {
							periodAdapter.selectedPosition = 0;
							periodAdapter.notifyDataSetChanged();
						}
					}
					monthList.setOnItemClickListener(new ItemSelectListener2(1));
					// Receives both lists, so the confirm handler can read both selections.
					ClickHandler okCallback = new ClickHandler(this, typeList, monthList, 4);
					Context dialogCtx = host.screenContext.context;
					// Shows the inflated view with a title, a confirm button bound to okCallback,
					// and a second button.
					AppUtils.showDialog(dialogCtx, dialogCtx.getString(2131691886), tabView, host.screenContext.context.getString(2131691852), okCallback, host.screenContext.context.getString(2131689517));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void updatePrice(int aValue, short aPad) {
		// A zero value leaves the price alone, as does a disabled price field. Otherwise the value
		// is formatted with the stock's decimal count.
		if (aValue != 0) {
			if (!this.host.priceEdit.isEnabled()) {
				return;
			}
			String priceChangeText = AppUtils.formatPrice(aValue, aPad, this.host.bestFiveView.getStock().decimals);
			this.host.priceEdit.setText(priceChangeText);
		}
	}

	@Override
	public void onHide() {
		switch (this.pageType) {
			case 3:
				TradePanel host = this.host;
				if (host.items != null && !host.items.isEmpty() && host.buyIndex != -1) {
					// Example: four items, buy 0, sell 2. Buy wraps to 3, and sell 2 is not after
					// it. Index 4 is past the end, so sell becomes -1 and its text is cleared.
					int updatedIndex = host.buyIndex - 1;
					if (updatedIndex < 0) {
						updatedIndex = host.items.size() - 1;
					}
					host.buyIndex = updatedIndex;
					// Keep the sell entry after the buy entry
					if (host.sellIndex == -1 || host.sellIndex <= host.buyIndex) {
						host.sellIndex = host.buyIndex + 1;
						if (host.sellIndex >= host.items.size()) {
							host.sellIndex = -1;
						}
						if (host.sellIndex != -1) {
							PeriodItem sellItem = (PeriodItem) host.items.get(host.sellIndex);
							host.sellSwitcher.setText(sellItem.toString());
						} else {
							host.sellSwitcher.setText("");
						}
					}
					PeriodItem item = (PeriodItem) host.items.get(host.buyIndex);
					host.buySwitcher.setText(item.toString());
					// The same key goes to the shared AppState and to the panel. The old detail is
					// dropped before quotes are requested.
					OrderKey _key = new OrderKey(item.parent.code, item.period, item.toString(), 262144);
					AppState.getInstance().currentOrderKey = _key;
					host.currentKey = _key;
					host.currentDetail = null;
					TradePanel.requestQuotes(host);
				}
				break;
			default:
				host = this.host;
				// Moving the sell entry needs both entries chosen.
				if (host.items != null && !host.items.isEmpty() && host.buyIndex != -1 && host.sellIndex != -1) {
					int updatedIndex = host.sellIndex - 1;
					if (updatedIndex < 0) {
						updatedIndex = host.items.size() - 1;
					}
					host.sellIndex = updatedIndex;
					// Example: five items, buy 2, sell 3. Sell drops to 2, which is not after buy,
					// so it jumps to the last item, 4.
					if (host.sellIndex <= host.buyIndex) {
						host.sellIndex = host.items.size() - 1;
					}
					PeriodItem sellItem = (PeriodItem) host.items.get(host.sellIndex);
					host.sellSwitcher.setText(sellItem.toString());
					TradePanel.requestQuotes(host);
				}
				break;
		}
	}

	@Override
	public void onDismiss() {
		switch (this.pageType) {
			case 3:
				TradePanel host = this.host;
				if (host.items != null && !host.items.isEmpty() && host.buyIndex != -1) {
					// Example: four items, buy 3, sell 2. Buy wraps to 0, and sell 2 is already
					// after it, so it stays.
					int updatedIndex = host.buyIndex + 1;
					if (updatedIndex >= host.items.size()) {
						updatedIndex = 0;
					}
					host.buyIndex = updatedIndex;
					// Keep the sell entry after the buy entry
					if (host.sellIndex == -1 || host.sellIndex <= host.buyIndex) {
						host.sellIndex = host.buyIndex + 1;
						if (host.sellIndex >= host.items.size()) {
							host.sellIndex = -1;
						}
						if (host.sellIndex != -1) {
							PeriodItem nextItem = (PeriodItem) host.items.get(host.sellIndex);
							host.sellSwitcher.setText(nextItem.toString());
						} else {
							host.sellSwitcher.setText("");
						}
					}
					PeriodItem item = (PeriodItem) host.items.get(host.buyIndex);
					host.buySwitcher.setText(item.toString());
					OrderKey _key = new OrderKey(item.parent.code, item.period, item.toString(), 262144);
					AppState.getInstance().currentOrderKey = _key;
					host.currentKey = _key;
					host.currentDetail = null;
					TradePanel.requestQuotes(host);
				}
				break;
			default:
				host = this.host;
				if (host.items != null && !host.items.isEmpty() && host.buyIndex != -1 && host.sellIndex != -1) {
					// Example: four items, buy 1, sell 3. Sell wraps to 0, which is not after buy,
					// so it becomes 2.
					int updatedIndex = host.sellIndex + 1;
					if (updatedIndex >= host.items.size()) {
						updatedIndex = 0;
					}
					host.sellIndex = updatedIndex;
					if (host.sellIndex <= host.buyIndex) {
						host.sellIndex = host.buyIndex + 1;
					}
					PeriodItem sellItem = (PeriodItem) host.items.get(host.sellIndex);
					host.sellSwitcher.setText(sellItem.toString());
					TradePanel.requestQuotes(host);
				}
				break;
		}
	}

	@Override
	public void onReply(Packet aResult) {
		switch (this.pageType) {
			case 1:
				// Type 1 hands the reply on with code 14 and every other type with code 16, each
				// posted to run on the UI thread.
				ResponseRunnable run = new ResponseRunnable(this, aResult, 14);
				UiThread.post(run);
				break;
			default:
				run = new ResponseRunnable(this, aResult, 16);
				UiThread.post(run);
				break;
		}
	}

	@Override
	public void onError() {
		// Type 1 ignores errors; the other types close the progress dialog if it is showing.
		switch (this.pageType) {
			case 1:
				break;
			default:
				TradePanel host = this.host;
				Dialog progressDialog = host.progressDialog;
				if (progressDialog != null && progressDialog.isShowing()) {
					host.progressDialog.dismiss();
				}
				break;
		}
	}

}
