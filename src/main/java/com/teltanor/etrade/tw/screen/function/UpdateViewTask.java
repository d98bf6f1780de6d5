/*
 * Runs one update against a LinkTarget screen, reading its form views, summary holder and
 * sessions, and is built to be run as a Runnable. The summary branch swaps the screen from the
 * form to a read-only summary. That summary's twelve labels and values depend on whether the sell
 * radio is checked. The two send branches build a request from screen state and pass it to a
 * session with a GridAdapter that carries this task, the request and a code of 6 or 7.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.teltanor.etrade.tw.R;

import java.util.Calendar;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.core2.GridAdapter;
import app.codec.FundTag;
import app.codec.RecordEntry;
import app.codec.AccountProfile;
import app.codec.OrderOption;
import app.codec.Position;
import app.codec.StockEntry;
import app.codec.FundFeeLevelQuery;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.pages.BasePage;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;

/**
 * Performs one screen update on an OrderScreen2, chosen by action. 0 checks the accounts, 1 fills
 * the summary, 2 sends the pending quote, and any other value sends a fundFeeLevelQuery record.
 */
public final class UpdateViewTask
        implements Runnable {

    public final int action;
    public final LinkTarget screen;

    public UpdateViewTask(LinkTarget screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void run() {
        LinkTarget screen = this.screen;
        switch (action) {
            case 0:
                // When the screen is not on display the check is skipped without setting loaded,
                // so a later run can still show the dialog.
                if (!screen.getView().isShown()) {
                    return;
                }

                ScreenRef emptyState = screen.emptyHint;
                AdapterView accountSpinner = screen.formViews.accountSpinner;
                // The empty-account dialog appears at most once per ScreenRef, because loaded
                // is set whether or not the spinner was empty.
                if (!emptyState.loaded) {
                    // The message from dialog_msg_account is the only text passed to the error
                    // dialog; the other two arguments are null.
                    if (accountSpinner.getCount() == 0) {
                        BasePage host = emptyState.screen.host;
                        Context activity = host.activity;
                        String title = activity.getString(R.string.dialog_msg_account);
                        AppUtils.showErrorDialog(activity, null, title, null);
                    }
                    emptyState.loaded = true;
                }
                return;

            case 1:
                OrderFormViews4 formViews = screen.formViews;
                StatusLabel statusItem = (StatusLabel) formViews.tradeTypeSpinner.getSelectedItem();
                // Colours are ARGB ints: -1 is opaque white and -7303024 is opaque grey
                // 0xFF909090.
                screen.panelContainer.setBackgroundResource(R.drawable.list_bg_01);
                screen.titleText.setTextColor(-1);
                screen.subtitleText.setTextColor(-1);
                screen.labelText.setTextColor(-1);
                screen.footerText.setTextColor(-7303024);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the loading panel, form and
                // result panel leave the layout and only the summary detail layout shows.
                screen.loadingPanel.root.setVisibility(8);
                formViews.rootLayout.setVisibility(8);
                DetailHolder4 summary = screen.summaryPanel;
                summary.detailLayout.setVisibility(0);
                screen.resultPanel.root.setVisibility(8);
                // All twelve values are blanked first so that a value not set below shows nothing,
                // not text from an earlier run; the non-sell branch leaves value12 blank and
                // hidden.
                summary.value1.setText("");
                summary.value2.setText("");
                summary.value3.setText("");
                summary.value4.setText("");
                summary.value5.setText("");
                summary.value6.setText("");
                summary.value7.setText("");
                summary.value8.setText("");
                summary.value9.setText("");
                summary.value10.setText("");
                summary.value11.setText("");
                summary.value12.setText("");
                // The sell radio decides the layout: checked gives twelve holding rows including
                // an exchange row, unchecked gives eleven order rows with row twelve hidden.
                boolean sellSelected = formViews.sellRadio.isChecked();
                if (sellSelected) {
                    summary.label1.setText(R.string.order_holding_item);
                    summary.label2.setText(R.string.order_holding_side);
                    summary.label3.setText(R.string.order_holding_cp);
                    summary.label4.setText(R.string.order_holding_strike);
                    summary.label5.setText(R.string.order_holding_expiry);
                    summary.label6.setText(R.string.order_holding_contracts);
                    summary.label7.setText(R.string.order_holding_price_type);
                    summary.label8.setText(R.string.order_holding_price);
                    summary.label9.setText(R.string.order_holding_rate);
                    summary.label10.setText(R.string.order_holding_net);
                    summary.label11.setText(R.string.order_holding_payment);
                    summary.label12.setText(R.string.order_holding_exchange);
                    summary.label12.setVisibility(0);
                    summary.value12.setVisibility(0);
                    // getPrices may return null, and each price-based value then falls back to an
                    // empty string.
                    double[] prices = screen.getPrices();

                    String itemText = screen.currentItem.toString();
                    summary.value1.setText(itemText);
                    // The tax title must carry a tag, since the tag's toString is shown as the
                    // second value.
                    String taxText = formViews.taxTitle.getTag().toString();
                    summary.value2.setText(taxText);
                    StockEntry expiryItem = (StockEntry) formViews.expirySpinner.getSelectedItem();
                    String expiryText = expiryItem != null ? expiryItem.label : "";
                    summary.value3.setText(expiryText);
                    FundTag sideItem = (FundTag) formViews.sideSpinner.getSelectedItem();
                    String sideText = sideItem != null ? sideItem.label : "";
                    summary.value4.setText(sideText);
                    CalendarDate selDate = screen.selectedTimeSlot;
                    String dateText = selDate.toString();
                    Calendar calendar = AppUtils.getAdjustedCalendar();
                    CalendarDate todayDate = new CalendarDate(calendar);
                    boolean isToday = selDate.toString().equals(todayDate.toString());
                    if (isToday) {
                        summary.value5.setText(dateText);
                    } else {
                        summary.value5.setText(dateText);
                    }
                    int childCount = formViews.extraLayout.getChildCount();
                    String checkedItems = "";
                    // Joins the text of each checked box followed by a space: boxes "A" and "B"
                    // checked give "A B ", and with none checked the value is empty.
                    for (int i = 0; i < childCount; ++i) {
                        CheckBox cb = (CheckBox) formViews.extraLayout.getChildAt(i);
                        boolean isChecked = cb.isChecked();
                        if (isChecked) {
                            StringBuilder joiner = StringJoiner.newBuilder(checkedItems);
                            CharSequence checkText = cb.getText();
                            checkedItems = joiner.append(checkText).append(" ").toString();
                        }
                    }
                    summary.value6.setText(checkedItems);
                    RecordEntry priceItem = (RecordEntry) formViews.priceTypeSpinner.getSelectedItem();
                    String priceText = priceItem != null ? AppUtils.lookupName((byte) 1, priceItem.key) : "";
                    summary.value7.setText(priceText);
                    String priceValue = prices != null
                            ? AppUtils.formatValueByCode((byte) 1, priceItem.key, prices[2]) : "";
                    summary.value8.setText(priceValue);
                    String rateText;
                    if (prices != null) {
                        StringBuilder builder = new StringBuilder();
                        rateText = StringJoiner.formatInto(AppConfig.twoDecimalFormat, prices[0], builder, "%");
                    } else {
                        rateText = "";
                    }
                    summary.value9.setText(rateText);
                    String statusText = statusItem != null ? statusItem.toString() : "";
                    summary.value10.setText(statusText);
                    int totalChildren = formViews.extraLayout.getChildCount();
                    CalendarDate earliest = null;
                    // Picks the earliest position date among checked boxes by comparing the dates'
                    // toString text, so the order is lexical; checked boxes with no entry in
                    // listHolder.positions are skipped, and with no date found the value is empty.
                    for (int i = 0; i < totalChildren; ++i) {
                        CheckBox cb = (CheckBox) formViews.extraLayout.getChildAt(i);
                        boolean isChecked = cb.isChecked();
                        if (isChecked) {
                            // Each checkbox tag must be an Integer key into
                            // listHolder.positions, otherwise the cast fails.
                            int posId = (Integer) cb.getTag();
                            SparseArray posMap = screen.listHolder.positions;
                            Position position = (Position) posMap.get(posId);
                            if (position != null) {
                                CalendarDate posDate = position.date;
                                if (earliest == null) {
                                    earliest = posDate;
                                } else {
                                    String posStr = posDate.toString();
                                    String earliestStr = earliest.toString();
                                    int cmp = posStr.compareTo(earliestStr);
                                    if (cmp < 0) {
                                        earliest = posDate;
                                    }
                                }
                            }
                        }
                    }
                    String payText = earliest != null ? earliest.toString() : "";
                    summary.value11.setText(payText);
                    OrderOption platform = (OrderOption) formViews.exchangeSpinner.getSelectedItem();
                    String platformText = platform != null ? platform.label : "";
                    summary.value12.setText(platformText);
                    // Side code "02" picks the alternate hint; a missing side or any other code
                    // shows the standard hint.
                    summary.hintText.setText(sideItem != null && sideItem.code.equals("02")
                            ? R.string.order_side_hint_alt : R.string.order_side_hint);
                } else {
                    summary.label1.setText(R.string.order_item);
                    summary.label2.setText(R.string.order_type);
                    summary.label3.setText(R.string.order_period);
                    summary.label4.setText(R.string.order_side);
                    summary.label5.setText(R.string.order_date);
                    summary.label6.setText(R.string.order_price_type);
                    summary.label7.setText(R.string.order_price);
                    summary.label8.setText(R.string.order_fee);
                    summary.label9.setText(R.string.order_status);
                    summary.label10.setText(R.string.order_exchange);
                    summary.label11.setText(R.string.order_remark);
                    summary.label12.setVisibility(8);
                    summary.value12.setVisibility(8);
                    // Rows map differently here: prices[2] is the price, prices[1] follows the
                    // unit label and prices[3] is the amount, each shown only when both prices and
                    // a price type exist.
                    double[] prices = screen.getPrices();

                    String itemText = screen.currentItem.toString();
                    summary.value1.setText(itemText);
                    String taxText = formViews.taxTitle.getTag().toString();
                    summary.value2.setText(taxText);
                    StockEntry expiryItem = (StockEntry) formViews.expirySpinner.getSelectedItem();
                    String expiryText = expiryItem != null ? expiryItem.label : "";
                    summary.value3.setText(expiryText);
                    FundTag sideItem = (FundTag) formViews.sideSpinner.getSelectedItem();
                    String sideText = sideItem != null ? sideItem.label : "";
                    summary.value4.setText(sideText);
                    CalendarDate selDate = screen.selectedTimeSlot;
                    String dateText = selDate.toString();
                    Calendar calendar = AppUtils.getAdjustedCalendar();
                    // Today comes from AppUtils.getAdjustedCalendar, and the two dates are
                    // compared by their text form.
                    boolean isToday = selDate.toString().equals(new CalendarDate(calendar).toString());
                    BasePage host = screen.host;
                    // a date other than today is followed by a red notice
                    if (!isToday) {
                        summary.value5.setText(Html.fromHtml(dateText + "<font color=\"#fc1818\">"
                                + host.activity.getString(R.string.order_date_notice) + "</font>"));
                    } else {
                        summary.value5.setText(dateText);
                    }
                    RecordEntry priceItem = (RecordEntry) formViews.priceTypeSpinner.getSelectedItem();
                    String priceText = priceItem != null ? AppUtils.lookupName((byte) 1, priceItem.key) : "";
                    summary.value6.setText(priceText);
                    String priceValue = prices != null && priceItem != null
                            ? AppUtils.formatValueByCode((byte) 1, priceItem.key, prices[2]) : "";
                    summary.value7.setText(priceValue);

                    Context activity;
                    int unitLabel;
                    if (formViews.unitSpinner.getSelectedItemPosition() == 0) {
                        activity = host.activity;
                        unitLabel = R.string.order_export_units;
                    } else {
                        activity = host.activity;
                        unitLabel = R.string.order_export_units2;
                    }
                    // The unit label, a space and the formatted prices[1] are joined into one
                    // value; a label "U" and a formatted "10" give "U 10", and without prices or a
                    // price type only "U " remains.
                    String unitText = StringJoiner.newBuilder(StringJoiner.appendText(activity.getString(unitLabel), " "))
                            .append(prices != null && priceItem != null ? AppUtils.formatValueByCode((byte) 1, priceItem.key, prices[1]) : "")
                            .toString();
                    summary.value8.setText(unitText);
                    String amountText;
                    if (prices != null && priceItem != null) {
                        amountText = AppUtils.formatValueByCode((byte) 1, priceItem.key, prices[3]);
                    } else {
                        amountText = "";
                    }
                    summary.value9.setText(amountText);
                    String tradeText;
                    if (statusItem != null) {
                        tradeText = statusItem.toString();
                    } else {
                        tradeText = "";
                    }
                    summary.value10.setText(tradeText);
                    OrderOption platform = (OrderOption) formViews.exchangeSpinner.getSelectedItem();
                    String platformText;
                    if (platform != null) {
                        platformText = platform.label;
                    } else {
                        platformText = "";
                    }
                    summary.value11.setText(platformText);
                    summary.hintText.setText(sideItem != null && sideItem.code.equals("02")
                            ? R.string.order_side_hint_alt : R.string.order_side_hint);
                }
                return;

            case 2:
                // Nothing is sent until a pending quote has been set on the screen.
                OrderKey item = screen.pendingQuote;
                if (item == null) {
                    return;
                }

                // The quote is packed with PacketCodec.packTitledEntry and sent on the screen's
                // session; the reply goes to a GridAdapter holding this task, the quote and code
                // 6.
                screen.session.send(PacketCodec.packTitledEntry(item),
                                new GridAdapter(this, item, 6));
                return;

            default:
                // Once the host is destroyed, no fundFeeLevelQuery record is sent.
                if (screen.host.destroyed) {
                    return;
                }

                FundFeeLevelQuery fundFeeLevelQuery = new FundFeeLevelQuery();
                QuoteFieldUpdater updater = screen.quoteUpdater;
                fundFeeLevelQuery.quote = updater.quote;
                // The account profile is looked up in the settings store by the quote's string
                // form, and its name is copied into the query.
                AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.records
                        .get(updater.quote.toString());
                fundFeeLevelQuery.name = record.name;
                fundFeeLevelQuery.state = updater.state;
                fundFeeLevelQuery.symbol = updater.symbol;
                fundFeeLevelQuery.currency = updater.market;
                double price = updater.price;
                // The price is sent as a long count of millionths, rounded to the nearest:
                // 12.3456789 becomes 12345679.
                long scaled = Math.round(price * 1.0E6);
                fundFeeLevelQuery.price = scaled;
                // updater.key must be a CalendarDate, or the cast throws ClassCastException.
                fundFeeLevelQuery.key = (CalendarDate) updater.key;
                boolean debug = AppConfig.debugEnabled;
                fundFeeLevelQuery.typeCode = "04";
                // This request goes through vehicleSession rather than session, is encoded by
                // ConfirmScreen.encodeRecord, and tags its reply adapter with code 7.
                screen.vehicleSession.send(ConfirmScreen.encodeRecord(fundFeeLevelQuery), new GridAdapter(this, fundFeeLevelQuery, 7));
                return;
        }
    }
}
