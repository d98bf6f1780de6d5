/*
 * Runs one screen step, chosen by an integer kind, and most steps come in two stages. A decoding
 * stage turns a network Packet body into a list or record. It then posts a new UiTaskRunnable
 * through the owning Activity's runOnUiThread, with itself as owner and the result as payload. The
 * display stage walks back through owner, then the first task's owner, to reach the handler and
 * screen, and updates views, dialogs or screen fields. The stage pairs are 1→0, 3→2, 5→4, 7→6,
 * 9→8, 11→10, 13→12, 15→14, 17→16, 19→18, 21→20, 25→24, 27→26, and any unlisted kind→28. Kinds 22
 * and 23 start a product load on a ForexOrderScreen directly.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltanor.component.NumericEditText;

import codec.ByteDecoder;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import thread.ThreadUtil;
import app.chart.util.ViewController;
import app.codec.ChartList;
import app.codec.CurrencyInfo;
import app.codec.CurrencyBalance;
import app.codec.TextHolder;
import app.codec.FundDetail;
import app.codec.FundTag;
import app.codec.ItemData;
import codec.NameItem;
import app.codec.OptionItem;
import app.codec.Operator;
import model.OrderRequest;
import app.codec.EntryRecord;
import app.codec.RowHolder;
import app.codec.AccountProfile;
import app.codec.Period;
import app.codec.NamedItem;
import app.codec.ResultCode;
import model.FundRegion;
import app.net.message.Packet;
import app.records.TypeTRecord;
import app.stock.OrderUpdate;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import price.PriceRange;
import text.StringJoiner;
import app.pages.BasePage;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.StockItem;
import app.codec.Locale3;

/**
 * Each instance is single-use: the constructor fixes all three fields and run() reads them once.
 * Any step that needs a follow-up builds a fresh instance rather than reusing this one.
 */
