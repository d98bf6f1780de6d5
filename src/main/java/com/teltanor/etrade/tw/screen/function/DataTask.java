/*
 * Runs one of several response steps chosen by taskId, each taking an owner and a payload. Each
 * even id from 2 to 28 decodes a Packet body and hands the result to runOnUiThread in a new
 * DataTask whose owner is this task and whose id is one lower. Id 0 decodes in the same way but
 * posts a UiUpdateTask with id 29 instead. Each odd id from 1 to 27 therefore reaches the original
 * requester through ((DataTask) owner).owner and writes the decoded values into that requester's
 * screen fields and views. Every branch casts owner and payload to the types it expects, so ids
 * and owners must be paired as each branch reads them.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import binding.GridBinding;
import codec.ByteCodec;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.EventRelay;
import app.codec.BinaryRecordCodec;
import app.codec.ChartList;
import app.codec.FundHoldingRecord;
import app.codec.CurrencyBalance;
import app.codec.TextHolder;
import app.codec.FundTag;
import codec.NameItem;
import app.codec.Period;
import app.codec.Quote;
import app.codec.ResultCode;
import app.codec.StockEntry;
import app.codec.ReplyList;
import app.codec.TradeInfo;
import app.values.DateValue;
import app.core2.GridAdapter;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.dispatch.FunctionScreenHelper;
import text.StringJoiner;
import app.codec.ListHolder;
import app.autocomplete.DropDownArrayAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.SaveFileCodec;
import app.codec.OrderList;
import app.codec.ResultMessage;
import app.codec.SnapshotRecord;
import app.codec.ReplyListPair;

public final class DataTask implements Runnable {
    public final int taskId;
    /**
     * For even ids this is the object that issued the request; for odd ids it is the even-id
     * DataTask that decoded the payload.
     */
    public final Object owner;
    /**
     * A Packet for even ids, the decoded list or message for odd ids, and a ReplyListPair for the
     * default branch.
     */
    public final Object payload;

    public DataTask(final Object owner, final Object payload, final int taskId) {
        this.taskId = taskId;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final Object payload = this.payload;
        final Object owner = this.owner;
        switch (this.taskId) {
            case 0: {
                final ReplyList groups = SaveFileCodec.parseStopGroups(((Packet) payload).body);
                ((ScreenController) owner).screen.host.activity.runOnUiThread(new UiUpdateTask(this, groups, 29));
                return;
            }

            case 1: {
                // owner is the case-2 task, whose own owner is the ScreenController that sent the
                // request.
                final ScreenController listener = (ScreenController) ((DataTask) owner).owner;
                // Progress is dismissed on both outcomes, before the code is checked.
                listener.screen.dismissProgress();
                final ResultMessage rm = (ResultMessage) payload;
                // Only the code "0000" takes the success path; any other code shows rm.text in an
                // error dialog and leaves the form as it was.
                if (!rm.code.equals("0000")) {
                    AppUtils.showErrorDialog(listener.screen.host.activity, null, rm.text, null);
                } else {
                    final TradeOrderScreen screen = listener.screen;
                    screen.headerLayout.setBackgroundResource(2131230958);
                    screen.headerText1.setTextColor(-1);
                    screen.headerText2.setTextColor(-1);
                    screen.headerText3.setTextColor(-1);
                    screen.headerText4.setTextColor(-1);
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE: the agreement, form and
                    // result panel are hidden and the footer panel shows the outcome instead.
                    screen.agreementPanel.root.setVisibility(8);
                    screen.orderForm.root.setVisibility(8);
                    ((ViewGroup) screen.resultPanel.content).setVisibility(8);
                    final PanelViews panel = screen.footerPanel;
                    panel.root.setVisibility(0);
                    panel.title.setText(2131690741);
                    final String ref = rm.reference;
                    // The reference decoded in case 2 is the format argument of the footer
                    // message.
                    panel.message.setText(screen.host.activity.getString(2131690739, ref));
                }
                return;
            }

            case 2: {
                final byte[] data = ((Packet) payload).body;
                final ResultMessage resultMessage = new ResultMessage();
                final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                // Fixed-width fields: 4-byte code, 200-byte message, 20-byte reference.
                try {
                    // ByteArrayInputStream.read fills at most each buffer's length, so a body
                    // shorter than 4 + 200 + 20 = 224 bytes leaves zero bytes at the end of the
                    // later buffers, and those are decoded too.
                    final byte[] b = new byte[4];
                    byteArrayInputStream.read(b);
                    resultMessage.code = ByteCodec.decodeField(4, b);
                    final byte[] b2 = new byte[200];
                    byteArrayInputStream.read(b2);
                    resultMessage.text = ByteCodec.decodeTextField(200, b2);
                    final byte[] b3 = new byte[20];
                    byteArrayInputStream.read(b3);
                    resultMessage.reference = ByteCodec.decodeField(20, b3);
                } catch (Exception ex) {
                } finally {
                    try {
                        byteArrayInputStream.close();
                    } catch (Exception ex3) {
                    }
                }
                ((ScreenController) owner).screen.host.activity.runOnUiThread(new DataTask(this, resultMessage, 1));
                return;
            }

            case 3: {
                final ChartList list = (ChartList) payload;
                // Only the first FundTag is kept as customerInfo; an empty list leaves the earlier
                // value in place.
                if (!list.items.isEmpty()) {
                    ((SpinnerSelectionListener3) ((EventRelay) ((DataTask) owner).owner).target).screen.customerInfo = (FundTag) list.items.get(0);
                }
                break;
            }

            case 4: {
                final ChartList list2 = PacketCodec.parseChartList(((Packet) payload).body);
                ((SpinnerSelectionListener3) ((EventRelay) owner).target).screen.host.activity.runOnUiThread(new DataTask(this, list2, 3));
                break;
            }

            case 5: {
                final DataTask dataTask = (DataTask) owner;
                final DateValue date = TradeOrderScreen.resolveDate(((SpinnerSelectionListener3) ((EventRelay) dataTask.owner).target).screen, (ListHolder) payload);
                // The label is the holder's second entry when the resolved date prints the same as
                // its first entry, and its fifth entry otherwise; the dates are compared by
                // toString.
                String text = (String) ((date.toString().equals(((DateValue) ((ListHolder) payload).first).toString())) ? ((ListHolder) payload).second : ((ListHolder) payload).fifth);
                final TradeOrderScreen screen2 = ((SpinnerSelectionListener3) ((EventRelay) dataTask.owner).target).screen;
                screen2.selectedDate = (CalendarDate) date;
                screen2.selectedDateLabel = text;
                screen2.tradingSession = (ListHolder) payload;
                break;
            }

            case 6: {
                final ListHolder holder = PacketCodec.parseListHolder(((Packet) payload).body);
                ((SpinnerSelectionListener3) ((EventRelay) owner).target).screen.host.activity.runOnUiThread(new DataTask(this, holder, 5));
                break;
            }

            case 7: {
                final DataTask dataTask = (DataTask) owner;
                final CalendarDate date = FundOrderPanel.pickOrderDate(((ScreenSpinnerListener) ((EventRelay) dataTask.owner).target).presenter, (ListHolder) payload);
                // An empty date is not written into dateText, but it is still stored in orderDate
                // and in both date fields below.
                if (!date.isEmpty()) {
                    ((ScreenSpinnerListener) ((EventRelay) dataTask.owner).target).presenter.views.dateText.setText(date.toString());
                    final Calendar adjustedCalendar = AppUtils.getAdjustedCalendar();
                    // dateHint is made visible only when the chosen date differs from today's
                    // adjusted calendar date; this branch never hides it again.
                    if (!date.toString().equals(new DateValue(adjustedCalendar).toString())) {
                        ((ScreenSpinnerListener) ((EventRelay) dataTask.owner).target).presenter.views.dateHint.setVisibility(0);
                    }
                }
                final FundOrderPanel screen3 = ((ScreenSpinnerListener) ((EventRelay) dataTask.owner).target).presenter;
                screen3.orderDate = date;
                screen3.startDateField.setDate(date);
                ((ScreenSpinnerListener) ((EventRelay) dataTask.owner).target).presenter.endDateField.setDate(date);
                ((ScreenSpinnerListener) ((EventRelay) dataTask.owner).target).presenter.tradingHours = (ListHolder) payload;
                break;
            }

            case 8: {
                final ListHolder listHolder = PacketCodec.parseListHolder(((Packet) payload).body);
                ((ScreenSpinnerListener) ((EventRelay) owner).target).presenter.host.activity.runOnUiThread(new DataTask(this, listHolder, 7));
                break;
            }

            case 9: {
                final OrderList book = (OrderList) payload;
                // An empty book leaves tradeInfo unchanged and skips applyTradeInfo; otherwise the
                // first entry is stored and applied.
                if (!book.entries.isEmpty()) {
                    final EventRelay relay = (EventRelay) ((DataTask) owner).owner;
                    ((ScreenSpinnerListener) relay.target).presenter.tradeInfo = (TradeInfo) book.entries.get(0);
                    FundOrderPanel.applyTradeInfo(((ScreenSpinnerListener) relay.target).presenter);
                }
                break;
            }

            case 10: {
                final OrderList tradeBook = PacketCodec.parseTradeInfo(((Packet) payload).body);
                ((ScreenSpinnerListener) ((EventRelay) owner).target).presenter.host.activity.runOnUiThread(new DataTask(this, tradeBook, 9));
                break;
            }

            case 11: {
                final OrderList book2 = (OrderList) payload;
                final ReportCallback callback = (ReportCallback) ((DataTask) owner).owner;
                // The name is filled only when one came back, but the confirm button is enabled in
                // both cases.
                if (!book2.entries.isEmpty()) {
                    final NameItem nameItem = (NameItem) book2.entries.get(0);
                    callback.screen.namePanel.nameText.setText(nameItem.name);
                }
                callback.screen.namePanel.confirmButton.setEnabled(true);
                break;
            }

            case 12: {
                final OrderList names = BinaryCodec.parseNameItems(((Packet) payload).body);
                ((ReportCallback) owner).screen.host.activity.runOnUiThread(new DataTask(this, names, 11));
                break;
            }

            case 13: {
                final TextHolder errorList = (TextHolder) payload;
                final EventRelay relay2 = (EventRelay) ((DataTask) owner).owner;
                // An empty message lets the submit proceed at once; otherwise a dialog shows the
                // message, gets an ActionClickListener with id 12 holding this task, and proceed
                // is not called here.
                if (errorList.message.isEmpty()) {
                    ((OrderSubmitAction) relay2.target).proceed();
                } else {
                    final ActionClickListener callback = new ActionClickListener(12, this);
                    AppUtils.showMessageDialog(((OrderSubmitAction) relay2.target).screen.host.activity, ((OrderSubmitAction) relay2.target).screen.host.activity.getString(2131692689), 2131231010, errorList.message, ((OrderSubmitAction) relay2.target).screen.host.activity.getString(2131691852), callback, ((OrderSubmitAction) relay2.target).screen.host.activity.getString(2131689517), null, null);
                }
                break;
            }

            case 14: {
                final TextHolder errors = RecordCodec2.parseErrorList(((Packet) payload).body);
                ((OrderSubmitAction) ((EventRelay) owner).target).screen.host.activity.runOnUiThread(new DataTask(this, errors, 13));
                break;
            }

            case 15: {
                final OrderList book3 = (OrderList) payload;
                final EventRelay relay3 = (EventRelay) ((DataTask) owner).owner;
                // With no names an error dialog is shown; otherwise the first name appears in a
                // dialog whose action is an ActionClickListener with id 15 holding this task.
                if (book3.entries.isEmpty()) {
                    AppUtils.showErrorDialog(((OrderSubmitAction) relay3.target).screen.host.activity, null, ((OrderSubmitAction) relay3.target).screen.host.activity.getString(2131690768), null);
                } else {
                    final ActionClickListener callback2 = new ActionClickListener(15, this);
                    AppUtils.showMessageDialog(((OrderSubmitAction) relay3.target).screen.host.activity, ((OrderSubmitAction) relay3.target).screen.host.activity.getString(2131690734), 0, ((NameItem) book3.entries.get(0)).name, ((OrderSubmitAction) relay3.target).screen.host.activity.getString(2131690733), callback2, ((OrderSubmitAction) relay3.target).screen.host.activity.getString(2131690732), null, null);
                }
                break;
            }

            case 16: {
                final OrderList names2 = BinaryCodec.parseNameItems(((Packet) payload).body);
                ((OrderSubmitAction) ((EventRelay) owner).target).screen.host.activity.runOnUiThread(new DataTask(this, names2, 15));
                break;
            }

            case 17: {
                FundOrderPanel.showResultState(((ReportCallback) ((DataTask) owner).owner).screen, (Quote) payload);
                break;
            }

            case 18: {
                final ReportCallback callback = (ReportCallback) owner;
                // Progress is dismissed before the quote is decoded, so it happens even if
                // parseQuote throws.
                callback.screen.dismissProgress();
                final Quote quote = BinaryRecordCodec.parseQuote(((Packet) payload).body);
                callback.screen.host.activity.runOnUiThread(new DataTask(this, quote, 17));
                break;
            }

            case 19: {
                final ArrayList list3 = new ArrayList<>();
                // The placeholder takes index 0, so the option groups start at index 1 in the
                // spinner.
                list3.add(AccountOption.placeholder);
                // The map finds the existing option for a code, while list3 keeps the options in
                // the order each code first appears; for example, codes A, B, A give [placeholder,
                // A with 2 items, B with 1 item].
                final HashMap<Object, AccountOption> hash = new HashMap<>();
                // Group the entries by code, skipping those in state 2.
                for (final Object entry : ((ReplyList) payload).groups) {
                    final FundHoldingRecord item = (FundHoldingRecord) entry;
                    if (item.state == 2) {
                        continue;
                    }
                    AccountOption result = hash.get(item.code);
                    if (result == null) {
                        result = new AccountOption(new OrderKey(item.type, item.code, item.name, Integer.MIN_VALUE));
                        list3.add(result);
                        hash.put(item.code, result);
                    }
                    result.items.add(item);
                }
                final ReportCallback callback = (ReportCallback) ((DataTask) owner).owner;
                final ArrayAdapter adapter = new TypedListAdapter(3, callback.screen.host.activity, list3);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                callback.screen.views.currencySpinnerB.setAdapter(adapter);
                // The pending key is matched against every option, the placeholder included, to
                // restore the earlier selection.
                if (callback.screen.pendingData != null) {
                    int selection = -1;
                    for (int i3 = 0; i3 < list3.size(); ++i3) {
                        final AccountOption mode = (AccountOption) list3.get(i3);
                        if (callback.screen.pendingData.key.equals(mode.key)) {
                            selection = i3;
                            break;
                        }
                    }
                    if (selection != -1) {
                        callback.screen.views.currencySpinnerB.setSelection(selection);
                    } else {
                        // With no match, the dialog names the pending key's code and the name
                        // looked up for pendingData.code (empty when that code is null), and
                        // pendingData is cleared so the lookup is not repeated.
                        String name = "";
                        final String code = callback.screen.pendingData.code;
                        if (code != null) {
                            name = AppUtils.lookupName((byte) 1, code);
                        }
                        final FundOrderPanel screen4 = callback.screen;
                        AppUtils.showErrorDialog(screen4.host.activity, null, screen4.host.activity.getString(2131690788, screen4.pendingData.key.code, name), null);
                        callback.screen.pendingData = null;
                    }
                }
                break;
            }

            case 20: {
                final ReplyList groups = SaveFileCodec.parseStopGroups(((Packet) payload).body);
                ((ReportCallback) owner).screen.host.activity.runOnUiThread(new DataTask(this, groups, 19));
                break;
            }

            case 21: {
                final ArrayList list4 = new ArrayList<>();
                // OptionItem.NONE comes first, followed by one OptionItem per product code in
                // first-seen order.
                list4.add(OptionItem.NONE);
                final HashMap<Object, OptionItem> hash2 = new HashMap<>();
                for (final Object entry : ((ChartList) payload).items) {
                    final FundTag fundTag = (FundTag) entry;
                    OptionItem group = hash2.get(fundTag.productCode);
                    if (group == null) {
                        // A product code with no StockEntry in orderStore gets no group, so every
                        // tag with that code is skipped, not just the first.
                        final StockEntry stockEntry = (StockEntry) AppState.getInstance().orderStore.entries.get(fundTag.productCode);
                        if (stockEntry == null) {
                            continue;
                        }
                        group = new OptionItem(stockEntry);
                        hash2.put(fundTag.productCode, group);
                        list4.add(group);
                    }
                    group.items.add(fundTag);
                }
                final ReportCallback callback = (ReportCallback) ((DataTask) owner).owner;
                final ArrayAdapter adapter2 = new DropDownArrayAdapter(android.R.layout.simple_spinner_item, callback.screen.host.activity, list4);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The fund option groups go to the option spinner its listener (ScreenSpinnerListener 0) reads them
                // from; fundSpinner holds the chosen holding's currencies (TaggedItems).
                callback.screen.views.filterSpinner.setAdapter(adapter2);
                break;
            }

            case 22: {
                final ChartList list5 = PacketCodec.parseChartList(((Packet) payload).body);
                ((ReportCallback) owner).screen.host.activity.runOnUiThread(new DataTask(this, list5, 21));
                break;
            }

            case 23: {
                final GridAdapter gridAdapter = (GridAdapter) ((DataTask) owner).owner;
                // The loop does not stop at a match, so if several balances carry the symbol, the
                // last one sets direction and the text.
                for (final Object entry : ((OrderList) payload).entries) {
                    final CurrencyBalance direction = (CurrencyBalance) entry;
                    if (direction.code.equals(((ItemWrapper) gridAdapter.payload).product.symbol)) {
                        ((FundOrderPanel) gridAdapter.source).direction = direction;
                        final String name2 = AppUtils.lookupName((byte) 1, direction.code);
                        final String code = direction.code;
                        final double amount = direction.amount;
                        // Amounts are divided by 1,000,000 before formatting; for example, 2500000
                        // is shown as 2.5.
                        final String text = StringJoiner.concat(name2, "(", code, ")", AppUtils.formatValueByCode((byte) 1, code, amount / 1000000.0));
                        final FundOrderPanel page = (FundOrderPanel) gridAdapter.source;
                        page.views.balanceText.setText(page.host.activity.getString(2131690834, text));
                    }
                }
                // The zero-balance text is written only while the panel's direction is still null;
                // a non-null direction left from before suppresses it.
                if (((FundOrderPanel) gridAdapter.source).direction == null) {
                    final String text = StringJoiner.concat(AppUtils.lookupName((byte) 1, ((ItemWrapper) gridAdapter.payload).product.symbol), "(", ((ItemWrapper) gridAdapter.payload).product.symbol, ")0");
                    final FundOrderPanel page = (FundOrderPanel) gridAdapter.source;
                    page.views.balanceText.setText(page.host.activity.getString(2131690834, text));
                    break;
                }
                break;
            }

            case 24: {
                final OrderList directions = BinaryCodec.parseDirections(((Packet) payload).body);
                ((FundOrderPanel) ((GridAdapter) owner).source).host.activity.runOnUiThread(new DataTask(this, directions, 23));
                break;
            }

            case 25: {
                final GridBinding gridBinding = (GridBinding) ((DataTask) owner).owner;
                for (final Object entry : ((OrderList) payload).entries) {
                    final Period period = (Period) entry;
                    if (period.code.equals(((ItemWrapper) gridBinding.payload).product.symbol)) {
                        ((FundOrderPanel) gridBinding.source).fundInfo = period;
                        // fundInfo is set for every matching period, but balanceText is written
                        // only in PRIMARY mode.
                        if (((OrderDescription) gridBinding.owner).mode != ResultCode.PRIMARY) {
                            continue;
                        }
                        final String name3 = AppUtils.lookupName((byte) 1, period.code);
                        final String code = period.code;
                        final double amount = period.amount;
                        final String text = StringJoiner.concat(name3, "(", code, ")", AppUtils.formatValueByCode((byte) 1, code, amount / 1000000.0));
                        final FundOrderPanel page = (FundOrderPanel) gridBinding.source;
                        page.views.balanceText.setText(page.host.activity.getString(2131690834, text));
                    }
                }
                // As in case 23, the zero text appears only while fundInfo is still null, and here
                // only in PRIMARY mode.
                if (((FundOrderPanel) gridBinding.source).fundInfo == null && ((OrderDescription) gridBinding.owner).mode == ResultCode.PRIMARY) {
                    final String text = StringJoiner.concat(AppUtils.lookupName((byte) 1, ((ItemWrapper) gridBinding.payload).product.symbol), "(", ((ItemWrapper) gridBinding.payload).product.symbol, ")0");
                    final FundOrderPanel page = (FundOrderPanel) gridBinding.source;
                    page.views.balanceText.setText(page.host.activity.getString(2131690834, text));
                    break;
                }
                break;
            }

            case 26: {
                final OrderList periods = PacketCodec.parsePeriods(((Packet) payload).body);
                ((FundOrderPanel) ((GridBinding) owner).source).host.activity.runOnUiThread(new DataTask(this, periods, 25));
                break;
            }

            case 27: {
                final ChartList list6 = (ChartList) payload;
                if (!list6.items.isEmpty()) {
                    // Only the first FundTag becomes the helper's store before the refresh; an
                    // empty list changes nothing.
                    final FunctionScreenHelper helper = ((DataCallback) ((DataTask) owner).owner).source.screen.accountContext;
                    helper.store = (FundTag) list6.items.get(0);
                    helper.refresh();
                    break;
                }
                break;
            }

            case 28: {
                final ChartList list7 = PacketCodec.parseChartList(((Packet) payload).body);
                ((DataCallback) owner).source.screen.host.activity.runOnUiThread(new DataTask(this, list7, 27));
                break;
            }

            // Every id outside 0–28 lands here (ResponseRunnable 0 posts 29 with the account's fund
            // flag lists). owner must be a ResponseRunnable whose owner is a DataCallback.
            default: {
                final FunctionScreenHelper helper = ((DataCallback) ((ResponseRunnable) owner).owner).source.screen.accountContext;
                helper.holder = (ReplyListPair) payload;
                helper.refresh();
                break;
            }
        }
    }
}
