/*
 * Turns quote, list and chart packets into updates of cached rows, order records and a breadth
 * chart across several screens, and an integer kind chosen at construction picks the work.
 * Network-facing kinds parse a Packet body on whatever thread runs the task. Some then change
 * shared maps such as rowCache, stockMap or rowIndex directly. Others wrap the parsed record in a
 * second QuoteUpdateTask, with the first task as its owner, and hand it to runOnUiThread. The
 * second-stage kinds reach their screen by casting owner back to QuoteUpdateTask and then to that
 * task's owner, so each pair must be built in that order. Per-field row changes are reported as
 * lists of integer field ids to FingerprintTask or ResultTask on the UI thread.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;

import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.chart.KGIChart;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.HashMap;
import app.codec.BinaryCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.OrderList;

/**
 * Every field is final, so an instance never changes its work after construction. A follow-up step
 * is always a new instance with its own kind, owner and payload.
 */
public final class QuoteUpdateTask
implements Runnable {
    /**
     * Selects the branch in run(). Each posting kind hands off to the kind one below it: 13 to 12,
     * 15 to 14, 18 to 17, 20 to 19, 22 to 21, 24 to 23, 26 to 25 and 28 to 27. Kind 16 has no
     * partner and applies its own changes.
     */
    public final int kind;
    /**
     * The object that built this task. Each branch casts it to the one type it expects, such as an
     * adapter, a callback or an earlier QuoteUpdateTask, so a mismatched owner fails with
     * ClassCastException when run() reaches that cast.
     */
    public final Object owner;
    /**
     * A Packet whose body still has to be parsed for the network-facing kinds, or the already
     * parsed record for the kinds that a posting step hands to the UI thread.
     */
    public final Object payload;

    /**
     * The parameter order (owner, payload, kind) differs from the field order, so callers must
     * pass kind last.
     */
    public QuoteUpdateTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Parses the status record here and passes it to kind 12 on the UI thread. Using this task as
     * the owner is what lets case 12 reach the StockListAdapter through quoteUpdateTask.owner.
     */
    private final void postQuote() {
        app.codec.StatusRecord statusRecord = app.codec.BinaryRecordCodec.readStats(((Packet)this.payload).body);
        ((StockListAdapter)this.owner).host.getActivity().runOnUiThread((Runnable)new QuoteUpdateTask(this, (Object)statusRecord, 12));
    }

    /**
     * Decodes the descriptor list and posts it to kind 14. An empty list is still posted;
     * refreshSelected ignores it.
     */
    private final void postDetail() {
        app.codec.ReplyList replyList = ConfirmScreen.parseDescriptors(((Packet)this.payload).body);
        ((StockListAdapter)this.owner).host.getActivity().runOnUiThread((Runnable)new QuoteUpdateTask(this, (Object)replyList, 14));
    }

    /**
     * Applies the first descriptor of a reply list as the watchlist summary, but only when it
     * belongs to the stock whose detail was last requested. Replies for a different stock are
     * dropped, so a late reply cannot overwrite a newer selection.
     */
    private final void refreshSelected() {
        com.teltanor.etrade.tw.screen.function.OrderKey orderKey;
        app.codec.ReplyList replyList = (app.codec.ReplyList)this.payload;
        // Only element 0 is used. A reply with no entries leaves the summary as it was.
        if (!replyList.stops.isEmpty()) {
            app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)replyList.stops.get(0);
            StockListAdapter stockListAdapter = (StockListAdapter)((QuoteUpdateTask)this.owner).owner;
            // Both market and code must match lastDetailStock. A null lastDetailStock means no
            // detail was requested, and the reply is ignored.
            if (stockListAdapter.host.lastDetailStock != null && (orderKey = stockListAdapter.host.lastDetailStock).market == quoteDetail.market && orderKey.code.equals(quoteDetail.code)) {
                stockListAdapter.host.summary = quoteDetail;
                WatchlistPage.updateSummary(stockListAdapter.host);
            }
        }
    }

    /**
     * Parses a status record and merges it into the row cached under the same market and code. It
     * collects the ids of the columns that changed, then posts those ids to a FingerprintTask of
     * kind 3. The cached row is changed on the thread running this task; only the FingerprintTask
     * goes to the UI thread.
     */
    private final void applyQuoteDiff() {
        app.codec.StatusRecord statusRecord = app.codec.BinaryRecordCodec.readStats(((Packet)this.payload).body);
        com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(statusRecord.market, statusRecord.code);
        StockListAdapter stockListAdapter = (StockListAdapter)this.owner;
        // Rows that were never loaded into rowCache (see case 11) get no update and no
        // FingerprintTask, so updates for unlisted stocks are silently dropped.
        app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)stockListAdapter.host.rowCache.get((Object)orderKey);
        if (quoteDetail != null) {
            // changedFields feeds the row refresh. indexFields only gets id 25, and only when the
            // record is the configured weighted index.
            ArrayList<Integer> changedFields = new ArrayList<Integer>();
            ArrayList<Integer> indexFields = new ArrayList<Integer>();
            // A mode of -1 resets the row. The price, reference, open, high and low fields are
            // reloaded from the record, the traded and aggregate fields are zeroed, and every
            // column id is flagged.
            if (statusRecord.mode == -1) {
                quoteDetail.price = statusRecord.price;
                quoteDetail.refPrice = statusRecord.refPrice;
                quoteDetail.open = statusRecord.open;
                quoteDetail.high = statusRecord.high;
                quoteDetail.low = statusRecord.total;
                quoteDetail.chartKey = new app.values.ChartKey(0, 0);
                quoteDetail.displayPrice = 0;
                quoteDetail.tradeVolume = 0;
                quoteDetail.tradeAmount = 0;
                quoteDetail.buyVolume = 0;
                quoteDetail.sellVolume = 0;
                quoteDetail.totalVolume = 0L;
                quoteDetail.totalAmount = 0L;
                quoteDetail.change = 0;
                quoteDetail.changeRate = 0;
                quoteDetail.absValue = 0L;
                quoteDetail.signBit = 0;
                quoteDetail.lastValue = 0L;
                quoteDetail.mode = 0;
                // These two markers go to the lowest int and short values rather than zero, so
                // consumers can tell them apart from a real zero reading.
                quoteDetail.minMarker = Integer.MIN_VALUE;
                quoteDetail.shortFill = -32768;
                quoteDetail.buyCount = 0;
                quoteDetail.sellCount = 0;
                quoteDetail.tickCount = 0;
                // The reset flags ids 1 to 15, 17 to 22, 24 to 27, 29, 30, 52 and 53. It leaves
                // out 23 and 28 because limit and aux are untouched here; only the snapshot path
                // in case 9 changes those two.
                ListUtils.addAllInts(1, changedFields, 2, 3, 4);
                ListUtils.addAllInts(5, changedFields, 6, 7, 8);
                ListUtils.addAllInts(9, changedFields, 10, 11, 12);
                ListUtils.addAllInts(13, changedFields, 14, 15, 17);
                ListUtils.addAllInts(18, changedFields, 19, 20, 21);
                ListUtils.addAllInts(22, changedFields, 24, 25, 26);
                ListUtils.addAllInts(27, changedFields, 29, 30, 52);
                changedFields.add(53);
                // A row is treated as the weighted index only when both market and code equal
                // AppConfig.marketWeighted.
                if (statusRecord.market == app.chart.util.AppConfig.marketWeighted.market && statusRecord.code.equals(app.chart.util.AppConfig.marketWeighted.code)) {
                    int count = stockListAdapter.host.items.size();
                    for (int i = 0; i < count; ++i) {
                        app.codec.QuoteDetail rowDetail = (app.codec.QuoteDetail)stockListAdapter.host.rowCache.get(stockListAdapter.host.items.get(i));
                    }
                    indexFields.add(25);
                }
            } else {
                // The shown price is worked out again only when the incoming price differs from
                // priceIndex. altPrice wins when it is non-zero; otherwise a zero priceIndex falls
                // back to refIndex. For example, with altPrice 0 and refIndex 1500, a price of 0
                // shows 1500 and a price of 1520 shows 1520. Case 10 uses the same precedence when
                // refIndex or altPrice change, so the two must stay in step.
                if (quoteDetail.priceIndex != statusRecord.price) {
                    quoteDetail.priceIndex = statusRecord.price;
                    int displayPrice = quoteDetail.altPrice != 0 ? quoteDetail.altPrice : (quoteDetail.priceIndex == 0 ? quoteDetail.refIndex : statusRecord.price);
                    if (quoteDetail.displayPrice != displayPrice) {
                        quoteDetail.displayPrice = displayPrice;
                        changedFields.add(20);
                    }
                }
                // Column 24 is flagged by both the volume and the amount change. When both differ,
                // 24 appears twice in changedFields, and consumers must tolerate duplicates.
                if (quoteDetail.tradeVolume != statusRecord.open) {
                    quoteDetail.tradeVolume = statusRecord.open;
                    changedFields.add(9);
                    changedFields.add(24);
                }
                if (quoteDetail.tradeAmount != statusRecord.high) {
                    quoteDetail.tradeAmount = statusRecord.high;
                    changedFields.add(10);
                    changedFields.add(24);
                }
                if (quoteDetail.buyVolume != statusRecord.low) {
                    quoteDetail.buyVolume = statusRecord.low;
                    changedFields.add(13);
                }
                if (quoteDetail.sellVolume != statusRecord.close) {
                    quoteDetail.sellVolume = statusRecord.close;
                    changedFields.add(14);
                }
                if (quoteDetail.totalVolume != statusRecord.volume) {
                    quoteDetail.totalVolume = statusRecord.volume;
                    changedFields.add(17);
                }
                if (quoteDetail.totalAmount != statusRecord.amount) {
                    quoteDetail.totalAmount = statusRecord.amount;
                    changedFields.add(18);
                }
                // The record's refPrice field is stored as change. Ids 1 to 4 are flagged
                // together, since they all come from this one value.
                if (quoteDetail.change != statusRecord.refPrice) {
                    quoteDetail.change = statusRecord.refPrice;
                    ListUtils.addAllInts(2, changedFields, 3, 4, 1);
                }
                // Besides column 15, column 25 is flagged whenever the weighted index row is
                // cached. Column 25 therefore depends on both this row's changeRate and the index.
                if (quoteDetail.changeRate != statusRecord.prevPrice) {
                    quoteDetail.changeRate = statusRecord.prevPrice;
                    changedFields.add(15);
                    app.codec.QuoteDetail indexDetail = (app.codec.QuoteDetail)stockListAdapter.host.rowCache.get((Object)app.chart.util.AppConfig.marketWeighted);
                    if (indexDetail != null) {
                        Math.pow(10.0, quoteDetail.decimals);
                        Math.pow(10.0, indexDetail.decimals);
                        changedFields.add(25);
                    }
                    // When the updated record is the weighted index itself, id 25 also goes to
                    // indexFields. In the reset branch the same happens based on
                    // AppConfig.marketWeighted instead of the cached index row.
                    if (indexDetail != null && statusRecord.market == indexDetail.market && statusRecord.code.equals(indexDetail.code)) {
                        int count = stockListAdapter.host.items.size();
                        for (int i = 0; i < count; ++i) {
                            app.codec.QuoteDetail rowDetail = (app.codec.QuoteDetail)stockListAdapter.host.rowCache.get(stockListAdapter.host.items.get(i));
                            if (rowDetail == null) continue;
                            Math.pow(10.0, rowDetail.decimals);
                            Math.pow(10.0, indexDetail.decimals);
                        }
                        indexFields.add(25);
                    }
                }
                // the top bit of the wire value carries the sign, the rest the magnitude
                long absValue = statusRecord.signedValue & Long.MAX_VALUE;
                // The sign and magnitude are compared separately. For example, a wire value of
                // Long.MIN_VALUE | 5 gives absValue 5 and signBit 1, and a wire value of 5 gives
                // absValue 5 and signBit 0, so a flip of sign alone still flags column 5.
                if (quoteDetail.absValue != absValue || quoteDetail.signBit != (byte)(statusRecord.signedValue >>> 63)) {
                    quoteDetail.absValue = absValue;
                    quoteDetail.signBit = (byte)(statusRecord.signedValue >>> 63);
                    changedFields.add(5);
                }
                if (quoteDetail.lastValue != statusRecord.total) {
                    quoteDetail.lastValue = statusRecord.total;
                    changedFields.add(6);
                }
                // mode is kept in sync but has no column id, so a change of mode alone leaves
                // changedFields unchanged.
                if (quoteDetail.mode != statusRecord.mode) {
                    quoteDetail.mode = statusRecord.mode;
                }
                if (quoteDetail.buyCount != statusRecord.buyQty) {
                    quoteDetail.buyCount = statusRecord.buyQty;
                    changedFields.add(21);
                }
                if (quoteDetail.sellCount != statusRecord.sellQty) {
                    quoteDetail.sellCount = statusRecord.sellQty;
                    changedFields.add(52);
                }
                if (quoteDetail.tickCount != statusRecord.tickQty) {
                    quoteDetail.tickCount = statusRecord.tickQty;
                    changedFields.add(53);
                }
                // The ChartKey is changed in place rather than replaced, so anything holding this
                // row's chartKey sees the new three parts at once.
                app.values.ChartKey chartKey = quoteDetail.chartKey;
                if (chartKey.first != statusRecord.keyFirst || chartKey.second != statusRecord.keySecond || chartKey.third != statusRecord.keyThird) {
                    chartKey.first = statusRecord.keyFirst;
                    chartKey.second = statusRecord.keySecond;
                    chartKey.third = statusRecord.keyThird;
                    changedFields.add(30);
                }
            }
            // The task is posted even when changedFields is empty, as long as the row exists. Kind
            // 3 marks this as the full status diff, against 1 for limit/aux (case 9) and 2 for the
            // price fallback (case 10).
            stockListAdapter.host.getActivity().runOnUiThread((Runnable)new app.dispatch.FingerprintTask(this, changedFields, orderKey, 3));
        }
    }

    /**
     * Parses a status record and passes it to kind 17 on the UI thread, with this task as owner so
     * applyBookUpdate can reach the PageScrollHandler.
     */
    private final void postQuoteOnBar() {
        app.codec.StatusRecord statusRecord = app.codec.BinaryRecordCodec.readStats(((Packet)this.payload).body);
        ((PageScrollHandler)this.owner).owner.host.activity.runOnUiThread((Runnable)new QuoteUpdateTask(this, (Object)statusRecord, 17));
    }

    /**
     * Merges a status record into the quote shown by the page that the PageScrollHandler owns,
     * then redraws the quote panel. It does nothing until selectFirstItem has set that quote.
     */
    private final void applyBookUpdate() {
        QuoteUpdateTask quoteUpdateTask = (QuoteUpdateTask)this.owner;
        app.codec.OrderRecord orderRecord = ((PageScrollHandler)quoteUpdateTask.owner).owner.quote;
        // The quote stays null until kind 21 stores one, so status records that arrive first are
        // dropped.
        if (orderRecord != null) {
            app.codec.StatusRecord statusRecord = (app.codec.StatusRecord)this.payload;
            // The record must match the displayed quote's market and code; updates for other
            // stocks are discarded.
            if (statusRecord.market == orderRecord.market && statusRecord.code.equals(orderRecord.code)) {
                // The reset copies only refPrice and zeroes the change, breadth counts and deal
                // totals. It reads no other fields of the record.
                if (statusRecord.mode == -1) {
                    orderRecord.refPrice = statusRecord.refPrice;
                    int open = statusRecord.open;
                    int high = statusRecord.high;
                    orderRecord.change = 0;
                    orderRecord.changeRate = 0;
                    orderRecord.upCount = 0;
                    orderRecord.downCount = 0;
                    orderRecord.limitUpCount = 0;
                    orderRecord.limitDownCount = 0;
                    orderRecord.flatCount = 0;
                    orderRecord.dealCount = 0;
                    orderRecord.dealVolume = 0;
                    orderRecord.dealAmount = 0;
                } else {
                    // As in the other diff paths, refPrice goes into change and prevPrice into
                    // changeRate. followChange is then called on the record with these new values
                    // in place.
                    orderRecord.change = statusRecord.refPrice;
                    orderRecord.changeRate = statusRecord.prevPrice;
                    orderRecord.followChange();
                }
                // The panel redraw runs only after a matching update, whichever branch applied it.
                QuotePanel.refreshQuote(((PageScrollHandler)quoteUpdateTask.owner).owner);
            }
        }
    }

    /**
     * Parses a market-statistics block from the packet and passes it to kind 19 on the UI thread.
     */
    private final void postBookSnapshot() {
        app.codec.MarketStatistics frequency = app.codec.RecordCodec.parseFileHeader(((Packet)this.payload).body);
        ((PageScrollHandler)this.owner).owner.host.activity.runOnUiThread((Runnable)new QuoteUpdateTask(this, (Object)frequency, 19));
    }

    /**
     * Copies the five up/down/limit/flat counts from a statistics block into the displayed quote
     * and redraws the panel. Like applyBookUpdate, it needs a quote that is already set and that
     * matches.
     */
    private final void applyBookFields() {
        QuoteUpdateTask quoteUpdateTask = (QuoteUpdateTask)this.owner;
        app.codec.OrderRecord orderRecord = ((PageScrollHandler)quoteUpdateTask.owner).owner.quote;
        if (orderRecord != null) {
            app.codec.MarketStatistics frequency = (app.codec.MarketStatistics)this.payload;
            if (frequency.market == orderRecord.market && frequency.code.equals(orderRecord.code)) {
                // Only the breadth counts are taken. Change, deal totals and refPrice keep
                // whatever the status path last wrote.
                orderRecord.upCount = frequency.upCount;
                orderRecord.downCount = frequency.downCount;
                orderRecord.limitUpCount = frequency.limitUpCount;
                orderRecord.limitDownCount = frequency.limitDownCount;
                orderRecord.flatCount = frequency.flatCount;
                QuotePanel.refreshQuote(((PageScrollHandler)quoteUpdateTask.owner).owner);
            }
        }
    }

    /**
     * Decodes a tagged list and passes it to kind 21 on the UI thread, but only when it has at
     * least one item.
     */
    private final void postListIfNotEmpty() {
        OrderList orderBook = BinaryCodec.parseTags(((Packet)this.payload).body);
        // Returning here is what lets selectFirstItem read element 0 without a size check.
        if (orderBook.items.isEmpty()) {
            return;
        }
        ((PageScrollHandler)this.owner).owner.host.activity.runOnUiThread((Runnable)new QuoteUpdateTask(this, (Object)orderBook, 21));
    }

    /**
     * Makes the first listed record the page's current quote, if it belongs to the category the
     * page shows now.
     */
    private final void selectFirstItem() {
        PageScrollHandler pageScrollHandler = (PageScrollHandler)((QuoteUpdateTask)this.owner).owner;
        // The expected key is the category at mainIndex. If mainIndex changed between request and
        // reply, the reply no longer matches and is ignored.
        com.teltanor.etrade.tw.screen.function.OrderKey orderKey = pageScrollHandler.owner.categories[pageScrollHandler.owner.mainIndex];
        app.codec.OrderRecord orderRecord = (app.codec.OrderRecord)((OrderList)this.payload).items.get(0);
        // A match replaces the whole quote object. Later updates in kinds 17 and 19 then change
        // this new instance.
        if (orderKey.market == orderRecord.market && orderKey.code.equals(orderRecord.code)) {
            pageScrollHandler.owner.quote = orderRecord;
            QuotePanel.refreshQuote(pageScrollHandler.owner);
        }
    }

    /**
     * Reads a typed long value from the packet footer and passes it to kind 23 on the UI thread.
     */
    private final void postIndexUpdate() {
        app.codec.TypedLong typedLong = app.codec.BinaryRecordCodec.readFooter(((Packet)this.payload).body);
        ((StockDataCallback)this.owner).owner.host.activity.runOnUiThread((Runnable)new QuoteUpdateTask(this, (Object)typedLong, 23));
    }

    /**
     * Writes a typed long into the dealVolume of the matching row's record and redraws that row's
     * quote.
     */
    private final void applyIndexPrice() {
        app.codec.TypedLong typedLong = (app.codec.TypedLong)this.payload;
        com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(typedLong.market, typedLong.code);
        StockDataCallback stockDataCallback = (StockDataCallback)((QuoteUpdateTask)this.owner).owner;
        RowViews rowViews = (RowViews)stockDataCallback.owner.rows.get((Object)orderKey);
        // Rows exist only for keys that the screen created. Rows whose record has not yet been
        // filled by kind 27 are skipped.
        if (rowViews != null && rowViews.item != null) {
            // The cast keeps only the low 32 bits, so values beyond the int range wrap.
            rowViews.item.dealVolume = (int)typedLong.value;
            stockDataCallback.owner.showQuote(orderKey);
        }
    }

    /**
     * Parses a status record and passes it to kind 25 on the UI thread.
     */
    private final void postQuoteUpdate() {
        app.codec.StatusRecord statusRecord = app.codec.BinaryRecordCodec.readStats(((Packet)this.payload).body);
        ((StockDataCallback)this.owner).owner.host.activity.runOnUiThread((Runnable)new QuoteUpdateTask(this, (Object)statusRecord, 25));
    }

    /**
     * Applies a status record to one row of the chart screen's rows map, then redraws both its
     * quote and its row.
     */
    private final void applyQuoteUpdate() {
        app.codec.StatusRecord statusRecord = (app.codec.StatusRecord)this.payload;
        com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(statusRecord.market, statusRecord.code);
        StockDataCallback stockDataCallback = (StockDataCallback)((QuoteUpdateTask)this.owner).owner;
        RowViews rowViews = (RowViews)stockDataCallback.owner.rows.get((Object)orderKey);
        if (rowViews != null && rowViews.item != null) {
            // A reset keeps only refPrice from the record and zeroes change, breadth counts and
            // deal totals, matching applyBookUpdate's reset for the single-quote page.
            if (statusRecord.mode == -1) {
                rowViews.item.refPrice = statusRecord.refPrice;
                rowViews.item.change = 0;
                rowViews.item.changeRate = 0;
                rowViews.item.upCount = 0;
                rowViews.item.downCount = 0;
                rowViews.item.limitUpCount = 0;
                rowViews.item.limitDownCount = 0;
                rowViews.item.flatCount = 0;
                rowViews.item.dealCount = 0;
                rowViews.item.dealVolume = 0;
                rowViews.item.dealAmount = 0;
                stockDataCallback.owner.showQuote(orderKey);
                StockChartScreen.updateRow(stockDataCallback.owner, orderKey);
            } else {
                // The same refPrice-to-change and prevPrice-to-changeRate mapping as
                // applyBookUpdate, followed by followChange on the row's record.
                rowViews.item.change = statusRecord.refPrice;
                rowViews.item.changeRate = statusRecord.prevPrice;
                rowViews.item.followChange();
                stockDataCallback.owner.showQuote(orderKey);
                StockChartScreen.updateRow(stockDataCallback.owner, orderKey);
            }
        }
    }

    /**
     * Decodes a tagged list and passes it to kind 27 on the UI thread. Unlike postListIfNotEmpty,
     * it posts even an empty list, which applyItemList then loops over zero times.
     */
    private final void postListUpdate() {
        OrderList orderBook = BinaryCodec.parseTags(((Packet)this.payload).body);
        ((StockDataCallback)this.owner).owner.host.activity.runOnUiThread((Runnable)new QuoteUpdateTask(this, (Object)orderBook, 27));
    }

    /**
     * Attaches each decoded record to the row with the same market and code, and redraws each row
     * it touches.
     */
    private final void applyItemList() {
        app.codec.OrderRecord orderRecord;
        OrderList orderBook = (OrderList)this.payload;
        int count = orderBook.items.size();
        for (int i = 0; i < count; ++i) {
            orderRecord = (app.codec.OrderRecord)orderBook.items.get(i);
            com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(orderRecord.market, orderRecord.code);
            StockDataCallback stockDataCallback = (StockDataCallback)((QuoteUpdateTask)this.owner).owner;
            RowViews rowViews = (RowViews)stockDataCallback.owner.rows.get((Object)orderKey);
            // Records for keys that have no row are skipped; rows are never created here.
            if (rowViews == null) continue;
            // The record is replaced rather than merged. Later kinds 23 and 25 then work on this
            // instance, and they skip a row until this has run at least once.
            rowViews.item = orderRecord;
            stockDataCallback.owner.showQuote(orderKey);
            StockChartScreen.updateRow(stockDataCallback.owner, orderKey);
        }
    }

    @Override
    public final void run() {
        // kinds below 13 and the default are handled inline, the rest by the helpers above
        switch (this.kind) {
            // Shows the loaded filter: the switcher takes the item's title, the owner two levels
            // up is refreshed, and then the controller for that item is shown on that same object.
            case 0: {
                SectorCallback filterLoadCallback = (SectorCallback)this.owner;
                MoveSwitcher switcher = filterLoadCallback.owner.owner.switcher;
                model.CopyItem filterItem = (model.CopyItem)this.payload;
                switcher.setText(filterItem.title);
                filterLoadCallback.owner.owner.refresh();
                StockPagerFragment.showController(filterLoadCallback.owner.owner, filterItem);
                return;
            }
            // Runs the same steps as case 0, through the same owner chain.
            case 1: {
                SectorCallback filterLoadCallback = (SectorCallback)this.owner;
                MoveSwitcher switcher = filterLoadCallback.owner.owner.switcher;
                model.CopyItem filterItem = (model.CopyItem)this.payload;
                switcher.setText(filterItem.title);
                filterLoadCallback.owner.owner.refresh();
                StockPagerFragment.showController(filterLoadCallback.owner.owner, filterItem);
                return;
            }
            // Unlike kinds 0 and 1, kind 2 applies the item without calling refresh.
            case 2: {
                StockPagerCallbacks filterSelectCallback = (StockPagerCallbacks)this.owner;
                MoveSwitcher switcher = filterSelectCallback.owner.switcher;
                model.CopyItem filterItem = (model.CopyItem)this.payload;
                switcher.setText(filterItem.title);
                StockPagerFragment.showController(filterSelectCallback.owner, filterItem);
                return;
            }
            // Decodes the entry list on the calling thread and stores every item in the host's
            // stockMap by market and code, then posts Callback 14 to the UI thread.
            case 3: {
                ArrayList stockItems = ConfirmScreen.parseEntriesV2(((Packet)this.payload).body).items;
                int count = stockItems.size();
                GridAdapter2 gridAdapter = (GridAdapter2)this.owner;
                for (int i = 0; i < count; ++i) {
                    app.codec.StockItem stockItem = (app.codec.StockItem)stockItems.get(i);
                    HashMap hashMap = gridAdapter.host.stockMap;
                    com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(stockItem.market, stockItem.code);
                    // A later item with the same market and code replaces an earlier one, both
                    // within this reply and from earlier replies.
                    hashMap.put((Object)orderKey, (Object)stockItem);
                }
                gridAdapter.host.getActivity().runOnUiThread((Runnable)new Callback(14, (Object)this));
                return;
            }
            // Decodes a counted list of fixed-layout quote records by hand. Each record has 190
            // bytes of fixed fields followed by a remark whose length is the last fixed field. A
            // record with a 10-byte remark therefore takes 200 bytes.
            case 4: {
                byte[] body = ((Packet)this.payload).body;
                ArrayList<app.codec.Models.QuoteData> quoteList = new ArrayList<app.codec.Models.QuoteData>();
                ByteArrayInputStream stream = new ByteArrayInputStream(body);
                try {
                    byte[] countBytes = new byte[4];
                    // The first four bytes give the record count. The loop below also stops early
                    // once the buffer is used up.
                    stream.read(countBytes);
                    int count = codec.ByteDecoder.readInt(countBytes);
                    // available() is checked before each record, so a count larger than the data
                    // ends the loop instead of reading past the end.
                    for (int i = 0; i < count && stream.available() > 0; ++i) {
                        app.codec.Models.QuoteData quoteData = new app.codec.Models.QuoteData();
                        // ByteArrayInputStream.read() returns -1 at end of data, which becomes
                        // (byte)-1 here rather than an exception.
                        quoteData.market = (byte)stream.read();
                        byte[] codeBytes = new byte[20];
                        stream.read(codeBytes);
                        quoteData.code = codec.ByteDecoder.readString(20, codeBytes);
                        byte[] nameBytes = new byte[40];
                        stream.read(nameBytes);
                        quoteData.name = codec.ByteDecoder.readText(40, nameBytes);
                        // The name is stored as two 40-byte halves. Each half is decoded on its
                        // own and the two are joined.
                        byte[] nameTailBytes = new byte[40];
                        stream.read(nameTailBytes);
                        quoteData.name = quoteData.name + codec.ByteDecoder.readText(40, nameTailBytes);
                        byte[] industryBytes = new byte[2];
                        stream.read(industryBytes);
                        quoteData.industryCode = codec.ByteDecoder.readShort(industryBytes);
                        byte[] refPriceBytes = new byte[4];
                        stream.read(refPriceBytes);
                        quoteData.referencePrice = codec.ByteDecoder.readInt(refPriceBytes);
                        byte[] lotSizeBytes = new byte[4];
                        stream.read(lotSizeBytes);
                        quoteData.lotSize = codec.ByteDecoder.readInt(lotSizeBytes);
                        byte[] listDateBytes = new byte[4];
                        stream.read(listDateBytes);
                        // Dates are kept as the raw four bytes and handed to CalendarDate, which
                        // parses them itself.
                        quoteData.listDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(listDateBytes);
                        byte[] upLimitBytes = new byte[4];
                        stream.read(upLimitBytes);
                        quoteData.upLimit = codec.ByteDecoder.readInt(upLimitBytes);
                        byte[] downLimitBytes = new byte[4];
                        stream.read(downLimitBytes);
                        quoteData.downLimit = codec.ByteDecoder.readInt(downLimitBytes);
                        byte[] prevCloseBytes = new byte[4];
                        stream.read(prevCloseBytes);
                        quoteData.prevClose = codec.ByteDecoder.readInt(prevCloseBytes);
                        quoteData.stockType = (byte)stream.read();
                        byte[] currencyBytes = new byte[3];
                        stream.read(currencyBytes);
                        quoteData.currency = codec.ByteDecoder.readString(3, currencyBytes);
                        // the prices' decimals are the currency's (code list 1), two without an entry, as the fund forms take them
                        byte decimals = app.chart.util.AppUtils.lookupCode((byte)1, quoteData.currency);
                        quoteData.decimals = decimals < 0 ? 2 : decimals;
                        byte[] bidPriceBytes = new byte[4];
                        stream.read(bidPriceBytes);
                        quoteData.bidPrice = codec.ByteDecoder.readInt(bidPriceBytes);
                        byte[] askPriceBytes = new byte[4];
                        stream.read(askPriceBytes);
                        quoteData.askPrice = codec.ByteDecoder.readInt(askPriceBytes);
                        byte[] openPriceBytes = new byte[4];
                        stream.read(openPriceBytes);
                        quoteData.openPrice = codec.ByteDecoder.readInt(openPriceBytes);
                        byte[] highPriceBytes = new byte[4];
                        stream.read(highPriceBytes);
                        quoteData.highPrice = codec.ByteDecoder.readInt(highPriceBytes);
                        byte[] lowPriceBytes = new byte[4];
                        stream.read(lowPriceBytes);
                        quoteData.lowPrice = codec.ByteDecoder.readInt(lowPriceBytes);
                        byte[] closePriceBytes = new byte[4];
                        stream.read(closePriceBytes);
                        quoteData.lastPrice = codec.ByteDecoder.readInt(closePriceBytes);
                        byte[] volumeBytes = new byte[4];
                        stream.read(volumeBytes);
                        // The volume is read as an int but kept as its decimal string, while the
                        // amount stays numeric.
                        quoteData.volume = String.valueOf(codec.ByteDecoder.readInt(volumeBytes));
                        byte[] amountBytes = new byte[4];
                        stream.read(amountBytes);
                        quoteData.amount = codec.ByteDecoder.readInt(amountBytes);
                        quoteData.tradeFlag = (char)stream.read();
                        byte[] countryBytes = new byte[2];
                        stream.read(countryBytes);
                        quoteData.countryCode = codec.ByteDecoder.readString(2, countryBytes);
                        byte[] issuedSharesBytes = new byte[8];
                        stream.read(issuedSharesBytes);
                        quoteData.issuedShares = codec.ByteDecoder.readLong(issuedSharesBytes);
                        byte[] faceValueBytes = new byte[4];
                        stream.read(faceValueBytes);
                        quoteData.faceValue = codec.ByteDecoder.readInt(faceValueBytes);
                        byte[] startDateBytes = new byte[4];
                        stream.read(startDateBytes);
                        quoteData.startDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(startDateBytes);
                        byte[] endDateBytes = new byte[4];
                        stream.read(endDateBytes);
                        quoteData.endDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(endDateBytes);
                        // Reads into fixed arrays do not throw when fewer bytes remain; the rest
                        // of the array keeps its zero initial values. The remark length check is
                        // where a short buffer ends the loop with an exception.
                        byte[] remarkLengthBytes = new byte[4];
                        stream.read(remarkLengthBytes);
                        int remarkLength = codec.ByteDecoder.readInt(remarkLengthBytes);
                        // A negative length, or one longer than what is left, throws EOFException
                        // before any array is allocated. The catch below then ends decoding.
                        if (remarkLength < 0 || remarkLength > stream.available()) {
                            throw new EOFException();
                        }
                        byte[] remarkBytes = new byte[remarkLength];
                        stream.read(remarkBytes);
                        quoteData.remark = codec.ByteDecoder.readText(remarkLength, remarkBytes);
                        // A record is added only after every field, remark included, has been
                        // read. A record cut off by an exception is dropped.
                        quoteList.add(quoteData);
                    }
                }
                catch (Exception exception) {
                    // a short or malformed buffer keeps the records read so far
                }
                finally {
                    // The stream is closed on every path, and any failure while closing is
                    // ignored.
                    try {
                        stream.close();
                    }
                    catch (Exception exception) {
                    }
                }
                // The records are stored in the owner's stockMap, with later duplicates winning,
                // before Callback 15 is posted to the UI thread.
                StockTableAdapter stockTableAdapter = (StockTableAdapter)this.owner;
                int size = quoteList.size();
                for (int i = 0; i < size; ++i) {
                    app.codec.Models.QuoteData quoteData = quoteList.get(i);
                    HashMap hashMap = stockTableAdapter.owner.stockMap;
                    com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(quoteData.market, quoteData.code);
                    hashMap.put((Object)orderKey, (Object)quoteData);
                }
                stockTableAdapter.owner.getActivity().runOnUiThread((Runnable)new Callback(15, (Object)this));
                return;
            }
            // Merges a status record into a grid row found through the strike pair indexed in
            // columnIndex, then posts the changed ids with which side of the pair was hit.
            case 5: {
                app.codec.StatusRecord statusRecord = app.codec.BinaryRecordCodec.readStats(((Packet)this.payload).body);
                com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(statusRecord.market, statusRecord.code);
                QuoteGridAdapter quoteGridAdapter = (QuoteGridAdapter)this.owner;
                app.codec.StrikePair strikePair = (app.codec.StrikePair)quoteGridAdapter.owner.columnIndex.get((Object)orderKey);
                boolean isFirstKey;
                // columnIndex must hold a StrikePair for every key routed here. A record matching
                // neither keyA nor keyB is dropped, and isFirstKey tells the ResultTask which side
                // it belongs to.
                if (orderKey.equals(strikePair.keyA)) {
                    isFirstKey = true;
                } else {
                    if (!orderKey.equals(strikePair.keyB)) {
                        return;
                    }
                    isFirstKey = false;
                }
                // rowIndex is filled by case 7. A key with a strike pair but no loaded row
                // produces no ResultTask.
                app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)quoteGridAdapter.owner.rowIndex.get((Object)orderKey);
                if (quoteDetail != null) {
                    ArrayList<Integer> changedFields = new ArrayList<Integer>();
                    // The reset mirrors applyQuoteDiff's reset and flags the same ids, but it has
                    // no weighted-index handling.
                    if (statusRecord.mode == -1) {
                        quoteDetail.price = statusRecord.price;
                        quoteDetail.refPrice = statusRecord.refPrice;
                        quoteDetail.open = statusRecord.open;
                        quoteDetail.high = statusRecord.high;
                        quoteDetail.low = statusRecord.total;
                        quoteDetail.chartKey = new app.values.ChartKey(0, 0);
                        quoteDetail.displayPrice = 0;
                        quoteDetail.tradeVolume = 0;
                        quoteDetail.tradeAmount = 0;
                        quoteDetail.buyVolume = 0;
                        quoteDetail.sellVolume = 0;
                        quoteDetail.totalVolume = 0L;
                        quoteDetail.totalAmount = 0L;
                        quoteDetail.change = 0;
                        quoteDetail.changeRate = 0;
                        quoteDetail.absValue = 0L;
                        quoteDetail.signBit = 0;
                        quoteDetail.lastValue = 0L;
                        quoteDetail.mode = 0;
                        quoteDetail.minMarker = Integer.MIN_VALUE;
                        quoteDetail.shortFill = -32768;
                        quoteDetail.buyCount = 0;
                        quoteDetail.sellCount = 0;
                        quoteDetail.tickCount = 0;
                        ListUtils.addAllInts(1, changedFields, 2, 3, 4);
                        ListUtils.addAllInts(5, changedFields, 6, 7, 8);
                        ListUtils.addAllInts(9, changedFields, 10, 11, 12);
                        ListUtils.addAllInts(13, changedFields, 14, 15, 17);
                        ListUtils.addAllInts(18, changedFields, 19, 20, 21);
                        ListUtils.addAllInts(22, changedFields, 24, 25, 26);
                        ListUtils.addAllInts(27, changedFields, 29, 30, 52);
                        changedFields.add(53);
                    } else {
                        if (quoteDetail.priceIndex != statusRecord.price) {
                            quoteDetail.priceIndex = statusRecord.price;
                            int displayPrice = quoteDetail.altPrice != 0 ? quoteDetail.altPrice : (quoteDetail.priceIndex == 0 ? quoteDetail.refIndex : statusRecord.price);
                            if (quoteDetail.displayPrice != displayPrice) {
                                quoteDetail.displayPrice = displayPrice;
                                changedFields.add(20);
                            }
                        }
                        if (quoteDetail.tradeVolume != statusRecord.open) {
                            quoteDetail.tradeVolume = statusRecord.open;
                            changedFields.add(9);
                            changedFields.add(24);
                        }
                        if (quoteDetail.tradeAmount != statusRecord.high) {
                            quoteDetail.tradeAmount = statusRecord.high;
                            changedFields.add(10);
                            changedFields.add(24);
                        }
                        if (quoteDetail.buyVolume != statusRecord.low) {
                            quoteDetail.buyVolume = statusRecord.low;
                            changedFields.add(13);
                        }
                        if (quoteDetail.sellVolume != statusRecord.close) {
                            quoteDetail.sellVolume = statusRecord.close;
                            changedFields.add(14);
                        }
                        if (quoteDetail.totalVolume != statusRecord.volume) {
                            quoteDetail.totalVolume = statusRecord.volume;
                            changedFields.add(17);
                        }
                        if (quoteDetail.totalAmount != statusRecord.amount) {
                            quoteDetail.totalAmount = statusRecord.amount;
                            changedFields.add(18);
                        }
                        if (quoteDetail.change != statusRecord.refPrice) {
                            quoteDetail.change = statusRecord.refPrice;
                            ListUtils.addAllInts(2, changedFields, 3, 4, 1);
                        }
                        // Unlike applyQuoteDiff, a changeRate change here flags only column 15,
                        // never 25.
                        if (quoteDetail.changeRate != statusRecord.prevPrice) {
                            quoteDetail.changeRate = statusRecord.prevPrice;
                            changedFields.add(15);
                        }
                        // the top bit of the wire value carries the sign, the rest the magnitude
                        long absValue = statusRecord.signedValue & Long.MAX_VALUE;
                        if (quoteDetail.absValue != absValue || quoteDetail.signBit != (byte)(statusRecord.signedValue >>> 63)) {
                            quoteDetail.absValue = absValue;
                            quoteDetail.signBit = (byte)(statusRecord.signedValue >>> 63);
                            changedFields.add(5);
                        }
                        if (quoteDetail.lastValue != statusRecord.total) {
                            quoteDetail.lastValue = statusRecord.total;
                            changedFields.add(6);
                        }
                        if (quoteDetail.mode != statusRecord.mode) {
                            quoteDetail.mode = statusRecord.mode;
                        }
                        if (quoteDetail.buyCount != statusRecord.buyQty) {
                            quoteDetail.buyCount = statusRecord.buyQty;
                            changedFields.add(21);
                        }
                        if (quoteDetail.sellCount != statusRecord.sellQty) {
                            quoteDetail.sellCount = statusRecord.sellQty;
                            changedFields.add(52);
                        }
                        if (quoteDetail.tickCount != statusRecord.tickQty) {
                            quoteDetail.tickCount = statusRecord.tickQty;
                            changedFields.add(53);
                        }
                        app.values.ChartKey chartKey = quoteDetail.chartKey;
                        if (chartKey.first != statusRecord.keyFirst || chartKey.second != statusRecord.keySecond || chartKey.third != statusRecord.keyThird) {
                            chartKey.first = statusRecord.keyFirst;
                            chartKey.second = statusRecord.keySecond;
                            chartKey.third = statusRecord.keyThird;
                            changedFields.add(30);
                        }
                    }
                    // ResultTask kind 1 carries the status diff. It is posted even when no id
                    // changed, as long as the row exists.
                    quoteGridAdapter.owner.getActivity().runOnUiThread((Runnable)new app.autocomplete.ResultTask(this, changedFields, isFirstKey, strikePair, 1));
                }
                return;
            }
            // Applies the limit and aux fields of a section snapshot to a grid row, using the same
            // strike-pair lookup as case 5.
            case 6: {
                app.codec.QuoteSnapshot2 quoteSnapshot = app.codec.RecordCodec.parseSectionHeader(((Packet)this.payload).body);
                com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(quoteSnapshot.market, quoteSnapshot.code);
                QuoteGridAdapter quoteGridAdapter = (QuoteGridAdapter)this.owner;
                app.codec.StrikePair strikePair = (app.codec.StrikePair)quoteGridAdapter.owner.columnIndex.get((Object)orderKey);
                boolean isFirstKey;
                // A key matching neither side of its pair is dropped, and isFirstKey is true only
                // for keyA, as in case 5.
                if (orderKey.equals(strikePair.keyA)) {
                    isFirstKey = true;
                } else {
                    if (!orderKey.equals(strikePair.keyB)) {
                        return;
                    }
                    isFirstKey = false;
                }
                app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)quoteGridAdapter.owner.rowIndex.get((Object)orderKey);
                if (quoteDetail != null) {
                    ArrayList<Integer> changedFields = new ArrayList<Integer>();
                    // Only the limit and aux fields are compared; ids 23 and 28 are the only ones
                    // this path can flag.
                    if (quoteDetail.limit != quoteSnapshot.limit) {
                        quoteDetail.limit = quoteSnapshot.limit;
                        changedFields.add(23);
                    }
                    if (quoteDetail.aux != quoteSnapshot.aux) {
                        quoteDetail.aux = quoteSnapshot.aux;
                        changedFields.add(28);
                    }
                    // ResultTask kind 2 marks a limit/aux update, as opposed to kind 1 for the
                    // status diff.
                    quoteGridAdapter.owner.getActivity().runOnUiThread((Runnable)new app.autocomplete.ResultTask(this, changedFields, isFirstKey, strikePair, 2));
                }
                return;
            }
            // Loads every decoded descriptor into the grid's rowIndex, which cases 5 and 6 need
            // before they can update anything, then posts Callback 16.
            case 7: {
                ArrayList quoteDetails = ConfirmScreen.parseDescriptors(((Packet)this.payload).body).stops;
                int count = quoteDetails.size();
                QuoteGridAdapter quoteGridAdapter = (QuoteGridAdapter)this.owner;
                for (int i = 0; i < count; ++i) {
                    app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)quoteDetails.get(i);
                    HashMap hashMap = quoteGridAdapter.owner.rowIndex;
                    com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(quoteDetail.market, quoteDetail.code);
                    hashMap.put((Object)orderKey, (Object)quoteDetail);
                }
                quoteGridAdapter.owner.getActivity().runOnUiThread((Runnable)new Callback(16, (Object)this));
                return;
            }
            // Picks the watchlist entry nearest to the first descriptor's price, stores its
            // position as selectedIndex and posts Callback 17.
            case 8: {
                ArrayList quoteDetails = ConfirmScreen.parseDescriptors(((Packet)this.payload).body).stops;
                // An empty reply leaves selectedIndex and the UI unchanged.
                if (quoteDetails.isEmpty()) {
                    return;
                }
                app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)quoteDetails.get(0);
                // The price comes from change, or from refPrice when change is zero, and is
                // decoded with the row's priceScale.
                double price = app.chart.util.AppUtils.decodePrice(quoteDetail.change == 0 ? quoteDetail.refPrice : quoteDetail.change, quoteDetail.priceScale);
                QuoteGridAdapter quoteGridAdapter = (QuoteGridAdapter)this.owner;
                int count = quoteGridAdapter.owner.currentWatchlist.stocks.size();
                // pick the entry whose price (stored in thousandths) is nearest to the quote
                double nearestDistance = Double.POSITIVE_INFINITY;
                int nearestIndex = 0;
                // Only a strictly smaller distance replaces the best, so ties keep the earlier
                // entry. For example, with a decoded price of 101.5 and entries 100000, 101000 and
                // 102000 (100, 101 and 102 after dividing by 1000), the distances are 1.5, 0.5 and
                // 0.5, so index 1 is chosen.
                for (int i = 0; i < count; ++i) {
                    double stockPrice = ((app.codec.StrikePair)quoteGridAdapter.owner.currentWatchlist.stocks.get(i)).price;
                    double distance = Math.abs(price - stockPrice / 1000.0);
                    if (distance >= nearestDistance) continue;
                    nearestDistance = distance;
                    nearestIndex = i;
                }
                // An empty watchlist leaves nearestIndex at 0.
                quoteGridAdapter.owner.selectedIndex = nearestIndex;
                quoteGridAdapter.owner.getActivity().runOnUiThread((Runnable)new Callback(17, (Object)this));
                return;
            }
            // Applies a snapshot's limit and aux to the watchlist row in rowCache, and posts the
            // ids as FingerprintTask kind 1.
            case 9: {
                app.codec.QuoteSnapshot2 quoteSnapshot = app.codec.RecordCodec.parseSectionHeader(((Packet)this.payload).body);
                com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(quoteSnapshot.market, quoteSnapshot.code);
                StockListAdapter stockListAdapter = (StockListAdapter)this.owner;
                app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)stockListAdapter.host.rowCache.get((Object)orderKey);
                // Keys without a cached row are ignored, the same as in applyQuoteDiff.
                if (quoteDetail != null) {
                    ArrayList<Integer> changedFields = new ArrayList<Integer>();
                    if (quoteDetail.limit != quoteSnapshot.limit) {
                        quoteDetail.limit = quoteSnapshot.limit;
                        changedFields.add(23);
                    }
                    if (quoteDetail.aux != quoteSnapshot.aux) {
                        quoteDetail.aux = quoteSnapshot.aux;
                        changedFields.add(28);
                    }
                    stockListAdapter.host.getActivity().runOnUiThread((Runnable)new app.dispatch.FingerprintTask(this, changedFields, orderKey, 1));
                }
                return;
            }
            // Applies a new refIndex/altPrice pair to a cached watchlist row and works out the
            // shown price again, posting FingerprintTask kind 2.
            case 10: {
                app.codec.QuotePriceUpdate stockInfo = RecordCodec2.parseFooter(((Packet)this.payload).body);
                com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(stockInfo.market, stockInfo.code);
                StockListAdapter stockListAdapter = (StockListAdapter)this.owner;
                app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)stockListAdapter.host.rowCache.get((Object)orderKey);
                if (quoteDetail != null) {
                    ArrayList<Integer> changedFields = new ArrayList<Integer>();
                    // Both values are stored whenever either differs. Column 20 is flagged only if
                    // the resulting shown price actually moves.
                    if (quoteDetail.refIndex != stockInfo.refIndex || quoteDetail.altPrice != stockInfo.altPrice) {
                        quoteDetail.refIndex = stockInfo.refIndex;
                        quoteDetail.altPrice = stockInfo.altPrice;
                        // The same precedence as in applyQuoteDiff, applied from the other side.
                        // For example, with altPrice 0, priceIndex 0 and a new refIndex 1490, the
                        // shown price becomes 1490; with altPrice 1510 it is 1510 regardless of
                        // the others.
                        int displayPrice = quoteDetail.altPrice != 0 ? stockInfo.altPrice : (quoteDetail.priceIndex == 0 ? stockInfo.refIndex : quoteDetail.priceIndex);
                        if (quoteDetail.displayPrice != displayPrice) {
                            quoteDetail.displayPrice = displayPrice;
                            changedFields.add(20);
                        }
                    }
                    stockListAdapter.host.getActivity().runOnUiThread((Runnable)new app.dispatch.FingerprintTask(this, changedFields, orderKey, 2));
                }
                return;
            }
            // Loads every decoded descriptor into the watchlist's rowCache, which kinds 9, 10 and
            // 16 look up, then posts Callback 18.
            case 11: {
                ArrayList quoteDetails = ConfirmScreen.parseDescriptors(((Packet)this.payload).body).stops;
                int count = quoteDetails.size();
                StockListAdapter stockListAdapter = (StockListAdapter)this.owner;
                for (int i = 0; i < count; ++i) {
                    app.codec.QuoteDetail quoteDetail = (app.codec.QuoteDetail)quoteDetails.get(i);
                    HashMap hashMap = stockListAdapter.host.rowCache;
                    com.teltanor.etrade.tw.screen.function.OrderKey orderKey = new com.teltanor.etrade.tw.screen.function.OrderKey(quoteDetail.market, quoteDetail.code);
                    hashMap.put((Object)orderKey, (Object)quoteDetail);
                }
                stockListAdapter.host.getActivity().runOnUiThread((Runnable)new Callback(18, (Object)this));
                return;
            }
            // The UI-thread half of kind 13. It updates the host's summary only when the summary's
            // market and code match the record, and then redraws it.
            case 12: {
                QuoteUpdateTask quoteUpdateTask = (QuoteUpdateTask)this.owner;
                app.codec.StatusRecord statusRecord = (app.codec.StatusRecord)this.payload;
                if (((StockListAdapter)quoteUpdateTask.owner).host.summary != null && ((StockListAdapter)quoteUpdateTask.owner).host.summary.market == statusRecord.market && ((StockListAdapter)quoteUpdateTask.owner).host.summary.code.equals(statusRecord.code)) {
                    // A reset keeps the record's refPrice and clears change. Otherwise only change
                    // is taken, again from the record's refPrice field, and changeRate is left as
                    // it was.
                    if (statusRecord.mode == -1) {
                        ((StockListAdapter)quoteUpdateTask.owner).host.summary.refPrice = statusRecord.refPrice;
                        ((StockListAdapter)quoteUpdateTask.owner).host.summary.change = 0;
                    } else {
                        ((StockListAdapter)quoteUpdateTask.owner).host.summary.change = statusRecord.refPrice;
                    }
                    WatchlistPage.updateSummary(((StockListAdapter)quoteUpdateTask.owner).host);
                }
                return;
            }
            case 13: {
                this.postQuote();
                return;
            }
            case 14: {
                this.refreshSelected();
                return;
            }
            case 15: {
                this.postDetail();
                return;
            }
            case 16: {
                this.applyQuoteDiff();
                return;
            }
            case 17: {
                this.applyBookUpdate();
                return;
            }
            case 18: {
                this.postQuoteOnBar();
                return;
            }
            case 19: {
                this.applyBookFields();
                return;
            }
            case 20: {
                this.postBookSnapshot();
                return;
            }
            case 21: {
                this.selectFirstItem();
                return;
            }
            case 22: {
                this.postListIfNotEmpty();
                return;
            }
            case 23: {
                this.applyIndexPrice();
                return;
            }
            case 24: {
                this.postIndexUpdate();
                return;
            }
            case 25: {
                this.applyQuoteUpdate();
                return;
            }
            case 26: {
                this.postQuoteUpdate();
                return;
            }
            case 27: {
                this.applyItemList();
                return;
            }
            case 28: {
                this.postListUpdate();
                return;
            }
            default: {
                // Any kind outside 0–28 lands here. It expects a LoadTask owner whose own owner is
                // a RequestCallbackHandler, and a MarketStatistics payload. Other types fail with
                // ClassCastException.
                RequestCallbackHandler requestCallbackHandler = (RequestCallbackHandler)((LoadTask)this.owner).owner;
                // Every step below works on this panel: its listView holds the breadth entries,
                // its rootView maps series keys to holders, and its chart draws them.
                app.codec.RecentFundPanel panel = requestCallbackHandler.owner;
                // Nothing happens until the panel has chart data and a quote feed. After that,
                // only statistics for the fed market and code are applied.
                if ((app.codec.BreadthChartData)panel.listView != null) {
                    com.teltanor.etrade.tw.screen.function.OrderKey quoteFeed = (com.teltanor.etrade.tw.screen.function.OrderKey)panel.quoteFeed;
                    if (quoteFeed != null) {
                        app.codec.MarketStatistics frequency = (app.codec.MarketStatistics)this.payload;
                        if (quoteFeed.market == frequency.market && quoteFeed.code.equals(frequency.code)) {
                            // A reset empties the entry list and re-renders the chart. The holder
                            // map in rootView is not cleared here.
                            if (frequency.mode == -1) {
                                ((app.codec.BreadthChartData)requestCallbackHandler.owner.listView).entries.clear();
                                app.codec.RecentFundPanel fundPanel = requestCallbackHandler.owner;
                                app.codec.RecentFundPanel.renderChart(fundPanel, (app.codec.BreadthChartData)fundPanel.listView);
                            } else {
                                // The three key parts form a ChartKey, whose string form names the
                                // chart series to create or update.
                                app.values.ChartKey chartKey = new app.values.ChartKey(frequency.keyFirst, frequency.keySecond, frequency.keyThird);
                                String seriesKey = chartKey.toKey();
                                // Missing minutes are filled before the holder lookup, so the
                                // series exists up to this key before its counts are written.
                                requestCallbackHandler.owner.fillMissingMinutes(chartKey);
                                // rootView is used as a HashMap from series key to ProviderHolder,
                                // and it is kept in step with the entries list: a new counter is
                                // added to both.
                                ProviderHolder providerHolder = (ProviderHolder)((HashMap)requestCallbackHandler.owner.rootView).get(seriesKey);
                                if (providerHolder != null) {
                                    app.codec.CounterRecord2 counterRecord = providerHolder.provider;
                                    counterRecord.equal = frequency.flatCount;
                                    // Limit-up counts are merged into up and limit-down into down.
                                    // For example, upCount 120 with limitUpCount 5 gives up 125,
                                    // while flat stays separate as equal.
                                    counterRecord.up = frequency.limitUpCount + frequency.upCount;
                                    counterRecord.down = frequency.limitDownCount + frequency.downCount;
                                } else {
                                    app.codec.CounterRecord2 counterRecord2 = new app.codec.CounterRecord2();
                                    counterRecord2.key = chartKey;
                                    counterRecord2.equal = frequency.flatCount;
                                    counterRecord2.up = frequency.limitUpCount + frequency.upCount;
                                    counterRecord2.down = frequency.limitDownCount + frequency.downCount;
                                    providerHolder = new ProviderHolder(counterRecord2);
                                    ((HashMap)requestCallbackHandler.owner.rootView).put(seriesKey, providerHolder);
                                    ((app.codec.BreadthChartData)requestCallbackHandler.owner.listView).entries.add(counterRecord2);
                                }
                                KGIChart chart = (KGIChart)requestCallbackHandler.owner.chart;
                                app.codec.CounterRecord2 provider = providerHolder.provider;
                                // Each count updates its own series. The up series gets a second
                                // value of 0.0, while equal and down get one value each.
                                chart.updateItemData(seriesKey, "equal", new double[]{provider.equal}, false, true);
                                ((KGIChart)requestCallbackHandler.owner.chart).updateItemData(seriesKey, "up", new double[]{provider.up, 0.0}, false, true);
                                ((KGIChart)requestCallbackHandler.owner.chart).updateItemData(seriesKey, "down", new double[]{provider.down}, false, true);
                                // After the data change, the axis range is worked out again, and
                                // the side margins are measured again only for axes that exist,
                                // before every layer is redrawn.
                                KGIChart layerChart = (KGIChart)requestCallbackHandler.owner.chart;
                                app.chart.render.AxisChartView layerAxis = layerChart.getLayerAxis();
                                layerAxis.updateAxisRange();
                                if (layerAxis.leftAxis != null) {
                                    layerAxis.setLeftSpace(layerAxis.measureLeftAxisWidth());
                                }
                                if (layerAxis.rightAxis != null) {
                                    layerAxis.setRightSpace(layerAxis.measureRightAxisWidth());
                                }
                                layerChart.refreshAllLayers();
                                // The panel's host field keeps the most recent series key written.
                                requestCallbackHandler.owner.host = seriesKey;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
