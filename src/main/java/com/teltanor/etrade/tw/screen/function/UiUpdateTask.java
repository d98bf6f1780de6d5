/*
 * Most kinds come in pairs: an even kind parses the Packet held as payload and posts, through the
 * owning activity's runOnUiThread, a new UiUpdateTask of the next lower odd kind, with itself as
 * target and the parsed result as payload; for example 14 posts 13 and 28 posts 27. Kind 0 instead
 * hands its result to a UiTask of kind 29. Each odd step reaches the original listener through
 * target.target and then updates views, dialogs and screen state. No step here posts kinds 5, 6 or
 * the default fund-grouping step.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.records.ClientRequestItem;
import codec.ByteDecoder;
import app.codec.ItemIndex;
import app.codec.ChartList;
import codec.CheckedMessage;
import app.codec.FundTag;
import app.codec.RecordEntry;
import codec.NameItem;
import app.codec.TextHolder;
import app.codec.RecordCodec2;
import app.codec.AccountProfile;
import app.codec.CodedReplyLists;
import app.codec.FundFeeLevelQuery;
import app.codec.ConfirmScreen;
import app.codec.ReplyList;
import app.codec.FundHoldingRecord;
import app.core2.GridAdapter;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.net.message.Packet;
import app.codec.Quote;
import app.stock.OrderUpdate;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.EventRelay;
import app.codec.BinaryRecordCodec;
import app.codec.BinaryCodec;
import app.chart.util.UiTask;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import app.codec.PacketCodec;
import app.codec.OrderList;
import app.codec.ListHolder;

/**
 * Runs one response-handling step selected by {@code kind}. Background steps parse a
 * response and post the matching UI step back to the screen's activity.
 */
public final class UiUpdateTask implements Runnable {
    /**
     * For a parsing step this is the listener or adapter that sent the request; for a UI step it
     * is the parsing UiUpdateTask that posted it.
     */
    public final Object target;
    /**
     * A received Packet for parsing steps, the parsed result for UI steps, or a quote or selection
     * for kinds 5 and 6.
     */
    public final Object payload;
    public final int kind;

