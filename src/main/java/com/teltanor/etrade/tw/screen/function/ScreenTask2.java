/*
 * Carries quote data from network replies into several quote screens in two steps. A decode step
 * parses a Packet body into records and passes a new task with those records to the owning
 * activity's runOnUiThread. The matching apply step then writes the records into the screen's
 * caches, snapshot or chart and redraws the cells that changed. The two steps are linked through
 * owner: the apply task's owner is the decode task, so apply code reaches the callback, and from
 * there the screen, through the decode task's owner. Rows and entries cached under an OrderKey by
 * the list-filling steps are looked up again by the later price-update steps. A price update with
 * status -1 resets a row to a new reference price and zeroes its trading fields.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import app.list.MultiTypeListAdapter;
import codec.ByteDecoder;
import app.codec.AccountInfo2;
import app.codec.BinaryRecordCodec;
import app.codec.SectorTrend;
import app.codec.MarketStatistics;
import app.codec.VixPoint;
import app.codec.OrderRecord;
import codec.OrderSnapshot;
import app.codec.ConfirmScreen;
import app.codec.QuoteRecord3;
import app.codec.RecordCodec;
import app.codec.StatusRecord;
import app.codec.ReplyList;
import app.codec.VixSeries;
import app.chart.util.AppConfig;
import app.chart.util.PageLoadTask;
import app.chart.util.PagedList;
import app.values.ChartKey;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LineStyle;
import text.StringJoiner;
import com.teltanor.component.KGIListView;
import com.teltanor.component.chart.KGIChart;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.OrderList;
import app.codec.OrderDetail;

/**
 * Runs one of several quote-screen steps selected by {@link #taskCode}.
 *
 * <p>Even codes decode a response and post the follow-up task to the UI thread;
 * the other codes apply the decoded data to the owning screen.
 */

public final class ScreenTask2 implements Runnable {
    /**
     * Picks the branch that run executes. A decode code and its apply partner are tied together by
     * the code the decode branch passes to the follow-up task: for example, 4 posts 3, 10 posts 9,
     * 18 posts 17 and 28 posts 27.
     */
    public final int taskCode;
    /**
     * For a decode code this is the object that issued the request: an ActionCallback2,
     * ResultCallback6, PageLoadTask, ItemBuilder, QuoteTableAdapter2, TableCellAdapter or
     * ResultCallback7. For an apply code it is the decode ScreenTask2 that posted this task; the
     * default branch instead expects a UiTask. The branches cast it without a check, so a wrong
     * owner type throws ClassCastException.
     */
    public final Object owner;
    /**
     * Holds a Packet whose body is decoded for decode codes. For apply codes it holds the decoded
     * result: an OrderList, StatusRecord, VixSeries, OrderSnapshot, ReplyList or MarketStatistics.
     */
    public final Object payload;

