/*
 * Decodes binary server replies for several order and condition screens and applies the decoded
 * result to their views, dialogs and form state. A task whose owner is a reply callback reads the
 * Packet body with one of the codecs, then builds a new ResponseTask2 with itself as owner and
 * posts it with runOnUiThread. The posted task reaches the callback again through owner.owner,
 * casts payload to the decoded type and updates the screen. Several branches write shared form
 * fields such as stock, orderBook, pendingUpdate and the trading-time snapshot, which later
 * branches read back. Each kind expects one owner type and one payload type, so a task built with
 * the wrong pairing fails with a ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.list.ActionClickListener2;
import codec.ByteDecoder;
import com.teltanor.component.BorderTextView;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.TextHelper;
import app.screen.ActionTask;
import app.codec.TextHolder;
import codec.NameItem;
import app.codec.NamedItem;
import models.QuoteRow;
import app.net.message.Packet;
import app.core.ComponentDispatcher;
import app.pages.BasePage;
import app.common.ToastHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.SaveFileCodec;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.OrderRecord;
import app.codec.StockItem;
import app.codec.ResultMessage;
import app.codec.Locale3;
import app.codec.MarketSnapshot;

/**
 * Odd kinds parse a server reply on the worker thread and post the result to the UI thread
 * with the preceding even kind, which applies it to the screen.
 */