    public UiUpdateTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each case casts target and payload to the types its kind expects, so a kind paired with
     * other objects fails with a ClassCastException.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0 parses an order list and passes it to a UiTask of kind 29, reaching the
                // screen through the adapter's source.
                OrderList orderBook = PacketCodec.parseRecordList(((Packet) this.payload).body);
                ((LinkTarget) ((GridAdapter) this.target).source).host.handler.runOnUiThread(new UiTask(this, orderBook, 29));
                break;
            }
            case 1: {
                LinkTarget owner = ((ListenerAdapter) ((UiUpdateTask) this.target).target).owner;
                ListHolder holder = (ListHolder) this.payload;
                // pickTimeSlot chooses the slot from the fetched table. An empty slot leaves the
                // date text and notes as they were, but it is still stored and passed to the
                // callback below.
                CalendarDate timeSlot = LinkTarget.pickTimeSlot(owner, holder);
                if (!timeSlot.isEmpty()) {
                    owner.formPanel.dateText.setText(timeSlot.toString());
                    Calendar calendar = AppUtils.getAdjustedCalendar();
                    // Today's date comes from the adjusted calendar and is compared as text, so
                    // the notes line becomes visible (0 is VISIBLE) only when the chosen slot
                    // falls on another day; nothing here hides it again.
                    if (!timeSlot.toString().equals(new CalendarDate(calendar).toString())) {
                        owner.formPanel.notesText.setVisibility(0);
                    }
                }
                // The slot, the callback call and the table are set in this order whether or not a
                // slot was found.
                owner.selectedTimeSlot = timeSlot;
                owner.timeSlotCallback.accept(timeSlot);
                owner.listHolder = holder;
                break;
            }
            case 2: {
                // Kind 2 posts kind 1, which also updates the form's date; kind 4 posts kind 3,
                // which only records the slot.
                ListHolder holder = PacketCodec.parseHandleTable(((Packet) this.payload).body);
                ((ListenerAdapter) this.target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, holder, 1));
                break;
            }
            case 3: {
                LinkTarget owner = ((ListenerAdapter) ((UiUpdateTask) this.target).target).owner;
                ListHolder holder = (ListHolder) this.payload;
                // Kind 3 records the same choice as kind 1 but leaves the form's date and notes
                // untouched.
                CalendarDate timeSlot = LinkTarget.pickTimeSlot(owner, holder);
                owner.selectedTimeSlot = timeSlot;
                owner.timeSlotCallback.accept(timeSlot);
                owner.listHolder = holder;
                break;
            }
            case 4: {
                ListHolder holder = PacketCodec.parseHandleTable(((Packet) this.payload).body);
                ((ListenerAdapter) this.target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, holder, 3));
                break;
            }
            case 5: {
                // A null payload falls back to the stock held in AppState; when that is also null,
                // nothing happens.
                OrderKey quote = (OrderKey) this.payload;
                if (quote == null) {
                    quote = AppState.getInstance().currentStock;
                }
                if (quote != null) {
                    LinkTarget.handleQuote((LinkTarget) this.target, quote, null);
                }
                break;
            }
            case 6: {
                OrderUpdate selection = (OrderUpdate) this.payload;
                LinkTarget screen = (LinkTarget) this.target;
                // The selection becomes the pending result, and any earlier pending or last quote
                // is dropped before handleQuote runs with the selection's quote.
                screen.pendingResult = selection;
                screen.pendingQuote = null;
                screen.lastQuote = null;
                LinkTarget.handleQuote(screen, selection.quote, selection);
                break;
            }
            case 7: {
                OrderList orderBook = (OrderList) this.payload;
                ListenerAdapter listener = (ListenerAdapter) ((UiUpdateTask) this.target).target;
                // Only the first returned name is shown. The button is enabled even when the list
                // is empty, and the label is then left unchanged.
                if (!orderBook.entries.isEmpty()) {
                    NameItem item = (NameItem) orderBook.entries.get(0);
                    listener.owner.loadingPanel.label.setText(item.name);
                }
                listener.owner.loadingPanel.button.setEnabled(true);
                break;
            }
            case 8: {
                OrderList orderBook = BinaryCodec.parseNameItems(((Packet) this.payload).body);
                ((ListenerAdapter) this.target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, orderBook, 7));
                break;
            }
            case 9: {
                TextHolder notice = (TextHolder) this.payload;
                SpinnerRequestListener step = (SpinnerRequestListener) ((EventRelay) ((UiUpdateTask) this.target).target).target;
                // An empty notice lets the step continue at once. Otherwise a dialog shows the
                // notice; its confirming button carries ActionClickListener kind 5 with this task,
                // and the other button has no listener.
                if (notice.message.isEmpty()) {
                    step.proceed();
                } else {
                    ActionClickListener callback = new ActionClickListener(5, this);
                    Context context = step.owner.host.activity;
                    AppUtils.showMessageDialog(context, context.getString(2131692689), 2131231010, notice.message,
                            step.owner.host.activity.getString(2131691852), callback,
                            step.owner.host.activity.getString(2131689517), null, null);
                }
                break;
            }
            case 10: {
                // Kind 10 parses an error list into a notice and posts kind 9 to the screen of the
                // spinner request listener.
                TextHolder notice = RecordCodec2.parseErrorList(((Packet) this.payload).body);
                ((SpinnerRequestListener) ((EventRelay) this.target).target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, notice, 9));
                break;
            }
            case 11: {
                OrderList orderBook = (OrderList) this.payload;
                SpinnerRequestListener step = (SpinnerRequestListener) ((EventRelay) ((UiUpdateTask) this.target).target).target;
                // An empty list shows an error. Otherwise the first name appears in a dialog whose
                // confirming button carries ActionClickListener kind 6.
                if (orderBook.entries.isEmpty()) {
                    Context context = step.owner.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131690768), null);
                } else {
                    ActionClickListener callback = new ActionClickListener(6, this);
                    Context context = step.owner.host.activity;
                    AppUtils.showMessageDialog(context, context.getString(2131690734), 0, ((NameItem) orderBook.entries.get(0)).name,
                            step.owner.host.activity.getString(2131690733), callback,
                            step.owner.host.activity.getString(2131690732), null, null);
                }
                break;
            }
            case 12: {
                OrderList orderBook = BinaryCodec.parseNameItems(((Packet) this.payload).body);
                ((SpinnerRequestListener) ((EventRelay) this.target).target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, orderBook, 11));
                break;
            }
            case 13: {
                ChartList list = (ChartList) this.payload;
                GridAdapter pair = (GridAdapter) ((UiUpdateTask) this.target).target;
                LinkTarget screen = ((UpdateViewTask) pair.source).screen;
                // No tags returned: the step reports it and drops both the pending quote and the
                // pending result, so no later step acts on them.
                if (list.items.isEmpty()) {
                    Context context = screen.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131692588), null);
                    screen.pendingQuote = null;
                    screen.pendingResult = null;
                } else {
                    FundTag tag = (FundTag) list.items.get(0);
                    OrderKey quote = (OrderKey) pair.payload;
                    // Only the first returned tag is checked, and it must match the quote on both
                    // market and code.
                    if (tag.kind == quote.market && tag.code.equals(quote.code)) {
                        // Flag "01" leads to a market order only when the profile of the account
                        // chosen in the spinner is absent or its flag is not 'Y'. With 'Y', an
                        // error is shown and, unless limit is already checked, pending state and
                        // product are cleared and the limit radio is clicked; if limit is already
                        // checked, pending state is kept.
                        if (tag.flag.equals("01")) {
                            ClientRequestItem selectedItem = (ClientRequestItem) screen.formPanel.accountSpinner.getSelectedItem();
                            AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.items.get(selectedItem.toString());
                            if (record != null && record.flag == 'Y') {
                                Context context = screen.host.activity;
                                AppUtils.showErrorDialog(context, null, context.getString(2131689722), null);
                                if (!screen.formPanel.limitRadio.isChecked()) {
                                    screen.pendingQuote = null;
                                    screen.pendingResult = null;
                                    screen.currentProduct = null;
                                    screen.formPanel.limitRadio.performClick();
                                }
                            } else {
                                // currentProduct is set before performClick, so it already holds
                                // the matched tag when the radio's click handling runs.
                                screen.currentProduct = tag;
                                screen.formPanel.marketRadio.performClick();
                            }
                        } else {
                            // Any flag other than "01" leads to a limit order, with the tag as the
                            // product.
                            screen.currentProduct = tag;
                            screen.formPanel.limitRadio.performClick();
                        }
                    } else {
                        // A first tag for another market or code is handled the same way as an
                        // empty list.
                        Context context = screen.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131692588), null);
                        screen.pendingQuote = null;
                        screen.pendingResult = null;
                    }
                }
                break;
            }
            case 14: {
                // The GridAdapter is passed on as the target, so kind 13 can read the requested
                // quote from its payload.
                ChartList list = PacketCodec.parseGroupTable(((Packet) this.payload).body);
                ((UpdateViewTask) ((GridAdapter) this.target).source).screen.host.handler.runOnUiThread(new UiUpdateTask(this, list, 13));
                break;
            }
            case 15: {
                LinkTarget screen = ((ListenerAdapter) ((UiUpdateTask) this.target).target).owner;
                // Progress is hidden before the result is checked, so it also goes away on
                // failure.
                screen.hideProgress();
                CheckedMessage message = (CheckedMessage) this.payload;
                // Code "0000" means success; any other code shows the server's message and leaves
                // the form as it was.
                if (!message.code.equals("0000")) {
                    AppUtils.showErrorDialog(screen.host.activity, null, message.message, null);
                } else {
                    // On success the screen becomes the result view: white text on the result
                    // background, the loading, form and summary panels gone (8 is GONE), and the
                    // result panel shown.
                    screen.panelContainer.setBackgroundResource(2131230958);
                    screen.titleText.setTextColor(-1);
                    screen.subtitleText.setTextColor(-1);
                    screen.labelText.setTextColor(-1);
                    screen.footerText.setTextColor(-1);
                    screen.loadingPanel.root.setVisibility(8);
                    OrderFormViews4 formPanel = screen.formPanel;
                    formPanel.root.setVisibility(8);
                    screen.summaryPanel.root.setVisibility(8);
                    ActionPanel resultPanel = screen.resultPanel;
                    resultPanel.root.setVisibility(0);
                    // The title follows the buy radio, so any order not marked as buy gets the
                    // second title.
                    if (formPanel.buyRadio.isChecked()) {
                        resultPanel.titleText.setText(2131690740);
                    } else {
                        resultPanel.titleText.setText(2131690742);
                    }

                    // Each further item goes on its own line, indented with ideographic spaces.
                    ArrayList items = message.items;
                    int size = items.size();
                    // Items "A" and "B" give "A", then a new line with five ideographic spaces and
                    // "B". If the first item is empty, joined stays empty and the next item takes
                    // the first line. No items give an empty string.
                    String joined = "";
                    for (int i = 0; i < size; i++) {
                        String item = (String) items.get(i);
                        if (joined.equals("")) {
                            joined = item;
                        } else {
                            joined = joined + "\n\u3000\u3000\u3000\u3000\u3000" + item;
                        }
                    }
                    resultPanel.messageText.setText(screen.host.activity.getString(2131690739, joined));
                }
                break;
            }
            case 16: {
                byte[] body = ((Packet) this.payload).body;
                // The message is created before parsing and posted afterwards in every case, so
                // kind 15 always runs and hides progress, even when parsing stops early.
                CheckedMessage message = new CheckedMessage(0);
                ByteArrayInputStream stream = new ByteArrayInputStream(body);

                try {
                    // Fixed-width layout: a 4-byte code, a 200-byte message, a 4-byte count, then
                    // count items of 20 bytes each. A count of 3 therefore means 4 + 200 + 4 + 60
                    // = 268 bytes.
                    byte[] codeBytes = new byte[4];
                    // Each read continues where the last one stopped, so the fields must be read
                    // in exactly this order.
                    stream.read(codeBytes);
                    message.code = ByteDecoder.parseString(4, codeBytes);
                    byte[] messageBytes = new byte[200];
                    stream.read(messageBytes);
                    message.message = ByteDecoder.parse(200, messageBytes);
                    byte[] countBytes = new byte[4];
                    stream.read(countBytes);
                    int count = ByteDecoder.parseInteger(countBytes);
                    for (int i = 0; i < count; i++) {
                        byte[] itemBytes = new byte[20];
                        stream.read(itemBytes);
                        message.items.add(ByteDecoder.parseString(20, itemBytes));
                    }
                } catch (Exception e) {
                    // A malformed response leaves the remaining fields as they are.
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }

                ((ListenerAdapter) this.target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, message, 15));
                break;
            }
            case 17: {
                GridAdapter pair = (GridAdapter) ((UiUpdateTask) this.target).target;
                LinkTarget screen = ((UpdateViewTask) pair.source).screen;
                // The levels are stored on the screen in every case. The exchange spinner is
                // rebuilt only when an account item, a side tag, a price type and that account's
                // profile are all present.
                screen.codedReplyLists = (CodedReplyLists) this.payload;
                if (screen.currentItem != null) {
                    OrderFormViews4 formPanel = screen.formPanel;
                    FundTag selectedTag = (FundTag) formPanel.sideSpinner.getSelectedItem();
                    RecordEntry selectedPriceType = (RecordEntry) formPanel.priceTypeSpinner.getSelectedItem();
                    AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.items.get(screen.currentItem.toString());
                    if (selectedTag != null && selectedPriceType != null && record != null) {
                        CodedReplyLists levels = screen.codedReplyLists;
                        if (levels != null) {
                            ArrayList levelItems = levels.items;
                            ArrayAdapter adapter = new ArrayAdapter<>(screen.host.activity, android.R.layout.simple_spinner_item,
                                    levelItems);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            formPanel.exchangeSpinner.setAdapter(adapter);
                        }
                    }
                }

                ((UpdateViewTask) pair.source).screen.updateSummaryText();
                // Runs the pending action once every tracked load has finished.
                GridAdapter loadTracker = ((UpdateViewTask) pair.source).screen.loadTracker;
                // The tracker's source holds the keys of loads still outstanding, and 1 is this
                // load's key; removing a key that is already gone changes nothing.
                HashSet pending = (HashSet) loadTracker.source;
                pending.remove(1);
                if (pending.isEmpty()) {
                    Runnable action = (Runnable) loadTracker.payload; // the confirm's check (ScreenActionClickListener 5)
                    if (action != null) {
                        action.run();
                        // The payload is cleared after the action runs, so a later finish does not
                        // run the same action again.
                        loadTracker.payload = null;
                    }
                }
                break;
            }
            case 18: {
                GridAdapter pair = (GridAdapter) this.target;
                // The query type from the pair's payload tells ConfirmScreen.parse how to read the
                // body; the result is posted as kind 17.
                CodedReplyLists levels = ConfirmScreen.parse(((FundFeeLevelQuery) pair.payload).type, ((Packet) this.payload).body);
                ((UpdateViewTask) pair.source).screen.host.handler.runOnUiThread(new UiUpdateTask(this, levels, 17));
                break;
            }
            case 19: {
                LinkTarget screen = ((ItemSelectionListener2) ((EventRelay) ((UiUpdateTask) this.target).target).target).owner;
                ChartList list = (ChartList) this.payload;
                // The adapter is set before any selection, so a found index refers to the new
                // list.
                ArrayAdapter adapter = new ChoiceAdapter(0, screen.host.activity, list.items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                screen.formPanel.sideSpinner.setAdapter(adapter);
                // Matching uses market and code, as in kind 13. The pending quote is cleared whether
                // or not a match was found, so a miss is reported once.
                if (screen.pendingQuote != null) {
                    int size = list.items.size();
                    int index = -1;
                    for (int i = 0; i < size; i++) {
                        FundTag tag = (FundTag) list.items.get(i);
                        OrderKey quote = screen.pendingQuote;
                        if (tag.kind == quote.market && tag.code.equals(quote.code)) {
                            index = i;
                            break;
                        }
                    }

                    if (index != -1) {
                        screen.formPanel.sideSpinner.setSelection(index);
                    } else {
                        Context context = screen.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131692588), null);
                    }
                    screen.pendingQuote = null;
                }

                // retryCount takes the list's position field after every load, whether or not a
                // quote was pending.
                screen.retryCount = list.position;
                break;
            }
            case 20: {
                ChartList list = PacketCodec.parseGroupTable(((Packet) this.payload).body);
                ((ItemSelectionListener2) ((EventRelay) this.target).target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, list, 19));
                break;
            }
            case 21: {
                LinkTarget screen = ((ItemSelectionListener2) ((EventRelay) ((UiUpdateTask) this.target).target).target).owner;
                // Stores the parsed set, then calls updateSpinnerSelection on the screen.
                screen.productList = (ItemIndex) this.payload;
                LinkTarget.updateSpinnerSelection(screen);
                break;
            }
            case 22: {
                ItemIndex chain = ConfirmScreen.parseRecordSet(((Packet) this.payload).body);
                ((ItemSelectionListener2) ((EventRelay) this.target).target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, chain, 21));
                break;
            }
            case 23: {
                OrderList orderBook = (OrderList) this.payload;
                ScreenController listener = (ScreenController) ((UiUpdateTask) this.target).target;
                // Same as kind 7, for the screen of the ScreenController.
                if (!orderBook.entries.isEmpty()) {
                    NameItem item = (NameItem) orderBook.entries.get(0);
                    listener.owner.loadingPanel.label.setText(item.name);
                }
                listener.owner.loadingPanel.button.setEnabled(true);
                break;
            }
            case 24: {
                OrderList orderBook = BinaryCodec.parseNameItems(((Packet) this.payload).body);
                ((ScreenController) this.target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, orderBook, 23));
                break;
            }
            case 25: {
                TextHolder notice = (TextHolder) this.payload;
                OrderConfirmTask action = (OrderConfirmTask) ((EventRelay) ((UiUpdateTask) this.target).target).target;
                // Same flow as kind 9, for the order confirm task, with ActionClickListener kind 8
                // on the confirming button.
                if (notice.message.isEmpty()) {
                    action.proceed();
                } else {
                    ActionClickListener callback = new ActionClickListener(8, this);
                    Context context = action.owner.host.activity;
                    AppUtils.showMessageDialog(context, context.getString(2131692689), 2131231010, notice.message,
                            action.owner.host.activity.getString(2131691852), callback,
                            action.owner.host.activity.getString(2131689517), null, null);
                }
                break;
            }
            case 26: {
                TextHolder notice = RecordCodec2.parseErrorList(((Packet) this.payload).body);
                ((OrderConfirmTask) ((EventRelay) this.target).target).owner.host.handler.runOnUiThread(new UiUpdateTask(this, notice, 25));
                break;
            }
            case 27:
                // Kind 27 fills the confirm panel of the controller's screen with the parsed
                // quote.
                TradeOrderScreen.fillConfirmPanel(((ScreenController) ((UiUpdateTask) this.target).target).owner, (Quote) this.payload);
                break;
            case 28: {
                ScreenController listener = (ScreenController) this.target;
                // Progress is hidden before parsing, so it is already gone if readFlag fails.
                listener.owner.hideProgress();
                Quote rule = BinaryRecordCodec.readFlag(((Packet) this.payload).body);
                listener.owner.host.handler.runOnUiThread(new UiUpdateTask(this, rule, 27));
                break;
            }
            default: {
                // Group the fund holdings (the switch form's fund spinner) by name, skipping entries with status 2.
                ArrayList groups = new ArrayList<>();
                // Index 0 is the placeholder, and groups follow in the order their names first
                // appear. Example: holdings A, A, B with status 2, and C give placeholder, A with
                // two entries, C. Grouping uses the name only, so a group's key keeps the market
                // and code of its first entry.
                groups.add(ChoiceItem.PLACEHOLDER);
                HashMap groupsByName = new HashMap<>();
                ArrayList products = ((ReplyList) this.payload).items;
                int size = products.size();
                for (int i = 0; i < size; i++) {
                    FundHoldingRecord entry = (FundHoldingRecord) products.get(i);
                    if (entry.status == 2) {
                        continue;
                    }
                    ChoiceItem group = (ChoiceItem) groupsByName.get(entry.name);
                    if (group == null) {
                        group = new ChoiceItem(new OrderKey(entry.market, entry.code, entry.name, Integer.MIN_VALUE));
                        groups.add(group);
                        groupsByName.put(entry.name, group);
                    }
                    group.items.add(entry);
                }

                // The target is a DataTask whose owner is the ScreenController that asked for the
                // holdings.
                ScreenController listener = (ScreenController) ((DataTask) this.target).owner;
                ArrayAdapter adapter = new ChoiceAdapter(1, listener.owner.host.activity, groups);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listener.owner.formPanel.typeSpinner.setAdapter(adapter);
                // A pending result selects the group whose value equals its stock. On a miss, an
                // error names the stock's title and currency, with an empty name when the currency
                // is null, and the pending result is cleared; on a hit it is kept.
                if (listener.owner.pendingResult != null) {
                    int index = -1;
                    for (int i = 0; i < groups.size(); i++) {
                        ChoiceItem group = (ChoiceItem) groups.get(i);
                        if (listener.owner.pendingResult.stock.equals(group.value)) {
                            index = i;
                            break;
                        }
                    }

                    if (index != -1) {
                        listener.owner.formPanel.typeSpinner.setSelection(index);
                    } else {
                        String currency = listener.owner.pendingResult.currency;
                        String currencyName = currency != null ? AppUtils.lookupName((byte) 1, currency) : "";
                        TradeOrderScreen screen = listener.owner;
                        Context context = screen.host.activity;
                        AppUtils.showErrorDialog(context, null,
                                context.getString(2131690788, screen.pendingResult.stock.title, currencyName), null);
                        listener.owner.pendingResult = null;
                    }
                }
                break;
            }
        }
    }
}
