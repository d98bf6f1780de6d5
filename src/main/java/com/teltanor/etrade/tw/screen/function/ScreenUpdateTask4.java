/*
 * Runs one of four jobs on a BondOrderView, chosen by the mode given at construction. Mode 0 shows
 * a one-time error dialog when the screen is visible and its sort list is empty. Mode 1 hides the
 * order form and fills the result panel, with one label and value layout for a sell and another
 * for a buy. Mode 2 handles a pending stock key by simulating a market tab click or by sending a
 * lookup. Any other mode sends a fee rate query built from the quote updater.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;

import java.util.Calendar;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.codec.BinaryCodec;
import model.CouponEntry;
import app.codec.CurrencyInfo;
import app.codec.Operator;
import app.codec.FeeRateQuery;
import app.codec.ProductItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import app.codec.ConfirmScreen;

public final class ScreenUpdateTask4 implements Runnable {

	/**
	 * 0, 1 and 2 pick the cases below; every other value runs the fee rate query.
	 */
	public final int mode;
	public final BondOrderView owner;

	public ScreenUpdateTask4(BondOrderView screen, int screenMode) {
		this.mode = screenMode;
		this.owner = screen;
	}

	@Override
	public final void run() {
		CalendarDate latestDate = null;
		String latestDateText = "";
		BondOrderView screen = this.owner;
		switch(this.mode) {
			case 0:
				// Acts only while the screen is shown, and only once. loaded is set whether or
				// not the dialog appeared, so a later run never shows it again.
				if(screen.getView().isShown()) {
					if(!screen.hintState.loaded) {
						// The error dialog appears only when sortSpinner has no items.
						if(screen.orderForm.sortSpinner.getCount() == 0) {
							Context activity = screen.hintState.screen.host.activity;
							AppUtils.showErrorDialog(activity, null, activity.getString(2131690727), null);
						}
						screen.hintState.loaded = true;
					}
				}	break;
			case 1:
				// Result mode: the price group, order form and hint group are hidden, the result
				// panel is shown and all 13 values are cleared before the rows are filled.
				OrderFormViews3 form = screen.orderForm;
				ProductDescription item =  (ProductDescription) form.dealSpinner.getSelectedItem();
				screen.sideBackground.setBackgroundResource(2131230957);
				screen.tabLabel1.setTextColor(Color.WHITE);
				screen.tabLabel2.setTextColor(Color.WHITE);
				screen.tabLabel3.setTextColor(Color.WHITE);
				screen.tabLabel4.setTextColor(0xFF909090);
				screen.priceGroup.root.setVisibility(View.GONE);
				form.rootGroup.setVisibility(View.GONE);
				ResultPanel result = screen.resultPanel;
				result.root.setVisibility(View.VISIBLE);
				screen.hintGroup.root.setVisibility(View.GONE);
				result.value1.setText("");
				result.value2.setText("");
				result.value3.setText("");
				result.value4.setText("");
				result.value5.setText("");
				result.value6.setText("");
				result.value7.setText("");
				result.value8.setText("");
				result.value9.setText("");
				result.value10.setText("");
				result.value11.setText("");
				result.value12.setText("");
				result.value13.setText("");
				// The sell layout uses all 13 rows; the buy layout uses 11 and hides rows 12 and
				// 13.
				if(form.sellRadio.isChecked()) {
					result.label1.setText(2131691260);
					result.label2.setText(2131691265);
					result.label3.setText(2131691266);
					result.label4.setText(2131691267);
					result.label5.setText(2131691268);
					result.label6.setText(2131691269);
					result.label7.setText(2131691270);
					result.label8.setText(2131691271);
					result.label9.setText(2131691272);
					result.label10.setText(2131691261);
					result.label11.setText(2131691262);
					result.label12.setText(2131691263);
					result.label13.setText(2131691264);
					result.label12.setVisibility(View.VISIBLE);
					result.value12.setVisibility(View.VISIBLE);
					result.label13.setVisibility(View.VISIBLE);
					result.value13.setVisibility(View.VISIBLE);
					// From the shown uses, computeValues gives index 0 as a percentage and indexes
					// 1 to 3 as amounts formatted with the branch item's decimals. When it is
					// non-null, a branch item must be selected, since its decimals are read
					// without a null check.
					double[] infos = screen.computeValues();
					String dealDate = screen.dateValue.toString();
					result.value1.setText(dealDate);
					// The fee label's tag must be set before this runs, as its toString is read
					// directly.
					String feeText = form.feeLabel.getTag().toString();
					result.value2.setText(feeText);
					ProductItem selected = screen.selectedProductItem;
					String issuerName = selected != null? selected.issuer : "";
					result.value3.setText(issuerName);
					String bondInfo = selected != null? new StringBuilder().append("(").append(selected.code).append(") ").append(selected.name).toString() : "";
					result.value4.setText(bondInfo);
					String duration = screen.dateValue.toString();
					Calendar now = AppUtils.getAdjustedCalendar();
					if(!screen.dateValue.toString().equals(new CalendarDate(now).toString())) {
						result.value5.setText(duration);
					} else {
						result.value5.setText(duration);
					}
					// Joins the text of each checked coupon box, each followed by a space, so
					// checked "A" and "B" give "A B ".
					int total = form.detailPanel.getChildCount();
					String couponText = "";
					for(int idx = 0; idx < total; idx++) {
						CheckBox couponItem = (CheckBox) form.detailPanel.getChildAt(idx);
						if(couponItem.isChecked()) {
							StringBuilder builder = StringJoiner.newBuilder(couponText);
							builder.append(couponItem.getText()).append(" ");
							couponText = builder.toString();
						}
					}
					result.value6.setText(couponText);
					CurrencyInfo baseItem = (CurrencyInfo) form.branchSpinner.getSelectedItem();
					String xcName = baseItem != null? baseItem.name : "";
					result.value7.setText(xcName);
					String totalCost = infos != null? AppUtils.formatNumber(infos[2], baseItem.decimals) : "";
					result.value8.setText(totalCost);
					// Row 9 shows the percentage with two decimals, then "% / ", then the amount
					// and "元".
					String sellRate = infos != null? StringJoiner.concatFour(AppConfig.paddedTwoOptionalTwoFormat.format(infos[0]), "% / ", AppUtils.formatNumber(infos[1], baseItem.decimals), "元") : "";
					result.value9.setText(sellRate);
					String sellAmount = infos != null? AppUtils.formatNumber(infos[3], baseItem.decimals) : "";
					result.value10.setText(sellAmount);
					String boxName = item != null? item.toString() : "";
					result.value11.setText(boxName);
					int count = form.detailPanel.getChildCount();
					for(int display = 0; display < count; display++) {
						CheckBox select = (CheckBox)form.detailPanel.getChildAt(display);
						if(select.isChecked()) {
							// Each coupon box's tag is an Integer key into quoteMap; checked boxes
							// without an entry are skipped.
							int displayIdx = (Integer) select.getTag();
							CouponEntry displayItem = (CouponEntry) screen.quoteHolder.quoteMap.get(displayIdx);
							if(displayItem != null) {
								CalendarDate date = displayItem.date;
								// keep the earliest date among the checked entries
								if(latestDate == null || date.toString().compareTo(latestDate.toString()) < 0) {
									latestDate = date;
								}
							}
						}
					}
					// An empty string is shown when no checked box has an entry.
					latestDateText = latestDate != null? latestDate.toString() : "";
					result.value12.setText(latestDateText);
					Operator op = (Operator) form.marketSpinner.getSelectedItem();
					String opText = op != null? op.name : "";
					result.value13.setText(opText);
				}	else	{
					result.label1.setText(2131690836);
					result.label2.setText(2131690839);
					result.label3.setText(2131690840);
					result.label4.setText(2131690841);
					result.label5.setText(2131690842);
					result.label6.setText(2131690843);
					result.label7.setText(2131690844);
					result.label8.setText(2131690845);
					result.label9.setText(2131690846);
					result.label10.setText(2131690837);
					result.label11.setText(2131690838);
					result.label12.setVisibility(View.GONE);
					result.value12.setVisibility(View.GONE);
					result.label13.setVisibility(View.GONE);
					result.value13.setVisibility(View.GONE);
					double[] infos = screen.computeValues();
					String dealDate = screen.dateValue.toString();
					result.value1.setText(dealDate);
					String feeText = form.feeLabel.getTag().toString();
					result.value2.setText(feeText);
					ProductItem selected = screen.selectedProductItem;
					String issuerName = selected != null? selected.issuer : "";
					result.value3.setText(issuerName);
					String bondInfo = selected != null? new StringBuilder().append("(").append(selected.code).append(") ").append(selected.name).toString() : "";
					result.value4.setText(bondInfo);
					String duration = screen.dateValue.toString();
					Calendar now = AppUtils.getAdjustedCalendar();
					// A date other than today's, from AppUtils.getAdjustedCalendar, is followed by
					// a red note built as HTML and parsed with Html.fromHtml.
					if(!screen.dateValue.toString().equals(new CalendarDate(now).toString())) {
						result.value5.setText(Html.fromHtml(new StringBuilder(duration).append("<font color=\"#fc1818\">").append(screen.host.activity.getString(2131690816)).append("</font>").toString()));
					} else {
						result.value5.setText(duration);
					}
					CurrencyInfo baseItem = (CurrencyInfo) form.branchSpinner.getSelectedItem();
					String xcText = baseItem != null? baseItem.name : "";
					result.value6.setText(xcText);
					String totalText = infos != null? AppUtils.formatNumber(infos[2], baseItem.decimals) : "";
					result.value7.setText(totalText);
					// pickSpinner position 0 selects one prefix string and every other position
					// the other; the prefix and a space come before the amount.
					int pick = form.pickSpinner.getSelectedItemPosition();
					String pickText;
					if(pick == 0) {
						pickText = StringJoiner.concat(screen.host.activity.getString(2131690850), " ");
					} else {
						pickText = StringJoiner.concat(screen.host.activity.getString(2131690849), " ");
					}
					StringBuilder displayTotal = StringJoiner.newBuilder(pickText);
					displayTotal.append(infos != null? AppUtils.formatNumber(infos[1], baseItem.decimals) : "");
					String buyText = displayTotal.toString();
					result.value8.setText(buyText);
					String amountStr = infos != null? AppUtils.formatNumber(infos[3], baseItem.decimals) : "";
					result.value9.setText(amountStr);
					String currencyStr = item != null? item.toString() : "";
					result.value10.setText(currencyStr);
					Operator opItem = (Operator) form.marketSpinner.getSelectedItem();
					String marketText = opItem != null? opItem.name : "";
					result.value11.setText(marketText);
				}
			break;
			case 2:
				// Does nothing when no stock key is pending.
				OrderKey bondInfo = screen.pendingStock;
				if(bondInfo != null) {
					// If the key already carries a ProductItem, the market tab is chosen by
					// simulating a click: "US" goes to usButton and every other code to
					// otherButton. Otherwise a lookup for the id is sent and QuoteLookupCallback
					// handles the reply.
					if(bondInfo.data != null && (bondInfo.data instanceof ProductItem)) {
						ProductItem currentBond = (ProductItem) bondInfo.data;
						if(currentBond.marketCode.equals("US")) {
							screen.orderForm.usButton.performClick();
						} else {
							screen.orderForm.otherButton.performClick();
						}
					} else {
						// The lookup holds just the key's id, written with an empty prefix.
						String[] symbols = new String[] {bondInfo.id};
						byte[] requestData = BinaryCodec.writeNames("", symbols);
						screen.requestSender.send(requestData, new QuoteLookupCallback(this, bondInfo, 0));
					}
				}
			break;
			default:
				// The query copies market, account, symbol, state and key from the quote updater;
				// the key must be a String.
				FeeRateQuery order = new FeeRateQuery();
				order.branch = screen.quoteUpdater.market;
				order.stockItem = screen.quoteUpdater.account;
				order.symbol = screen.quoteUpdater.symbol;
				order.side = screen.quoteUpdater.state;
				order.remark = (String) screen.quoteUpdater.key;
				// The price is scaled by 1,000,000 and rounded to a long, so 101.25 becomes
				// 101250000.
				order.price = Math.round(screen.quoteUpdater.price * 1E06);
				boolean isAppFilter = AppConfig.appFilter;
				order.channel = "04";
				byte[] encodedForm = ConfirmScreen.encodeEntry(order);
				// The reply is handled by ActionListener with code 26.
				screen.orderSender.send(encodedForm, new ActionListener(26, this));
			break;
		}
	}

}
