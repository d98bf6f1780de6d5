/*
 * Runnable that carries one step of a network reply or UI event from decoding to screen update,
 * with the step chosen by kind. The decoding kinds (2, 4, 6, 8, 10, 12, 14, 16, 22, 24, 26, 28)
 * read a Packet body on whichever thread runs them. Each then posts a new instance to the UI
 * thread, with itself as target and the decoded object as payload. The matching UI kind, always
 * one lower, reaches the original receiver through that outer instance and applies the result.
 * Kinds 17 to 20 act on the main activity directly, and any other kind updates the two-stock diff
 * chart.
 */
package app.dispatch;

import app.autocomplete.ChartSeriesPair;
import app.autocomplete.DiffChartScreen;
import app.autocomplete.ChartUpdateTask;
import app.autocomplete.TickResponseCallback;
import app.values.ChartKey;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.AccountInfo2;
import app.codec.QuoteTick;
import app.codec.BestFiveData;
import app.codec.BestFiveSnapshot;
import app.codec.ChartPoint;
import app.codec.ResultMessage;
import app.codec.RecordCodec2;
import app.codec.OrderList;
import app.codec.PacketCodec;
import app.codec.ScreenSession;
import app.codec.StatusRecord;
import app.codec.BinaryRecordCodec;
import codec.ByteCodec;
import app.thread.ExceptionHolder;
import app.net.message.Packet;
import app.pages.BasePage;
import app.core.ComponentDispatcher;
import app.screen.ActionCode;
import app.screen.ActionTarget;
import app.screen.ActivityCallbacks;
import app.screen.ActivityResultBridge;
import app.screen.ScreenAction;
import model.PendingUpdate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import android.content.Intent;
import android.net.Uri;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.DiffChartMinTick;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ViewUtils;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import app.codec.IntradayChartData;

/**
 * All fields are final. Each thread hop builds a new instance rather than changing kind, which
 * keeps the decoding instance reachable as the UI instance's target.
 */