    /**
     * Arguments come in the order owner, payload, code. Decode branches pass this as owner, so the
     * follow-up task can climb back to the callback.
     */
    public ScreenTask2(Object owner, Object payload, int taskCode) {
        this.taskCode = taskCode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Decode branches parse on whatever thread calls run and then hand the result to
        // Activity.runOnUiThread. That call runs the task at once when already on the UI thread
        // and queues it otherwise. Apply branches change views, so they are reached through that
        // call.
        switch (taskCode) {
            // Decode the entry list and post it to the UI thread.
            case 0: {
                // The decoded list goes to a LoadTask with code 29, not to an apply branch of this
                // class.
                OrderList book = PacketCodec.parseKeyEntries(((Packet) payload).body);
                ((ActionCallback2) owner).owner.host.activity.runOnUiThread(new LoadTask(this, book, 29));
                return;
            }
            // Fill the entry map from the decoded list and notify the adapter.
            case 1: {
                ArrayList<OrderKey> keyList = new ArrayList<>();
                OrderList book = (OrderList) payload;
                // Case 2 posted this task, so owner is that decode task and its owner is the
                // ActionCallback2 that holds the screen.
                ActionCallback2 screen = (ActionCallback2) ((ScreenTask2) owner).owner;
                int count = book.items.size();
                for (int idx = 0; idx < count; idx++) {
                    AccountInfo2 entry = (AccountInfo2) book.items.get(idx);
                    // Entries are stored under a key built from market and code. Case 3 builds its
                    // lookup key the same way from each price update.
                    OrderKey key = new OrderKey(entry.market, entry.code);
                    screen.owner.orderMap.put(key, entry);
                    keyList.add(key);
                }
                // A single notifyDataSetChanged after the loop redraws the list once for the whole
                // reply.
                screen.owner.adapter.notifyDataSetChanged();
                return;
            }
            // Decode the entry list and post it to the UI thread.
            case 2: {
                OrderList book = PacketCodec.parseSensorRecords(((Packet) payload).body);
                ((ActionCallback2) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, book, 1));
                return;
            }
            // Apply a price update to the matching entry.
            case 3: {
                StatusRecord sensor = (StatusRecord) payload;
                // An update for an instrument that is not in orderMap returns before the adapter
                // is notified.
                OrderKey key = new OrderKey(sensor.market, sensor.code);
                ActionCallback2 screen = (ActionCallback2) ((ScreenTask2) owner).owner;
                AccountInfo2 entry = (AccountInfo2) screen.owner.orderMap.get(key);
                if (entry == null) {
                    return;
                }
                // Status -1 marks a reset. The tick's price becomes the reference and its high and
                // low become the upper and lower limits, while price, open, high and low go to
                // zero.
                if (sensor.status == -1) {
                    entry.reference = sensor.price;
                    entry.upperLimit = sensor.high;
                    entry.lowerLimit = sensor.low;
                    entry.price = 0;
                    entry.open = 0;
                    entry.high = 0;
                    entry.low = 0;
                } else {
                    // Each field is copied only when it differs, but the adapter is notified on
                    // every matched update either way.
                    if (entry.price != sensor.price) {
                        entry.price = sensor.price;
                    }
                    if (entry.open != sensor.open) {
                        entry.open = sensor.open;
                    }
                    if (entry.high != sensor.high) {
                        entry.high = sensor.high;
                    }
                    if (entry.low != sensor.low) {
                        entry.low = sensor.low;
                    }
                }
                screen.owner.adapter.notifyDataSetChanged();
                return;
            }
            // Decode a price update and post it to the UI thread.
            case 4: {
                // readStats yields the StatusRecord shape that the apply cases 3, 9, 11, 21 and 25
                // read.
                StatusRecord sensor = BinaryRecordCodec.readStats(((Packet) payload).body);
                ((ActionCallback2) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, sensor, 3));
                return;
            }
            // Show the last value with its change against the previous one, and chart the last ten points.
            case 5: {
                // Case 6 posted this task; its owner is the ResultCallback6 whose owner is the
                // QuoteDetailScreen.
                QuoteDetailScreen screen = ((ResultCallback6) ((ScreenTask2) owner).owner).owner;
                VixSeries vixSeries = (VixSeries) payload;
                // A change needs two points. With fewer, the label is cleared, but the chart below
                // is still rebuilt from whatever points exist, including none.
                if (vixSeries.points.size() >= 2) {
                    VixPoint prev = (VixPoint) ViewUtils.getFromEnd(vixSeries.points, 2);
                    VixPoint last = (VixPoint) ViewUtils.getFromEnd(vixSeries.points, 1);
                    double prevClose = prev.value;
                    double lastClose = last.value;
                    // Values arrive scaled by 100. Example: previous 1850 and last 1920 give pct
                    // 19.2 and chg 19.2 - 18.5, about 0.7. The label then shows 19.2 formatted
                    // with a percent sign, followed by the change in brackets with a plus.
                    double pct = lastClose / 100.0;
                    double chg = pct - prevClose / 100.0;
                    DecimalFormat format = AppConfig.twoDecimalFormat;
                    String pctText = StringJoiner.appendFormatted(format, pct, new StringBuilder(), "%");
                    // A zero change takes the plus branch. A negative change gets only " (", so
                    // its sign comes from the format.
                    String fullText = StringJoiner.concat(pctText, chg >= 0.0
                            ? StringJoiner.appendFormatted(format, chg, new StringBuilder(" (+"), ")")
                            : StringJoiner.appendFormatted(format, chg, new StringBuilder(" ("), ")"));
                    SpannableString span = new SpannableString(fullText);
                    // 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. The span starts right after the
                    // percentage text, so only the bracketed change is drawn at 80% size.
                    span.setSpan(new RelativeSizeSpan(0.8f), pctText.length(), fullText.length(), 33);
                    screen.updateTimeLabel.setText(span);
                } else {
                    screen.updateTimeLabel.setText("");
                }
                screen.mainChart.clearChart();
                ArrayList<DataEntry> entries = new ArrayList<>();
                ArrayList<DataPoint> points = new ArrayList<>();
                int toUse = Math.min(10, vixSeries.points.size());
                for (int k = 0; k < toUse; k++) {
                    // Reads the last toUse points oldest first. With 25 points, k = 0 reads index
                    // 15 and k = 9 reads index 24.
                    VixPoint link = (VixPoint) vixSeries.points.get(vixSeries.points.size() - (toUse - k));
                    String label = link.date.toString();
                    DataEntry dataEntry = new DataEntry(label, label, null);
                    entries.add(dataEntry);
                    // The date string serves as both the entry label and the point key. The value
                    // is divided by 100, as in the label above.
                    DataPoint dataPoint = new DataPoint(label, new double[]{(link.value / 100.0)});
                    points.add(dataPoint);
                }
                screen.mainChart.setChartItem(entries);
                KGIChart chart = screen.mainChart;
                ChartAxis leftAxis = chart.getLayerAxis().getLeftAxis();
                // Entries are set on the chart before the VIX layer is added on the left axis;
                // both use the same date labels.
                chart.addChartLayer(new ChartSeries("VIX", points, leftAxis, new LineStyle(-1)), true);
                screen.mainChart.setVisibleRange(-1, entries.size());
                return;
            }
            // Decode the time series and post it to the UI thread.
            case 6: {
                VixSeries vixSeries = BinaryCodec.parseRecords(((Packet) payload).body);
                ((ResultCallback6) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, vixSeries, 5));
                return;
            }
            // Fill the popup chart, either per minute of the session or with up to 30 past points.
            case 7: {
                // Case 8 posted this task, and its owner is the PageLoadTask. The task's target is
                // the screen, and state 1 selects the per-minute layout.
                PageLoadTask task = (PageLoadTask) ((ScreenTask2) owner).owner;
                QuoteDetailScreen screen = (QuoteDetailScreen) task.target;
                VixSeries table = (VixSeries) payload;

                screen.popupChart.clearChart();
                ArrayList<DataEntry> entries = new ArrayList<>();
                ArrayList<DataPoint> points = new ArrayList<>();

                if (task.state == 1) {
                    // One slot per minute of the session, then fill in the received points;
                    // a session that wraps past midnight adds a day of minutes
                    int endMinutes = (table.endTime / 100) * 60 + table.endTime % 100;
                    // Times are HHMM. Example: start 845 and end 1345 give 525 and 825 minutes, so
                    // there are 825 - 525 + 1 = 301 slots, both ends included.
                    int startMinutes = (table.startTime / 100) * 60 + table.startTime % 100;
                    int timePoints = (endMinutes - startMinutes) + 1;
                    // A session that ends before it starts wraps. Start 1500 and end 500 give 300
                    // - 900 + 1 = -599, plus 1440 = 841 slots. Equal start and end give 1, which
                    // becomes a full day of 1441.
                    if (timePoints <= 1) {
                        timePoints += 1440;
                    }
                    // Only hour and minute are set on the current time, so the slot labels come
                    // from the time of day through ChartKey.formatTime.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, table.startTime / 100);
                    cal.set(Calendar.MINUTE, table.startTime % 100);
                    for (int m = 0; m < timePoints; m++) {
                        String label = new ChartKey(cal).formatTime();
                        entries.add(new DataEntry(label, label, null));
                        // Slots start with null values, so minutes with no received point hold no
                        // value.
                        points.add(new DataPoint(label, null));
                        cal.add(Calendar.MINUTE, 1);
                    }
                    screen.popupChart.setChartItem(entries);
                    KGIChart chart = screen.popupChart;
                    ChartAxis leftAxis = chart.getLayerAxis().getLeftAxis();
                    chart.addChartLayer(new ChartSeries("VIX", points, leftAxis, new LineStyle(-1)), true);
                    int count = table.points.size();
                    for (int idx = 0; idx < count; idx++) {
                        VixPoint link = (VixPoint) table.points.get(idx);
                        // Each received point is written by label, using its time formatted with
                        // formatTime, the same call that named the slots.
                        String label = link.time.formatTime();
                        screen.popupChart.updateItemData(label, "VIX",
                                new double[]{(link.value / 100.0)}, false, true);
                    }
                } else {
                    // Up to 30 points, newest last
                    int maxSessions = Math.min(30, table.points.size());
                    // s counts down to 1, so getFromEnd with 1, the element case 5 treats as the
                    // latest, is appended last. At most the last 30 points are used.
                    for (int s = maxSessions; s > 0; s--) {
                        VixPoint link = (VixPoint) ViewUtils.getFromEnd(table.points, s);
                        String label = link.date.toString();
                        entries.add(new DataEntry(label, label, null));
                        DataPoint dataPoint = new DataPoint(label, new double[]{(link.value / 100.0)});
                        points.add(dataPoint);
                    }
                    screen.popupChart.setChartItem(entries);
                    KGIChart chart = screen.popupChart;
                    ChartAxis leftAxis = chart.getLayerAxis().getLeftAxis();
                    chart.addChartLayer(new ChartSeries("VIX", points, leftAxis, new LineStyle(-1)), true);
                }
                screen.popupChart.setVisibleRange(-1, entries.size());
                return;
            }
            // Decode the time series and post it to the UI thread.
            case 8: {
                VixSeries vixSeries = BinaryCodec.parseRecords(((Packet) payload).body);
                ((QuoteDetailScreen) ((PageLoadTask) owner).target).host.activity.runOnUiThread(new ScreenTask2(this, vixSeries, 7));
                return;
            }
            // Apply a price update to the matching item of the snapshot.
            case 9: {
                ResultCallback6 callback = (ResultCallback6) ((ScreenTask2) owner).owner;
                // An update that arrives before case 15 has stored a snapshot is dropped.
                if (callback.owner.snapshot == null) {
                    return;
                }
                StatusRecord tick = (StatusRecord) payload;
                OrderDetail item = null;
                // Linear search by market and code; the first match wins, and a tick with no
                // matching item is dropped.
                for (int idx = 0; idx < callback.owner.snapshot.items.size(); idx++) {
                    OrderDetail current = (OrderDetail) callback.owner.snapshot.items.get(idx);
                    if (current.market == tick.market && current.code.equals(tick.code)) {
                        item = current;
                        break;
                    }
                }
                if (item == null) {
                    return;
                }
                // A reset keeps only the new reference price and zeroes the other fields. A normal
                // tick copies the price and the tick's totalVolume. Both paths redraw through
                // updateLevels.
                if (tick.status == -1) {
                    item.reference = tick.price;
                    item.price = 0;
                    item.volume = 0;
                    item.high = 0;
                    item.low = 0;
                    item.open = 0;
                    item.bidPrice = 0;
                    item.askPrice = 0;
                    item.tradeCount = 0;
                    QuoteDetailScreen.updateLevels(callback.owner);
                } else {
                    item.price = tick.price;
                    item.volume = tick.totalVolume;
                    QuoteDetailScreen.updateLevels(callback.owner);
                }
                return;
            }
            // Decode a price update and post it to the UI thread.
            case 10: {
                StatusRecord tick = BinaryRecordCodec.readStats(((Packet) payload).body);
                ((ResultCallback6) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, tick, 9));
                return;
            }
            // Apply a price update to the quote header and refresh it.
            case 11: {
                // Case 12 posted this task; outer.owner is the ResultCallback6 that holds the
                // QuoteDetailScreen.
                ScreenTask2 outer = (ScreenTask2) owner;
                OrderRecord quote = ((ResultCallback6) outer.owner).owner.quote;
                if (quote == null) {
                    return;
                }
                StatusRecord tick = (StatusRecord) payload;
                // A tick for another market or code returns early, so the header only follows the
                // quote on display.
                if (quote.market != tick.market || !quote.code.equals(tick.code)) {
                    return;
                }
                QuoteDetailScreen screen = ((ResultCallback6) outer.owner).owner;
                OrderRecord target = screen.quote;
                if (tick.status == -1) {
                    target.reference = tick.price;
                    int tickHigh = tick.high;
                    int tickLow = tick.low;
                    target.price = 0;
                    target.volume = 0;
                    target.high = 0;
                    target.low = 0;
                    target.open = 0;
                    target.bidPrice = 0;
                    target.askPrice = 0;
                    target.bidVolume = 0;
                    target.askVolume = 0;
                    target.tradeCount = 0;
                    // A reset also zeroes the snapshot's counts. updateDetail runs only when a
                    // snapshot exists, while updateQuote runs in both cases.
                    OrderSnapshot snapshot = screen.snapshot;
                    if (snapshot != null) {
                        snapshot.riseCount = 0;
                        snapshot.fallCount = 0;
                        snapshot.flatCount = 0;
                        snapshot.limitUpCount = 0;
                        snapshot.limitDownCount = 0;
                        snapshot.buyCount = 0;
                        snapshot.sellCount = 0;
                        snapshot.tradeCount = 0;
                        screen.updateDetail();
                    }
                    QuoteDetailScreen.updateQuote(((ResultCallback6) outer.owner).owner);
                } else {
                    // Only price and volume change on a normal tick; the other header fields keep
                    // their values.
                    target.price = tick.price;
                    target.volume = tick.volume;
                    QuoteDetailScreen.updateQuote(screen);
                }
                return;
            }
            // Decode a price update and post it to the UI thread.
            case 12: {
                StatusRecord tick = BinaryRecordCodec.readStats(((Packet) payload).body);
                ((ResultCallback6) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, tick, 11));
                return;
            }
            // Take the first record as the quote header when it belongs to the shown stock.
            case 13: {
                OrderList book = (OrderList) payload;
                // An empty reply leaves the current quote untouched.
                if (book.items.isEmpty()) {
                    return;
                }
                OrderRecord first = (OrderRecord) book.items.get(0);
                ResultCallback6 callback = (ResultCallback6) ((ScreenTask2) owner).owner;
                // Only the first record is used, and only when its market and code equal stockKey.
                // A reply for a stock the screen no longer shows is dropped.
                if (first.market != callback.owner.stockKey.market || !first.code.equals(callback.owner.stockKey.code)) {
                    return;
                }
                QuoteDetailScreen screen = callback.owner;
                // The record object itself becomes screen.quote, which case 11 later changes in
                // place.
                screen.quote = first;
                QuoteDetailScreen.updateQuote(screen);
                return;
            }
            // Decode the quote records and post them to the UI thread.
            case 14: {
                OrderList book = BinaryCodec.parseOrderRecords(((Packet) payload).body);
                ((ResultCallback6) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, book, 13));
                return;
            }
            // Store the decoded snapshot and request updates for its items.
            case 15: {
                ItemBuilder builder = (ItemBuilder) ((ScreenTask2) owner).owner;
                // builder.payload is the key the request was made for. A reply whose key differs
                // from the screen's current stockKey is discarded before anything is stored.
                if (!((OrderKey) builder.payload).equals(((QuoteDetailScreen) builder.host).stockKey)) {
                    return;
                }
                QuoteDetailScreen screen = (QuoteDetailScreen) builder.host;
                // Stored first, because case 9 searches this snapshot for incoming ticks.
                screen.snapshot = (OrderSnapshot) payload;
                OrderKey[] slots = new OrderKey[screen.snapshot.items.size()];
                for (int idx = 0; idx < screen.snapshot.items.size(); idx++) {
                    OrderDetail item = (OrderDetail) screen.snapshot.items.get(idx);
                    // These keys carry the name as well as market and code, and they are encoded
                    // in snapshot order for the update subscription.
                    slots[idx] = new OrderKey(item.market, item.code, item.name);
                }
                byte[] wire = BinaryRecordCodec.encodeArray(slots);
                // Subscribes through volumeChartLoader with a ResultCallback6 of code 1, then
                // redraws the levels and selects item 0.
                screen.volumeChartLoader.request(wire, new ResultCallback6(screen, 1));
                QuoteDetailScreen.updateLevels((QuoteDetailScreen) builder.host);
                QuoteDetailScreen.selectItem((QuoteDetailScreen) builder.host, 0);
                return;
            }
            // Decode the binary snapshot and post it to the UI thread.
            case 16: {
                byte[] data = ((Packet) payload).body;
                OrderSnapshot snapshot = new OrderSnapshot();
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                try {
                    // Layout: eight 4-byte counts, a 4-byte item count, then the items.
                    // ByteDecoder turns each fixed-size slice into a value.
                    byte[] header = new byte[4];
                    stream.read(header);
                    snapshot.riseCount = ByteDecoder.readInt(header);
                    header = new byte[4];
                    stream.read(header);
                    snapshot.fallCount = ByteDecoder.readInt(header);
                    header = new byte[4];
                    stream.read(header);
                    snapshot.flatCount = ByteDecoder.readInt(header);
                    header = new byte[4];
                    stream.read(header);
                    snapshot.limitUpCount = ByteDecoder.readInt(header);
                    header = new byte[4];
                    stream.read(header);
                    snapshot.limitDownCount = ByteDecoder.readInt(header);
                    header = new byte[4];
                    stream.read(header);
                    snapshot.buyCount = ByteDecoder.readInt(header);
                    header = new byte[4];
                    stream.read(header);
                    snapshot.sellCount = ByteDecoder.readInt(header);
                    header = new byte[4];
                    stream.read(header);
                    snapshot.tradeCount = ByteDecoder.readInt(header);
                    header = new byte[4];
                    stream.read(header);
                    int itemCount = ByteDecoder.readInt(header);
                    // Each item takes 111 bytes: market 1, code 20, name 40, reference 4, two
                    // unread 4-byte fields, unit 2, price 4, volume 8, then high, low, open, bid,
                    // ask and trade count at 4 each.
                    for (int k = 0; k < itemCount; k++) {
                        // Checked once per item, so a declared count larger than the data stops at
                        // the next item boundary. An item cut off midway is still added;
                        // ByteArrayInputStream copies only the bytes that remain, leaving the rest
                        // of each new array zero.
                        if (stream.available() <= 0) {
                            break;
                        }
                        OrderDetail item = new OrderDetail();
                        item.market = (byte) stream.read();
                        byte[] field = new byte[20];
                        stream.read(field);
                        item.code = ByteDecoder.readCode(20, field);
                        field = new byte[40];
                        stream.read(field);
                        item.name = ByteDecoder.readName(40, field);
                        field = new byte[4];
                        stream.read(field);
                        item.reference = ByteDecoder.readInt(field);
                        field = new byte[4];
                        stream.read(field);
                        // The value is discarded; the read only moves the stream past this field
                        // so the fields that follow line up.
                        ByteDecoder.readInt(field);
                        field = new byte[4];
                        stream.read(field);
                        ByteDecoder.readInt(field);
                        field = new byte[2];
                        stream.read(field);
                        item.unit = ByteDecoder.readShort(field);
                        field = new byte[4];
                        stream.read(field);
                        item.price = ByteDecoder.readInt(field);
                        field = new byte[8];
                        stream.read(field);
                        item.volume = ByteDecoder.readLong(field);
                        field = new byte[4];
                        stream.read(field);
                        item.high = ByteDecoder.readInt(field);
                        field = new byte[4];
                        stream.read(field);
                        item.low = ByteDecoder.readInt(field);
                        field = new byte[4];
                        stream.read(field);
                        item.open = ByteDecoder.readInt(field);
                        field = new byte[4];
                        stream.read(field);
                        item.bidPrice = ByteDecoder.readInt(field);
                        field = new byte[4];
                        stream.read(field);
                        item.askPrice = ByteDecoder.readInt(field);
                        field = new byte[4];
                        stream.read(field);
                        item.tradeCount = ByteDecoder.readInt(field);
                        // The quote detail screen reads the row under its own names (OrderDetail.fillNames).
                        item.fillNames();
                        snapshot.items.add(item);
                    }
                } catch (Exception e) {
                    // A payload that fails to decode is posted with the fields read so far
                } finally {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                ((QuoteDetailScreen) ((ItemBuilder) owner).host).host.activity.runOnUiThread(new ScreenTask2(this, snapshot, 15));
                return;
            }
            // Fill the sector list and request updates for all of its stocks.
            case 17: {
                // Case 18 posted this task with a QuoteTableAdapter2 owner, whose
                // SectorAnalysisPage holds the cache and the list.
                ArrayList<QuoteRecord3> rows = new ArrayList<>();
                ArrayList<OrderKey> keyRows = new ArrayList<>();
                QuoteTableAdapter2 adapter = (QuoteTableAdapter2) ((ScreenTask2) owner).owner;
                ReplyList response = (ReplyList) payload;
                int count = response.items.size();
                for (int idx = 0; idx < count; idx++) {
                    QuoteRecord3 row = (QuoteRecord3) response.items.get(idx);
                    // Rows are cached under market, code and name. Case 19 and refreshSectorRows
                    // look them up with market and code only, so which entries match depends on
                    // OrderKey.equals.
                    OrderKey key = new OrderKey(row.market, row.code, row.name);
                    rows.add(row);
                    adapter.owner.cache.put(key, row);
                    keyRows.add(key);
                    // The two weighted-index rows are kept as sectorItemA and sectorItemB.
                    // refreshSectorRows repaints column 9 across a market only when the matching
                    // item is set.
                    if (key.equals(AppConfig.marketWeighted)) {
                        adapter.owner.sectorItemA = row;
                    }
                    if (key.equals(AppConfig.otcWeighted)) {
                        adapter.owner.sectorItemB = row;
                    }
                }
                adapter.owner.sectorList = keyRows;
                // sectorList and the PagedList, starting at index 0, are built on the same key
                // list.
                adapter.owner.parameters = new PagedList(keyRows, 0);
                adapter.owner.listView.setBody(rows);
                SectorAnalysisPage screen = adapter.owner;
                ArrayList<OrderKey> keys = new ArrayList<>();
                // A second key list without names is encoded by two codecs for two subscriptions:
                // loader2 reports to QuoteTableAdapter2 code 1 and loader3 to code 2.
                for (int idx = 0; idx < rows.size(); idx++) {
                    QuoteRecord3 row = rows.get(idx);
                    keys.add(new OrderKey(row.market, row.code));
                }
                byte[] keyBytes = RecordCodec.encodeSlotsCopy(keys.toArray(new OrderKey[0]));
                screen.loader2.request(keyBytes, new QuoteTableAdapter2(screen, 1));
                byte[] keyBytes2 = BinaryRecordCodec.encodeList(keys);
                screen.loader3.request(keyBytes2, new QuoteTableAdapter2(screen, 2));
                return;
            }
            // Decode the sector list and post it to the UI thread.
            case 18: {
                ReplyList response = BinaryCodec.parseDetailGroups(((Packet) payload).body);
                ((QuoteTableAdapter2) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, response, 17));
                return;
            }
            // Copy the bid/ask statistics into the matching row and refresh its column.
            case 19: {
                MarketStatistics freq = (MarketStatistics) payload;
                OrderKey key = new OrderKey(freq.market, freq.code);
                QuoteTableAdapter2 adapter = (QuoteTableAdapter2) ((ScreenTask2) owner).owner;
                // Statistics for a row that is not in the cache are dropped.
                QuoteRecord3 row = (QuoteRecord3) adapter.owner.cache.get(key);
                if (row == null) {
                    return;
                }
                row.tradeCount = freq.tradeCount;
                row.bidVolume = freq.bidVolume;
                row.bidCount = freq.bidCount;
                row.askVolume = freq.askVolume;
                row.askCount = freq.askCount;
                // The market breadth column reads the same counts under these names.
                row.limitUpCount = freq.limitUpCount;
                row.upCount = freq.upCount;
                row.flatCount = freq.flatCount;
                row.downCount = freq.downCount;
                row.limitDownCount = freq.limitDownCount;
                // Only column 4 of this row is highlighted, although the counts copied above cover
                // more fields.
                adapter.owner.listView.highlightItem(4, row);
                return;
            }
            // Decode the bid/ask statistics and post them to the UI thread.
            case 20: {
                MarketStatistics freq = RecordCodec.parseFileHeader(((Packet) payload).body);
                ((QuoteTableAdapter2) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, freq, 19));
                return;
            }
            case 21:
                // Applies a price update decoded by case 22 to the SectorAnalysisPage list.
                refreshSectorRows();
                return;
            // Decode a price update and post it to the UI thread.
            case 22: {
                StatusRecord tick = BinaryRecordCodec.readStats(((Packet) payload).body);
                ((QuoteTableAdapter2) owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, tick, 21));
                return;
            }
            // Fill the sector list and request updates for all of its stocks.
            case 23: {
                ArrayList<QuoteRecord3> rows = new ArrayList<>();
                ArrayList<OrderKey> keyRows = new ArrayList<>();
                // Mirrors case 17 for SectorAnalysisPage2. The weighted rows go to selectedItem
                // and tempItem, which refreshChartRows checks, and a single subscription is made
                // through listLoader with TableCellAdapter code 2.
                TableCellAdapter adapter = (TableCellAdapter) ((ScreenTask2) owner).owner;
                ReplyList response = (ReplyList) payload;
                int count = response.items.size();
                for (int idx = 0; idx < count; idx++) {
                    QuoteRecord3 row = (QuoteRecord3) response.items.get(idx);
                    OrderKey key = new OrderKey(row.market, row.code, row.name);
                    rows.add(row);
                    adapter.owner.cache.put(key, row);
                    keyRows.add(key);
                    if (key.equals(AppConfig.marketWeighted)) {
                        adapter.owner.selectedItem = row;
                    }
                    if (key.equals(AppConfig.otcWeighted)) {
                        adapter.owner.tempItem = row;
                    }
                }
                adapter.owner.sectors = keyRows;
                adapter.owner.resultHolder = new PagedList(keyRows, 0);
                adapter.owner.listView.setBody(rows);
                SectorAnalysisPage2 screen = adapter.owner;
                ArrayList<OrderKey> keys = new ArrayList<>();
                for (int idx = 0; idx < rows.size(); idx++) {
                    QuoteRecord3 row = rows.get(idx);
                    OrderKey key = new OrderKey(row.market, row.code);
                    keys.add(key);
                }
                byte[] keyBytes = BinaryRecordCodec.encodeList(keys);
                screen.listLoader.request(keyBytes, new TableCellAdapter(screen, 2));
                return;
            }
            case 24:
                // Codes 24, 25 and 26 serve SectorAnalysisPage2, and 27 and 28 serve the panel
                // chart. They run in the helper methods below.
                fetchPositions();
                return;
            case 25:
                refreshChartRows();
                return;
            case 26:
                fetchQuote();
                return;
            case 27:
                applyPortfolioItems();
                return;
            case 28:
                fetchPortfolio();
                return;
            // Fill the page from the decoded list, request its updates and select the first item.
            default: {
                // Any code not listed lands here. The owner must be a UiTask whose owner is a
                // ResultCallback7 holding the panel.
                ResultCallback7 group = (ResultCallback7) ((UiTask) owner).owner;
                SectorAnalysisPanel screen = group.owner;
                ReplyList groups = (ReplyList) payload;
                screen.stockSnapshot = groups;
                // symbols is replaced by a new list, so its order follows this reply.
                screen.symbols = new ArrayList<>();
                int count = groups.items.size();
                for (int idx = 0; idx < count; idx++) {
                    SectorTrend sectorTrend = (SectorTrend) groups.items.get(idx);
                    OrderKey key = new OrderKey(sectorTrend.market, sectorTrend.code, sectorTrend.name);
                    screen.symbols.add(key);
                    // Calculators are created once per key and then reused. What
                    // applyPortfolioItems sets on the same key stays next to the latestQuote and
                    // current set here, whichever reply arrives first.
                    ChangeRateCalculator entry = (ChangeRateCalculator) screen.entries.get(key);
                    if (entry == null) {
                        entry = new ChangeRateCalculator(screen);
                        screen.entries.put(key, entry);
                    }
                    entry.latestQuote = sectorTrend;
                    entry.current = sectorTrend;
                    entry.update();
                }
                // shiftHistoryWindow runs after every entry is updated, the same order
                // applyPortfolioItems uses.
                SectorAnalysisPanel.shiftHistoryWindow(screen);
                // With no symbols, no update request is sent, but the list is still rebuilt and
                // its first row clicked.
                if (screen.symbols != null && !screen.symbols.isEmpty()) {
                    byte[] keyBytes = BinaryRecordCodec.encodeList(screen.symbols);
                    screen.quoteLoader.request(keyBytes, new ResultCallback7(screen, 2));
                }
                // Attaches a new adapter of type 3 on each reply. performItemClick then selects
                // position 0 in code, with a null view and id 0.
                screen.selectedRow = new MultiTypeListAdapter(3, screen);
                screen.stockList.setAdapter(screen.selectedRow);
                screen.stockList.performItemClick(null, 0, 0L);
                return;
            }
        }
    }

    /**
     * Applies a StatusRecord from case 22 to the cached row and redraws the affected cells of the
     * SectorAnalysisPage list. Columns are first collected in pendingKeys. A tick that changes
     * nothing queues none, and a tick for a row not in the cache only reaches the weighted-index
     * step below.
     */
    private void refreshSectorRows() {
        final StatusRecord tick = (StatusRecord) this.payload;
        OrderKey key = new OrderKey(tick.market, tick.code);
        QuoteTableAdapter2 adapter = (QuoteTableAdapter2) ((ScreenTask2) this.owner).owner;
        QuoteRecord3 row = (QuoteRecord3) adapter.owner.cache.get(key);
        ArrayList<Integer> pendingKeys = new ArrayList<>();
        if (row != null) {
            if (tick.status == -1) {
                // A reset copies the new price into both reference and refPrice and zeroes every
                // trading field. It then queues the price columns together with volume columns 8
                // and 9.
                row.reference = tick.price;
                // QuoteTableAdapter2 reads the reference as refPrice.
                row.refPrice = row.reference;
                // 其他都是 0
                row.price = 0;
                row.volume = 0;
                row.high = 0;
                row.low = 0;
                row.open = 0;
                row.totalVolume = 0L;
                row.turnover = 0L;
                row.bidVolume = 0;
                row.askVolume = 0;
                row.tradeCount = 0;
                row.bidCount = 0;
                row.askCount = 0;
                ViewUtils.addInts(0, pendingKeys, 1, 2, 3);
                ViewUtils.addInts(4, pendingKeys, 5, 6, 7);
                pendingKeys.add(8);
                pendingKeys.add(9);
            } else {
                // A price change queues the price columns and a volume change queues 8 and 9; one
                // tick can queue both groups.
                if (row.price != tick.price) {
                    row.price = tick.price;
                    ViewUtils.addInts(0, pendingKeys, 1, 2, 3);
                }
                if (row.volume != tick.volume) {
                    row.volume = tick.volume;
                    pendingKeys.add(8);
                    pendingKeys.add(9);
                }
            }
        }
        // Column 0 is redrawn in the row's current position; other columns go through highlightItem
        for (Integer pendingKey : pendingKeys) {
            if (pendingKey != 0) {
                adapter.owner.listView.highlightItem(pendingKey, row);
                continue;
            }
            KGIListView listView = adapter.owner.listView;
            // Column 0 is drawn at the row's place in sortedItems. A row that is not in that list
            // gives -1 and is skipped.
            int index = listView.sortedItems.indexOf(row);
            if (index >= 0) {
                listView.highlightCell(index, pendingKey, false);
            }
        }
        // A change of a weighted index refreshes column 9 of every row of its market
        if (key.equals(AppConfig.marketWeighted)) {
            SectorAnalysisPage sectorPage = adapter.owner;
            if (sectorPage.sectorItemA != null) {
                KGIListView listView = sectorPage.listView;
                int cellCount = listView.sortedItems.size();
                for (int cellIndex = 0; cellIndex < cellCount; ++cellIndex) {
                    QuoteRecord3 cellRecord = (QuoteRecord3) listView.sortedItems.get(cellIndex);
                    // This runs even when the tick changed nothing or its row was not cached,
                    // because the block tests only the key and the remembered weighted item.
                    if (cellRecord.market == 0) {
                        listView.highlightCell(cellIndex, 9, true);
                    }
                }
            }
        }
        if (key.equals(AppConfig.otcWeighted)) {
            SectorAnalysisPage sectorPage = adapter.owner;
            if (sectorPage.sectorItemB != null) {
                KGIListView listView = sectorPage.listView;
                int cellCount = listView.sortedItems.size();
                for (int cellIndex = 0; cellIndex < cellCount; ++cellIndex) {
                    QuoteRecord3 cellRecord = (QuoteRecord3) listView.sortedItems.get(cellIndex);
                    if (cellRecord.market == 1) {
                        listView.highlightCell(cellIndex, 9, true);
                    }
                }
            }
        }
    }

    /**
     * Works like refreshSectorRows for SectorAnalysisPage2 and updates from code 26, but uses
     * columns 1 to 4 and resets visible ranges for the weighted indexes.
     */
    private void refreshChartRows() {
        final StatusRecord tick = (StatusRecord) this.payload;
        OrderKey key = new OrderKey(tick.market, tick.code);
        TableCellAdapter callback = (TableCellAdapter) ((ScreenTask2) this.owner).owner;
        QuoteRecord3 row = (QuoteRecord3) callback.owner.cache.get(key);
        ArrayList<Integer> pendingKeys = new ArrayList<>();
        if (row != null) {
            if (tick.status == -1) {
                row.reference = tick.price;
                row.refPrice = row.reference;
                // 其他都是 0
                row.price = 0;
                row.volume = 0;
                row.high = 0;
                row.low = 0;
                row.open = 0;
                row.totalVolume = 0L;
                row.turnover = 0L;
                row.bidVolume = 0;
                row.askVolume = 0;
                row.tradeCount = 0;
                row.bidCount = 0;
                row.askCount = 0;
                // A reset queues the columns starting at 1. Column 0 is not added explicitly
                // anywhere in this method.
                ViewUtils.addInts(1, pendingKeys, 2, 3, 4);
            } else {
                // When both price and volume change, column 1 is queued twice and so highlighted
                // twice.
                boolean priceChanged = (row.price != tick.price);
                if (priceChanged) {
                    row.price = tick.price;
                    pendingKeys.add(1);
                    pendingKeys.add(2);
                    pendingKeys.add(3);
                }
                boolean volumeChanged = (row.volume != tick.volume);
                if (volumeChanged) {
                    row.volume = tick.volume;
                    pendingKeys.add(1);
                    pendingKeys.add(4);
                }
            }
        }
        for (Integer pendingKey : pendingKeys) {
            if (pendingKey != 0) {
                callback.owner.listView.highlightItem(pendingKey, row);
            } else {
                KGIListView listView = callback.owner.listView;
                int index = listView.sortedItems.indexOf(row);
                if (index >= 0) {
                    listView.highlightCell(index, pendingKey, false);
                }
            }
        }
        if (key.equals(AppConfig.marketWeighted)) {
            final SectorAnalysisPage2 sectorPage = callback.owner;
            if (sectorPage.selectedItem != null) {
                // A weighted-index tick resets the visible ranges of columns 1 and 4 with a shared
                // MultiTypeCallback, and of 2 and 3 as well on a reset. Type 5 is used for the
                // market index and type 6 for the OTC index; sectorPage and callback.owner are the
                // same page.
                final MultiTypeCallback sectorRecordCallback = new MultiTypeCallback(5);
                sectorPage.listView.setVisibleRange(1, sectorRecordCallback);
                callback.owner.listView.setVisibleRange(4, sectorRecordCallback);
                if (tick.status == -1) {
                    callback.owner.listView.setVisibleRange(2, sectorRecordCallback);
                    callback.owner.listView.setVisibleRange(3, sectorRecordCallback);
                }
            }
        }
        if (key.equals(AppConfig.otcWeighted)) {
            final SectorAnalysisPage2 sectorPage = callback.owner;
            if (sectorPage.tempItem != null) {
                final MultiTypeCallback sectorRecordCallback = new MultiTypeCallback(6);
                sectorPage.listView.setVisibleRange(1, sectorRecordCallback);
                callback.owner.listView.setVisibleRange(4, sectorRecordCallback);
                if (tick.status == -1) {
                    callback.owner.listView.setVisibleRange(2, sectorRecordCallback);
                    callback.owner.listView.setVisibleRange(3, sectorRecordCallback);
                }
            }
        }
    }

    /**
     * Decode step for code 24: parses the sector list and posts code 23 with this task as owner.
     */
    private void fetchPositions() {
        ReplyList response = BinaryCodec.parseDetailGroups(((Packet) this.payload).body);
        ((TableCellAdapter) this.owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, response, 23));
    }

    /**
     * Decode step for code 26: parses a price update and posts code 25 to the same page's
     * activity.
     */
    private void fetchQuote() {
        StatusRecord priceUpdate = BinaryRecordCodec.readStats(((Packet) this.payload).body);
        ((TableCellAdapter) this.owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, priceUpdate, 25));
    }

    /**
     * Apply step for code 27, posted by fetchPortfolio. It stores the reply as stockQuote and sets
     * referenceQuote and history on each calculator, creating any missing one under a market, code
     * and name key.
     */
    private void applyPortfolioItems() {
        final ResultCallback7 group = (ResultCallback7) ((ScreenTask2) this.owner).owner;
        final ReplyList quoteList = (ReplyList) this.payload;
        group.owner.stockQuote = quoteList;
        int count = quoteList.items.size();
        for (int idx = 0; idx < count; idx++) {
            SectorTrend quote = (SectorTrend) quoteList.items.get(idx);
            OrderKey key = new OrderKey(quote.market, quote.code, quote.name);
            ChangeRateCalculator entry = (ChangeRateCalculator) group.owner.entries.get(key);
            if (entry == null) {
                entry = new ChangeRateCalculator(group.owner);
                group.owner.entries.put(key, entry);
            }
            entry.referenceQuote = quote;
            entry.history = quote;
        }
        // Unlike the default branch, this path redraws the chart through updateChart right after
        // shifting the history window.
        SectorAnalysisPanel.shiftHistoryWindow(group.owner);
        group.owner.updateChart();
    }

    /**
     * Decode step for code 28. It parses with ConfirmScreen.parseModels and posts code 27 with
     * this task as owner.
     */
    private void fetchPortfolio() {
        ReplyList quoteList = ConfirmScreen.parseModels(((Packet) this.payload).body);
        ((ResultCallback7) this.owner).owner.host.activity.runOnUiThread(new ScreenTask2(this, quoteList, 27));
    }
}
