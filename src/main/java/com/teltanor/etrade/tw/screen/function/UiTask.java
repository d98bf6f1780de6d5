/*
 * Carries quote data from network packets onto trading screens as a single Runnable whose kind
 * picks the branch in run. Most kinds work in pairs: a parsing kind decodes the body of a Packet
 * payload and hands a new UiTask to the UI thread, with the decoded record as payload and itself
 * as owner. The paired applying kind then reaches the screen through parent.owner and changes that
 * screen's model only when the record's market and code match the symbol the screen holds. A
 * record with time or sequence -1 resets that symbol's day values instead of adding to them. Kind
 * 12, built by the second constructor, appends a queued tick entry later, and kind 9 redraws quote
 * rows from a page's detailRequester.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import codec.ByteDecoder;
import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import text.StringConcat;
import app.codec.BinaryRecordCodec;
import app.codec.DailyBar;
import app.codec.SectorTrend;
import model.FundList;
import app.codec.FundTag;
import app.codec.Message;
import app.codec.PositionSnapshot;
import app.codec.PriceRange;
import app.codec.QuoteDetail;
import app.codec.RecordCodec;
import app.codec.StatusRecord;
import app.codec.ReplyList;
import app.codec.MinuteVolume;
import app.codec.TickList;
import app.codec.TickEntry;
import app.codec.QuoteTick;
import model.VolumeSummary;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.TextConcat;
import app.autocomplete.ResultTask;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.DelayedTask;
import app.chart.util.ScreenAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;

/**
 * All three fields are final and set once by a constructor, so a task is a fixed message; the
 * meaning of owner and payload depends on kind, and a mismatch shows up only as a
 * ClassCastException when run reaches the casts.
 */
public final class UiTask implements Runnable {
    /**
     * Selects the switch branch in run; a parsing kind always builds its follow-up task with the
     * number of the applying kind it pairs with (2 posts 1, 4 posts 3, 28 leads to 27, and so on).
     */
    public final int kind;
    /**
     * For parsing kinds this is the callback that gives access to the screen; for applying kinds
     * it is the parsing UiTask that created this task; kind 9 uses a StockDetailPage, kind 12 a
     * TickEntry, and the default branch a MarketDataTask.
     */
    public final Object owner;
    /**
     * A Packet for parsing kinds, the decoded record for applying kinds, a View or null for kind
     * 9, and the target TickList for kind 12.
     */
    public final Object payload;