public final class UiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value with no case of its own falls to the default branch,
     * which decodes the payload as a Packet.
     */
    public final int kind;
    /**
     * For decoding kinds this is the callback or handler that received the Packet. For display
     * kinds it is the decoding UiTaskRunnable, whose own owner leads back to the screen. Kinds 22
     * and 23 get the ForexOrderScreen itself.
     */
    public final Object owner;
    /**
     * A Packet for decoding kinds, and the decoded result for display kinds. For kind 22 it is an
     * OrderKey that may be null, and for kind 23 an OrderUpdate.
     */
    public final Object payload;

    /**
     * Arguments come as owner, payload, kind. Every follow-up created in this class passes this as
     * owner and the decoded result as payload.
     */
    public UiTaskRunnable(Object obj, Object obj2, int i) {
        kind = i;
        owner = obj;
        payload = obj2;
    }

    /**
     * Reads a 4-byte record count, then that many fixed 432-byte records into ItemData objects,
     * and posts the list to kind 10. For example, a count of 2 consumes 4 + 2 × 432 = 868 bytes. A
     * count of zero or less yields an empty list, which kind 10 reports with a toast.
     */
    private final void parseRecordList() {
        byte[] body = ((Packet) payload).body;
        ListsByCount rp = new ListsByCount(7);
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        try {
            // Fixed-width binary records; unused fields are read and discarded.
            byte[] buffer4 = new byte[4];
            in.read(buffer4);
            int count = ByteDecoder.readInt(buffer4);
            for (int i = 0; i < count; i++) {
                ItemData item = new ItemData();
                byte[] buffer22 = new byte[22];
                in.read(buffer22);
                item.tradeRecord = new TypeTRecord(buffer22);
                byte[] buffer20 = new byte[20];
                in.read(buffer20);
                ByteDecoder.readAscii(20, buffer20);
                byte[] buffer4b = new byte[4];
                in.read(buffer4b);
                ByteDecoder.readInt(buffer4b);
                byte[] buffer7 = new byte[7];
                in.read(buffer7);
                item.tradeDate = new BuildDate(buffer7);
                byte[] buffer4c = new byte[4];
                in.read(buffer4c);
                item.settleDate = new CalendarDate(buffer4c);
                item.flag = (char) in.read();
                byte[] buffer20b = new byte[20];
                in.read(buffer20b);
                item.code = ByteDecoder.readText(20, buffer20b);
                in.read();
                byte[] buffer20c = new byte[20];
                in.read(buffer20c);
                ByteDecoder.readAscii(20, buffer20c);
                byte[] buffer40a = new byte[40];
                in.read(buffer40a);
                item.name = ByteDecoder.readText(40, buffer40a);
                byte[] buffer40b = new byte[40];
                in.read(buffer40b);
                // The name is stored as two 40-byte text fields that are decoded separately and
                // joined, so a name longer than the first field continues in the second.
                item.name = item.name + ByteDecoder.readText(40, buffer40b);
                item.kind = (byte) in.read();
                byte[] buffer3a = new byte[3];
                in.read(buffer3a);
                item.market = ByteDecoder.readAscii(3, buffer3a);
                byte[] buffer3b = new byte[3];
                in.read(buffer3b);
                item.currency = ByteDecoder.readAscii(3, buffer3b);
                byte[] buffer4d = new byte[4];
                in.read(buffer4d);
                item.count = ByteDecoder.readInt(buffer4d);
                byte[] buffer8a = new byte[8];
                in.read(buffer8a);
                item.openPrice = ByteDecoder.readLong(buffer8a);
                byte[] buffer8b = new byte[8];
                in.read(buffer8b);
                item.highPrice = ByteDecoder.readLong(buffer8b);
                byte[] buffer8c = new byte[8];
                in.read(buffer8c);
                item.lowPrice = ByteDecoder.readLong(buffer8c);
                byte[] buffer2 = new byte[2];
                in.read(buffer2);
                item.unit = ByteDecoder.readAscii(2, buffer2);
                byte[] buffer7b = new byte[7];
                in.read(buffer7b);
                ByteDecoder.readAscii(7, buffer7b);
                byte[] buffer20d = new byte[20];
                in.read(buffer20d);
                item.symbol = ByteDecoder.readAscii(20, buffer20d);
                byte[] buffer40c = new byte[40];
                in.read(buffer40c);
                item.fullName = ByteDecoder.readText(40, buffer40c);
                byte[] buffer100 = new byte[100];
                in.read(buffer100);
                item.description = ByteDecoder.readText(100, buffer100);
                byte[] buffer20e = new byte[20];
                in.read(buffer20e);
                item.shortName = ByteDecoder.readText(20, buffer20e);
                byte[] buffer20f = new byte[20];
                in.read(buffer20f);
                item.memo = ByteDecoder.readText(20, buffer20f);
                byte[] buffer9 = new byte[9];
                in.read(buffer9);
                item.term = ByteDecoder.readAscii(9, buffer9);
                // fillNames is called only after every field of the record has been read and
                // assigned.
                item.fillNames();
                rp.items.add(item);
            }
            try {
                in.close();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            // A decoding Exception ends the loop. After the stream is closed, execution falls
            // through to the post below, so the records decoded before the failure still reach
            // kind 10.
            try {
                in.close();
            } catch (Exception e3) {
            }
        } catch (Throwable th2) {
            try {
                in.close();
            } catch (Exception e4) {
            }
            // A Throwable that is not an Exception is rethrown after closing, so nothing is posted
            // in that case.
            throw th2;
        }
        ((HeaderListPage) ((ActionTask) ((CallbackDispatcher2) owner).target).owner).host.activity
                .runOnUiThread(new UiTaskRunnable(this, rp, 10));
    }

    /**
     * Decodes a summary list and hands it to kind 16. Passing this as owner lets
     * refreshPriceLabels reach the ResultCallbackHandler through owner.owner.
     */
    private final void updateQuoteView() {
        OrderList rp = PacketCodec.parseSummaryList(((Packet) payload).body);
        ((ResultCallbackHandler) owner).owner.host.activity.runOnUiThread(new UiTaskRunnable(this, rp, 16));
    }

    /**
     * Fills two labels on the ForexOrderScreen from the decoded OrderList. The first shows a
     * low~high price band for the product's currency entry. The second shows buy and sell volumes.
     * Each label falls back to its template filled with empty strings when the product, the list
     * or the matching entry is missing.
     */
    private final void refreshPriceLabels() {
        UiTaskRunnable task = (UiTaskRunnable) this.owner;
        ForexOrderScreen screen = ((ResultCallbackHandler) task.owner).owner;
        OrderList rp = (OrderList) payload;
        // The list is stored on the screen before either label is built. The second half reads it
        // back through screen2, the same screen object, so both labels use this response.
        screen.pendingOrder = rp;
        StockItem stock = screen.product;
        BasePage container = screen.host;
        FormViews form = screen.orderForm;
        if (stock == null || rp == null) {
            form.labelQ.setText(container.activity.getString(2131693137, new Object[]{""}));
        } else {
            NamedItem d = rp.findByKey(stock.currency);
            if (d == null) {
                form.labelQ.setText(container.activity.getString(2131693137, new Object[]{""}));
            } else {
                StockItem stock2 = screen.product;
                double v = stock2.price;
                double ratio = d.ratio;
                // Prices arrive scaled by 1,000,000 and the ratio by 10,000, so the low bound is
                // price × (1 − ratio/10000). Example: price 30500000 and ratio 1000 give 30.5 ×
                // 0.9 = 27.45. The high bound below gives 30.5 × 1.1 = 33.55. Both are rounded to
                // product.decimals and joined with "~".
                double v2 = AppUtils.roundToDecimals(((1.0d - (ratio / 10000.0d)) * (v / 1000000.0d)), (short) stock2.decimals);
                StockItem stock3 = screen.product;
                double v3 = stock3.price;
                double ratio2 = d.ratio;
                double a2 = AppUtils.roundToDecimals((((ratio2 / 10000.0d) + 1.0d) * (v3 / 1000000.0d)), (short) stock3.decimals);
                String v4 = AppUtils.formatWithPattern(v2, AppUtils.buildDecimalPattern(screen.product.decimals));
                String v5 = AppUtils.formatWithPattern(a2, AppUtils.buildDecimalPattern(screen.product.decimals));
                form.labelQ.setText(container.activity.getString(2131693137, new Object[]{StringJoiner.join(v4, "~", v5)}));
            }
        }
        ForexOrderScreen screen2 = ((ResultCallbackHandler) task.owner).owner;
        StockItem stock4 = screen2.product;
        BasePage container2 = screen2.host;
        FormViews form2 = screen2.orderForm;
        if (stock4 == null || screen2.pendingOrder == null) {
            form2.labelT.setText(container2.activity.getString(2131693122, new Object[]{"", "", "", ""}));
            return;
        }
        NamedItem b = screen2.pendingOrder.findByKey(stock4.currency);
        if (b == null) {
            form2.labelT.setText(container2.activity.getString(2131693122, new Object[]{"", "", "", ""}));
            return;
        }
        // The same name(code) string is built once and passed twice. The format arguments are
        // wrapped name, buy amount, wrapped name, sell amount.
        String wrap = StringJoiner.wrap(AppUtils.lookupName((byte) 14, screen2.product.currency), "(", screen2.product.currency, ")");
        // Masking with 0xFFFFFFFFL reads the volume as unsigned 32-bit before dividing by 100. A
        // raw -1 therefore becomes 4294967295 and is formatted from 42949672.95, not from a
        // negative amount.
        double t = (double) (b.buyVolume & 0xFFFFFFFFL);
        String formatValueByCode = AppUtils.formatValueByCode((byte) 14, screen2.product.currency, t / 100.0d);
        String eVar = screen2.product.currency;
        double t2 = (double) (b.sellVolume & 0xFFFFFFFFL);
        String formatValueByCode2 = AppUtils.formatValueByCode((byte) 14, eVar, t2 / 100.0d);
        form2.labelT.setText(container2.activity.getString(2131693122, new Object[]{wrap, formatValueByCode, wrap, formatValueByCode2}));
    }

    /**
     * Decodes balance entries and hands them to kind 18, which matches them against the
     * ItemBuilder's selected option.
     */
    private final void loadHoldingList() {
        OrderList rp = BinaryCodec.parseEntries(((Packet) payload).body);
        ((ForexOrderScreen) ((ItemBuilder) owner).host).host.activity.runOnUiThread(new UiTaskRunnable(this, rp, 18));
    }

    /**
     * Finds the balance whose code equals the selected OptionItem's code, stores it as
     * accountInfo, and writes name(code) plus the amount into labelW. Values are scaled by
     * 1,000,000, so 1234500000 is formatted from 1234.5 with item.decimals places. The loop does
     * not break, so the last match wins.
     */
    private final void showSelectedAccount() {
        ArrayList items = ((OrderList) payload).items;
        int total = items.size();
        ItemBuilder builder = (ItemBuilder) ((UiTaskRunnable) this.owner).owner;
        for (int i = 0; i < total; i++) {
            CurrencyBalance tb2 = (CurrencyBalance) items.get(i);
            if (tb2.code.equals(((OptionItem) builder.payload).code)) {
                ((ForexOrderScreen) builder.host).accountInfo = tb2;
                OptionItem item = (OptionItem) builder.payload;
                String txt = StringJoiner.concat(item.name, "(", item.code, ")", AppUtils.formatNumber(((double) tb2.value) / 1000000.0d, item.decimals));
                ForexOrderScreen screen = (ForexOrderScreen) builder.host;
                screen.orderForm.labelW.setText(screen.host.activity.getString(2131690834, new Object[]{txt}));
            }
        }
        // accountInfo is not cleared in this method; populateOrderForm sets it to null when a
        // product loads. A non-null value left from an earlier response would therefore skip this
        // zero-balance text.
        if (((ForexOrderScreen) builder.host).accountInfo == null) {
            OptionItem item2 = (OptionItem) builder.payload;
            String txt2 = StringJoiner.wrap(item2.name, "(", item2.code, ")0");
            ForexOrderScreen screen = (ForexOrderScreen) builder.host;
            screen.orderForm.labelW.setText(screen.host.activity.getString(2131690834, new Object[]{txt2}));
        }
    }

    /**
     * The owner here is a ThreadUtil whose screen field holds the ForexOrderScreen. Kind 20 reads
     * that screen field and the ThreadUtil's option and status.
     */
    private final void loadOrderBookList() {
        OrderList rp = PacketCodec.parseRecordList(((Packet) payload).body);
        ((ForexOrderScreen) ((ThreadUtil) owner).screen).host.activity.runOnUiThread(new UiTaskRunnable(this, rp, 20));
    }

    /**
     * Works like showSelectedAccount, but quoteData is stored for every match regardless of type.
     * labelW is only written when the TradeTypeItem's type equals ResultCode.DEFAULT, so with any
     * other type the label keeps its previous text.
     */
    private final void showSelectedAccountWithType() {
        ArrayList items = ((OrderList) payload).items;
        int total = items.size();
        ThreadUtil handler = (ThreadUtil) ((UiTaskRunnable) this.owner).owner;
        for (int i = 0; i < total; i++) {
            Period des2 = (Period) items.get(i);
            if (des2.code.equals(((OptionItem) handler.option).code)) {
                ((ForexOrderScreen) handler.screen).quoteData = des2;
                if (((TradeTypeItem) handler.status).type == ResultCode.DEFAULT) {
                    OptionItem item = (OptionItem) handler.option;
                    String txt = StringJoiner.concat(item.name, "(", item.code, ")", AppUtils.formatNumber(((double) des2.value) / 1000000.0d, item.decimals));
                    ForexOrderScreen screen = (ForexOrderScreen) handler.screen;
                    screen.orderForm.labelW.setText(screen.host.activity.getString(2131690834, new Object[]{txt}));
                }
            }
        }
        if (((ForexOrderScreen) handler.screen).quoteData == null && ((TradeTypeItem) handler.status).type == ResultCode.DEFAULT) {
            OptionItem item2 = (OptionItem) handler.option;
            String txt2 = StringJoiner.wrap(item2.name, "(", item2.code, ")0");
            ForexOrderScreen screen = (ForexOrderScreen) handler.screen;
            screen.orderForm.labelW.setText(screen.host.activity.getString(2131690834, new Object[]{txt2}));
        }
    }

    /**
     * Runs for kind 22 with the screen as owner. loadRequest gets a null update here, whereas kind
     * 23 passes its OrderUpdate.
     */
    private final void applyDefaultCode() {
        OrderKey es = (OrderKey) payload;
        // A null payload falls back to the cached OrderKey. If that is null too, nothing is
        // loaded.
        if (es == null) {
            es = AppState.getInstance().indexCache;
        }
        if (es != null) {
            ForexOrderScreen.loadRequest((ForexOrderScreen) this.owner, es, null);
        }
    }

    /**
     * Decodes name items and hands them to kind 24, which fills the confirm panel.
     */
    private final void loadUpdateInfo() {
        OrderList rp = BinaryCodec.parseNameItems(((Packet) payload).body);
        ((ResultCallbackHandler) owner).owner.host.activity.runOnUiThread(new UiTaskRunnable(this, rp, 24));
    }

    /**
     * Copies the first item's name into the confirm panel. The confirm button is enabled in every
     * case, including an empty list, where the name text keeps whatever it showed before.
     */
    private final void showFirstItem() {
        OrderList rp = (OrderList) payload;
        ResultCallbackHandler handler = (ResultCallbackHandler) ((UiTaskRunnable) this.owner).owner;
        if (!rp.items.isEmpty()) {
            handler.owner.confirmPanel.nameText.setText(((NameItem) rp.items.get(0)).name);
        }
        handler.owner.confirmPanel.confirmButton.setEnabled(true);
    }

    /**
     * Decodes a text block and hands it to kind 26. The owner chain reaches the ForexOrderScreen
     * through the dispatcher's ActionTask target.
     */
    private final void loadConfirmList() {
        TextHolder rp = ConfirmScreen.parseTextBlock(((Packet) payload).body);
        ((ForexOrderScreen) ((app.screen.ActionTask) ((CallbackDispatcher2) this.owner).target).owner).host.activity.runOnUiThread(new UiTaskRunnable(this, rp, 26));
    }

    /**
     * When there are error lines, shows them in a list dialog built from the screen's Activity.
     * One button carries an ActionClickListener of kind 27 holding this task, and the other gets
     * no listener.
     */
    private final void showConfirmDialog() {
        TextHolder rp = (TextHolder) payload;
        CallbackDispatcher2 handler = (CallbackDispatcher2) ((UiTaskRunnable) this.owner).owner;
        // An empty error list goes on at once (the task's refresh) and shows no dialog.
        if (rp.items.isEmpty()) {
            ((ViewController) handler.target).refresh();
            return;
        }
        ActionClickListener onClickListener = new ActionClickListener(27, this);
        Context context = ((ForexOrderScreen) ((app.screen.ActionTask) handler.target).owner).host.activity;
        AppUtils.showListDialog(context, context.getString(2131692689), 2131231010, rp.items, ((ForexOrderScreen) ((app.screen.ActionTask) handler.target).owner).host.activity.getString(2131691852), onClickListener, ((ForexOrderScreen) ((app.screen.ActionTask) handler.target).owner).host.activity.getString(2131689517), null, null);
    }

    /**
     * Display stage of the default kind: loads the first decoded StockItem into the order form,
     * then runs eligibility checks that may end in an error dialog. Form filling, the balance
     * request and the spinner setup all happen before the checks, so a product that fails a check
     * still appears in the form.
     */
    private final void populateOrderForm() {
        int inPeriod = 0;
        OrderList rp = (OrderList) payload;
        ItemBuilder handler = (ItemBuilder) ((UiTaskRunnable) this.owner).owner;
        // An empty result and a first item whose symbol differs from the requested OrderKey are
        // treated alike. Both show the same error and drop pendingKey and pendingRecord, leaving
        // the current product fields untouched.
        if (rp.items.isEmpty()) {
            Context context = ((ViewUpdater) handler.host).panel.host.activity;
            AppUtils.showErrorDialog(context, null, context.getString(2131692588), null);
            ((ViewUpdater) handler.host).panel.pendingKey = null;
            ((ViewUpdater) handler.host).panel.pendingRecord = null;
            return;
        }
        StockItem si = (StockItem) rp.items.get(0);
        if (!si.symbol.equals(((OrderKey) handler.payload).symbol)) {
            Context context2 = ((ViewUpdater) handler.host).panel.host.activity;
            AppUtils.showErrorDialog(context2, null, context2.getString(2131692588), null);
            ((ViewUpdater) handler.host).panel.pendingKey = null;
            ((ViewUpdater) handler.host).panel.pendingRecord = null;
            return;
        }
        ForexOrderScreen panel = ((ViewUpdater) handler.host).panel;
        // Per-product results from earlier responses are cleared before the switch, so the
        // balance, account and quote handlers start from null. showSelectedAccount's zero-balance
        // text depends on accountInfo being null.
        panel.pendingOrder = null;
        panel.currentDate = null;
        panel.accountInfo = null;
        panel.quoteData = null;
        OrderKey q = new OrderKey((byte) 0, si.symbol, si.name);
        // The cached OrderKey is the one applyDefaultCode falls back to when it gets a null
        // payload.
        AppState.getInstance().indexCache = q;
        panel.lastRequestKey = q;
        panel.product = si;
        panel.noteNo = si.code;
        String d = si.symbol;
        RowHolder submitter = panel.orderSubmitter;
        if (d == null) {
            ForexOrderScreen submitterOwner = (ForexOrderScreen) submitter.owner;
            submitterOwner.handler.removeCallbacks(submitterOwner.timeoutRunnable);
            submitterOwner.dataCache.clear();
            submitter.code = null;
        } else if (!d.equals(submitter.code)) {
            submitter.code = d;
            submitter.resetView();
        }
        FormViews ry = panel.orderForm;
        ry.inputFirst.setText(si.name);
        BasePage container = panel.host;
        String string = container.activity.getString(2131693135, "", AppUtils.lookupName((byte) 14, si.currency), "R" + si.lotNumber, si.symbol, "", si.shortName,
                si.suspended == 'Y' ? "\u5426" : "\u662f");
        SpannableString string1 = new SpannableString(string);
        string1.setSpan(new ForegroundColorSpan(-13736752), 0, 0, 33);
        string1.setSpan(new StyleSpan(1), 0, 0, 33);
        Context context = container.activity;
        string1.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(context, 14)), 0, 0, 33);
        string1.setSpan(new ForegroundColorSpan(-65536), 0, 0, 33);
        ry.labelI.setText(string1);
        // The price field accepts decimals only when the product has decimal places; otherwise it
        // is integer-only with a maximum length of 5.
        if (si.decimals > 0) {
            ry.numericFirst.enableDecimal();
            ry.numericFirst.setDigitLimits(8, 2);
        } else {
            ry.numericFirst.disableDecimal();
            ry.numericFirst.setMaxLength(5);
        }
        TextView textView3 = ry.numericFirst;
        StockItem product = panel.product;
        double d2 = product.price;
        // The stored price is divided by 1,000,000 before formatting, so 30500000 is shown from
        // 30.5 using a pattern built from product.decimals.
        textView3.setText(AppUtils.formatWithPattern(d2 / 1000000.0d, AppUtils.buildDecimalPattern(product.decimals)));
        byte b = AppUtils.getDefaultDecimals((byte) 14, si.currency);
        // The amount field's limits come from the currency's default decimals. For example, b = 2
        // gives setDigitLimits(10, 2), while 0 makes the field integer-only with a maximum length
        // of 8.
        if (b > 0) {
            ry.numericSecond.enableDecimal();
            ry.numericSecond.setDigitLimits(b + 8, b);
        } else {
            ry.numericSecond.disableDecimal();
            ry.numericSecond.setMaxLength(8);
        }
        ry.labelS.setText(context.getString(2131693123, AppUtils.lookupName((byte) 14, si.currency)));
        ry.checkFirst.setChecked(false);
        ry.checkSecond.setChecked(false);
        StockItem current = panel.product;
        // 0 and 8 are View.VISIBLE and View.GONE. The second checkbox shows only for a loaded
        // product whose suspended flag is not 'Y'.
        if (current != null && current.suspended != 'Y') {
            ry.checkSecond.setVisibility(0);
        } else {
            ry.checkSecond.setVisibility(8);
        }
        panel.updateSectionVisibility();
        panel.updateSubmitEnabled();
        // Requests data for the product's exchange and symbol through the panel's balanceLoader.
        // The reply goes to a ResultCallbackHandler bound to this panel.
        byte[] request = PacketCodec.packSingleEntry(new OrderKey(si.exchange, si.symbol));
        ResultCallbackHandler callbackHandler = new ResultCallbackHandler(panel, 1);
        panel.balanceLoader.send(request, callbackHandler);
        ArrayList dataSource = new ArrayList<>();
        // Spinner choices depend on the currency. For "TWD" it is only the currencyMap entry. For
        // a currency present in marketMap it is the whole fallbackList. Otherwise it is the
        // currencyMap entry. A missing map entry leaves the spinner with no choices.
        if (panel.product.currency.equals("TWD")) {
            OptionItem upVar = (OptionItem) AppState.getInstance().session.currencyMap.get(panel.product.currency);
            if (upVar != null) {
                dataSource.add(upVar);
            }
        } else if ((OptionItem) AppState.getInstance().session.marketMap.get(panel.product.currency) != null) {
            dataSource.addAll(AppState.getInstance().session.fallbackList);
        } else {
            OptionItem upVar3 = (OptionItem) AppState.getInstance().session.currencyMap.get(panel.product.currency);
            if (upVar3 != null) {
                dataSource.add(upVar3);
            }
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, dataSource);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ry.spinnerThird.setAdapter(arrayAdapter);
        // Selects the first choice whose code equals the product currency. If none matches, the
        // adapter's default selection stays.
        for (int a = 0; a < dataSource.size(); a++) {
            if (((OptionItem) dataSource.get(a)).code.equals(panel.product.currency)) {
                ry.spinnerThird.setSelection(a);
                break;
            }
        }
        // Eligibility checks start here; each failing check shows one error dialog and stops.
        // Category and kind are compared as plain strings.
        if (si.category.equals("05")) {
            AppUtils.showErrorDialog(context, null, context.getString(2131693111), null);
            return;
        }
        // Only kind "01" with futuresFlag 'Y' reaches the account checks. Every other product that
        // is not category "05" ends with the error at the bottom.
        if (si.kind.equals("01") && si.futuresFlag == 'Y') {
            app.records.RecordBase aCode = (app.records.RecordBase) ry.spinnerFirst.getSelectedItem(); // the form lists the 01 (trust) accounts
            if (aCode != null) {
                AccountProfile kVar2 = (AccountProfile) AppState.getInstance().settingsStore.recordMap.get(aCode.toString());
                int accountEnabled;
                // An account counts as enabled only when its profile exists and has enabled 'Y'. A
                // missing profile counts as not enabled.
                if (kVar2 != null && kVar2.enabled == 'Y') {
                    accountEnabled = 1;
                } else {
                    accountEnabled = 0;
                }
                // A limited product needs an enabled account. A profile with status 'R' gets its
                // own message, and every other case gets the general one.
                if (si.limitFlag == 'Y' && accountEnabled == 0) {
                    if (kVar2 != null && kVar2.enabled == 'R') {
                        AppUtils.showErrorDialog(context, null, context.getString(2131693109), null);
                        return;
                    }
                    AppUtils.showErrorDialog(context, null, context.getString(2131693108), null);
                    return;
                }
                if (kVar2 != null && kVar2.mode != '0') {
                    CalendarDate qVar = new CalendarDate(AppUtils.getAdjustedCalendar());
                    // Because && binds tighter than ||, mode '3' counts as in period without any
                    // date check. Other non-'0' modes need startDate ≤ today ≤ endDate, compared
                    // as toString forms. Mode '0' or a missing profile never counts as in period.
                    if (kVar2.mode == '3' || kVar2.startDate.toString().compareTo(qVar.toString()) <= 0
                            && kVar2.endDate.toString().compareTo(qVar.toString()) >= 0) {
                        inPeriod = 1;
                    }
                }
                char allowFlag = si.allowFlag;
                if (allowFlag == 'Y' && inPeriod == 0 && accountEnabled == 0) {
                    AppUtils.showErrorDialog(context, null, context.getString(2131693107), null);
                    return;
                }
                // kVar2 is non-null here, because inPeriod is only set inside the branch that
                // requires a profile.
                if (allowFlag == 'Y' && inPeriod != 0 && kVar2.mode == '2') {
                    AppUtils.showErrorDialog(context, null, context.getString(2131693112), null);
                    return;
                }
            }
            // This check uses the panel's currentKey, not the spinner selection; a null currentKey
            // skips it.
            AccountProfile dismissRecord = panel.currentKey != null ? (AccountProfile) AppState.getInstance().settingsStore.recordMap.get(panel.currentKey.toString()) : null;
            if (si.dismissFlag.equals("N") && dismissRecord != null && dismissRecord.flagged == 'Y') {
                AppUtils.showErrorDialog(context, null, context.getString(2131689729), null);
                return;
            }
            // When acknowledgement is required and the profile is missing or not marked 'Y', the
            // panel's own dialog is shown with the spinner selection. That selection may be null
            // when nothing is selected.
            if (si.ackFlag == 'Y' && panel.currentKey != null) {
                AccountProfile kVar3 = (AccountProfile) AppState.getInstance().settingsStore.recordMap.get(panel.currentKey.toString());
                if (kVar3 == null || kVar3.marked != 'Y') {
                    panel.showErrorDialog(aCode, context.getString(2131693110));
                }
            }
            return;
        }
        // Products that do not meet the kind "01" and futures 'Y' condition end here with an
        // error, after the form has already been filled.
        AppUtils.showErrorDialog(context, null, context.getString(2131693114), null);
    }

    /**
     * Dispatches on kind. Every case returns right after its work, and display kinds cast owner
     * back to the decoding task to reach the screen.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The ItemBuilder's host is a UiTaskRunnable. Two owner steps from it lead to the
                // dispatcher whose target is the ButtonClickHandler2 that sent the request.
                ItemBuilder builder = (ItemBuilder) ((UiTaskRunnable) this.owner).owner;
                ButtonClickHandler2 clickHandler = (ButtonClickHandler2) ((CallbackDispatcher2) ((UiTaskRunnable) ((UiTaskRunnable) builder.host).owner).owner).target;
                clickHandler.dialog.dismiss();
                Locale3 sVar = (Locale3) payload;
                // Only result code "0000" counts as success. That shows a message dialog wired to
                // listener kind 23, and any other code shows the server's message text.
                if (sVar.code.equals("0000")) {
                    ActionClickListener onClickListener = new ActionClickListener(23, this);
                    Context context6 = clickHandler.owner.host.activity;
                    AppUtils.showMessageDialog(context6, context6.getString(2131692689), 0, clickHandler.owner.host.activity.getString(2131691095), clickHandler.owner.host.activity.getString(2131691096), onClickListener, clickHandler.owner.host.activity.getString(2131689517), null, null);
                } else {
                    AppUtils.showErrorDialog(clickHandler.owner.host.activity, null, sVar.message, null);
                }
                return;
            }
            case 1: {
                // Decodes the header record of the reply and hands it to kind 0 through the same
                // owner chain that kind 0 walks back.
                Locale3 sVar2 = RecordCodec2.parseHeaderRecord(((Packet) payload).body);
                ((ButtonClickHandler2) ((CallbackDispatcher2) ((UiTaskRunnable) ((UiTaskRunnable) ((ItemBuilder) this.owner).host).owner).owner).target).owner.host.activity.runOnUiThread(new UiTaskRunnable(this, sVar2, 0));
                return;
            }
            case 2: {
                ChartList rp = (ChartList) payload;
                // Uses only the first group-table entry. An empty table sends nothing and shows
                // nothing.
                if (!rp.entries.isEmpty()) {
                    FundTag ed = (FundTag) rp.entries.get(0);
                    EntryRecord entryRequest = new EntryRecord();
                    CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((UiTaskRunnable) this.owner).owner;
                    FundDetail detail = ((ButtonClickHandler2) dispatcher.target).item;
                    entryRequest.content = detail.flag2;
                    entryRequest.record = detail.record;
                    // option comes from the AccountProfile stored in settingsStore under the
                    // record's string form.
                    entryRequest.option = ((AccountProfile) AppState.getInstance().settingsStore.recordMap.get(entryRequest.record.toString())).recordCode;
                    ButtonClickHandler2 clickHandler = (ButtonClickHandler2) dispatcher.target;
                    FundDetail item = clickHandler.item;
                    entryRequest.accountCode = item.code2;
                    entryRequest.quantity = item.size;
                    // The amount comes from the decoded group entry. The account, quantity, name
                    // and unit codes come from the FundDetail held by the click handler.
                    entryRequest.amount = ed.amount;
                    entryRequest.nameCode = item.code;
                    entryRequest.unitCode = item.currency;
                    boolean debugEnabled = AppConfig.debugEnabled;
                    entryRequest.channel = "04";
                    entryRequest.extra = item.raw;
                    entryRequest.fillNames();
                    // Progress is shown before the send. The reply goes to an ItemBuilder built
                    // from this task, the session and 7.
                    OrderScreen.showProgress(clickHandler.owner);
                    BasePage container = ((ButtonClickHandler2) dispatcher.target).owner.host;
                    ScreenSession daVar = new RecordCodec2(container.activity, container.pageId, 21);
                    daVar.send(RecordCodec2.encodeEntry(entryRequest), new ItemBuilder(this, daVar, 7));
                }
                return;
            }
            case 3: {
                ChartList edVar = PacketCodec.parseGroupTable(((Packet) payload).body);
                ((ButtonClickHandler2) ((CallbackDispatcher2) this.owner).target).owner.host.activity.runOnUiThread(new UiTaskRunnable(this, edVar, 2));
                return;
            }
            case 4: {
                // The same result handling as kind 0, except that the ItemBuilder's host is the
                // click handler itself and success wires listener kind 24.
                ItemBuilder builder = (ItemBuilder) ((UiTaskRunnable) this.owner).owner;
                ButtonClickHandler2 clickHandler = (ButtonClickHandler2) builder.host;
                clickHandler.dialog.dismiss();
                Locale3 sVar3 = (Locale3) payload;
                if (sVar3.code.equals("0000")) {
                    ActionClickListener onClickListener2 = new ActionClickListener(24, this);
                    Context context7 = clickHandler.owner.host.activity;
                    AppUtils.showMessageDialog(context7, context7.getString(2131692689), 0, clickHandler.owner.host.activity.getString(2131691095), clickHandler.owner.host.activity.getString(2131691096), onClickListener2, clickHandler.owner.host.activity.getString(2131689517), null, null);
                } else {
                    AppUtils.showErrorDialog(clickHandler.owner.host.activity, null, sVar3.message, null);
                }
                return;
            }
            case 5: {
                Locale3 sVar4 = RecordCodec2.parseHeaderRecord(((Packet) payload).body);
                ((ButtonClickHandler2) ((ItemBuilder) this.owner).host).owner.host.activity.runOnUiThread(new UiTaskRunnable(this, sVar4, 4));
                return;
            }
            case 6: {
                // The list is assigned to the screen before bindData(true), so binding sees the
                // new data. An empty list additionally shows a toast.
                CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((UiTaskRunnable) this.owner).owner;
                OrderScreen screen = ((PacketSendTask) dispatcher.target).owner;
                ListsByCount orderList = screen.orderList = (ListsByCount) payload;
                screen.bindData(true);
                if (orderList.items.isEmpty()) {
                    Activity activity3 = ((PacketSendTask) dispatcher.target).owner.host.activity;
                    StringJoiner.showToast(activity3, 2131691851, activity3, 0);
                }
                return;
            }
            case 7: {
                // The header has two 4-byte ints: the first is discarded and the second is the
                // record count. Each FundDetail record is 497 bytes, so a count of 3 consumes 8 +
                // 3 × 497 = 1499 bytes.
                byte[] raw = ((Packet) payload).body;
                ListsByCount response = new ListsByCount(6);
                ByteArrayInputStream bais = new ByteArrayInputStream(raw);
                try {
                    byte[] byte1 = new byte[4];
                    bais.read(byte1);
                    ByteDecoder.readInt(byte1);
                    byte[] byte12 = new byte[4];
                    bais.read(byte12);
                    int byte2 = ByteDecoder.readInt(byte12);
                    int i6 = 0;
                    while (i6 < byte2) {
                        FundDetail item = new FundDetail();
                        byte[] byte5 = new byte[22];
                        bais.read(byte5);
                        item.record = new TypeTRecord(byte5);
                        item.kind = (byte) bais.read();
                        byte[] byte20 = new byte[20];
                        bais.read(byte20);
                        item.code = ByteDecoder.readAscii(20, byte20);
                        byte[] byte40 = new byte[40];
                        bais.read(byte40);
                        item.name = ByteDecoder.readText(40, byte40);
                        byte[] byte401 = new byte[40];
                        bais.read(byte401);
                        // The name is read as two 40-byte text fields joined together, the same
                        // layout as the ItemData records.
                        item.name += ByteDecoder.readText(40, byte401);
                        byte[] byte2a = new byte[2];
                        bais.read(byte2a);
                        ByteDecoder.readRaw(byte2a);
                        byte[] byte21 = new byte[2];
                        bais.read(byte21);
                        item.level = ByteDecoder.readAscii(2, byte21);
                        byte[] byte202 = new byte[20];
                        bais.read(byte202);
                        item.symbol = ByteDecoder.readText(20, byte202);
                        byte[] byte42 = new byte[4];
                        bais.read(byte42);
                        item.price = ByteDecoder.readInt(byte42);
                        byte[] byte43 = new byte[4];
                        bais.read(byte43);
                        item.high = ByteDecoder.readInt(byte43);
                        byte[] byte44 = new byte[4];
                        bais.read(byte44);
                        item.low = ByteDecoder.readInt(byte44);
                        item.flag = (char) bais.read();
                        byte[] byte32 = new byte[3];
                        bais.read(byte32);
                        item.market = ByteDecoder.readAscii(3, byte32);
                        byte[] byte33 = new byte[3];
                        bais.read(byte33);
                        item.currency = ByteDecoder.readAscii(3, byte33);
                        item.type = (byte) bais.read();
                        byte[] byte82 = new byte[8];
                        bais.read(byte82);
                        item.open = ByteDecoder.readLong(byte82);
                        byte[] byte83 = new byte[8];
                        bais.read(byte83);
                        item.close = ByteDecoder.readLong(byte83);
                        byte[] byte84 = new byte[8];
                        bais.read(byte84);
                        item.limit = ByteDecoder.readLong(byte84);
                        byte[] byte22 = new byte[2];
                        bais.read(byte22);
                        item.status = ByteDecoder.readAscii(2, byte22);
                        byte[] byte7 = new byte[7];
                        bais.read(byte7);
                        item.category = ByteDecoder.readAscii(7, byte7);
                        byte[] byte203 = new byte[20];
                        bais.read(byte203);
                        item.group = ByteDecoder.readAscii(20, byte203);
                        byte[] byte402 = new byte[40];
                        bais.read(byte402);
                        item.title = ByteDecoder.readText(40, byte402);
                        byte[] byte45 = new byte[4];
                        bais.read(byte45);
                        item.date = new CalendarDate(byte45);
                        byte[] byte502 = new byte[50];
                        bais.read(byte502);
                        item.desc = ByteDecoder.readText(50, byte502);
                        byte[] byte102 = new byte[10];
                        bais.read(byte102);
                        item.note = ByteDecoder.readText(10, byte102);
                        byte[] byte204 = new byte[20];
                        bais.read(byte204);
                        item.ref = ByteDecoder.readAscii(20, byte204);
                        byte[] byte46 = new byte[4];
                        bais.read(byte46);
                        item.count = ByteDecoder.readInt(byte46);
                        byte[] byte205 = new byte[20];
                        bais.read(byte205);
                        item.size = ByteDecoder.readAscii(20, byte205);
                        byte[] byte47 = new byte[4];
                        bais.read(byte47);
                        item.total = ByteDecoder.readInt(byte47);
                        byte[] byte72 = new byte[7];
                        bais.read(byte72);
                        ByteDecoder.readAscii(7, byte72);
                        byte[] byte112 = new byte[11];
                        bais.read(byte112);
                        ByteDecoder.readAscii(11, byte112);
                        byte[] byte85 = new byte[8];
                        bais.read(byte85);
                        // These 8 bytes are kept undecoded. Kind 2 copies them into
                        // EntryRecord.extra when building a request.
                        item.raw = byte85;
                        byte[] byte73 = new byte[7];
                        bais.read(byte73);
                        item.info = new BuildDate(byte73);
                        byte[] byte206 = new byte[20];
                        bais.read(byte206);
                        item.code2 = ByteDecoder.readAscii(20, byte206);
                        byte[] byte92 = new byte[9];
                        bais.read(byte92);
                        item.code3 = ByteDecoder.readAscii(9, byte92);
                        item.flag2 = (char) bais.read();
                        byte[] byte103 = new byte[10];
                        bais.read(byte103);
                        item.text = ByteDecoder.readAscii(10, byte103);
                        byte[] byte503 = new byte[50];
                        bais.read(byte503);
                        ByteDecoder.readText(50, byte503);
                        byte[] byte23 = new byte[2];
                        bais.read(byte23);
                        item.code4 = ByteDecoder.readAscii(2, byte23);
                        item.fillNames();
                        response.items.add(item);
                        i6++;
                    }
                    try {
                        bais.close();
                    } catch (Exception e) {
                    }
                } catch (Exception e2) {
                    // As in parseRecordList, a decoding Exception ends the loop, and the records
                    // read so far are still posted to kind 6.
                    try {
                        bais.close();
                    } catch (Exception e3) {
                    }
                } catch (Throwable th) {
                    try {
                        bais.close();
                    } catch (Exception e4) {
                    }
                    throw th;
                }
                ((PacketSendTask) ((CallbackDispatcher2) this.owner).target).owner.host.activity.runOnUiThread(new UiTaskRunnable(this, response, 6));
                return;
            }
            case 8: {
                // Computes the fee preview for the amount the request was sent with, stored as
                // refreshInterval. It then updates pending-request bookkeeping whether or not the
                // label changed.
                QuoteCallback callback = (QuoteCallback) ((UiTaskRunnable) this.owner).owner;
                PriceRange ev = ((PriceAlertState) callback.owner.owner).tradeType;
                double input = 0.0;
                try {
                    // Commas are stripped before parsing. Text that fails to parse leaves input at
                    // 0.0.
                    input = Double.parseDouble(((NumericEditText) ev.input).getText().toString().replaceAll(",", ""));
                } catch (Exception e) {
                }
                double refreshInterval = callback.refreshInterval;
                // The label updates only when the field still holds exactly the requested amount.
                // A reply for an amount the user has since changed is not shown.
                if (input == refreshInterval) {
                    OrderList edVar2 = (OrderList) payload;
                    if (!edVar2.items.isEmpty()) {
                        Operator operator = (Operator) edVar2.items.get(0);
                        BigDecimal bigDecimal2 = new BigDecimal(100);
                        BigDecimal bigDecimal3 = new BigDecimal(1000000);
                        BigDecimal bigDecimal4 = new BigDecimal(refreshInterval);
                        // The minimum fee and the close rate are scaled by 1,000,000. Dividing by
                        // powers of ten always has an exact result, so BigDecimal.divide without a
                        // MathContext cannot throw here.
                        BigDecimal divide = new BigDecimal(operator.minimum).divide(bigDecimal3);
                        FundDetail record = (FundDetail) ev.record;
                        BigDecimal divide2 = new BigDecimal(record.close).divide(bigDecimal3);
                        boolean domestic = ((FundRegion) ev.trip).region.equalsIgnoreCase("TW");
                        CurrencyInfo currency = (CurrencyInfo) ev.info;
                        BigDecimal scale;
                        // The fee is amount × rate / 100, floored to currency.scale for region
                        // "TW" (case-insensitive) and ceiled otherwise. Example: amount 10000 and
                        // close 1425000 give 10000 × 1.425 / 100 = 142.5, which is 142 floored or
                        // 143 ceiled at scale 0.
                        if (domestic) {
                            scale = bigDecimal4.multiply(divide2).divide(bigDecimal2)
                                    .setScale(currency.scale, RoundingMode.FLOOR);
                        } else {
                            scale = bigDecimal4.multiply(divide2).divide(bigDecimal2)
                                    .setScale(currency.scale, RoundingMode.CEILING);
                        }
                        // The larger of the computed fee and the minimum is kept. With a minimum
                        // of 20000000 (20) the fee above stays 142, and the total below becomes
                        // 10142.
                        if (!(scale.doubleValue() < divide.doubleValue())) {
                            divide = scale;
                        }
                        BigDecimal add = bigDecimal4.add(divide);
                        String str = androidx.fragment.app.StringBuilders.finish(new StringBuilder().append(currency.name).append("(").append(currency.unit)
                                .append(") "), (String) ev.amountText, "\u5143");
                        String rateText = divide2.stripTrailingZeros().toPlainString();
                        String feeText = AppUtils.formatNumber(divide.doubleValue(), currency.scale);
                        String str2 = StringJoiner.startBuilder(rateText, "% / ", currency.name, "(", currency.unit).append(") ").append(feeText).append("\u5143")
                                .toString();
                        String str3 = StringJoiner.startBuilder(currency.name, "(", currency.unit, ") ",
                                AppUtils.formatValueByCode((byte) 1, record.currency, add.doubleValue())).append("\u5143").toString();
                        String string = ((OrderScreen) ev.screen).host.activity.getString(2131691092, str, str2, str3);
                        TextView textView = (TextView) ev.label;
                        textView.setText(string);
                        // The rate and the final fee are kept on the label's tag, so other code
                        // can read the exact BigDecimals without parsing the text.
                        textView.setTag(new BigDecimal[]{divide2, divide});
                    }
                }
                // Removes key 1 from the pending set. When the set becomes empty, a stored
                // ActionTask runs once and is cleared, so a later empty set does not run it again.
                ItemBuilder dirty = ((PriceAlertState) callback.owner.owner).dirty;
                HashSet pending = (HashSet) dirty.host;
                pending.remove(1);
                if (pending.isEmpty()) {
                    ActionTask futuresOwner = (ActionTask) dirty.payload;
                    if (futuresOwner != null) {
                        futuresOwner.run();
                        dirty.payload = null;
                    }
                }
                return;
            }
            case 9: {
                // Decodes the entry list and hands it to kind 8, reached through the
                // QuoteCallback's owner chain.
                OrderList rp2 = ConfirmScreen.parseEntryList(((Packet) payload).body);
                ((PriceAlertState) ((QuoteCallback) this.owner).owner.owner).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, rp2, 8));
                return;
            }
            case 10: {
                // Wraps each ItemData in a DataHolder row for the list view. An empty list sets an
                // empty body and shows a toast.
                CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((UiTaskRunnable) this.owner).owner;
                HeaderListPage exVar = (HeaderListPage) ((ActionTask) dispatcher.target).owner;
                ArrayList rows = new ArrayList<>();
                ListsByCount rp12 = (ListsByCount) payload;
                for (Object entry : rp12.items) {
                    ItemData item2 = (ItemData) entry;
                    DataHolder aVar = new DataHolder();
                    aVar.data = item2;
                    rows.add(aVar);
                }
                exVar.listView.setBody(rows);
                if (rp12.items.isEmpty()) {
                    Activity activity5 = ((HeaderListPage) ((ActionTask) dispatcher.target).owner).host.activity;
                    StringJoiner.showToast(activity5, 2131691851, activity5, 0);
                }
                return;
            }
            case 11:
                parseRecordList();
                return;
            case 12: {
                OrderList rp3 = (OrderList) payload;
                // The first item becomes the selected entry and also builds a fresh TradeInfo
                // before updateSummary runs. An empty list leaves the screen state unchanged.
                if (!rp3.items.isEmpty()) {
                    CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((UiTaskRunnable) this.owner).owner;
                    ((SpinnerSelectListener) dispatcher.target).screen.selected = (NamedItem) rp3.items.get(0);
                    ((SpinnerSelectListener) dispatcher.target).screen.currencyInfo = new app.codec.TradeInfo((NamedItem) rp3.items.get(0));
                    ForexOrderScreen.updateSummary(((SpinnerSelectListener) dispatcher.target).screen);
                }
                return;
            }
            case 13: {
                OrderList rp4 = PacketCodec.parseRecordListB(((Packet) payload).body);
                ((SpinnerSelectListener) ((CallbackDispatcher2) this.owner).target).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, rp4, 12));
                return;
            }
            case 14: {
                OrderList rp5 = (OrderList) payload;
                if (!rp5.items.isEmpty()) {
                    // The TextView to fill travels as the ItemBuilder's payload. An empty list
                    // leaves its text unchanged.
                    NameItem entry = (NameItem) rp5.items.get(0);
                    ((TextView) ((ItemBuilder) ((UiTaskRunnable) this.owner).owner).payload).setText(entry.name);
                }
                return;
            }
            case 15: {
                // The owner is an ItemBuilder whose host is an OrderActionClickListener3, used
                // only to reach the screen's Activity.
                OrderList rp6 = BinaryCodec.parseNameItems(((Packet) payload).body);
                ((OrderActionClickListener3) ((ItemBuilder) this.owner).host).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, rp6, 14));
                return;
            }
            case 16:
                refreshPriceLabels();
                return;
            case 17:
                updateQuoteView();
                return;
            case 18:
                showSelectedAccount();
                return;
            case 19:
                loadHoldingList();
                return;
            case 20:
                showSelectedAccountWithType();
                return;
            case 21:
                loadOrderBookList();
                return;
            case 22:
                applyDefaultCode();
                return;
            case 23: {
                // Clears pendingKey and lastRequestKey before loading from the update's stockInfo,
                // so the load carries only the new record.
                OrderUpdate fVar = (OrderUpdate) payload;
                ForexOrderScreen screen = (ForexOrderScreen) this.owner;
                screen.pendingRecord = fVar;
                screen.pendingKey = null;
                screen.lastRequestKey = null;
                ForexOrderScreen.loadRequest(screen, fVar.stockInfo, fVar);
                return;
            }
            case 24:
                showFirstItem();
                return;
            case 25:
                loadUpdateInfo();
                return;
            case 26:
                showConfirmDialog();
                return;
            case 27:
                loadConfirmList();
                return;
            case 28:
                populateOrderForm();
                return;
            default: {
                // Covers kind 29 and above as well as negative kinds. It decodes stock entries and
                // hands them to kind 28, which fills the order form.
                OrderList bVar3 = ConfirmScreen.parseEntriesV2(((Packet) payload).body);
                ((ViewUpdater) ((ItemBuilder) this.owner).host).panel.host.activity.runOnUiThread(new UiTaskRunnable(this, bVar3, 28));
                return;
            }
        }
    }
}