public final class ResponseTask2 implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 each have a case, and any other value falls to
     * default, which decodes a list reply and posts kind 28.
     */
    public final int kind;
    /**
     * For a decoding kind this is the callback that received the packet, such as
     * ResultCallbackHandler, CallbackDispatcher2, ItemBuilder or QuoteCallback3. For an applying
     * kind it is the ResponseTask2 that posted it, so the callback is reached as owner.owner.
     */
    public final Object owner;
    /**
     * Either a Packet whose body holds the raw reply bytes, or the decoded object (ResultMessage,
     * MarketSnapshot, OrderList, TextHolder, ComponentDispatcher, Locale3 or ListsByCount) that
     * was handed over for display.
     */
    public final Object payload;

    /**
     * Arguments come in the order owner, payload, kind, which differs from the field order. Every
     * posting call inside run passes (this, decoded, evenKind).
     */
    public ResponseTask2(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case casts these locals to the types its kind expects. No instanceof checks are
        // made.
        Object owner = this.owner;
        Object payload = this.payload;

        switch (kind) {
            case 0: {
                // The owner here is the kind-1 task, and its own owner is the handler whose screen
                // gets updated.
                final ResultCallbackHandler handler = (ResultCallbackHandler) ((ResponseTask2) owner).owner;
                // Progress is dismissed before the code is checked, so it closes on both success
                // and failure.
                handler.owner.dismissProgress();
                final ResultMessage message = (ResultMessage) payload;
                // "0000" is the only code treated as success. Any other code shows the reply's
                // message text in an error dialog and leaves the form as it is.
                if (!message.code.equals("0000")) {
                    AppUtils.showErrorDialog(handler.owner.host.activity, null, message.text, null);
                }
                else {
                    final ForexOrderScreen screen = handler.owner;
                    // On success the header gets a new background, and each label gets text colour
                    // -1, which is opaque white (0xFFFFFFFF). The notice, form and detail panels
                    // are then hidden so that only the footer result stays visible.
                    screen.headerView.setBackgroundResource(2131230958);
                    screen.titleLabel.setTextColor(-1);
                    screen.subtitleLabel.setTextColor(-1);
                    screen.detailLabel.setTextColor(-1);
                    screen.footerLabel.setTextColor(-1);
                    screen.noticePanel.rootLayout.setVisibility(View.GONE);
                    screen.orderForm.rootLayout.setVisibility(View.GONE);
                    screen.detailPanel.rootLayout.setVisibility(View.GONE);
                    final RowViewHolder3 footerPanel = screen.footerPanel;
                    footerPanel.container.setVisibility(View.VISIBLE);
                    footerPanel.titleView.setText(2131693067);
                    final String detail = message.detail;
                    // The 20-byte detail field from the reply becomes the argument of a format
                    // string resource shown in the footer.
                    footerPanel.valueView.setText(screen.host.activity.getString(2131693140, detail));
                }

                return;
            }
            case 1: {
                // ByteArrayInputStream.read fills only as many bytes as remain. With a body
                // shorter than 224 bytes, the tail of each array stays zero before it is decoded.
                final byte[] body = ((Packet) payload).body;
                // Any exception while decoding is caught and ignored. Fields assigned before the
                // failure keep their values, and the result is posted to kind 0 with this task as
                // owner either way.
                final ResultMessage result = new ResultMessage();
                final ByteArrayInputStream stream = new ByteArrayInputStream(body);
                // Reply layout: 4-byte code, 200-byte message, 20-byte detail.
                try {
                    byte[] array = new byte[4];
                    stream.read(array);
                    result.code = ByteDecoder.readFixed(4, array);

                    array = new byte[200];
                    stream.read(array);
                    final String text = ByteDecoder.readFixedText(200, array);
                    result.text = text;

                    array = new byte[20];
                    stream.read(array);
                    final String detail = ByteDecoder.readFixed(20, array);
                    result.detail = detail;
                } catch (Exception ex) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception ex2) {
                    }
                }

                ((ResultCallbackHandler) owner).owner.host.activity.runOnUiThread((Runnable) new ResponseTask2(this, result, 0));

                return;
            }
            case 2: {
                // This kind is posted by kind 3. The dispatcher's target is a ViewUpdater whose
                // panel is the order screen being updated.
                final CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((ResponseTask2) owner).owner;
                final MarketSnapshot orderReply = (MarketSnapshot) payload;
                final CalendarDate calendarDate = orderReply.date;
                if (!calendarDate.hasValue()) {
                    ((ViewUpdater) dispatcher.target).panel.orderForm.dateText.setText(calendarDate.toString());
                }

                final ForexOrderScreen panel = ((ViewUpdater) dispatcher.target).panel;
                // The date and the whole snapshot are stored on the screen. The static
                // trading-hours check is then called with that same screen.
                panel.currentDate = calendarDate;
                panel.tradingHours = orderReply;

                // Outside trading hours, key 3 is removed from the data cache's host set and its
                // payload is set to null. Inside trading hours, releaseKey(3) is called instead.
                if (!ForexOrderScreen.isWithinTradingHours(panel)) {
                    final ItemBuilder itemBuilder = ((ViewUpdater) dispatcher.target).panel.dataCache;
                    ((HashSet) itemBuilder.host).remove(3);
                    itemBuilder.payload = null;
                }
                else {
                    ((ViewUpdater) dispatcher.target).panel.dataCache.releaseKey(3);
                }
                return;
            }
            case 3: {
                // The body is decoded into a MarketSnapshot that carries the CalendarDate and is
                // posted as kind 2.
                final MarketSnapshot clockInfo = PacketCodec.parseClockInfo(((Packet) payload).body);
                ((ViewUpdater) ((CallbackDispatcher2) owner).target).panel.host.activity.runOnUiThread((Runnable) new ResponseTask2(this, clockInfo, 2));
                return;
            }
            case 4: {
                // The payload comes from RecordCodec2.parseBlock in kind 5. A non-"0000" code
                // shows the message and stops before any browser intent is built.
                final ResultMessage resultMessage = (ResultMessage) payload;
                final CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((ResponseTask2) owner).owner;
                if (!resultMessage.code.equals("0000")) {
                    AppUtils.showErrorDialog(((ForexOrderScreen) ((ActionClickListener2) dispatcher.target).context).host.activity, null, resultMessage.text, null);
                    return;
                }
                try {
                    // URLEncoder turns spaces into '+'. A detail of "A B" therefore gives
                    // updateUrl + "/AnywhereDoor.aspx?Key=25&menuid=mlink_CusSign&Data=A+B" as the
                    // VIEW intent's URI.
                    final String encode = URLEncoder.encode(resultMessage.detail, "UTF-8");
                    ((ForexOrderScreen) ((ActionClickListener2) dispatcher.target).context).host.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.updateUrl + "/" + "AnywhereDoor.aspx?" + "Key=" + 25 + "&menuid=" + "mlink_CusSign" + "&Data=" + encode)));
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case 5: {
                // The whole block is decoded by RecordCodec2 and posted as kind 4 on the activity
                // of the screen behind the dispatcher's ActionClickListener2 target.
                final ResultMessage blockResult = RecordCodec2.parseBlock(((Packet) payload).body);
                ((ForexOrderScreen) ((ActionClickListener2) ((CallbackDispatcher2) owner).target).context).host.activity.runOnUiThread((Runnable) new ResponseTask2(this, blockResult, 4));
                return;
            }
            case 6: {
                // The builder's payload is the View that holds the table, and its host is an
                // OrderScreenClickListener whose screen supplies the activity used as Context.
                final ItemBuilder itemBuilder = (ItemBuilder) ((ResponseTask2) owner).owner;
                // Rows are appended under the child with this id. Nothing here removes existing
                // children, so a second reply adds its rows after the first ones.
                final ViewGroup viewGroup = (ViewGroup) ((View) itemBuilder.payload).findViewById(2131296816);
                final ArrayList rows = ((OrderList) payload).items;
                for (final Object row : rows) {
                    final QuoteRow quoteRow = (QuoteRow) row;
                    final LinearLayout layout = new LinearLayout(((OrderScreenClickListener) itemBuilder.host).screen.host.activity);
                    // Orientation 0 is LinearLayout.HORIZONTAL, which places the name and the
                    // price side by side.
                    layout.setOrientation(0);

                    final TextView name = new BorderTextView(((OrderScreenClickListener) itemBuilder.host).screen.host.activity);
                    name.setTextColor(Color.BLACK);
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font
                    // scale. Gravity 17 centres the name.
                    name.setTextSize(2, 14.0f);
                    name.setGravity(17);
                    name.setText(quoteRow.name);

                    final BorderTextView price = new BorderTextView(((OrderScreenClickListener) itemBuilder.host).screen.host.activity);
                    price.setTextColor(Color.BLACK);
                    price.setTextSize(2, 14.0f);
                    // Gravity 21 is RIGHT | CENTER_VERTICAL. The 20dp right padding keeps
                    // right-aligned numbers off the cell border.
                    price.setGravity(21);
                    price.setPadding(0, 0, AppUtils.dpToPx(((OrderScreenClickListener) itemBuilder.host).screen.host.activity, 20), 0);
                    // Prices arrive in hundredths. A raw 12345 becomes 123.45 before the shared
                    // two-decimal format is applied.
                    price.setText(AppConfig.groupedTwoDecimalFormat.format(quoteRow.price / 100.0));

                    // The name cell is 100dp wide and the price cell 160dp. Both use -1
                    // (MATCH_PARENT) as height, and each row is -2 (WRAP_CONTENT) wide and 36dp
                    // tall.
                    layout.addView((View) name, AppUtils.dpToPx(((OrderScreenClickListener) itemBuilder.host).screen.host.activity, 100), -1);
                    layout.addView((View) price, AppUtils.dpToPx(((OrderScreenClickListener) itemBuilder.host).screen.host.activity, 160), -1);
                    viewGroup.addView((View) layout, -2, AppUtils.dpToPx(((OrderScreenClickListener) itemBuilder.host).screen.host.activity, 36));
                }
                return;
            }
            case 7: {
                // The item list is decoded and posted as kind 6 on the activity of the builder's
                // host screen.
                final OrderList dataList = BinaryCodec.parseItems(((Packet) payload).body);
                ((OrderScreenClickListener) ((ItemBuilder) owner).host).screen.host.activity.runOnUiThread((Runnable) new ResponseTask2(this, dataList, 6));
                return;
            }
            case 8: {
                // Fills two labels from the same flagged-record list. The first shows the allowed
                // price range and the second shows two amounts for the chosen stock.
                final ResponseTask2 outer = (ResponseTask2) owner;
                final ConditionFormHolder form = ((QuoteCallback3) outer.owner).owner;
                final OrderList orderBook = (OrderList) payload;
                // The list is stored on the form first. The second half reads form.orderBook
                // again, so it sees this same list.
                form.orderBook = orderBook;
                final StockItem stock = form.stock;
                final BasePage context = form.screenContext;
                final FunctionViewHolder views = form.views;
                // Without a selected stock or without a list, the range label is filled with an
                // empty argument.
                if (stock != null && orderBook != null) {
                    final NamedItem item = orderBook.findByKey(stock.code);
                    if (item == null) {
                        views.labelEighth.setText(context.activity.getString(2131693137, ""));
                    }
                    else {
                        final StockItem stockItem = form.stock;
                        // The ratio is in ten-thousandths and the price in millionths. A ratio of
                        // 1000 and a price of 25,000,000 give 0.9 × 25.0 = 22.5 and 1.1 × 25.0 =
                        // 27.5, each rounded to the stock's decimals.
                        final double low = AppUtils.roundToDecimals((1.0 - item.ratio / 10000.0) * (stockItem.price / 1000000.0), (short) stockItem.decimals);
                        final StockItem stockItem2 = form.stock;
                        final double high = AppUtils.roundToDecimals((item.ratio / 10000.0 + 1.0) * (stockItem2.price / 1000000.0), (short) stockItem2.decimals);
                        final String formatWithPattern = AppUtils.formatWithPattern(low, AppUtils.buildDecimalPattern(form.stock.decimals));
                        final String formatWithPattern2 = AppUtils.formatWithPattern(high, AppUtils.buildDecimalPattern(form.stock.decimals));
                        // Both bounds are formatted with a pattern built from the stock's decimal
                        // count and joined with "~", for example "22.50~27.50" for two decimals.
                        views.labelEighth.setText(context.activity.getString(2131693137, TextHelper.join(formatWithPattern, "~", formatWithPattern2)));
                    }
                }
                else {
                    views.labelEighth.setText(context.activity.getString(2131693137, ""));
                }
                // The second label re-reads the form through the same callback chain. It falls
                // through to blank arguments unless both the stock and the list are present.
                final ConditionFormHolder form2 = ((QuoteCallback3) outer.owner).owner;
                final StockItem stock2 = form2.stock;
                final BasePage context2 = form2.screenContext;
                final FunctionViewHolder views2 = form2.views;
                if (stock2 != null) {
                    final OrderList orderBook2 = form2.orderBook;
                    if (orderBook2 != null) {
                        final NamedItem item2 = orderBook2.findByKey(stock2.code);
                        if (item2 == null) {
                            views2.labelTenth.setText(context2.activity.getString(2131693122, "", "", "", ""));
                            return;
                        }
                        // The label text is "name(code)" built from the lookup table with key 14
                        // and the stock code. It is passed twice, once before each amount.
                        final String wrap = TextHelper.concat(AppUtils.lookupName((byte) 14, form2.stock.code), "(", form2.stock.code, ")");
                        // The mask reads each amount as unsigned 32-bit. A stored -1 becomes
                        // 4294967295 and then 42949672.95, and 150000 becomes 1500.0 before
                        // code-specific formatting.
                        final String formatValueByCode = AppUtils.formatValueByCode((byte) 14, form2.stock.code, (item2.firstAmount & 0xFFFFFFFFL) / 100.0);
                        final String code = form2.stock.code;
                        final String formatValueByCode2 = AppUtils.formatValueByCode((byte) 14, code, (item2.secondAmount & 0xFFFFFFFFL) / 100.0);
                        views2.labelTenth.setText(context2.activity.getString(2131693122, wrap, formatValueByCode, wrap, formatValueByCode2));
                        return;
                    }
                }
                // Reached when no stock is selected or no list has been stored. All four format
                // arguments are empty.
                views2.labelTenth.setText(context2.activity.getString(2131693122, "", "", "", ""));
                return;
            }
            case 9: {
                // Flagged records are decoded and posted as kind 8 on the condition form's
                // activity.
                final OrderList flaggedRecords = PacketCodec.parseFlaggedRecords(((Packet) payload).body);
                ((QuoteCallback3) owner).owner.screenContext.activity.runOnUiThread((Runnable) new ResponseTask2(this, flaggedRecords, 8));
                return;
            }
            case 10: {
                final OrderList orderBook = (OrderList) payload;
                // When the list is empty the title keeps its current text. Only the first element
                // is read otherwise.
                final boolean empty = orderBook.items.isEmpty();
                final QuoteCallback3 callback = (QuoteCallback3) ((ResponseTask2) owner).owner;
                if (!empty) {
                    final NameItem nameItem = (NameItem) orderBook.items.get(0);
                    callback.owner.noticePanel.titleView.setText(nameItem.name);
                }
                // The value view is enabled whether or not a name arrived.
                callback.owner.noticePanel.valueView.setEnabled(true);
                return;
            }
            case 11: {
                // The blob list is decoded and posted as kind 10 on the condition form's activity.
                final OrderList blobs = BinaryCodec.parseBlobs(((Packet) payload).body);
                ((QuoteCallback3) owner).owner.screenContext.activity.runOnUiThread((Runnable) new ResponseTask2(this, blobs, 10));
                return;
            }
            case 12: {
                final TextHolder errorList = (TextHolder) payload;
                final boolean empty = errorList.message.isEmpty();
                final CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((ResponseTask2) owner).owner;
                // An empty message goes straight to the target's refresh. Otherwise a dialog shows
                // the message, and its positive callback is an ActionClickListener built with 28
                // and this task.
                if (empty) {
                    ((ActionTask) dispatcher.target).refresh();
                }
                else {
                    final ActionClickListener dialogCallback = new ActionClickListener(28, this);
                    final Context context = ((ConditionFormHolder) ((ActionTask) dispatcher.target).owner).screenContext.activity;
                    AppUtils.showMessageDialog(context, context.getString(2131692689), 2131231010, errorList.message,
                            ((ConditionFormHolder) ((ActionTask) dispatcher.target).owner).screenContext.activity.getString(2131691852), dialogCallback,
                            ((ConditionFormHolder) ((ActionTask) dispatcher.target).owner).screenContext.activity.getString(2131689517), null, null);
                }

                return;
            }
            case 13: {
                // The text block is decoded and posted as kind 12 on the condition form's
                // activity.
                final TextHolder textBlock = ConfirmScreen.parseTextBlock(((Packet) payload).body);
                ((ConditionFormHolder) ((ActionTask) ((CallbackDispatcher2) owner).target).owner).screenContext.activity.runOnUiThread((Runnable) new ResponseTask2(this, textBlock, 12));
                return;
            }
            case 14: {
                final ArrayList list = new ArrayList<>();
                // Index 0 is always the placeholder entry, so real groups start at index 1.
                list.add(SelectableItem.PLACEHOLDER);
                final HashMap map = new HashMap<>();
                final ArrayList records = (ArrayList) ((ComponentDispatcher) payload).secondary;
                for (final Object record : records) {
                    final OrderRecord orderRecord = (OrderRecord) record;
                    // Records with zero quantity are skipped and never create a group.
                    if (orderRecord.quantity == 0L) {
                        continue;
                    }
                    // Records are grouped by code in order of first appearance. A(5), B(0), A(3),
                    // C(2) give [PLACEHOLDER, A with two children, C with one child].
                    SelectableItem selectableItem = (SelectableItem) map.get(orderRecord.code);
                    if (selectableItem == null) {
                        selectableItem = new SelectableItem(new OrderKey((byte) (-30), orderRecord.code, orderRecord.name, 0));
                        list.add(selectableItem);
                        map.put(orderRecord.code, selectableItem);
                    }
                    selectableItem.children.add(orderRecord);
                }
                final QuoteCallback3 callback = (QuoteCallback3) ((ResponseTask2) owner).owner;
                // The adapter is rebuilt from the new list on every reply, which replaces any
                // earlier entries in the spinner.
                final ArrayAdapter adapter = new TypedListAdapter(4, callback.owner.screenContext.activity, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                callback.owner.views.spinnerSecond.setAdapter(adapter);
                // With no pending update the new list is shown and nothing is preselected.
                if (callback.owner.pendingUpdate == null) {
                    return;
                }
                int index = -1;
                // The search compares the pending stock against each entry's item, including the
                // placeholder at index 0, and stops at the first match.
                for (int i = 0; i < list.size(); ++i) {
                    final SelectableItem candidate = (SelectableItem) list.get(i);
                    if (callback.owner.pendingUpdate.stock.equals(candidate.item)) {
                        index = i;
                        break;
                    }
                }
                // On a match the spinner selects that entry, and pendingUpdate is left set.
                if (index != -1) {
                    callback.owner.views.spinnerSecond.setSelection(index);
                    return;
                }
                // With no match, the market name comes from lookup table 15 for the pending
                // currency, or is empty when the currency is null. The error dialog names the
                // stock and market, and pendingUpdate is then cleared.
                final String pendingName = callback.owner.pendingUpdate.currency;
                final String marketName = pendingName != null ? AppUtils.lookupName((byte) 15, pendingName) : "";
                final ConditionFormHolder form = callback.owner;
                final Context context = form.screenContext.activity;
                AppUtils.showErrorDialog(context, null, context.getString(2131690788, form.pendingUpdate.stock.name, marketName), null);
                callback.owner.pendingUpdate = null;
                return;
            }
            case 15: {
                // The record group is decoded from the body. Its secondary list holds the
                // OrderRecords grouped in kind 14.
                final ComponentDispatcher recordGroup = SaveFileCodec.readRecordsA(((Packet) payload).body);
                ((QuoteCallback3) owner).owner.screenContext.activity.runOnUiThread((Runnable) new ResponseTask2(this, recordGroup, 14));
                return;
            }
            case 16: {
                final QuoteCallback3 callback = (QuoteCallback3) ((ResponseTask2) owner).owner;
                // Follows kind 0 for the condition form. Loading is dismissed before the code is
                // checked.
                callback.owner.dismissLoading();
                final ResultMessage resultMessage = (ResultMessage) payload;
                if (!resultMessage.code.equals("0000")) {
                    AppUtils.showErrorDialog(callback.owner.screenContext.activity, null, resultMessage.text, null);
                    return;
                }
                final ConditionFormHolder form = callback.owner;
                // Gets the same header and label styling as kind 0. Here the form's own view root
                // is hidden, and a different title resource goes into the footer.
                form.headerView.setBackgroundResource(2131230958);
                form.titleLabel.setTextColor(-1);
                form.subtitleLabel.setTextColor(-1);
                form.detailLabel.setTextColor(-1);
                form.footerLabel.setTextColor(-1);
                form.noticePanel.rootLayout.setVisibility(View.GONE);
                form.views.rootLayout.setVisibility(View.GONE);
                form.detailPanel.rootLayout.setVisibility(View.GONE);
                final RowViewHolder3 footerPanel = form.footerPanel;
                footerPanel.container.setVisibility(View.VISIBLE);
                footerPanel.titleView.setText(2131693146);
                final String detail = resultMessage.detail;
                footerPanel.valueView.setText(form.screenContext.activity.getString(2131693140, detail));
                return;
            }
            case 17: {
                // Reads the same 224-byte layout as kind 1 and hands the result to kind 16. A
                // decoding exception is ignored in the same way.
                final byte[] body = ((Packet) payload).body;
                final ResultMessage result = new ResultMessage();
                final ByteArrayInputStream stream = new ByteArrayInputStream(body);
                // Reply layout: 4-byte code, 200-byte message, 20-byte detail.
                try {
                    byte[] array = new byte[4];
                    stream.read(array);
                    result.code = ByteDecoder.readFixed(4, array);

                    array = new byte[200];
                    stream.read(array);
                    final String text = ByteDecoder.readFixedText(200, array);
                    result.text = text;

                    array = new byte[20];
                    stream.read(array);
                    final String detail = ByteDecoder.readFixed(20, array);
                    result.detail = detail;
                }
                catch (Exception ex) {
                }
                finally {
                    try {
                        stream.close();
                    }
                    catch (Exception ex2) {}
                }

                ((QuoteCallback3) owner).owner.screenContext.activity.runOnUiThread((Runnable) new ResponseTask2(this, result, 16));
                return;
            }
            case 18: {
                // Follows kind 2 for the condition form, reached through the RefreshViewTask
                // target's owner.
                final CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((ResponseTask2) owner).owner;
                final MarketSnapshot orderReply = (MarketSnapshot) payload;
                final CalendarDate calendarDate = orderReply.date;
                if (!calendarDate.hasValue()) {
                    ((RefreshViewTask) dispatcher.target).owner.views.priceInput.setText(calendarDate.toString());
                }
                final ConditionFormHolder form = ((RefreshViewTask) dispatcher.target).owner;
                form.selectedDate = calendarDate;
                // timeRange and currentRange are set to the same snapshot object.
                form.timeRange = form.currentRange = orderReply;
                // Outside the session, key 3 leaves the cache's host set and the payload is set to
                // null. Inside the session, releaseKey(3) is called, as in kind 2.
                if (!ConditionFormHolder.isWithinSession(form)) {
                    final ItemBuilder itemBuilder = ((RefreshViewTask) dispatcher.target).owner.cache;
                    ((HashSet) itemBuilder.host).remove(3);
                    itemBuilder.payload = null;
                }
                else {
                    ((RefreshViewTask) dispatcher.target).owner.cache.releaseKey(3);
                }
                return;
            }
            case 19: {
                // The clock info is decoded and posted as kind 18 on the condition form's
                // activity.
                final MarketSnapshot clockInfo = PacketCodec.parseClockInfo(((Packet) payload).body);
                ((RefreshViewTask) ((CallbackDispatcher2) owner).target).owner.screenContext.activity.runOnUiThread((Runnable) new ResponseTask2(this, clockInfo, 18));
                return;
            }
            case 20: {
                // Only the first returned item is used. An empty list leaves the form unchanged.
                final OrderList orderBook = (OrderList) payload;
                if (!orderBook.items.isEmpty()) {
                    final ConditionFormHolder form = ((ItemSelectionListener) ((CallbackDispatcher2) ((ResponseTask2) owner).owner).target).owner;
                    final StockItem stockItem = (StockItem) orderBook.items.get(0);
                    // The list tied to the previous stock is dropped. stock and stockItem both
                    // point at the new item, and noteNo takes its code.
                    form.orderBook = null;
                    form.stock = form.stockItem = stockItem;
                    form.noteNo = stockItem.code;
                    final int decimals = stockItem.decimals;
                    final FunctionViewHolder views = form.views;
                    // Stocks with decimals get a decimal-enabled quantity field set with (8, 2).
                    // Stocks without decimals get an integer field capped at 5 characters.
                    if (decimals > 0) {
                        views.quantityInput.enableDecimals();
                        views.quantityInput.setDecimalDigits(8, 2);
                    }
                    else {
                        views.quantityInput.disableDecimals();
                        views.quantityInput.setMaxLength(5);
                    }
                    final TextView quantityInput = views.quantityInput;
                    final StockItem stock = form.stock;
                    // The price is in millionths. 25,500,000 becomes 25.5 and is shown using a
                    // pattern built from the stock's decimal count.
                    final double price = stock.price / 1000000.0;
                    final String buildDecimalPattern = AppUtils.buildDecimalPattern(stock.decimals);
                    quantityInput.setText(AppUtils.formatWithPattern(price, buildDecimalPattern));
                    // The code from lookup table 14 sets the second field's decimal digits. A
                    // value of 2 gives setDecimalDigits(10, 2), and 0 or less gives an integer
                    // field of at most 8 characters.
                    final byte lookupCode = AppUtils.lookupCode((byte) 14, stockItem.code);
                    if (lookupCode > 0) {
                        views.numericInputSecond.enableDecimals();
                        views.numericInputSecond.setDecimalDigits(lookupCode + 8, lookupCode);
                    }
                    else {
                        views.numericInputSecond.disableDecimals();
                        views.numericInputSecond.setMaxLength(8);
                    }
                    final TextView labelNinth = views.labelNinth;
                    final BasePage screenContext = form.screenContext;
                    labelNinth.setText(screenContext.activity.getString(2131693123, AppUtils.lookupName((byte) 14, stockItem.code)));
                    // Once the fields are set, a single-entry request for this stock's market and
                    // symbol is sent, with a new QuoteCallback3(form, 0) as its reply handler.
                    final byte[] pack = PacketCodec.packSingleEntry(new OrderKey(stockItem.market, stockItem.symbol));
                    final QuoteCallback3 responseCallback = new QuoteCallback3(form, 0);
                    form.session.send(pack, responseCallback);
                    // A flag of "05" shows a warning dialog after the request has already been
                    // sent.
                    if (stockItem.flag.equals("05")) {
                        final Context context = screenContext.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131693111), null);
                    }
                }
                return;
            }
            case 21: {
                // The entries are decoded and posted as kind 20 on the activity of the
                // ItemSelectionListener's form.
                final OrderList entries = ConfirmScreen.parseEntriesV2(((Packet) payload).body);
                ((ItemSelectionListener) ((CallbackDispatcher2) owner).target).owner.screenContext.activity.runOnUiThread((Runnable) new ResponseTask2(this, entries, 20));
                return;
            }
            case 22: {
                // Builds the same rows as kind 6. Here the builder's host is an
                // ActionClickListener9 whose owner form supplies the Context.
                final ItemBuilder itemBuilder = (ItemBuilder) ((ResponseTask2) owner).owner;
                final ViewGroup viewGroup = (ViewGroup) ((View) itemBuilder.payload).findViewById(2131296816);
                final ArrayList rows = ((OrderList) payload).items;
                for (final Object row : rows) {
                    final QuoteRow quoteRow = (QuoteRow) row;
                    final LinearLayout layout = new LinearLayout(((ActionClickListener9) itemBuilder.host).owner.screenContext.activity);
                    layout.setOrientation(0);
                    final TextView textView = new BorderTextView(((ActionClickListener9) itemBuilder.host).owner.screenContext.activity);
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(2, 14.0f);
                    textView.setGravity(17);
                    textView.setText(quoteRow.name);
                    final BorderTextView textView2 = new BorderTextView(((ActionClickListener9) itemBuilder.host).owner.screenContext.activity);
                    textView2.setTextColor(Color.BLACK);
                    textView2.setTextSize(2, 14.0f);
                    textView2.setGravity(21);
                    textView2.setPadding(0, 0, AppUtils.dpToPx(((ActionClickListener9) itemBuilder.host).owner.screenContext.activity, 20), 0);
                    textView2.setText(AppConfig.groupedTwoDecimalFormat.format(quoteRow.price / 100.0));
                    layout.addView((View) textView, AppUtils.dpToPx(((ActionClickListener9) itemBuilder.host).owner.screenContext.activity, 100), -1);
                    layout.addView((View) textView2, AppUtils.dpToPx(((ActionClickListener9) itemBuilder.host).owner.screenContext.activity, 160), -1);
                    viewGroup.addView((View) layout, -2, AppUtils.dpToPx(((ActionClickListener9) itemBuilder.host).owner.screenContext.activity, 36));
                }
                return;
            }
            case 23: {
                // The item list is decoded and posted as kind 22 on the activity of the
                // ActionClickListener9's form.
                final OrderList dataList = BinaryCodec.parseItems(((Packet) payload).body);
                ((ActionClickListener9) ((ItemBuilder) owner).host).owner.screenContext.activity.runOnUiThread((Runnable) new ResponseTask2(this, dataList, 22));
                return;
            }
            case 24: {
                // The dialog held by the MultiActionClickListener is dismissed before the code is
                // checked, so it closes on both success and failure.
                final ItemBuilder itemBuilder = (ItemBuilder) ((ResponseTask2) owner).owner;
                ((AlertDialog) ((MultiActionClickListener) itemBuilder.host).secondArg).dismiss();
                final Locale3 resultMessageNoData = (Locale3) payload;
                // On "0000" the order list page reloads its orders and then shows a toast. Any
                // other code shows the reply text in an error dialog instead.
                if (resultMessageNoData.code.equals("0000")) {
                    ((OrderListPage) ((MultiActionClickListener) itemBuilder.host).target).refreshOrders();
                    ToastHelper.makeToast(((OrderListPage) ((MultiActionClickListener) itemBuilder.host).target).host.activity, 2131691031).show();
                    return;
                }
                AppUtils.showErrorDialog(((OrderListPage) ((MultiActionClickListener) itemBuilder.host).target).host.activity, null, resultMessageNoData.text, null);
                return;
            }
            case 25: {
                final byte[] body = ((Packet) payload).body;
                // Reads the same layout as kind 1 into a Locale3, keeping only the code and text.
                // The result is posted as kind 24.
                final Locale3 result = new Locale3(false);
                final ByteArrayInputStream stream = new ByteArrayInputStream(body);
                // Reply layout: 4-byte code, 200-byte message, 20-byte detail (read and ignored).
                try {
                    byte[] array = new byte[4];
                    stream.read(array);
                    result.code = ByteDecoder.readFixed(4, array);

                    array = new byte[200];
                    stream.read(array);
                    final String text = ByteDecoder.readFixedText(200, array);
                    result.text = text;

                    array = new byte[20];
                    stream.read(array);
                    ByteDecoder.readFixed(20, array);
                }
                catch (Exception ex) {
                }
                finally {
                    try {
                        stream.close();
                    }
                    catch (Exception ex2) {}
                }

                ((OrderListPage) ((MultiActionClickListener) ((ItemBuilder) owner).host).target).host.activity.runOnUiThread((Runnable) new ResponseTask2(this, result, 24));
                return;
            }
            case 26: {
                final OrderList orderBook = (OrderList) payload;
                if (!orderBook.items.isEmpty()) {
                    final NameItem nameItem = (NameItem) orderBook.items.get(0);
                    // Here the builder's payload is the TextView that receives the first blob's
                    // name. An empty list leaves its text unchanged.
                    final TextView textView = (TextView) ((ItemBuilder) ((ResponseTask2) owner).owner).payload;
                    final String name = nameItem.name;
                    textView.setText(name);
                }
                return;
            }
            case 27: {
                // The blob list is decoded and posted as kind 26 on the activity of the
                // OrderListPage host.
                final OrderList blobs = BinaryCodec.parseBlobs(((Packet) payload).body);
                ((OrderListPage) ((ItemBuilder) owner).host).host.activity.runOnUiThread((Runnable) new ResponseTask2(this, blobs, 26));
                return;
            }
            case 28: {
                final CallbackDispatcher2 dispatcher = (CallbackDispatcher2) ((ResponseTask2) owner).owner;
                final OrderListPage page = ((ConditionSearchTask) dispatcher.target).page;
                // The result is stored on the page as orderData, and fillDetails(true) runs even
                // when the list is empty. An empty list then adds a toast.
                final ListsByCount resultList = page.orderData = (ListsByCount) payload;
                page.fillDetails(true);
                if (resultList.items.isEmpty()) {
                    final Activity activity = ((ConditionSearchTask) dispatcher.target).page.host.activity;
                    TextHelper.showToast(activity, 2131691851, activity, 0);
                }
                return;
            }
            default: {
                // Any kind outside 0 to 28 reaches this branch. Entries are decoded and posted as
                // kind 28 on the page behind the ConditionSearchTask.
                final ListsByCount entries = RecordCodec2.parseEntries(((Packet) payload).body);
                ((ConditionSearchTask) ((CallbackDispatcher2) owner).target).page.host.activity.runOnUiThread((Runnable) new ResponseTask2(this, entries, 28));
                return;
            }
        }
    }
}