    /**
     * Stores the three values as given; no checks are made, so the caller must pair kind with
     * owner and payload of the types the matching branch casts to.
     */
    public UiTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Decodes a fixed-layout snapshot in this order: 1-byte market, 20-byte code, three 8-byte
     * volumes, six 4-byte counts including the reference price, and three 2-byte times. Then come
     * a 4-byte bucket count, one skipped byte, and a 1-byte range count with 4 bytes per range.
     * Last is a 4-byte minuteVolume count with 27 bytes per minuteVolume. Example: 2 ranges and 3 tickets take
     * 79 + 2 + 8 + 4 + 81 = 174 bytes.
     */
    private void readSnapshot() {
        byte[] data = ((Packet) this.payload).body;
        PositionSnapshot snapshot = new PositionSnapshot();
        // Fields are read strictly in the order of the layout above, with a fresh zero-filled
        // buffer for each field; if the body ends early, read leaves the buffer as zeros, so the
        // remaining fields decode from zero bytes rather than failing.
        ByteArrayInputStream in = new ByteArrayInputStream(data);

        // Any exception ends decoding with the snapshot only partly filled; the snapshot is still
        // posted to the UI thread as kind 27 after the finally block, so a short or broken body
        // yields a snapshot with zero or missing trailing values.
        try {
            snapshot.market = (byte) in.read();
            byte[] buffer = new byte[20];
            in.read(buffer);
            snapshot.code = ByteDecoder.decodeString(20, buffer);
            buffer = new byte[8];
            in.read(buffer);
            snapshot.totalVolume = ByteDecoder.decodeLong(buffer);
            buffer = new byte[8];
            in.read(buffer);
            snapshot.buyVolume = ByteDecoder.decodeLong(buffer);
            buffer = new byte[8];
            in.read(buffer);
            snapshot.sellVolume = ByteDecoder.decodeLong(buffer);
            buffer = new byte[4];
            in.read(buffer);
            snapshot.dealCount = ByteDecoder.decodeInt(buffer);
            buffer = new byte[4];
            in.read(buffer);
            snapshot.buyOrders = ByteDecoder.decodeInt(buffer);
            buffer = new byte[4];
            in.read(buffer);
            snapshot.sellOrders = ByteDecoder.decodeInt(buffer);
            buffer = new byte[4];
            in.read(buffer);
            snapshot.buyCount = ByteDecoder.decodeInt(buffer);
            buffer = new byte[4];
            in.read(buffer);
            snapshot.sellCount = ByteDecoder.decodeInt(buffer);
            buffer = new byte[4];
            in.read(buffer);
            snapshot.referencePrice = ByteDecoder.decodeInt(buffer);
            buffer = new byte[2];
            in.read(buffer);
            snapshot.startTime = ByteDecoder.decodeShort(buffer);
            buffer = new byte[2];
            in.read(buffer);
            snapshot.endTime = ByteDecoder.decodeShort(buffer);
            buffer = new byte[2];
            in.read(buffer);
            snapshot.interval = ByteDecoder.decodeShort(buffer);
            buffer = new byte[4];
            in.read(buffer);
            snapshot.bucketCount = ByteDecoder.decodeInt(buffer);
            // one byte is skipped before the range count
            in.read();
            // A single byte read as 0 to 255; at end of stream read returns -1, so the loop below
            // runs zero times.
            int rangeCount = in.read();

            for (int i = 0; i < rangeCount; ++i) {
                PriceRange range = new PriceRange();
                buffer = new byte[2];
                in.read(buffer);
                range.low = ByteDecoder.decodeShort(buffer);
                buffer = new byte[2];
                in.read(buffer);
                range.high = ByteDecoder.decodeShort(buffer);
                snapshot.ranges.add(range);
            }

            buffer = new byte[4];
            in.read(buffer);
            // A 4-byte count, unlike the 1-byte range count; a negative or zero value also skips
            // the loop, and each pass consumes 3 + 8 + 8 + 8 = 27 bytes.
            int ticketCount = ByteDecoder.decodeInt(buffer);

            // MinuteVolume entries are appended in wire order, which is the order the chart code
            // later walks through snapshot.tickets.
            for (int i = 0; i < ticketCount; ++i) {
                MinuteVolume minuteVolume = new MinuteVolume();
                buffer = new byte[3];
                in.read(buffer);
                // Each minuteVolume starts with a 3-byte time that ChartKey reads from offset 0 of the
                // buffer.
                minuteVolume.time = new ChartKey(0, buffer);
                buffer = new byte[8];
                in.read(buffer);
                minuteVolume.neutralVolume = ByteDecoder.decodeLong(buffer);
                buffer = new byte[8];
                in.read(buffer);
                minuteVolume.buyVolume = ByteDecoder.decodeLong(buffer);
                buffer = new byte[8];
                in.read(buffer);
                minuteVolume.sellVolume = ByteDecoder.decodeLong(buffer);
                snapshot.tickets.add(minuteVolume);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }

        ((BaseScreen) ((ResultCallback2) this.owner).owner.host).host.activity.runOnUiThread(new UiTask(this, snapshot, 27));
    }

    @Override
    public final void run() {
        // Each branch ends with return, so exactly one branch runs per task; parsing branches only
        // decode and post, and the model and view changes happen in the branch that runs on the UI
        // thread through runOnUiThread or the host's post.
        switch (this.kind) {
            case 0: {
                // Parses the body into a ReplyList and hands it to a ScreenTask2 of kind 29 on the
                // UI thread rather than to another UiTask.
                ReplyList groups = ConfirmScreen.parseModels(((Packet) this.payload).body);
                ((ResultCallback7) this.owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, groups, 29));
                return;
            }
            // Runs on the UI thread with a StatusRecord decoded by kind 2; its owner is that kind
            // 2 task, whose own owner is the ResultCallback7 giving access to the
            // SectorAnalysisPanel.
            case 1: {
                // Applies a live status record to the matching sector entry. Records for a symbol
                // with no Cost, or with no sectorTrendData departures, are dropped.
                StatusRecord record = (StatusRecord) this.payload;
                OrderKey key = new OrderKey(record.market, record.code);
                // Two hops are needed: this.owner is the parsing task of kind 2, and its owner is
                // the callback holding the panel.
                ResultCallback7 callback = (ResultCallback7) ((UiTask) this.owner).owner;
                // entries maps OrderKey to ChangeRateCalculator and is filled by kind 3, so a
                // status that arrives before the first kind 3 list finds nothing and is ignored.
                ChangeRateCalculator cost = (ChangeRateCalculator) callback.owner.entries.get(key);
                if (cost != null) {
                    SectorTrend sectorTrendData = cost.latestQuote;
                    if (sectorTrendData != null && !sectorTrendData.departures.isEmpty()) {
                        // Only the first dailyBar is changed; it stands for the current day.
                        DailyBar dailyBar = (DailyBar) cost.latestQuote.departures.get(0);
                        // time == -1 resets the day's values to the new reference price
                        if (record.time == -1) {
                            // Same day: the dailyBar is reset in place and the list is kept.
                            if (new CalendarDate(AppUtils.getAdjustedCalendar()).matches(dailyBar.date)) {
                                // The new reference price replaces the old one and price and
                                // volume go back to zero, so the day starts empty until the next
                                // normal record.
                                dailyBar.referencePrice = record.price;
                                dailyBar.price = 0;
                                dailyBar.volume = 0L;
                            } else {
                                // New day: sectorTrendData keeps only today. delData gets today in front
                                // and drops its last entry, so its length is unchanged (5 entries
                                // stay 5). Both lists then hold the same DailyBar object.
                                DailyBar today = new DailyBar();
                                today.date = new CalendarDate(AppUtils.getAdjustedCalendar());
                                today.referencePrice = record.price;
                                today.price = 0;
                                today.volume = 0L;
                                cost.latestQuote.departures.clear();
                                cost.latestQuote.departures.add(today);
                                SectorTrend delData = cost.referenceQuote;
                                if (delData != null && !delData.departures.isEmpty()) {
                                    cost.referenceQuote.departures.add(0, today);
                                    ArrayList departures = cost.referenceQuote.departures;
                                    departures.remove(departures.size() - 1);
                                }
                            }

                            // After a new day with a non-empty delData, the first delData
                            // dailyBar is the today object also held by sectorTrendData, so this price
                            // is seen through both lists.
                            if (cost.referenceQuote != null && !cost.referenceQuote.departures.isEmpty()) {
                                ((DailyBar) cost.referenceQuote.departures.get(0)).price = record.price;
                            }
                        } else {
                            // A normal record overwrites today's price and volume with the
                            // record's values instead of adding to them, so records carry running
                            // day totals.
                            dailyBar.price = record.price;
                            dailyBar.volume = record.volume;
                        }

                        // Called only after latestQuote and referenceQuote have both been changed,
                        // so the calculator works from the final state of both lists.
                        cost.update();
                        // selectedRow is the list adapter; notifying it makes every visible row
                        // redraw with the new calculator values.
                        BaseAdapter adapter = callback.owner.selectedRow;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        SectorAnalysisPanel panel = callback.owner;
                        OrderKey selected = null;
                        // A negative selectedIndex means no row is selected, so selected stays
                        // null and only the weighted-index keys can trigger a redraw.
                        int selectedIndex = panel.selectedIndex;
                        if (selectedIndex >= 0) {
                            selected = (OrderKey) panel.symbols.get(selectedIndex);
                        }

                        // && binds tighter than ||, so the check reads as (selected matches key)
                        // or key is one of the two weighted index keys; the chart is redrawn for
                        // the selected symbol and for either index, while other symbols only
                        // refresh the list.
                        if (selected != null && selected.equals(key) || key.equals(AppConfig.marketWeighted) || key.equals(AppConfig.otcWeighted)) {
                            callback.owner.updateChart();
                        }
                    }
                }
                return;
            }
            // Decodes the status on the calling thread and posts kind 1 with this task as owner,
            // which is why kind 1 reaches the callback through ((UiTask) this.owner).owner.
            case 2: {
                StatusRecord record = BinaryRecordCodec.readStats(((Packet) this.payload).body);
                ((ResultCallback7) this.owner).owner.host.activity.runOnUiThread(new UiTask(this, record, 1));
                return;
            }
            // Applies a full ReplyList of SectorTrend items from kind 4; each item becomes the
            // previousQuote of its calculator, and the list adapter is notified once after the
            // whole loop rather than per item.
            case 3: {
                ResultCallback7 callback = (ResultCallback7) ((UiTask) this.owner).owner;
                // The whole reply is also kept as the panel's stockDetail before the items are
                // walked.
                ArrayList items = (callback.owner.stockDetail = (ReplyList) this.payload).items;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    SectorTrend sectorTrend = (SectorTrend) items.get(i);
                    // The key here includes the item's kind in addition to market and code.
                    OrderKey key = new OrderKey(sectorTrend.market, sectorTrend.code, sectorTrend.kind);
                    ChangeRateCalculator cost = (ChangeRateCalculator) callback.owner.entries.get(key);
                    // A missing calculator is created for the panel and stored, so every item in
                    // the reply ends with an entry; an existing one is reused and only its
                    // previousQuote is replaced.
                    if (cost == null) {
                        SectorAnalysisPanel panel = callback.owner;
                        cost = new ChangeRateCalculator(panel);
                        panel.entries.put(key, cost);
                    }

                    cost.previousQuote = sectorTrend;
                    cost.update();
                }

                // A null adapter means the list is not shown yet; the entries are still updated
                // for when it is.
                BaseAdapter adapter = callback.owner.selectedRow;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // Same parser as kind 0, but the result goes to kind 3 instead of to a ScreenTask2.
            case 4: {
                ReplyList groups = ConfirmScreen.parseModels(((Packet) this.payload).body);
                ((ResultCallback7) this.owner).owner.host.activity.runOnUiThread(new UiTask(this, groups, 3));
                return;
            }
            // Applies a StatusRecord from kind 6 to the page's detailRequester; nothing happens
            // until kind 7 has stored a detail, and records for another symbol are dropped by the
            // market and code check.
            case 5: {
                UiTask parent = (UiTask) this.owner;
                QuoteDetail detail = ((PageCallback) parent.owner).page.detailRequester;
                if (detail != null) {
                    StatusRecord record = (StatusRecord) this.payload;
                    if (detail.market == record.market && detail.code.equals(record.code)) {
                        // time -1 starts a new day: reference price and both limits come from the
                        // record, while last price, volume, value and flags return to zero.
                        if (record.time == -1) {
                            QuoteDetail current = ((PageCallback) parent.owner).page.detailRequester;
                            current.referencePrice = record.price;
                            current.highLimit = record.highLimit;
                            current.lowLimit = record.lowLimit;
                            current.lastPrice = 0;
                            current.totalVolume = 0L;
                            current.totalValue = 0L;
                            current.flags = 0;
                        } else {
                            QuoteDetail current = ((PageCallback) parent.owner).page.detailRequester;
                            current.lastPrice = record.price;
                            // Masking with Long.MAX_VALUE clears the sign bit, so the stored total
                            // volume is never negative; for example 0x8000000000000005 becomes 5,
                            // while a value without the top bit passes unchanged.
                            current.totalVolume = record.totalVolume & Long.MAX_VALUE;
                            current.totalValue = record.totalValue;
                            current.flags = record.flags;
                        }

                        ((PageCallback) parent.owner).page.showView(null);
                    }
                }
                return;
            }
            // Decodes with the same reader as kinds 2 and 22 and posts kind 5 on the page's
            // activity.
            case 6: {
                StatusRecord record = BinaryRecordCodec.readStats(((Packet) this.payload).body);
                ((PageCallback) this.owner).page.host.activity.runOnUiThread(new UiTask(this, record, 5));
                return;
            }
            // Only the first descriptor is used, and only if it matches page.stock, so a reply
            // that arrives after the user has switched stocks does not overwrite the newer detail.
            case 7: {
                ReplyList groups = (ReplyList) this.payload;
                if (!groups.items.isEmpty()) {
                    QuoteDetail detail = (QuoteDetail) groups.items.get(0);
                    PageCallback callback = (PageCallback) ((UiTask) this.owner).owner;
                    OrderKey item = callback.page.stock;
                    if (item != null && detail.market == item.market && detail.code.equals(item.code)) {
                        callback.page.detailRequester = (QuoteDetail) groups.items.get(0);
                        callback.page.showView(null);
                    }
                }
                return;
            }
            case 8: {
                // Unlike most parsing kinds, the result is handed over through the host's post
                // rather than through the activity's runOnUiThread.
                ReplyList groups = ConfirmScreen.parseDescriptors(((Packet) this.payload).body);
                ((PageCallback) this.owner).page.host.post(new UiTask(this, groups, 7));
                return;
            }
            // Redraws the four text views of either one row or every row in page.rowViews from the
            // same detailRequester, so all rows show one quote.
            case 9: {
                StockDetailPage page = (StockDetailPage) this.owner;
                View view = (View) this.payload;
                View[] views;
                // a null view refreshes every row
                if (view == null) {
                    views = (View[]) page.rowViews.toArray(new View[0]);
                } else {
                    views = new View[]{view};
                }

                // A copy of rowViews is taken first through toArray, so the loop walks a fixed
                // array of rows.
                int length = views.length;
                for (int i = 0; i < length; i++) {
                    View row = views[i];
                    TextView nameView = (TextView) row.findViewById(2131297735);
                    TextView priceView = (TextView) row.findViewById(2131297353);
                    TextView changeView = (TextView) row.findViewById(2131297328);
                    TextView percentView = (TextView) row.findViewById(2131297335);
                    QuoteDetail detail = page.detailRequester;
                    if (detail != null) {
                        nameView.setText(detail.name);
                        // A zero last price means no trade yet, so the reference price is shown
                        // instead and the change comes out as zero.
                        int price = detail.lastPrice;
                        if (price == 0) {
                            price = detail.referencePrice;
                        }

                        // Colour rule: no reference price gives colorNone, above it colorUp, below
                        // it colorDown, equal keeps colorFlat; price, change and percent all share
                        // this colour.
                        int color = AppConfig.colorFlat;
                        int referencePrice = detail.referencePrice;
                        if (referencePrice == 0) {
                            color = AppConfig.colorNone;
                        } else if (price > referencePrice) {
                            color = AppConfig.colorUp;
                        } else if (price < referencePrice) {
                            color = AppConfig.colorDown;
                        }

                        priceView.setText(AppUtils.formatPrice(price, detail.decimals, detail.priceType));
                        priceView.setTextColor(color);
                        // Change and percent are left blank when there is no reference price,
                        // which also avoids dividing by zero in the percent below.
                        if (detail.referencePrice != 0) {
                            double referenceValue = AppUtils.toPriceValue(detail.referencePrice, detail.decimals);
                            // The difference is taken as an absolute value and its direction is
                            // shown by the arrow prefix instead; an equal price gets no prefix.
                            String change = AppUtils.formatNumber(Math.abs(AppUtils.toPriceValue(price, detail.decimals) - referenceValue), detail.decimals, detail.priceType);
                            if (price > detail.referencePrice) {
                                change = TextConcat.concat("\u25b2", change);
                            } else if (price < detail.referencePrice) {
                                change = TextConcat.concat("\u25bc", change);
                            }

                            changeView.setText(change);
                            changeView.setTextColor(color);
                        } else {
                            changeView.setText("");
                        }

                        if (detail.referencePrice != 0) {
                            double referenceValue = AppUtils.toPriceValue(detail.referencePrice, detail.decimals);
                            // Percent is (price - reference) / |reference| * 100 on the converted
                            // price values, then shown as an absolute value; for reference 50.0
                            // and price 49.0 it is -2.0, shown as 2 in parentheses through
                            // percentFormat, in colorDown, with the change prefixed by the down
                            // arrow.
                            double percent = (AppUtils.toPriceValue(price, detail.decimals) - referenceValue) / Math.abs(referenceValue) * 100.0;
                            String text = AppConfig.percentFormat.format(Math.abs(percent)) + "%";
                            percentView.setText("(" + text + ")");
                            percentView.setTextColor(color);
                        } else {
                            percentView.setText("");
                        }
                    } else {
                        // Without a detail every row is blanked, so stale text from an earlier
                        // symbol is not left on screen.
                        nameView.setText("");
                        priceView.setText("");
                        changeView.setText("");
                        percentView.setText("");
                    }
                }
                return;
            }
            // Opens the fund page for the first fund in the list; an empty list leaves the web
            // view unchanged.
            case 10: {
                FundList fundList = (FundList) this.payload;
                if (!fundList.funds.isEmpty()) {
                    FundTag fund = (FundTag) fundList.funds.get(0);
                    // The address is built from AppConfig.updateUrl followed by fixed query
                    // parameters and the fund code.
                    String url = StringConcat.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=20150005&FundCode=", fund.fundCode, "&Channel=26");
                    if (AppConfig.debug) {
                        System.out.println(url);
                    }

                    ((PageCallback) ((UiTask) this.owner).owner).page.webView.loadUrl(url);
                }
                return;
            }
            // Decodes the fund list and posts kind 10 with this task as owner.
            case 11: {
                FundList fundList = RecordCodec2.parseFunds(((Packet) this.payload).body);
                ((PageCallback) this.owner).page.host.activity.runOnUiThread(new UiTask(this, fundList, 10));
                return;
            }
            // Built only by the second constructor, so owner is the TickEntry and payload the
            // list; it runs when the DelayedTask drains its queue, which is how batch mode defers
            // adding the entry.
            case 12: {
                ((TickList) this.payload).ticks.add((TickEntry) this.owner);
                return;
            }
            // Applies one QuoteTick from kind 14 to the ProgressTabView's currentTickList; ticks
            // for another symbol, or before kind 15 has stored a list, are ignored.
            case 13: {
                PageCallback2 callback = (PageCallback2) ((UiTask) this.owner).owner;
                TickList ticks = callback.owner.currentTickList;
                if (ticks != null) {
                    QuoteTick tick = (QuoteTick) this.payload;
                    if (ticks.market == tick.market && ticks.code.equals(tick.code)) {
                        // Sequence -1 marks a day reset: both the current and the selected lists
                        // are emptied and their reference price and limits are set from the tick's
                        // price, bid and ask fields, with all volume counters zeroed.
                        if (tick.sequence == -1) {
                            callback.owner.currentTickList.ticks.clear();
                            ProgressTabView page = callback.owner;
                            TickList primary = page.currentTickList;
                            primary.referencePrice = tick.price;
                            primary.upperLimit = tick.bid;
                            primary.lowerLimit = tick.ask;
                            primary.upVolume = 0L;
                            primary.downVolume = 0L;
                            primary.totalVolume = 0L;
                            // selectedTickList exists only after kind 17 has stored one, so it is
                            // reset only when present.
                            TickList secondary = page.selectedTickList;
                            if (secondary != null) {
                                secondary.ticks.clear();
                                TickList current = callback.owner.selectedTickList;
                                current.referencePrice = tick.price;
                                current.upperLimit = tick.bid;
                                current.lowerLimit = tick.ask;
                                current.upVolume = 0L;
                                current.downVolume = 0L;
                                current.totalVolume = 0L;
                            }

                            BaseAdapter adapter = callback.owner.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            callback.owner.updateRatioBars();
                        } else {
                            ArrayList records = ticks.ticks;
                            // A tick is taken only if the list is empty or its sequence is above
                            // the index of the entry ListUtils.elementFromEnd takes from the end
                            // of the list; with that index at 120, sequences 119 and 120 are
                            // dropped and 121 is added, so repeats and late ticks never enter the
                            // list.
                            if (records.isEmpty() || tick.sequence > ((TickEntry) ListUtils.elementFromEnd(records, 1)).index) {
                                TickEntry record = new TickEntry();
                                record.index = tick.sequence;
                                record.time = new ChartKey(tick.hour, tick.minute, tick.second);
                                record.bidPrice = tick.bid;
                                record.askPrice = tick.ask;
                                record.price = tick.price;
                                record.volume = tick.volume;
                                record.tickType = tick.side;
                                // In batch mode the entry goes into a kind 12 task instead of the
                                // list; it is queued below only when followLatest is set and an
                                // adapter exists.
                                UiTask pendingAdd = null;
                                // in batch mode the record is added when the delayed update runs
                                if (callback.owner.autoLoad) {
                                    pendingAdd = new UiTask(ticks, record);
                                } else {
                                    records.add(record);
                                }

                                // Side 1 or 3 adds to upVolume, side 4 to downVolume, sides 0 and
                                // 2 to neither, and every accepted tick adds to totalVolume; ticks
                                // of 10 on sides 1, 3, 4 and 0 give up 20, down 10, total 40.
                                byte side = tick.side;
                                if (side != 0 && side != 2) {
                                    if (side != 1 && side != 3) {
                                        if (side == 4) {
                                            ticks.downVolume += tick.volume;
                                        }
                                    } else {
                                        ticks.upVolume += tick.volume;
                                    }
                                }

                                // The counters change at once even in batch mode, so the ratio
                                // bars below are current while the list entry may still be waiting
                                // in the queue.
                                ticks.totalVolume += tick.volume;
                                ProgressTabView page = callback.owner;
                                // Only the followLatest view is refreshed here; otherwise the
                                // adapter shows the selected list, which live ticks do not change.
                                if (page.followLatest) {
                                    BaseAdapter adapter = page.adapter;
                                    if (adapter != null) {
                                        if (page.autoLoad) {
                                            DelayedTask updater = page.delayedTask;
                                            if (pendingAdd != null) {
                                                updater.queue.add(pendingAdd);
                                            }

                                            // The pending flag makes the timeout task be scheduled
                                            // once per batch, so many ticks within delayMillis
                                            // share one delayed list update.
                                            if (!updater.pending) {
                                                ResultTask task = updater.timeoutTask;
                                                long delay = updater.delayMillis;
                                                updater.handler.postDelayed(task, delay);
                                                updater.pending = true;
                                            }
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                                callback.owner.updateRatioBars();
                            }
                        }
                    }
                }
                return;
            }
            // Parses the tick status and posts kind 13 on the page's activity.
            case 14: {
                QuoteTick tick = RecordCodec.parseStatus(((Packet) this.payload).body);
                ((PageCallback2) this.owner).owner.host.activity.runOnUiThread(new UiTask(this, tick, 13));
                return;
            }
            // Applies the first TickList of the initial reply as currentTickList if it still
            // matches the page's orderKey.
            case 15: {
                ReplyList groups = (ReplyList) this.payload;
                if (!groups.items.isEmpty()) {
                    TickList ticks = (TickList) groups.items.get(0);
                    PageCallback2 callback = (PageCallback2) ((UiTask) this.owner).owner;
                    OrderKey key = callback.owner.orderKey;
                    if (key != null && ticks.market == key.market && ticks.code.equals(key.code)) {
                        ProgressTabView page = callback.owner;
                        page.currentTickList = ticks;
                        // The adapter is rebuilt on the new list only in followLatest mode;
                        // otherwise the list view keeps showing the selected list.
                        if (page.followLatest) {
                            page.adapter = new ScreenAdapter(callback.owner, ticks, 1);
                            ProgressTabView shown = callback.owner;
                            shown.listView.setAdapter(shown.adapter);
                        }

                        callback.owner.updateRatioBars();
                        // noMoreData is cleared only when the list holds at least updateDelay
                        // entries; a shorter list leaves the flag as it was.
                        int size = ticks.ticks.size();
                        ProgressTabView current = callback.owner;
                        if (size >= current.updateDelay) {
                            current.noMoreData = false;
                        }
                    }
                }
                return;
            }
            // Parses the tick reply and posts kind 15.
            case 16: {
                ReplyList groups = RecordCodec2.parseTicks(((Packet) this.payload).body);
                ((PageCallback2) this.owner).owner.host.activity.runOnUiThread(new UiTask(this, groups, 15));
                return;
            }
            // Stores a matching TickList as selectedTickList, the list shown when followLatest is
            // off.
            case 17: {
                ReplyList groups = (ReplyList) this.payload;
                if (!groups.items.isEmpty()) {
                    TickList ticks = (TickList) groups.items.get(0);
                    byte market = ticks.market;
                    PageCallback2 callback = (PageCallback2) ((UiTask) this.owner).owner;
                    OrderKey key = callback.owner.orderKey;
                    if (key != null && market == key.market && ticks.code.equals(key.code)) {
                        ProgressTabView page = callback.owner;
                        page.selectedTickList = ticks;
                        // The adapter is switched to this list only when the page is not following
                        // the latest ticks, the mirror of the check in kind 15.
                        if (!page.followLatest) {
                            page.adapter = new ScreenAdapter(callback.owner, ticks, 1);
                            ProgressTabView shown = callback.owner;
                            shown.listView.setAdapter(shown.adapter);
                        }
                    }
                }
                return;
            }
            // Same parser as kind 16, but posts kind 17 for the selected list.
            case 18: {
                ReplyList groups = RecordCodec2.parseTicks(((Packet) this.payload).body);
                ((PageCallback2) this.owner).owner.host.activity.runOnUiThread(new UiTask(this, groups, 17));
                return;
            }
            // Handles a page of older ticks; a reply that arrives when isLoading is already false
            // is dropped, so only the request that set the flag is applied.
            case 19: {
                PageCallback2 callback = (PageCallback2) ((UiTask) this.owner).owner;
                if (callback.owner.isLoading) {
                    ReplyList groups = (ReplyList) this.payload;
                    if (!groups.items.isEmpty()) {
                        TickList ticks = (TickList) groups.items.get(0);
                        OrderKey key = callback.owner.orderKey;
                        if (key != null && ticks.market == key.market && ticks.code.equals(key.code)) {
                            ProgressTabView page = callback.owner;
                            // isLoading is cleared only after the symbol matches and
                            // currentTickList exists; a reply that fails these checks leaves the
                            // flag set.
                            if (page.currentTickList != null) {
                                page.isLoading = false;
                                ArrayList older = ticks.ticks;
                                // An empty page sets noMoreData, which signals that no older ticks
                                // are left to load.
                                if (older.isEmpty()) {
                                    callback.owner.noMoreData = true;
                                } else {
                                    // Inserting at index 0 keeps the older ticks in front of the
                                    // existing ones in their received order.
                                    callback.owner.currentTickList.ticks.addAll(0, older);
                                    ProgressTabView current = callback.owner;
                                    if (current.followLatest) {
                                        current.adapter.notifyDataSetChanged();
                                    }

                                    callback.owner.noMoreData = false;
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Parses the older-tick reply and posts kind 19.
            case 20: {
                ReplyList groups = RecordCodec2.parseTicks(((Packet) this.payload).body);
                ((PageCallback2) this.owner).owner.host.activity.runOnUiThread(new UiTask(this, groups, 19));
                return;
            }
            // Applies a StatusRecord from kind 22 to the AccountSummaryView's PositionSnapshot;
            // nothing happens before kind 27 has stored a snapshot or when the symbol differs.
            case 21: {
                ResultCallback2 callback = (ResultCallback2) ((UiTask) this.owner).owner;
                PositionSnapshot snapshot = (PositionSnapshot) callback.owner.summary;
                if (snapshot != null) {
                    StatusRecord record = (StatusRecord) this.payload;
                    if (record.market == snapshot.market && record.code.equals(snapshot.code)) {
                        AccountSummaryView screen = callback.owner;
                        PositionSnapshot current = (PositionSnapshot) screen.summary;
                        // A reset zeroes all counters, sets the new reference price, drops the
                        // per-minute tickets and the latestPoint chain, and then refreshes header,
                        // summary, ranges and chart.
                        if (record.time == -1) {
                            current.totalVolume = 0L;
                            current.buyVolume = 0L;
                            current.sellVolume = 0L;
                            current.dealCount = 0;
                            current.buyOrders = 0;
                            current.sellOrders = 0;
                            current.buyCount = 0;
                            current.sellCount = 0;
                            current.referencePrice = record.price;
                            current.tickets.clear();
                            AccountSummaryView reset = callback.owner;
                            reset.latestPoint = null;
                            AccountSummaryView.refreshHeader(reset);
                            AccountSummaryView.refreshSummary(callback.owner);
                            AccountSummaryView.refreshRanges(callback.owner);
                            AccountSummaryView.refreshChart(callback.owner);
                        } else {
                            // Only the buy and sell volumes, deal count and buy and sell counts
                            // come from this record; totalVolume and the order counts are updated
                            // by kind 23.
                            boolean changed = false;
                            if (current.buyVolume != record.buyVolume) {
                                current.buyVolume = record.buyVolume;
                                changed = true;
                            }

                            if (current.sellVolume != record.sellVolume) {
                                current.sellVolume = record.sellVolume;
                                changed = true;
                            }

                            if (current.dealCount != record.dealCount) {
                                current.dealCount = record.dealCount;
                                changed = true;
                            }

                            if (current.buyCount != record.buyCount) {
                                current.buyCount = record.buyCount;
                                changed = true;
                            }

                            if (current.sellCount != record.sellCount) {
                                current.sellCount = record.sellCount;
                                changed = true;
                            }

                            if (changed) {
                                AccountSummaryView.refreshHeader(screen);
                                AccountSummaryView.refreshSummary(callback.owner);
                            }
                        }
                    }
                }
                return;
            }
            // Decodes the status and posts kind 21 through the BaseScreen's activity.
            case 22: {
                StatusRecord record = BinaryRecordCodec.readStats(((Packet) this.payload).body);
                ((BaseScreen) ((ResultCallback2) this.owner).owner.host).host.activity.runOnUiThread(new UiTask(this, record, 21));
                return;
            }
            // Updates total volume and buy and sell orders of the stored snapshot from a
            // VolumeSummary from kind 24.
            case 23: {
                UiTask parent = (UiTask) this.owner;
                PositionSnapshot snapshot = (PositionSnapshot) ((ResultCallback2) parent.owner).owner.summary;
                if (snapshot != null) {
                    VolumeSummary summary = (VolumeSummary) this.payload;
                    if (summary.market == snapshot.market && summary.code.equals(snapshot.code)) {
                        AccountSummaryView screen = ((ResultCallback2) parent.owner).owner;
                        PositionSnapshot current = (PositionSnapshot) screen.summary;
                        // As in kind 21, header and summary are redrawn only when at least one
                        // value really changed.
                        boolean changed = false;
                        if (current.totalVolume != summary.totalVolume) {
                            current.totalVolume = summary.totalVolume;
                            changed = true;
                        }

                        if (current.buyOrders != summary.buyOrders) {
                            current.buyOrders = summary.buyOrders;
                            changed = true;
                        }

                        if (current.sellOrders != summary.sellOrders) {
                            current.sellOrders = summary.sellOrders;
                            changed = true;
                        }

                        if (changed) {
                            AccountSummaryView.refreshHeader(screen);
                            AccountSummaryView.refreshSummary(((ResultCallback2) parent.owner).owner);
                        }
                    }
                }
                return;
            }
            // Reads a VolumeSummary and posts kind 23.
            case 24: {
                VolumeSummary summary = RecordCodec.readSummary(((Packet) this.payload).body);
                ((BaseScreen) ((ResultCallback2) this.owner).owner.host).host.activity.runOnUiThread(new UiTask(this, summary, 23));
                return;
            }
            // Adds one live tick to the per-minute buy ratio chart; reset ticks with sequence -1
            // are skipped here because kind 21 does the reset.
            case 25: {
                ResultCallback2 callback = (ResultCallback2) ((UiTask) this.owner).owner;
                PositionSnapshot snapshot = (PositionSnapshot) callback.owner.summary;
                if (snapshot != null) {
                    QuoteTick tick = (QuoteTick) this.payload;
                    if (tick.market == snapshot.market && tick.code.equals(snapshot.code) && tick.sequence != -1) {
                        ChartKey time = new ChartKey(tick.hour, tick.minute, tick.second);
                        // fillMissingMinutes runs before the latest node is read, so latestPoint
                        // below is whatever that call leaves in place for this tick's time.
                        callback.owner.fillMissingMinutes(time);
                        CumulativeTotals latest = (CumulativeTotals) callback.owner.latestPoint;
                        // ticks of the same time bucket are added to the newest node
                        if (latest != null && latest.source.time.toInt() == time.toInt()) {
                            byte side = tick.side;
                            // Side 4 adds only to neutralVolume and leaves both cumulative sums,
                            // and therefore the ratio, unchanged; sides 2 and 3 change nothing in
                            // an existing bucket.
                            if (side == 4) {
                                ((CumulativeTotals) callback.owner.latestPoint).source.neutralVolume += tick.volume;
                            } else if (side == 1) {
                                CumulativeTotals node = (CumulativeTotals) callback.owner.latestPoint;
                                MinuteVolume minuteVolume = node.source;
                                long buyVolume = minuteVolume.buyVolume;
                                long volume = tick.volume;
                                minuteVolume.buyVolume = buyVolume + volume;
                                node.cumulativeFirst += volume;
                                node.cumulativeSecond += volume;
                            } else if (side == 0) {
                                CumulativeTotals node = (CumulativeTotals) callback.owner.latestPoint;
                                MinuteVolume minuteVolume = node.source;
                                long sellVolume = minuteVolume.sellVolume;
                                long volume = tick.volume;
                                minuteVolume.sellVolume = sellVolume + volume;
                                node.cumulativeSecond += volume;
                            }
                        } else {
                            // A tick with a new time starts a new MinuteVolume with just this
                            // tick's volume in the field for its side; other sides leave all three
                            // volumes at zero.
                            MinuteVolume minuteVolume = new MinuteVolume();
                            minuteVolume.time = time;
                            byte side = tick.side;
                            if (side == 4) {
                                minuteVolume.neutralVolume = tick.volume;
                            } else if (side == 1) {
                                minuteVolume.buyVolume = tick.volume;
                            } else if (side == 0) {
                                minuteVolume.sellVolume = tick.volume;
                            }

                            AccountSummaryView target = callback.owner;
                            // New bucket: the minuteVolume becomes the head node, linked to the previous
                            // head.
                            target.latestPoint = new CumulativeTotals(minuteVolume, (CumulativeTotals) target.latestPoint);
                        }

                        // The label keys both the chart value and the timeLabels map, so a later
                        // tick in the same bucket overwrites the same point.
                        String label = time.toText();
                        ((HashMap) callback.owner.timeLabels).put(label, label);
                        AccountSummaryView screen = callback.owner;
                        CumulativeTotals head = (CumulativeTotals) screen.latestPoint;
                        // cumulativeSecond counts buy plus sell volume and cumulativeFirst only
                        // buy volume, so the value is the buy share in percent.
                        long total = head.cumulativeSecond;
                        if (total != 0L) {
                            KGIChart chart = (KGIChart) screen.lineChart;
                            // Both totals are turned into doubles before dividing so the ratio is
                            // not cut by integer division; cumulative buy 300 and buy plus sell
                            // 400 give 300 / 400 * 100 = 75.0.
                            double buyTotal = head.cumulativeFirst;
                            double totalValue = total;
                            chart.setSeriesValue(label, "c1", new double[]{buyTotal / totalValue * 100.0}, false, true);
                        } else {
                            ((KGIChart) screen.lineChart).setSeriesValue(label, "c1", new double[]{0.0}, false, false);
                        }

                        AccountSummaryView.refreshChart(callback.owner);
                    }
                }
                return;
            }
            // Parses the tick status and posts kind 25.
            case 26: {
                QuoteTick tick = RecordCodec.parseStatus(((Packet) this.payload).body);
                ((BaseScreen) ((ResultCallback2) this.owner).owner.host).host.activity.runOnUiThread(new UiTask(this, tick, 25));
                return;
            }
            // Stores a decoded PositionSnapshot from readSnapshot as the view's summary if it
            // matches the view's item, then redraws every part of the view.
            case 27: {
                UiTask parent = (UiTask) this.owner;
                OrderKey key = (OrderKey) ((ResultCallback2) parent.owner).owner.item;
                if (key != null) {
                    PositionSnapshot snapshot = (PositionSnapshot) this.payload;
                    if (snapshot.market == key.market && snapshot.code.equals(key.code)) {
                        AccountSummaryView screen = ((ResultCallback2) parent.owner).owner;
                        screen.summary = snapshot;
                        AccountSummaryView.refreshHeader(screen);
                        AccountSummaryView.refreshSummary(((ResultCallback2) parent.owner).owner);
                        AccountSummaryView.refreshRanges(((ResultCallback2) parent.owner).owner);
                        AccountSummaryView.refreshChart(((ResultCallback2) parent.owner).owner);
                    }
                }
                return;
            }
            // Runs the snapshot decoder on the thread that runs this task; readSnapshot posts kind
            // 27 itself.
            case 28:
                this.readSnapshot();
                return;
            // Every kind not listed above lands here: it expects a Message payload and a
            // MarketDataTask owner, and updates the InfoPanelHolder only when the message's market
            // and code match the holder's key.
            default: {
                MarketDataTask task = (MarketDataTask) this.owner;
                OrderKey entry = ((ResponseCallback2) task.owner).owner.key;
                if (entry != null) {
                    byte market = entry.market;
                    Message message = (Message) this.payload;
                    if (market == message.market && entry.code.equals(message.code)) {
                        InfoPanelHolder holder = ((ResponseCallback2) task.owner).owner;
                        holder.message = message;
                        InfoPanelHolder.updateQuote(holder);
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds a kind 12 task with swapped roles, the list as payload and the entry as owner, so
     * running it appends the entry to that list.
     */
    public UiTask(TickList ticks, TickEntry record) {
        this.kind = 12;
        this.payload = ticks;
        this.owner = record;
    }
}