public final class UiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 1 to 28 have explicit cases; every other value, including
     * 0 and negatives, falls through to processTick.
     */
    public final int kind;
    /**
     * Receiver whose type depends on kind. For UI kinds posted by a decoding kind it is that
     * decoding UiTaskRunnable, and the real receiver is that instance's own target.
     */
    public final Object target;
    /**
     * Input of the step: a Packet for decoding kinds, the decoded record for the UI kinds that
     * follow them, an Exception for 17, a PendingUpdate for 18, an Intent for 20, a QuoteTick for
     * the default branch.
     */
    public final Object payload;

    /**
     * Kind 24: decodes one best-five change into a BestFiveSnapshot and posts it as kind 23. The
     * body holds 22 leading bytes that are decoded and dropped, then 1 market byte, a 20-byte
     * code, 1 level byte, and a tail whose size depends on the level.
     */
    private final void setupLayout() {
        Packet pkt = (Packet) payload;
        byte[] data = pkt.body;
        BestFiveSnapshot snapshot = new BestFiveSnapshot();

        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try {
            try {
                byte[] buffer = new byte[22];
                bais.read(buffer);
                // The decoded string is not kept; the call only moves past the first 22 bytes so
                // that market starts at offset 22.
                ByteCodec.readString(22, buffer);

                byte[] market = new byte[1];
                market[0] = (byte) bais.read();
                snapshot.market = market[0];

                byte[] code = new byte[20];
                bais.read(code);
                snapshot.code = ByteCodec.readString(20, code);

                byte[] levelB = new byte[1];
                levelB[0] = (byte) bais.read();
                byte level = levelB[0];
                snapshot.level = level;
                // Levels 0 to 3 carry five quantities and five amounts (60 bytes). Levels 4 to 23
                // carry one quantity and one amount (12 bytes). Any other level leaves only
                // market, code and level set; this includes the byte -1 produced when read() finds
                // the stream exhausted.
                if (level < 0 || level > 3) {
                    if (level >= 4 && level <= 23) {
                        byte[] quantity = new byte[4];
                        bais.read(quantity);
                        int qty = ByteCodec.readInt(quantity);
                        snapshot.quantity = qty;

                        byte[] amount = new byte[8];
                        bais.read(amount);
                        long amt = ByteCodec.readLong(amount);
                        snapshot.amount = amt;
                    }
                } else {
                    // All five 4-byte quantities come before all five 8-byte amounts, so the read
                    // order here must match that wire order exactly.
                    byte[] qty1 = new byte[4];
                    bais.read(qty1);
                    int qt1 = ByteCodec.readInt(qty1);
                    snapshot.qty1 = qt1;

                    byte[] qty2 = new byte[4];
                    bais.read(qty2);
                    int qt2 = ByteCodec.readInt(qty2);
                    snapshot.qty2 = qt2;

                    byte[] qty3 = new byte[4];
                    bais.read(qty3);
                    int qt3 = ByteCodec.readInt(qty3);
                    snapshot.qty3 = qt3;

                    byte[] qty4 = new byte[4];
                    bais.read(qty4);
                    int qt4 = ByteCodec.readInt(qty4);
                    snapshot.qty4 = qt4;

                    byte[] qty5 = new byte[4];
                    bais.read(qty5);
                    int qt5 = ByteCodec.readInt(qty5);
                    snapshot.qty5 = qt5;

                    byte[] amt1B = new byte[8];
                    bais.read(amt1B);
                    long amt1 = ByteCodec.readLong(amt1B);
                    snapshot.amount1 = amt1;

                    byte[] amt2B = new byte[8];
                    bais.read(amt2B);
                    long amt2 = ByteCodec.readLong(amt2B);
                    snapshot.amount2 = amt2;

                    byte[] amt3B = new byte[8];
                    bais.read(amt3B);
                    long amt3 = ByteCodec.readLong(amt3B);
                    snapshot.amount3 = amt3;

                    byte[] amt4B = new byte[8];
                    bais.read(amt4B);
                    long amt4 = ByteCodec.readLong(amt4B);
                    snapshot.amount4 = amt4;

                    byte[] amt5B = new byte[8];
                    bais.read(amt5B);
                    long amt5 = ByteCodec.readLong(amt5B);
                    snapshot.amount5 = amt5;
                }
            } catch (Exception ex) {
            }
        } catch (Throwable t) {
            // Only throwables that are not Exceptions get here, because the inner catch absorbs
            // every Exception. The stream is closed and the error rethrown, so nothing is posted.
            try {
                bais.close();
            } catch (Exception ignored) {
            }
            throw t;
        }
        try {
            bais.close();
        } catch (Exception ignored) {
        }

        // After a full parse, or one cut short by an Exception, the snapshot is posted with
        // whatever fields were filled. Kind 23 then discards it unless market and code match the
        // current stock.
        TickResponseCallback callback = (TickResponseCallback) target;
        // Passing this instance as target is why kind 23 reaches the TickResponseCallback through
        // ((UiTaskRunnable) target).target.
        UiTaskRunnable dispatch = new UiTaskRunnable(this, snapshot, 23);
        callback.tick.getFunction().host.activity.runOnUiThread(dispatch);
    }

    /**
     * Kind 26: decodes a list of full best-five records into an OrderList and posts it as kind 25.
     * The body is a 4-byte count followed by fixed 283-byte records: 43 bytes of header and trade
     * fields, 60 bytes of bid levels, 60 of ask levels, and 120 skipped bytes. Example: a count of
     * 2 means a 4 + 566 = 570-byte body.
     */
    private final void initList() {
        Packet pkt = (Packet) payload;
        byte[] data = pkt.body;
        OrderList orderList = new OrderList(0x15);

        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try {
            try {
                byte[] header = new byte[4];
                bais.read(header);
                // The count alone drives the loop. Zero or a negative count yields an empty list.
                // The loop does not compare the count with the bytes left; a read past the end
                // leaves its fresh buffer zero-filled.
                int totalItems = ByteCodec.readInt(header);

                for (int i = 0; i < totalItems; ++i) {
                    BestFiveData data1 = new BestFiveData();

                    byte[] market = new byte[1];
                    market[0] = (byte) bais.read();
                    data1.market = market[0];

                    // The code is a fixed 20-byte field decoded by ByteCodec.readString. Kind 25
                    // compares it case-insensitively with the current stock's code.
                    byte[] code = new byte[20];
                    bais.read(code);
                    data1.code = ByteCodec.readString(20, code);

                    byte[] flags = new byte[2];
                    bais.read(flags);
                    short shVal = ByteCodec.readShort(flags);
                    data1.flags = shVal;

                    byte[] ref = new byte[4];
                    bais.read(ref);
                    int refPrice = ByteCodec.readInt(ref);
                    data1.refPrice = refPrice;

                    byte[] price = new byte[4];
                    bais.read(price);
                    int priceVal = ByteCodec.readInt(price);
                    data1.price = priceVal;

                    byte[] vol = new byte[4];
                    bais.read(vol);
                    int volume = ByteCodec.readInt(vol);
                    data1.volume = volume;

                    byte[] amt = new byte[4];
                    bais.read(amt);
                    int amount = ByteCodec.readInt(amt);
                    data1.amount = amount;

                    byte[] cntB = new byte[4];
                    bais.read(cntB);
                    int count = ByteCodec.readInt(cntB);
                    data1.count = count;

                    // Bid levels: five 4-byte quantities (bidQty1 to bidQty5) come first, then
                    // five 8-byte amounts below. Kind 23 later overwrites these same fields in
                    // place.
                    byte[] bid1 = new byte[4];
                    bais.read(bid1);
                    int b1 = ByteCodec.readInt(bid1);
                    data1.bidQty1 = b1;

                    byte[] bid2 = new byte[4];
                    bais.read(bid2);
                    int b2 = ByteCodec.readInt(bid2);
                    data1.bidQty2 = b2;

                    byte[] bid3 = new byte[4];
                    bais.read(bid3);
                    int b3 = ByteCodec.readInt(bid3);
                    data1.bidQty3 = b3;

                    byte[] bid4 = new byte[4];
                    bais.read(bid4);
                    int b4 = ByteCodec.readInt(bid4);
                    data1.bidQty4 = b4;

                    byte[] bid5 = new byte[4];
                    bais.read(bid5);
                    int b5 = ByteCodec.readInt(bid5);
                    data1.bidQty5 = b5;

                    byte[] bidA1 = new byte[8];
                    bais.read(bidA1);
                    long ba1 = ByteCodec.readLong(bidA1);
                    data1.bidAmount1 = ba1;

                    byte[] bidA2 = new byte[8];
                    bais.read(bidA2);
                    long ba2 = ByteCodec.readLong(bidA2);
                    data1.bidAmount2 = ba2;

                    byte[] bidA3 = new byte[8];
                    bais.read(bidA3);
                    long ba3 = ByteCodec.readLong(bidA3);
                    data1.bidAmount3 = ba3;

                    byte[] bidA4 = new byte[8];
                    bais.read(bidA4);
                    long ba4 = ByteCodec.readLong(bidA4);
                    data1.bidAmount4 = ba4;

                    byte[] bidA5 = new byte[8];
                    bais.read(bidA5);
                    long ba5 = ByteCodec.readLong(bidA5);
                    data1.bidAmount5 = ba5;

                    // Ask levels repeat the bid layout: five quantities, then five amounts,
                    // filling askQty1 to askQty5 and askAmount1 to askAmount5.
                    byte[] ask1 = new byte[4];
                    bais.read(ask1);
                    int a1 = ByteCodec.readInt(ask1);
                    data1.askQty1 = a1;

                    byte[] ask2 = new byte[4];
                    bais.read(ask2);
                    int a2 = ByteCodec.readInt(ask2);
                    data1.askQty2 = a2;

                    byte[] ask3 = new byte[4];
                    bais.read(ask3);
                    int a3 = ByteCodec.readInt(ask3);
                    data1.askQty3 = a3;

                    byte[] ask4 = new byte[4];
                    bais.read(ask4);
                    int a4 = ByteCodec.readInt(ask4);
                    data1.askQty4 = a4;

                    byte[] ask5 = new byte[4];
                    bais.read(ask5);
                    int a5 = ByteCodec.readInt(ask5);
                    data1.askQty5 = a5;

                    byte[] askA1 = new byte[8];
                    bais.read(askA1);
                    long aa1 = ByteCodec.readLong(askA1);
                    data1.askAmount1 = aa1;

                    byte[] askA2 = new byte[8];
                    bais.read(askA2);
                    long aa2 = ByteCodec.readLong(askA2);
                    data1.askAmount2 = aa2;

                    byte[] askA3 = new byte[8];
                    bais.read(askA3);
                    long aa3 = ByteCodec.readLong(askA3);
                    data1.askAmount3 = aa3;

                    byte[] askA4 = new byte[8];
                    bais.read(askA4);
                    long aa4 = ByteCodec.readLong(askA4);
                    data1.askAmount4 = aa4;

                    byte[] askA5 = new byte[8];
                    bais.read(askA5);
                    long aa5 = ByteCodec.readLong(askA5);
                    data1.askAmount5 = aa5;

                    // The remaining fields of the record are read and skipped.
                    byte[] tv1 = new byte[4];
                    // Each read still advances the stream by the field's width. Removing any of
                    // these reads would shift every later record by that many bytes.
                    bais.read(tv1);
                    ByteCodec.readInt(tv1);

                    byte[] tv2 = new byte[4];
                    bais.read(tv2);
                    ByteCodec.readInt(tv2);

                    byte[] tv3 = new byte[4];
                    bais.read(tv3);
                    ByteCodec.readInt(tv3);

                    byte[] tv4 = new byte[4];
                    bais.read(tv4);
                    ByteCodec.readInt(tv4);

                    byte[] tv5 = new byte[4];
                    bais.read(tv5);
                    ByteCodec.readInt(tv5);

                    byte[] w1 = new byte[8];
                    bais.read(w1);
                    ByteCodec.readLong(w1);

                    byte[] w2 = new byte[8];
                    bais.read(w2);
                    ByteCodec.readLong(w2);

                    byte[] w3 = new byte[8];
                    bais.read(w3);
                    ByteCodec.readLong(w3);

                    byte[] w4 = new byte[8];
                    bais.read(w4);
                    ByteCodec.readLong(w4);

                    byte[] w5 = new byte[8];
                    bais.read(w5);
                    ByteCodec.readLong(w5);

                    byte[] q1 = new byte[4];
                    bais.read(q1);
                    ByteCodec.readInt(q1);

                    byte[] q2 = new byte[4];
                    bais.read(q2);
                    ByteCodec.readInt(q2);

                    byte[] q3 = new byte[4];
                    bais.read(q3);
                    ByteCodec.readInt(q3);

                    byte[] q4 = new byte[4];
                    bais.read(q4);
                    ByteCodec.readInt(q4);

                    byte[] q5 = new byte[4];
                    bais.read(q5);
                    ByteCodec.readInt(q5);

                    byte[] v1 = new byte[8];
                    bais.read(v1);
                    ByteCodec.readLong(v1);

                    byte[] v2 = new byte[8];
                    bais.read(v2);
                    ByteCodec.readLong(v2);

                    byte[] v3 = new byte[8];
                    bais.read(v3);
                    ByteCodec.readLong(v3);

                    byte[] v4 = new byte[8];
                    bais.read(v4);
                    ByteCodec.readLong(v4);

                    byte[] v5 = new byte[8];
                    bais.read(v5);
                    ByteCodec.readLong(v5);

                    // A record is added only after all 283 bytes are consumed. If a decode call
                    // throws mid-record, that record is lost and the loop ends, but earlier
                    // records stay in the list that is posted.
                    orderList.items.add(data1);
                }
            } catch (Exception ex) {
            }
        } catch (Throwable t) {
            try {
                bais.close();
            } catch (Exception ignored) {
            }
            throw t;
        }
        try {
            bais.close();
        } catch (Exception ignored) {
        }

        // Posting with this instance as target lets kind 25 unwrap the TickResponseCallback
        // through the outer instance.
        TickResponseCallback callback = (TickResponseCallback) target;
        UiTaskRunnable dispatch = new UiTaskRunnable(this, orderList, 25);
        callback.tick.getFunction().host.activity.runOnUiThread(dispatch);
    }

    /**
     * Kind 25, on the UI thread: takes the first decoded record and installs it as the tick's
     * quote. This happens only if a current stock is set and the record's market and code match
     * it. Later records in the list are ignored, and an empty list does nothing.
     */
    private final void handleTcpPacket() {
        OrderList order = (OrderList) payload;
        boolean empty = order.items.isEmpty();
        if (!empty) {
            BestFiveData first = (BestFiveData) order.items.get(0);
            byte market = first.market;
            String code = first.code;
            TickResponseCallback callback = (TickResponseCallback) ((UiTaskRunnable) target).target;
            OrderKey tickStock = callback.tick.stock;
            boolean nonNull = tickStock != null;
            if (nonNull) {
                boolean valid = market == tickStock.market;
                // Market bytes must be equal, while codes match case-insensitively, so "abc" and
                // "ABC" count as the same stock.
                if (valid && code.equalsIgnoreCase(tickStock.code)) {
                    BestFiveTick bestFiveTick = callback.tick;
                    // The whole quote object is replaced. Kinds 21 and 23 then mutate this object
                    // in place, so they do nothing until a quote has been installed here.
                    bestFiveTick.quote = first;
                    BestFiveTick.refreshRows(bestFiveTick, false, false);
                }
            }
        }
    }

    /**
     * Kind 28: decoding is left to PacketCodec.parseSensorRecords, and the resulting OrderList is
     * posted as kind 27 with this instance as target.
     */
    private final void parseBlock() {
        Object obj = payload;
        Packet pkt = (Packet) obj;
        OrderList list = PacketCodec.parseSensorRecords(pkt.body);
        TickResponseCallback callback = (TickResponseCallback) target;
        UiTaskRunnable dispatch = new UiTaskRunnable(this, list, 27);
        callback.tick.getFunction().host.activity.runOnUiThread(dispatch);
    }

    /**
     * Kind 27, on the UI thread: the first item must be an AccountInfo2. It is stored as the
     * tick's volumeInfo and the volume bar is redrawn. This uses the same market and
     * case-insensitive code match as kind 25, and kind 21 later mutates the stored object.
     */
    private final void applyStatsResponse() {
        OrderList order = (OrderList) payload;
        boolean empty = order.items.isEmpty();
        if (!empty) {
            AccountInfo2 account = (AccountInfo2) order.items.get(0);
            byte market = account.market;
            String code = account.code;
            TickResponseCallback callback = (TickResponseCallback) ((UiTaskRunnable) target).target;
            OrderKey tickStock = callback.tick.stock;
            boolean nonNull = tickStock != null;
            if (nonNull) {
                boolean valid = market == tickStock.market;
                if (valid && code.equalsIgnoreCase(tickStock.code)) {
                    BestFiveTick bestFiveTick = callback.tick;
                    bestFiveTick.volumeInfo = account;
                    bestFiveTick.updateVolumeBar();
                }
            }
        }
    }

    /**
     * Default kind: applies one QuoteTick to the diff chart of two stocks. The tick is matched to
     * stock1Quote or stock2Quote by market/type and code/symbol. It either resets that stock's
     * series, or merges the tick into a time-keyed point and writes the converted close into the
     * chart under "c1" or "c2".
     */
    private final void processTick() {
        IntradayChartData matchOutcome;
        QuoteTick stats = (QuoteTick) payload;
        // The target chain is ChartUpdateTask, whose target is the DiffChartScreen whose minTick
        // holds both quotes and the shared point map.
        DiffChartScreen controller = (DiffChartScreen) ((ChartUpdateTask) target).target;
        DiffChartMinTick dataSource = controller.minTick;
        IntradayChartData stock1 = dataSource.stock1Quote;
        QuoteTick statsSnapshot = stats;
        // Stock 1 is tested first, so when both quotes hold the same market and code the tick
        // always goes to stock 1. Codes here are compared case-sensitively, unlike the best-five
        // kinds.
        boolean isFirstComparison = stock1 != null && stock1.market == statsSnapshot.type && stock1.code.equals(statsSnapshot.symbol);
        if (isFirstComparison) {
            matchOutcome = dataSource.stock1Quote;
        } else {
            IntradayChartData stock2 = dataSource.stock2Quote;
            boolean isSecondComparison = stock2 != null && stock2.market == statsSnapshot.type && stock2.code.equals(statsSnapshot.symbol);
            matchOutcome = isSecondComparison ? dataSource.stock2Quote : null;
        }
        // A tick that matches neither quote is dropped with no effect.
        if (matchOutcome != null) {
            int pos = statsSnapshot.position;
            ArrayList list = matchOutcome.items;
            // Position -1 starts the series over: refPrice takes amountValue, high takes
            // priceValue, low takes volumeValue, the points are cleared and the day is redrawn.
            if (pos == -1) {
                matchOutcome.refPrice = statsSnapshot.amountValue;
                matchOutcome.high = statsSnapshot.priceValue;
                matchOutcome.low = statsSnapshot.volumeValue;
                list.clear();
                DiffChartMinTick.refreshToday(dataSource);
            } else {
                boolean shouldUpdate;
                if (!list.isEmpty()) {
                    // Only ticks with a strictly larger position than the point returned by
                    // ViewUtils.getLast are applied. Example: if that point has position 10, a
                    // tick at 10 is dropped and a tick at 11 is merged. An empty list accepts any
                    // position.
                    ChartPoint last = (ChartPoint) ViewUtils.getLast(list, 1);
                    shouldUpdate = statsSnapshot.position > last.position;
                } else {
                    shouldUpdate = true;
                }
                if (shouldUpdate) {
                    // The key built from the two labels and the time frame is shared by both
                    // stocks. Its string form indexes entryMap, where one ChartSeriesPair holds
                    // each stock's point for that time slot.
                    ChartKey point = new ChartKey(statsSnapshot.labelMain, statsSnapshot.labelSecondary, statsSnapshot.timeFrame);
                    String pointKey = point.toKey();
                    dataSource.fillPreviousTicks(matchOutcome, point);
                    ChartSeriesPair pair = (ChartSeriesPair) dataSource.entryMap.get(pointKey);
                    ChartPoint targetPoint = null;
                    // A pair may exist with only the other stock's point. In that case targetPoint
                    // stays null here and a new point is created for this stock.
                    if (pair != null) {
                        boolean isStock1 = dataSource.isStock1(matchOutcome);
                        if (isStock1) {
                            targetPoint = pair.tick1;
                        } else {
                            targetPoint = pair.tick2;
                        }
                    }
                    // A new point starts flat. Example: amountValue 100 and extra 3 give open,
                    // high, low and close of 100 and volume 3. The point is stored in the map
                    // under pointKey and appended to this stock's list.
                    if (targetPoint == null) {
                        targetPoint = new ChartPoint();
                        targetPoint.key = point;
                        int value = statsSnapshot.amountValue;
                        targetPoint.open = value;
                        targetPoint.high = value;
                        targetPoint.low = value;
                        targetPoint.close = value;
                        targetPoint.volume = statsSnapshot.extra;
                        targetPoint.position = statsSnapshot.position;
                        targetPoint.range = statsSnapshot.item2;
                        dataSource.putEntry(matchOutcome, targetPoint, pointKey);
                        list.add(targetPoint);
                    } else {
                        // Merge into the existing point, leaving open unchanged. Example: high
                        // 105, low 98, close 102, volume 3, then a tick with amountValue 107 and
                        // extra 2, gives high 107, low 98, close 107, volume 5.
                        targetPoint.high = Math.max(targetPoint.high, statsSnapshot.amountValue);
                        targetPoint.low = Math.min(targetPoint.low, statsSnapshot.amountValue);
                        targetPoint.close = statsSnapshot.amountValue;
                        targetPoint.volume += statsSnapshot.extra;
                        targetPoint.position = statsSnapshot.position;
                        targetPoint.range = statsSnapshot.item2;
                    }
                    int decimals = matchOutcome.decimals;
                    int closePrice = targetPoint.close;
                    // The integer close is converted with the quote's own decimals, so the two
                    // stocks can carry different scales and still plot on one chart.
                    double convertedPrice = AppUtils.decodePrice(closePrice, decimals);
                    boolean isPrimarySeries = dataSource.isStock1(matchOutcome);
                    String seriesKey = isPrimarySeries ? "c1" : "c2";
                    dataSource.setChartValues(pointKey, seriesKey, new double[]{convertedPrice});
                    // The key of the latest point is kept per stock, then fillMissingDiff runs
                    // after both the chart value and the latest key are updated.
                    boolean hasFirstRecord = dataSource.isStock1(matchOutcome);
                    if (hasFirstRecord) {
                        dataSource.latestKey1 = pointKey;
                    } else {
                        dataSource.latestKey2 = pointKey;
                    }
                    dataSource.fillMissingDiff();
                }
            }
        }
    }

    @Override
    public final void run() {
        // Each case returns, so there is no fall-through. Cases 24 to 28 and the default delegate
        // to the private methods above.
        switch (kind) {
            case 1: {
                // Kind 1 runs on the UI thread after kind 2. The ScreenAction sits one level down
                // because the target is the kind 2 instance. Progress is dismissed before the
                // result is checked, so it closes on both outcomes.
                ScreenAction request = (ScreenAction) ((UiTaskRunnable) target).target;
                request.progress.dismiss();
                ResultMessage response = (ResultMessage) payload;
                // "0000" is the only success code. Any other code shows the server's message in an
                // error dialog and opens nothing.
                if (!response.code.equals("0000")) {
                    AppUtils.showErrorDialog(request.screen.host.activity, null, response.message, null);
                } else {
                    try {
                        // The returned data is URL-encoded as UTF-8 before being appended as the
                        // Data query parameter. It is then opened with a VIEW intent built on
                        // AppConfig.updateUrl. Any Exception from encoding or from startActivity
                        // is absorbed, so the screen stays as it is.
                        String encoded = URLEncoder.encode(response.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=25&menuid=mlink_CusSign&Data=" + encoded));
                        request.screen.host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 2: {
                // Kind 2: RecordCodec2.parseBlock decodes the reply, and the result is posted to
                // the UI thread as kind 1 with this instance as target.
                ResultMessage response = RecordCodec2.parseBlock(((Packet) payload).body);
                ((ScreenAction) target).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, response, 1));
                return;
            }
            // Kind 3 handles the reply the same way as kind 1. It differs only in the query
            // parameters of the page it opens, which also carry a Channel parameter.
            case 3: {
                ScreenAction request = (ScreenAction) ((UiTaskRunnable) target).target;
                request.progress.dismiss();
                ResultMessage response = (ResultMessage) payload;
                if (!response.code.equals("0000")) {
                    AppUtils.showErrorDialog(request.screen.host.activity, null, response.message, null);
                } else {
                    try {
                        String encoded = URLEncoder.encode(response.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl
                                        + "/AnywhereDoor.aspx?Key=27&menuid=mlink_ForeignStockOrder&Data=" + encoded
                                        + "&Channel=26"));
                        request.screen.host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 4: {
                // Kind 4 decodes exactly like kind 2 but posts kind 3.
                ResultMessage response = RecordCodec2.parseBlock(((Packet) payload).body);
                ((ScreenAction) target).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, response, 3));
                return;
            }
            // Kind 5 follows the kind 1 flow with its own page parameters and a Channel parameter.
            case 5: {
                ScreenAction request = (ScreenAction) ((UiTaskRunnable) target).target;
                request.progress.dismiss();
                ResultMessage response = (ResultMessage) payload;
                if (!response.code.equals("0000")) {
                    AppUtils.showErrorDialog(request.screen.host.activity, null, response.message, null);
                } else {
                    try {
                        String encoded = URLEncoder.encode(response.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=26&tySign=QR&Data=" + encoded
                                        + "&Channel=26"));
                        request.screen.host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 6: {
                // Kind 6 decodes like kind 2 and posts kind 5.
                ResultMessage response = RecordCodec2.parseBlock(((Packet) payload).body);
                ((ScreenAction) target).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, response, 5));
                return;
            }
            case 7: {
                // Unlike the other link replies, this target is a ComponentDispatcher (kind 15) whose
                // screen (primary) and request session (secondary) need casts.
                ComponentDispatcher request = (ComponentDispatcher) ((UiTaskRunnable) target).target;
                ((ScreenSession) request.secondary).dismiss();
                // The payload is the ResultMessage built by kind 8. If kind 8's parse stopped
                // early, fields it did not reach stay as ResultMessage leaves them.
                ResultMessage response = (ResultMessage) payload;
                if (!response.code.equals("0000")) {
                    AppUtils.showErrorDialog(((BaseScreen) request.primary).host.activity, null, response.message, null);
                } else {
                    try {
                        String encoded = URLEncoder.encode(response.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=28&Data=" + encoded + "&Channel=26"));
                        ((BaseScreen) request.primary).host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            // Kind 8 decodes the reply by hand rather than through RecordCodec2. The layout is a
            // 4-byte code, a 200-byte message, a 4-byte length and then that many bytes of data.
            // The result is posted as kind 7 through the ComponentDispatcher's primary screen.
            case 8: {
                byte[] data = ((Packet) payload).body;
                ResultMessage response = new ResultMessage();
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                try {
                    try {
                        byte[] codeB = new byte[4];
                        bais.read(codeB);
                        response.code = ByteCodec.readString(4, codeB);

                        byte[] messageB = new byte[200];
                        bais.read(messageB);
                        response.message = ByteCodec.readMessageString(200, messageB);

                        byte[] lengthB = new byte[4];
                        bais.read(lengthB);
                        int length = ByteCodec.readInt(lengthB);
                        // The length must lie between 0 and the bytes still available. Example: a
                        // length of 10 with 8 bytes left throws here; the inner catch absorbs it,
                        // so data is never read but code and message are kept.
                        if (length < 0 || length > bais.available()) {
                            throw new IllegalArgumentException("length " + length);
                        }

                        byte[] dataB = new byte[length];
                        bais.read(dataB);
                        response.data = ByteCodec.readString(length, dataB);
                    } catch (Exception ex) {
                    }
                } catch (Throwable t) {
                    try {
                        bais.close();
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                try {
                    bais.close();
                } catch (Exception ignored) {
                }
                ((BaseScreen) ((ComponentDispatcher) target).primary).host.activity.runOnUiThread(new UiTaskRunnable(this, response, 7));
                return;
            }
            case 9: {
                // Kind 9 repeats the kind 1 flow for its own page parameters.
                ScreenAction request = (ScreenAction) ((UiTaskRunnable) target).target;
                request.progress.dismiss();
                ResultMessage response = (ResultMessage) payload;
                if (!response.code.equals("0000")) {
                    AppUtils.showErrorDialog(request.screen.host.activity, null, response.message, null);
                } else {
                    try {
                        String encoded = URLEncoder.encode(response.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=27&menuid=mlink_ShoppingCart&Data="
                                        + encoded + "&Channel=26"));
                        request.screen.host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 10: {
                // Kind 10 decodes like kind 2 and posts kind 9.
                ResultMessage response = RecordCodec2.parseBlock(((Packet) payload).body);
                ((ScreenAction) target).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, response, 9));
                return;
            }
            case 11: {
                // Kind 11 repeats the kind 1 flow with different page parameters.
                ScreenAction request = (ScreenAction) ((UiTaskRunnable) target).target;
                request.progress.dismiss();
                ResultMessage response = (ResultMessage) payload;
                if (!response.code.equals("0000")) {
                    AppUtils.showErrorDialog(request.screen.host.activity, null, response.message, null);
                } else {
                    try {
                        String encoded = URLEncoder.encode(response.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl
                                        + "/AnywhereDoor.aspx?Key=27&menuid=mlink_PersonalInformation&Data=" + encoded
                                        + "&Channel=26"));
                        request.screen.host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 12: {
                // Kind 12 decodes like kind 2 and posts kind 11.
                ResultMessage response = RecordCodec2.parseBlock(((Packet) payload).body);
                ((ScreenAction) target).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, response, 11));
                return;
            }
            case 13: {
                // Kind 13 repeats the kind 1 flow with different page parameters.
                ScreenAction request = (ScreenAction) ((UiTaskRunnable) target).target;
                request.progress.dismiss();
                ResultMessage response = (ResultMessage) payload;
                if (!response.code.equals("0000")) {
                    AppUtils.showErrorDialog(request.screen.host.activity, null, response.message, null);
                } else {
                    try {
                        String encoded = URLEncoder.encode(response.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=27&menuid=mlink_MFFCreate&Data=" + encoded
                                        + "&Channel=26"));
                        request.screen.host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 14: {
                // Kind 14 decodes like kind 2 and posts kind 13.
                ResultMessage response = RecordCodec2.parseBlock(((Packet) payload).body);
                ((ScreenAction) target).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, response, 13));
                return;
            }
            case 15: {
                // Kind 15 repeats the kind 1 flow with different page parameters.
                ScreenAction request = (ScreenAction) ((UiTaskRunnable) target).target;
                request.progress.dismiss();
                ResultMessage response = (ResultMessage) payload;
                if (!response.code.equals("0000")) {
                    AppUtils.showErrorDialog(request.screen.host.activity, null, response.message, null);
                } else {
                    try {
                        String encoded = URLEncoder.encode(response.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=27&menuid=mlink_MFFChange&Data=" + encoded
                                        + "&Channel=26"));
                        request.screen.host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 16: {
                // Kind 16 decodes like kind 2 and posts kind 15.
                ResultMessage response = RecordCodec2.parseBlock(((Packet) payload).body);
                ((ScreenAction) target).screen.host.activity.runOnUiThread(new UiTaskRunnable(this, response, 15));
                return;
            }
            case 17: {
                // Kind 17: the target is an ExceptionHolder and the payload an Exception. The
                // notice dialog is shown for the holder's activity.
                MainActivity activity = ((ExceptionHolder) target).activity;
                ((Exception) payload).getMessage();
                MainActivity.showNoticeDialog(activity);
                return;
            }
            case 18: {
                // Kind 18 brings a page to the front and sends it an action. If the page is null,
                // the activity navigates to the action instead.
                PendingUpdate pendingUpdate = (PendingUpdate) payload;
                BasePage page = pendingUpdate.page;
                ActivityResultBridge callbacks = (ActivityResultBridge) target;
                if (page != null) {
                    int index = callbacks.activity.pages.indexOf(page);
                    // A page no longer in the activity's list is ignored, so no action runs for
                    // it.
                    if (index != -1) {
                        MainActivity activity = callbacks.activity;
                        // Removing and reinserting at index 0 moves the page to the front without
                        // duplicating it. refreshPageOrder is called only after the list has been
                        // reordered.
                        BasePage moved = (BasePage) activity.pages.remove(index);
                        activity.pages.add(0, moved);
                        activity.refreshPageOrder();
                        BaseScreen screen = pendingUpdate.screen;
                        // With a screen present the action goes through that screen's
                        // dispatchToOthers; otherwise the moved page's handler opens it directly.
                        if (screen != null) {
                            screen.dispatchToOthers(null, pendingUpdate.action, null);
                        } else {
                            moved.handler.open(null, pendingUpdate.action, null, false);
                        }
                    }
                } else {
                    MainActivity activity = callbacks.activity;
                    ActionCode action = pendingUpdate.action;
                    activity.navigateTo(null, action, null);
                }
                return;
            }
            case 19: {
                // Kind 19: the target is an ActivityCallbacks and the payload a Packet. It shows
                // the same notice dialog as kind 17 for that activity.
                MainActivity activity = ((ActivityCallbacks) target).activity;
                new String(((Packet) payload).body);
                MainActivity.showNoticeDialog(activity);
                return;
            }
            case 20: {
                MainActivity activity = (MainActivity) target;
                // Kind 20: parseIntent turns the Intent into an action and its payload. A null
                // result means navigation is skipped.
                ActionTarget actionTarget = MainActivity.parseIntent((Intent) payload);
                if (actionTarget != null) {
                    activity.navigateTo(null, actionTarget.action, actionTarget.payload);
                }
                return;
            }
            case 21: {
                // Kind 21 runs on the UI thread after kind 22. It applies a status update to the
                // current stock's quote and volume info, using the same market and
                // case-insensitive code match as kind 25.
                StatusRecord update = (StatusRecord) payload;
                byte market = update.market;
                String code = update.code;
                TickResponseCallback callback = (TickResponseCallback) ((UiTaskRunnable) target).target;
                OrderKey stock = callback.tick.stock;
                if (stock != null && market == stock.market && code.equalsIgnoreCase(stock.code)) {
                    BestFiveTick tick = callback.tick;
                    BestFiveData bestFive = tick.quote;
                    // The quote and the volume info are handled separately. Either one may still
                    // be null if kind 25 or kind 27 has not yet installed it, and then only the
                    // other is updated and redrawn.
                    if (bestFive != null) {
                        // A sequence of -1 resets the values
                        if (update.sequence == -1) {
                            bestFive.price = update.price;
                            bestFive.volume = update.volume;
                            bestFive.amount = update.amount;
                            bestFive.count = 0;
                        } else {
                            bestFive.count = update.price;
                        }
                        tick.refreshPrices();
                    }
                    BestFiveTick volumeTick = callback.tick;
                    AccountInfo2 volumeInfo = volumeTick.volumeInfo;
                    if (volumeInfo != null) {
                        // On a sequence of -1, price, volume and amount are copied and the last
                        // price and both side amounts reset to zero. Any other sequence stores the
                        // update's price, buyAmount and sellAmount, and the bar is redrawn in both
                        // cases.
                        if (update.sequence == -1) {
                            volumeInfo.price = update.price;
                            volumeInfo.volume = update.volume;
                            volumeInfo.amount = update.amount;
                            volumeInfo.lastPrice = 0;
                            volumeInfo.buyAmount = 0L;
                            volumeInfo.sellAmount = 0L;
                        } else {
                            volumeInfo.lastPrice = update.price;
                            volumeInfo.buyAmount = update.buyAmount;
                            volumeInfo.sellAmount = update.sellAmount;
                        }
                        volumeTick.updateVolumeBar();
                    }
                }
                return;
            }
            case 22: {
                // Kind 22: BinaryRecordCodec.readStats decodes the body, and the StatusRecord is
                // posted as kind 21 through the callback's activity.
                StatusRecord update = BinaryRecordCodec.readStats(((Packet) payload).body);
                ((TickResponseCallback) target).tick.getFunction().host.activity.runOnUiThread(new UiTaskRunnable(this, update, 21));
                return;
            }
            case 23: {
                // Kind 23 runs on the UI thread after kind 24. It writes the snapshot into the
                // installed quote only if the stock matches and a quote exists. Levels 2 and 3
                // pass kind 24's parse but change nothing here.
                BestFiveSnapshot snapshot = (BestFiveSnapshot) payload;
                byte market = snapshot.market;
                String code = snapshot.code;
                TickResponseCallback callback = (TickResponseCallback) ((UiTaskRunnable) target).target;
                OrderKey stock = callback.tick.stock;
                if (stock != null && market == stock.market && code.equalsIgnoreCase(stock.code)) {
                    BestFiveTick tick = callback.tick;
                    BestFiveData bestFive = tick.quote;
                    if (bestFive != null) {
                        // 0: whole bid side, 1: whole ask side, 4-8 / 14-18: a single bid / ask level
                        byte level = snapshot.level;
                        if (level == 0) {
                            // The current values are copied into the tick's prev arrays before the
                            // snapshot overwrites them. Reversing these steps would leave prev
                            // equal to the new values. Only the bid side is redrawn for level 0.
                            int[] prevQty = tick.prevBidQty;
                            prevQty[0] = bestFive.bidQty1;
                            prevQty[1] = bestFive.bidQty2;
                            prevQty[2] = bestFive.bidQty3;
                            prevQty[3] = bestFive.bidQty4;
                            prevQty[4] = bestFive.bidQty5;
                            long[] prevAmount = tick.prevBidAmount;
                            prevAmount[0] = bestFive.bidAmount1;
                            prevAmount[1] = bestFive.bidAmount2;
                            prevAmount[2] = bestFive.bidAmount3;
                            prevAmount[3] = bestFive.bidAmount4;
                            prevAmount[4] = bestFive.bidAmount5;
                            bestFive.bidQty1 = snapshot.qty1;
                            bestFive.bidQty2 = snapshot.qty2;
                            bestFive.bidQty3 = snapshot.qty3;
                            bestFive.bidQty4 = snapshot.qty4;
                            bestFive.bidQty5 = snapshot.qty5;
                            bestFive.bidAmount1 = snapshot.amount1;
                            bestFive.bidAmount2 = snapshot.amount2;
                            bestFive.bidAmount3 = snapshot.amount3;
                            bestFive.bidAmount4 = snapshot.amount4;
                            bestFive.bidAmount5 = snapshot.amount5;
                            BestFiveTick.refreshRows(tick, true, false);
                        } else if (level == 1) {
                            // Level 1 mirrors level 0 for the ask side. It uses the ask prev
                            // arrays and redraws only the ask rows.
                            int[] prevQty = tick.prevAskQty;
                            prevQty[0] = bestFive.askQty1;
                            prevQty[1] = bestFive.askQty2;
                            prevQty[2] = bestFive.askQty3;
                            prevQty[3] = bestFive.askQty4;
                            prevQty[4] = bestFive.askQty5;
                            long[] prevAmount = tick.prevAskAmount;
                            prevAmount[0] = bestFive.askAmount1;
                            prevAmount[1] = bestFive.askAmount2;
                            prevAmount[2] = bestFive.askAmount3;
                            prevAmount[3] = bestFive.askAmount4;
                            prevAmount[4] = bestFive.askAmount5;
                            bestFive.askQty1 = snapshot.qty1;
                            bestFive.askQty2 = snapshot.qty2;
                            bestFive.askQty3 = snapshot.qty3;
                            bestFive.askQty4 = snapshot.qty4;
                            bestFive.askQty5 = snapshot.qty5;
                            bestFive.askAmount1 = snapshot.amount1;
                            bestFive.askAmount2 = snapshot.amount2;
                            bestFive.askAmount3 = snapshot.amount3;
                            bestFive.askAmount4 = snapshot.amount4;
                            bestFive.askAmount5 = snapshot.amount5;
                            BestFiveTick.refreshRows(tick, false, true);
                        } else if (level >= 4 && level <= 23) {
                            switch (level) {
                                case 4:
                                    tick.prevBidQty[0] = bestFive.bidQty1;
                                    tick.prevBidAmount[0] = bestFive.bidAmount1;
                                    bestFive.bidQty1 = snapshot.quantity;
                                    bestFive.bidAmount1 = snapshot.amount;
                                    break;
                                case 5:
                                    tick.prevBidQty[1] = bestFive.bidQty2;
                                    tick.prevBidAmount[1] = bestFive.bidAmount2;
                                    bestFive.bidQty2 = snapshot.quantity;
                                    bestFive.bidAmount2 = snapshot.amount;
                                    break;
                                case 6:
                                    tick.prevBidQty[2] = bestFive.bidQty3;
                                    tick.prevBidAmount[2] = bestFive.bidAmount3;
                                    bestFive.bidQty3 = snapshot.quantity;
                                    bestFive.bidAmount3 = snapshot.amount;
                                    break;
                                case 7:
                                    tick.prevBidQty[3] = bestFive.bidQty4;
                                    tick.prevBidAmount[3] = bestFive.bidAmount4;
                                    bestFive.bidQty4 = snapshot.quantity;
                                    bestFive.bidAmount4 = snapshot.amount;
                                    break;
                                case 8:
                                    tick.prevBidQty[4] = bestFive.bidQty5;
                                    tick.prevBidAmount[4] = bestFive.bidAmount5;
                                    bestFive.bidQty5 = snapshot.quantity;
                                    bestFive.bidAmount5 = snapshot.amount;
                                    break;
                                case 14:
                                    tick.prevAskQty[0] = bestFive.askQty1;
                                    tick.prevAskAmount[0] = bestFive.askAmount1;
                                    bestFive.askQty1 = snapshot.quantity;
                                    bestFive.askAmount1 = snapshot.amount;
                                    break;
                                case 15:
                                    tick.prevAskQty[1] = bestFive.askQty2;
                                    tick.prevAskAmount[1] = bestFive.askAmount2;
                                    bestFive.askQty2 = snapshot.quantity;
                                    bestFive.askAmount2 = snapshot.amount;
                                    break;
                                case 16:
                                    tick.prevAskQty[2] = bestFive.askQty3;
                                    tick.prevAskAmount[2] = bestFive.askAmount3;
                                    bestFive.askQty3 = snapshot.quantity;
                                    bestFive.askAmount3 = snapshot.amount;
                                    break;
                                case 17:
                                    tick.prevAskQty[3] = bestFive.askQty4;
                                    tick.prevAskAmount[3] = bestFive.askAmount4;
                                    bestFive.askQty4 = snapshot.quantity;
                                    bestFive.askAmount4 = snapshot.amount;
                                    break;
                                case 18:
                                    tick.prevAskQty[4] = bestFive.askQty5;
                                    tick.prevAskAmount[4] = bestFive.askAmount5;
                                    bestFive.askQty5 = snapshot.quantity;
                                    bestFive.askAmount5 = snapshot.amount;
                                    break;
                                default:
                                    break;
                            }
                            // The first single-level change of a matching level schedules
                            // resetTask 100 ms later and sets tickActive. While the flag stays
                            // true, later single-level changes post nothing more. Whole-side
                            // updates (levels 0 and 1) never schedule it.
                            if (!tick.tickActive && ((level >= 4 && level <= 8) || (level >= 14 && level <= 18))) {
                                tick.getFunction().handler.postDelayed(callback.tick.resetTask, 100L);
                                callback.tick.tickActive = true;
                            }
                        }
                    }
                }
                return;
            }
            case 24:
                // Decoding kinds 24, 26 and 28 post kinds 23, 25 and 27 respectively, which run
                // the UI side of each pair.
                setupLayout();
                return;
            case 25:
                handleTcpPacket();
                return;
            case 26:
                initList();
                return;
            case 27:
                applyStatsResponse();
                return;
            case 28:
                parseBlock();
                return;
            default:
                // Any kind without a case, including 0, ends up here and needs a QuoteTick payload
                // and a ChartUpdateTask target.
                processTick();
                return;
        }
    }

    /**
     * The argument order is target, payload, kind, which differs from the field order. Every
     * internal post passes this instance as target.
     */
    public UiTaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
