/*
 * Turns network replies into updates of quote screens and charts, with one `type` code choosing
 * each branch. Most branches come in pairs. A parsing branch decodes the `Packet` body and posts a
 * new task to the UI thread with itself as `target`, the decoded record as `data` and the partner
 * code. The partner then unwraps `((ChartUpdateTask) target).target` to reach the original
 * listener or holder. Almost every UI branch first compares market and symbol with the stock now
 * shown, so replies for a stock the user has already left are dropped. Shared state is the quote
 * records, chart data and chart views held by those screens.
 */
package app.autocomplete;

import codec.ByteCodec;
import app.chart.render.BarRenderer2;
import app.chart.render.CandleStyle;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.PaddedScale;
import app.chart.render.PercentAxis;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.ConfigRecord;
import app.codec.Models.PriceDetailRecord;
import app.core.ComponentDispatcher;
import app.dispatch.UiTaskRunnable;
import indicator.MaCalculator;
import app.io.DispatchHolder;
import app.values.ChartKey;
import app.values.DateValue;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import gms.certificates.Clock;

import com.teltanor.etrade.tw.component.DiffChartMinTick;
import com.teltanor.etrade.tw.component.LineQuote;
import com.teltanor.etrade.tw.component.MiniChartMinTick;
import com.teltanor.etrade.tw.component.Overall_2031_v2;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher;
import com.teltanor.etrade.tw.screen.function.MiniChartCard;
import com.teltanor.etrade.tw.screen.function.PageCallback2;
import com.teltanor.etrade.tw.screen.function.TooltipPainter;
import com.teltanor.etrade.tw.screen.function.ViewUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import app.codec.ConfirmScreen;
import app.codec.BinaryRecordCodec;
import app.codec.QuoteTick;
import app.codec.Bounds;
import app.codec.QuoteOverview;
import app.codec.ChartPoint;
import app.codec.Interval;
import app.codec.FuturesUnderlying;
import app.codec.OrderList;
import app.codec.PacketCodec;
import app.codec.QuoteSnapshot2;
import app.codec.RecordCodec;
import app.codec.SectionHeader;
import minichart.AfterSetChartListener;
import app.codec.WarrantUnderlying;
import app.codec.StatusRecord;
import app.codec.IntradayChartData;
import app.codec.TypedLong;

/**
 * One class serves every chart and quote screen below. Adding a branch means choosing an unused
 * code and, for a parsed reply, a parsing branch that posts the UI branch with `this` as target.
 */
public final class ChartUpdateTask implements Runnable {
    /**
     * Selects the branch in `run`. Any value without its own case falls to `default`, which
     * expects a `Packet` and a `ComponentDispatcher` target.
     */
    public final int type;
    /**
     * Parsing branches hold the listener or holder here. UI branches hold the parsing task
     * instead, and read the listener one level deeper through its `target`. Case 25 is the
     * exception and holds the listener directly.
     */
    public final Object target;
    /**
     * A raw `Packet` for parsing branches, and the already decoded record for UI branches. Each
     * branch casts it to the one type it expects.
     */
    public final Object data;

    /**
     * The argument order is (target, data, type), which differs from the field order. Every repost
     * in `run` follows this order.
     */
    public ChartUpdateTask(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    /**
     * Runs as case 26 once the full quote record has been posted by case 27. The record is
     * accepted only if it matches the overall screen's current stock. For a warrant (kind 2) or
     * futures (kind 3) it also asks for the underlying's quote, unless `skipUnderlying` is set. It
     * then rebuilds the daily candle and moving-average layers from `bounds`.
     */
    private final void applyQuoteUpdate() {
        OverallListener overallListener = (OverallListener) ((ChartUpdateTask) target).target;
        OrderKey stockInfo = overallListener.overall.stock;
        // With no stock selected the reply is ignored.
        if (stockInfo != null) {
            byte market = stockInfo.market;
            QuoteOverview record = (QuoteOverview) data;
            if (market == record.market && stockInfo.symbol.equals(record.symbol)) {
                Overall_2031_v2 overall = overallListener.overall;
                overall.quote = record;
                // The underlying request packs the overall screen and this exact record into the
                // dispatcher. `applyStopUpdate` later reads both back and checks that the record
                // is still the current quote.
                if (!overall.skipUnderlying) {
                    byte kind = record.kind;
                    String underlyingSymbol = null;
                    // Market 0 and a null symbol stand for "no underlying". Kinds other than 2 and
                    // 3 leave them unset, so no request is sent.
                    byte underlyingMarket = 0;
                    if (kind == 2) {
                        underlyingSymbol = record.warrantUnderlying.underlyingSymbol;
                        underlyingMarket = record.warrantUnderlying.underlyingMarket;
                    } else if (kind == 3) {
                        underlyingSymbol = record.futuresUnderlying.underlyingSymbol;
                        underlyingMarket = record.futuresUnderlying.underlyingMarket;
                    }
                    // request the underlying instrument's quote as well
                    if (underlyingSymbol != null && !underlyingSymbol.equals("")) {
                        overall.quoteClient.send(BinaryRecordCodec.encodeOne(new OrderKey(underlyingMarket, underlyingSymbol)), new ComponentDispatcher(overall, record, 17, false));
                    }
                }
                // The view is refreshed before the chart is rebuilt, so it already shows the new
                // record.
                Overall_2031_v2.refreshView(overallListener.overall, true);
                Overall_2031_v2 overall2 = overallListener.overall;
                QuoteOverview quote = overall2.quote;
                // Reads the quote back from the screen rather than using `record`. Both are the
                // same object here, because of the assignment above.
                if (quote != null) {
                    ArrayList<DataEntry> entries = new ArrayList<>();
                    ArrayList candles = new ArrayList();
                    ArrayList averages = new ArrayList();
                    MaCalculator calc = overall2.maCalculator;
                    // Resetting the calculator makes index `i` of `calc.values` line up with the
                    // `i`-th `addValue` call below. Without it, averages from the previous stock
                    // would stay in front and `values.get(i)` would read the wrong entry.
                    calc.reset();
                    ArrayList bounds = quote.bounds;
                    int size = bounds.size();
                    for (int i = 0; i < size; i++) {
                        Bounds bar = (Bounds) bounds.get(i);
                        // The date string is the item key shared by the candle layer, the MA layer
                        // and the axis items. Case 19 updates the last bar by this same key, so
                        // both places must build it the same way.
                        String key = bar.date.toString();
                        entries.add(new DataEntry(key, key, null));
                        // Prices arrive as scaled integers. `decodePrice` turns them into doubles
                        // using the record's `decimals`, the same way case 19 does.
                        double open = AppUtils.decodePrice(bar.open, quote.decimals);
                        double high = AppUtils.decodePrice(bar.high, quote.decimals);
                        double low = AppUtils.decodePrice(bar.low, quote.decimals);
                        double close = AppUtils.decodePrice(bar.close, quote.decimals);
                        candles.add(new DataPoint(key, new double[]{open, high, low, close}));
                        // Each close is fed to the calculator in bar order, and the value just
                        // appended at index `i` becomes the MA point for that bar.
                        calc.addValue(close);
                        averages.add(new DataPoint(key, new double[]{calc.values.get(i).doubleValue()}));
                    }
                    // The axis items must be set before the layers are added, because both layers
                    // look up their points by these keys.
                    overall2.chart.setChartItem(entries);
                    // The layer names "K" and "MA" are the names case 19 passes to
                    // `updateItemData`. Renaming one here breaks the live update of the last bar.
                    overall2.chart.addChartLayer(new ChartSeries("K", candles, overall2.chart.getLayerAxis().getLeftAxis(), new CandleStyle(AppConfig.colorGoldLight, AppConfig.colorTealGreen, AppConfig.colorNeutral, 1)), true);
                    overall2.chart.addChartLayer(new ChartSeries("MA", averages, overall2.chart.getLayerAxis().getLeftAxis(), new LineStyle(-256)), true);
                    overall2.chart.setVisibleRange(-1, 5);
                }
            }
        }
    }

    /**
     * Runs as case 28 with an underlying quote for a warrant or futures record. It writes the
     * underlying's reference or current price into that record and refreshes the overall screen.
     */
    private final void applyStopUpdate() {
        ComponentDispatcher componentDispatcher = (ComponentDispatcher) ((ChartUpdateTask) target).target;
        Overall_2031_v2 overall = (Overall_2031_v2) componentDispatcher.secondary;
        QuoteOverview record = (QuoteOverview) componentDispatcher.primary;
        // Compares by identity. If a newer quote record has replaced the one the request was made
        // for, the reply is dropped instead of being written into the wrong instrument.
        if (overall.quote == record) {
            StatusRecord statusRecord = (StatusRecord) data;
            if (record.kind == 2) {
                WarrantUnderlying warrantUnderlying = record.warrantUnderlying;
                // A status record for any instrument other than this warrant's underlying falls
                // through, and is then ignored because the kind is not 3.
                if (statusRecord.market == warrantUnderlying.underlyingMarket && statusRecord.symbol.equals(warrantUnderlying.underlyingSymbol)) {
                    // Sequence -1 marks a reference value. For a warrant it also clears the
                    // current underlying price to 0. The futures branch below keeps the current
                    // price.
                    if (statusRecord.sequence == -1) {
                        WarrantUnderlying current = overall.quote.warrantUnderlying;
                        current.underlyingReference = statusRecord.price;
                        current.underlyingPrice = 0;
                    } else {
                        overall.quote.warrantUnderlying.underlyingPrice = statusRecord.price;
                    }
                    Overall_2031_v2.refreshView(overall, false);
                    // Returning here skips the futures check, which could not match a kind 2
                    // record anyway.
                    return;
                }
            }
            // Futures records keep the underlying's reference and current price in
            // `futuresUnderlying`, and are updated the same way as the warrant case.
            if (record.kind == 3) {
                FuturesUnderlying futuresUnderlying = record.futuresUnderlying;
                if (statusRecord.market == futuresUnderlying.underlyingMarket && statusRecord.symbol.equals(futuresUnderlying.underlyingSymbol)) {
                    if (statusRecord.sequence == -1) {
                        overall.quote.futuresUnderlying.underlyingReference = statusRecord.price;
                    } else {
                        overall.quote.futuresUnderlying.underlyingPrice = statusRecord.price;
                    }
                    Overall_2031_v2.refreshView(overall, false);
                }
            }
        }
    }

    /**
     * Dispatches on `type`. Parsing branches cast `data` to `Packet` and `target` to a listener.
     * UI branches cast `target` to `ChartUpdateTask` first, so posting a task with the wrong
     * target type fails with a `ClassCastException`.
     */
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // The decoded tick goes to a `UiTaskRunnable` with code 29 rather than to a branch
                // of this class.
                QuoteTick quoteTick = RecordCodec.parseStatus(((Packet) data).body);
                ((DiffChartScreen) target).diffChart.getFunction().host.activity.runOnUiThread(new UiTaskRunnable(this, quoteTick, 29));
                return;
            }
            case 1: {
                // Cases 1 and 3 are the same update for the first and second stock of the
                // difference chart. A reply is stored only on the side whose selected stock it
                // matches.
                DiffChartMinTick diffChartMinTick = ((DiffChartScreen) ((ChartUpdateTask) target).target).diffChart;
                OrderKey stock = diffChartMinTick.stock1;
                // No selected first stock means nothing to update.
                if (stock != null) {
                    IntradayChartData plan = (IntradayChartData) data;
                    if (plan.market == stock.market && plan.symbol.equals(stock.symbol)) {
                        diffChartMinTick.stock1Quote = plan;
                        DiffChartMinTick.refresh(diffChartMinTick);
                    }
                }
                return;
            }
            case 2: {
                // Cases 2 and 4 decode the same header block. Only the partner code, 1 or 3,
                // decides which stock slot the result may fill.
                IntradayChartData plan = ConfirmScreen.parseHeaderBlock(((Packet) data).body);
                ((DiffChartScreen) target).diffChart.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, plan, 1));
                return;
            }
            case 3: {
                DiffChartMinTick diffChartMinTick = ((DiffChartScreen) ((ChartUpdateTask) target).target).diffChart;
                OrderKey stock = diffChartMinTick.stock2;
                if (stock != null) {
                    IntradayChartData plan = (IntradayChartData) data;
                    if (plan.market == stock.market && plan.symbol.equals(stock.symbol)) {
                        diffChartMinTick.stock2Quote = plan;
                        DiffChartMinTick.refresh(diffChartMinTick);
                    }
                }
                return;
            }
            case 4: {
                IntradayChartData plan = ConfirmScreen.parseHeaderBlock(((Packet) data).body);
                ((DiffChartScreen) target).diffChart.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, plan, 3));
                return;
            }
            case 5: {
                // Fills the quote card from the records decoded in case 6. The holder's payload is
                // reached through the parsing task.
                QuoteCardView view = (QuoteCardView) ((DispatchHolder) ((ChartUpdateTask) target).target).payload;
                OrderList list = (OrderList) data;
                // Each array holds six values in field order: open, high, low, close, volume,
                // amount. They stay at zero until a record with the matching code arrives.
                double[] firstValues = new double[6];
                double[] secondValues = new double[6];
                Iterator it = list.entries.iterator();
                while (it.hasNext()) {
                    PriceDetailRecord record = (PriceDetailRecord) it.next();
                    // A record with code "01" fills the first column and "02" the second. Other
                    // codes change nothing but still trigger the chart rebuild below.
                    if (record.code.equals("01")) {
                        // Every field is divided by 100 to give two implied decimals, so a raw
                        // 12345 becomes 123.45.
                        firstValues[0] = ((double) record.open) / 100.0d;
                        firstValues[1] = ((double) record.high) / 100.0d;
                        firstValues[2] = ((double) record.low) / 100.0d;
                        firstValues[3] = ((double) record.close) / 100.0d;
                        firstValues[4] = ((double) record.volume) / 100.0d;
                        firstValues[5] = ((double) record.amount) / 100.0d;
                        // The six first-column values go in field order to the six upper views,
                        // formatted with two decimals.
                        view.priceView.setText(AppConfig.twoDecimalFormat.format(firstValues[0]));
                        view.changeView.setText(AppConfig.twoDecimalFormat.format(firstValues[1]));
                        view.openView.setText(AppConfig.twoDecimalFormat.format(firstValues[2]));
                        view.highView.setText(AppConfig.twoDecimalFormat.format(firstValues[3]));
                        view.lowView.setText(AppConfig.twoDecimalFormat.format(firstValues[4]));
                        view.totalVolumeView.setText(AppConfig.twoDecimalFormat.format(firstValues[5]));
                    } else if (record.code.equals("02")) {
                        secondValues[0] = ((double) record.open) / 100.0d;
                        secondValues[1] = ((double) record.high) / 100.0d;
                        secondValues[2] = ((double) record.low) / 100.0d;
                        secondValues[3] = ((double) record.close) / 100.0d;
                        secondValues[4] = ((double) record.volume) / 100.0d;
                        secondValues[5] = ((double) record.amount) / 100.0d;
                        // The six second-column values go in field order to the six lower views.
                        view.turnoverView.setText(AppConfig.twoDecimalFormat.format(secondValues[0]));
                        view.limitUpView.setText(AppConfig.twoDecimalFormat.format(secondValues[1]));
                        view.limitDownView.setText(AppConfig.twoDecimalFormat.format(secondValues[2]));
                        view.referenceView.setText(AppConfig.twoDecimalFormat.format(secondValues[3]));
                        view.marketView.setText(AppConfig.twoDecimalFormat.format(secondValues[4]));
                        view.exchangeView.setText(AppConfig.twoDecimalFormat.format(secondValues[5]));
                    }
                    // The chart is rebuilt after every record. Because the arrays persist, the
                    // last pass shows both columns whatever order the records came in. An empty
                    // list draws nothing and sets no text.
                    ArrayList<DataEntry> entries = new ArrayList<>();
                    ArrayList points = new ArrayList();
                    for (int i = 0; i < 6; i++) {
                        // Items are keyed "0" to "5", one per field, and each point pairs the
                        // first and second record's value for that field.
                        String key = "" + i;
                        entries.add(new DataEntry(key, key));
                        points.add(new DataPoint(key, new double[]{firstValues[i], secondValues[i]}));
                    }
                    BarRenderer2 barRenderer = new BarRenderer2();
                    ChartSeries series = new ChartSeries("A", points, view.chart.getLayerAxis().getLeftAxis(), barRenderer);
                    view.chart.setChartItem(entries);
                    view.chart.addChartLayer(series, true);
                    // The visible range covers the six items.
                    view.chart.setVisibleRange(-1, 6);
                }
                return;
            }
            case 6: {
                // Reads the body as a 4-byte count and then `count` fixed-size records of 43
                // bytes. Each record has 1 skipped byte, a 20-byte text, a 2-byte code and six
                // 4-byte integers. A count of 2 therefore takes 4 + 2 × 43 = 90 bytes.
                byte[] bytes = ((Packet) data).body;
                OrderList orderList = new OrderList(24);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                try {
                    byte[] countBytes = new byte[4];

                    // 將位元資訊讀入 countBytes 中
                    byteArrayInputStream.read(countBytes);
                    // A count of zero or a negative count yields an empty list, which case 5 then
                    // renders as nothing.
                    int count = ByteCodec.readInt(countBytes);
                    for (int index = 0; index < count; index = index + 1) {
                        PriceDetailRecord record = new PriceDetailRecord();
                        // This single byte is read and discarded to keep the record alignment.
                        byteArrayInputStream.read();

                        // reserved field, decoded but not kept
                        byte[] reservedBytes = new byte[20];
                        byteArrayInputStream.read(reservedBytes);
                        ByteCodec.readString(20, reservedBytes);

                        byte[] codeBytes = new byte[2];
                        byteArrayInputStream.read(codeBytes);
                        // The 2-byte code is what case 5 compares with "01" and "02".
                        record.code = ByteCodec.readString(2, codeBytes);

                        byte[] openBytes = new byte[4];
                        byteArrayInputStream.read(openBytes);
                        record.open = ByteCodec.readInt(openBytes);

                        byte[] highBytes = new byte[4];
                        byteArrayInputStream.read(highBytes);
                        record.high = ByteCodec.readInt(highBytes);

                        byte[] lowBytes = new byte[4];
                        byteArrayInputStream.read(lowBytes);
                        record.low = ByteCodec.readInt(lowBytes);

                        byte[] closeBytes = new byte[4];
                        byteArrayInputStream.read(closeBytes);
                        record.close = ByteCodec.readInt(closeBytes);

                        byte[] volumeBytes = new byte[4];
                        byteArrayInputStream.read(volumeBytes);
                        record.volume = ByteCodec.readInt(volumeBytes);

                        byte[] amountBytes = new byte[4];
                        byteArrayInputStream.read(amountBytes);
                        record.amount = ByteCodec.readInt(amountBytes);
                        // A record is added only after all six integers are read. If the body ends
                        // early, an exception (if any) leaves only the complete records.
                        orderList.entries.add(record);
                    }
                } catch (Exception ignored) {
                    // a malformed body keeps the records read so far
                } catch (Throwable th) {
                    try {
                        byteArrayInputStream.close();
                    } catch (Exception closeError) {
                    }
                    throw th;
                }
                try {
                    byteArrayInputStream.close();
                } catch (Exception closeError) {
                }

                // The card comes from the holder's payload, so the UI branch can reach it through
                // this task.
                QuoteCardView quoteCardView = (QuoteCardView) ((DispatchHolder) target).payload;
                // Posting with `this` as target lets case 5 reach the holder through
                // `target.target`.
                quoteCardView.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, orderList, 5));
                return;
            }
            case 7: {
                // The line quote has its own copy of the same status update that case 21 applies
                // to the overall screen.
                LineQuote lineQuote = ((LineQuoteListener) ((ChartUpdateTask) target).target).quote;
                // A status update is applied only after a full record has arrived through case 9.
                // Earlier updates are dropped.
                if (lineQuote.record != null) {
                    StatusRecord statusRecord = (StatusRecord) data;
                    byte market = statusRecord.market;
                    String symbol = statusRecord.symbol;
                    OrderKey stock = lineQuote.stock;
                    // The symbol is compared ignoring case here, while the full-record branches
                    // use `equals`.
                    if (stock != null && market == stock.market && symbol.equalsIgnoreCase(stock.symbol)) {
                        // sequence -1 starts a new session: keep the reference values, clear the rest
                        if (statusRecord.sequence == -1) {
                            QuoteOverview record = lineQuote.record;
                            record.referencePrice = statusRecord.price;
                            // The session's reference bid, ask, price and volume come from this
                            // record. The running fields are then zeroed, and `changeRate` and the
                            // `intQuad` high and low are set to their type's minimum instead of 0.
                            record.referenceBid = statusRecord.bid;
                            record.referenceAsk = statusRecord.ask;
                            record.referenceVolume = statusRecord.totalVolume;
                            record.time = 0;
                            record.bid = 0;
                            record.ask = 0;
                            record.lastPrice = 0;
                            record.status = 0;
                            record.lastVolume = 0;
                            record.volumeSide = 0;
                            record.totalVolume = 0;
                            record.changeRate = Short.MIN_VALUE;
                            record.totalAmount = 0;
                            record.tradeCount = 0;
                            record.counterPair.value = 0;
                            record.warrantUnderlying.highest = Integer.MIN_VALUE;
                            record.futuresUnderlying.amount = 0;
                            record.intQuad.count = 0;
                            record.intQuad.high = Integer.MIN_VALUE;
                            record.intQuad.low = Integer.MIN_VALUE;
                        } else {
                            QuoteOverview record = lineQuote.record;
                            record.time = statusRecord.time;
                            record.bid = statusRecord.bid;
                            record.ask = statusRecord.ask;
                            record.lastPrice = statusRecord.price;
                            record.status = statusRecord.status;
                            // the top bit of the volume carries the trade side
                            boolean sideFlag = (statusRecord.volume >>> 63) > 0;
                            long volume = statusRecord.volume & 0x7fffffffffffffffL;
                            record.lastVolume = volume;
                            record.volumeSide = (byte) (sideFlag ? 1 : 0);
                            record.totalVolume = statusRecord.totalVolume;
                            record.totalAmount = statusRecord.totalAmount;
                            record.tradeCount = statusRecord.tradeCount;
                        }
                        // `false` is passed for an incremental update. Case 9 passes `true` after
                        // storing a whole new record.
                        LineQuote.refreshLine(lineQuote, false);
                    }
                }
                return;
            }
            case 8: {
                LineQuoteListener lineQuoteListener = (LineQuoteListener) target;
                StatusRecord statusRecord = BinaryRecordCodec.readStats(((Packet) data).body);
                lineQuoteListener.quote.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, statusRecord, 7));
                return;
            }
            case 9: {
                // Accepts a full quote record only if it matches the line quote's current stock,
                // then redraws with `true`.
                LineQuote lineQuote = ((LineQuoteListener) ((ChartUpdateTask) target).target).quote;
                OrderKey stock = lineQuote.stock;
                if (stock != null) {
                    QuoteOverview record = (QuoteOverview) data;
                    if (stock.market == record.market && stock.symbol.equals(record.symbol)) {
                        lineQuote.record = record;
                        LineQuote.refreshLine(lineQuote, true);
                    }
                }
                return;
            }
            case 10: {
                LineQuoteListener lineQuoteListener = (LineQuoteListener) target;
                // The meta block decodes into a whole `QuoteOverview`, which case 9 uses as the
                // new record.
                QuoteOverview record = ConfirmScreen.parseMetaBlock(((Packet) data).body);
                lineQuoteListener.quote.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, record, 9));
                return;
            }
            case 11: {
                // Applies one intraday tick to the mini chart. It either restarts the session, or
                // merges the tick into the point for its time key.
                MiniChartTickListener tickListener = (MiniChartTickListener) ((ChartUpdateTask) target).target;
                IntradayChartData chartData = tickListener.tick.chartData;
                // Ticks that arrive before the intraday data from case 13 are dropped.
                if (chartData != null) {
                    QuoteTick quoteTick = (QuoteTick) data;
                    if (chartData.market == quoteTick.market && chartData.symbol.equals(quoteTick.symbol)) {
                        // Sequence -1 starts a session. It stores the new reference price and
                        // limits, clears all points and redraws the chart from the emptied data.
                        if (quoteTick.sequence == -1) {
                            IntradayChartData current = tickListener.tick.chartData;
                            current.referencePrice = quoteTick.price;
                            current.upperLimit = quoteTick.upperLimit;
                            current.lowerLimit = quoteTick.lowerLimit;
                            current.points.clear();
                            MiniChartMinTick miniChart = tickListener.tick;
                            MiniChartMinTick.applyChart(miniChart, miniChart.chartData);
                        } else if (tickListener.tick.chartData.points.isEmpty() || quoteTick.sequence > ((ChartPoint) ViewUtils.getFromEnd(tickListener.tick.chartData.points, 1)).sequence) {
                            ChartKey key = new ChartKey(quoteTick.hour, quoteTick.minute, quoteTick.second);
                            String keyString = key.toKeyString();
                            // Earlier minutes are filled before the lookup, so gaps up to this key
                            // exist as items first.
                            tickListener.tick.fillEarlierMinutes(key);
                            MiniChartMinTick miniChart = tickListener.tick;
                            // `lastTime` is a running total of tick volume. Each point stores it
                            // as `cumulative` at the time of its latest tick.
                            miniChart.lastTime += quoteTick.volume;
                            // `itemMap` maps a key string to the point for that time. It lets
                            // several ticks in one slot update a single point instead of adding
                            // duplicates.
                            SourceHolder holder = miniChart.itemMap.get(keyString);
                            if (holder == null) {
                                // The first tick of a slot opens the point, with open, high, low
                                // and close all equal to its price.
                                ChartPoint point = new ChartPoint();
                                point.key = key;
                                int price = quoteTick.price;
                                point.open = price;
                                point.high = price;
                                point.low = price;
                                point.close = price;
                                point.volume = quoteTick.volume;
                                point.sequence = quoteTick.sequence;
                                point.flag = quoteTick.flag;
                                point.cumulative = tickListener.tick.lastTime;
                                holder = new SourceHolder(point);
                                tickListener.tick.itemMap.put(keyString, holder);
                                tickListener.tick.chartData.points.add(point);
                            } else {
                                // Later ticks in the slot widen the high and low, move the close,
                                // add their volume and take the newer sequence and flag.
                                ChartPoint point = holder.symbol;
                                point.high = Math.max(point.high, quoteTick.price);
                                point.low = Math.min(point.low, quoteTick.price);
                                point.close = quoteTick.price;
                                point.volume += quoteTick.volume;
                                point.sequence = quoteTick.sequence;
                                point.flag = quoteTick.flag;
                                point.cumulative = tickListener.tick.lastTime;
                            }
                            ChartPoint updated = holder.symbol;
                            // Layer "c1" gets the decoded close, and "c2" gets the slot volume
                            // paired with a 0 second value.
                            double closePrice = AppUtils.decodePrice(updated.close, tickListener.tick.chartData.priceScale);
                            double volume = (double) updated.volume;
                            tickListener.tick.chart.updateItemData(keyString, "c1", new double[]{closePrice}, false, true);
                            tickListener.tick.chart.updateItemData(keyString, "c2", new double[]{volume, 0.0d}, false, true);
                            // The cursor position must be read before `lastestKey` is overwritten
                            // below, because the comparison needs the previous newest key.
                            String keyOnTouchPos = tickListener.tick.chart.getKeyOnTouchPos();
                            // follow the newest item unless the touch cursor rests on another one
                            boolean followLatest = keyOnTouchPos == null || tickListener.tick.lastestKey == null || keyOnTouchPos.equals(tickListener.tick.lastestKey);
                            MiniChartMinTick latest = tickListener.tick;
                            latest.lastestKey = keyString;
                            if (followLatest) {
                                // When following, a shown cursor jumps to the new item's index.
                                // With no cursor shown the touch position is reset with -1.
                                int itemIndex = latest.chart.getTouchPos() >= 0 ? tickListener.tick.chart.getItemIndex(keyString) : -1;
                                tickListener.tick.chart.resetTouchPos(itemIndex);
                            }
                        }
                    }
                }
                return;
            }
            case 12: {
                MiniChartTickListener tickListener = (MiniChartTickListener) target;
                QuoteTick quoteTick = RecordCodec.parseStatus(((Packet) data).body);
                tickListener.tick.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, quoteTick, 11));
                return;
            }
            case 13: {
                // Stores freshly decoded intraday data for the current stock and redraws the mini
                // chart.
                MiniChartTickListener tickListener = (MiniChartTickListener) ((ChartUpdateTask) target).target;
                OrderKey stock = tickListener.tick.stock;
                if (stock != null) {
                    IntradayChartData plan = (IntradayChartData) data;
                    if (plan.market == stock.market && plan.symbol.equals(stock.symbol)) {
                        MiniChartMinTick miniChart = tickListener.tick;
                        miniChart.chartData = plan;
                        MiniChartMinTick.applyChart(miniChart, plan);
                        // After the redraw, a listener that is a `TooltipPainter` gets its card's
                        // cursor put back on the owner's selected time. This keeps the selection
                        // across a chart rebuild.
                        AfterSetChartListener listener = tickListener.tick.afterSetChartListener;
                        if (listener != null) {
                            MiniChartCard card = ((TooltipPainter) listener).owner;
                            TooltipPainter tooltip = card.tooltip;
                            if (tooltip != null) {
                                // With no selected time the cursor is left as the rebuild set it.
                                ChartKey selectedKey = ((PageCallback2) card.chartPanel.target).owner.selectedTime;
                                if (selectedKey != null) {
                                    String keyString = selectedKey.toKeyString();
                                    // The index is looked up after `applyChart`, so it refers to
                                    // the new items.
                                    int itemIndex = card.chartView.getChart().getItemIndex(keyString);
                                    card.chartView.getChart().setTouchPos(itemIndex);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 14: {
                MiniChartTickListener tickListener = (MiniChartTickListener) target;
                IntradayChartData plan = ConfirmScreen.parseHeaderBlock(((Packet) data).body);
                tickListener.tick.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, plan, 13));
                return;
            }
            case 15: {
                // Builds a price line from a section header whose market and symbol match the mini
                // chart's stock. Existing layers are replaced with a padded price axis and a
                // percent axis.
                MiniChartTickListener tickListener = (MiniChartTickListener) ((ChartUpdateTask) target).target;
                MiniChartMinTick miniChart = tickListener.tick;
                OrderKey stock = miniChart.stock;
                if (stock != null) {
                    SectionHeader header = (SectionHeader) data;
                    if (header.market == stock.market && header.symbol.equals(stock.symbol)) {
                        ChartAxis priceAxis = new PaddedScale();
                        priceAxis.labelFormatter = new NumberFormatter(AppConfig.paddedTwoOptionalFourFormat, 0);
                        miniChart.chart.getLayerAxis().setAxis(true, priceAxis, true);
                        miniChart.chart.getLayerAxis().setAxis(false, new PercentAxis(1), false);
                        ArrayList<DataEntry> entries = new ArrayList<>();
                        ArrayList points = new ArrayList();
                        // Reset before the loop, so the first item always gets a label, unless its
                        // label text is itself "X".
                        miniChart.placeholder = "X";
                        Iterator it = header.intervals.iterator();
                        while (it.hasNext()) {
                            Interval interval = (Interval) it.next();
                            String key = interval.entry.record.toString();
                            String codeText = Integer.toString(interval.entry.record.code);
                            String labelText = interval.entry.record.labelText();
                            // a label is shown only where it changes from the previous item
                            entries.add(!labelText.equals(miniChart.placeholder) ? new DataEntry(key, codeText, interval.entry.record.toString()) : new DataEntry(key, null, interval.entry.record.toString()));
                            miniChart.placeholder = labelText;
                            points.add(new DataPoint(key, new double[]{AppUtils.decodePrice(interval.price, header.priceScale)}));
                            // One entry per item key is stored in `secondaryMap`.
                            miniChart.secondaryMap.put(key, new Clock(5, false));
                        }
                        miniChart.chart.setChartItem(entries);
                        miniChart.chart.addChartLayer(new ChartSeries("Price", points, priceAxis, new LineStyle(-1)), true);
                        // The visible range spans every entry built from the header.
                        miniChart.chart.setVisibleRange(-1, entries.size());
                    }
                }
                return;
            }
            case 16: {
                MiniChartTickListener tickListener = (MiniChartTickListener) target;
                SectionHeader header = PacketCodec.parseDeviceInfo(((Packet) data).body);
                tickListener.tick.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, header, 15));
                return;
            }
            case 17: {
                // Stores a full quote record in the detail view if it matches the view's stock,
                // then rebinds the view.
                StockDetailView detailView = (StockDetailView) ((DispatchHolder) ((ChartUpdateTask) target).target).payload;
                OrderKey stock = detailView.stock;
                if (stock != null) {
                    QuoteOverview record = (QuoteOverview) data;
                    if (stock.market == record.market && stock.symbol.equals(record.symbol)) {
                        StockDetailView view = (StockDetailView) ((DispatchHolder) ((ChartUpdateTask) target).target).payload;
                        view.quote = record;
                        view.bindQuote();
                    }
                }
                return;
            }
            case 18: {
                StockDetailView detailView = (StockDetailView) ((DispatchHolder) target).payload;
                // The meta block is the same full-record decode used by cases 10 and 27.
                QuoteOverview record = ConfirmScreen.parseMetaBlock(((Packet) data).body);
                detailView.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, record, 17));
                return;
            }
            case 19: {
                // Applies one daily bar to the overall screen's candle chart. It updates the last
                // bar in place when the dates match, or appends a new bar.
                OverallListener overallListener = (OverallListener) ((ChartUpdateTask) target).target;
                Overall_2031_v2 overall = overallListener.overall;
                if (overall.quote != null) {
                    ConfigRecord dailyBar = (ConfigRecord) data;
                    byte market = dailyBar.market;
                    String symbol = dailyBar.symbol;
                    OrderKey stock = overall.stock;
                    if (stock != null && market == stock.market && symbol.equalsIgnoreCase(stock.symbol)) {
                        Bounds lastBar = null;
                        // With no bars yet, `lastBar` stays null and the incoming bar is appended
                        // as new.
                        if (!overallListener.overall.quote.bounds.isEmpty()) {
                            lastBar = (Bounds) ViewUtils.getFromEnd(overallListener.overall.quote.bounds, 1);
                        }
                        DateValue date = new DateValue(dailyBar.year, dailyBar.month, dailyBar.day);
                        boolean isNewBar;
                        // For example, if the last bar is dated the same day as the update, that
                        // bar is overwritten. A bar for a later day is appended.
                        if (lastBar != null && lastBar.date.equals(date)) {
                            isNewBar = false;
                        } else {
                            lastBar = new Bounds();
                            lastBar.date = date;
                            overallListener.overall.quote.bounds.add(lastBar);
                            isNewBar = true;
                        }
                        // The prices are copied into `bounds`, so a later rebuild in
                        // `applyQuoteUpdate` includes this bar.
                        lastBar.open = dailyBar.open;
                        lastBar.high = dailyBar.high;
                        lastBar.low = dailyBar.low;
                        lastBar.close = dailyBar.close;
                        Overall_2031_v2 current = overallListener.overall;
                        QuoteOverview quote = current.quote;
                        if (quote != null) {
                            // The key is the bar's date string, matching the keys
                            // `applyQuoteUpdate` gave the "K" and "MA" layers.
                            String key = lastBar.date.toString();
                            double open = AppUtils.decodePrice(lastBar.open, quote.decimals);
                            double high = AppUtils.decodePrice(lastBar.high, quote.decimals);
                            double low = AppUtils.decodePrice(lastBar.low, quote.decimals);
                            double close = AppUtils.decodePrice(lastBar.close, quote.decimals);
                            current.chart.updateItemData(key, "K", new double[]{open, high, low, close}, true, true);
                            MaCalculator calc = current.maCalculator;
                            // A new bar adds one value. A revised bar first drops its old close,
                            // so the calculator keeps one value per bar and the last average
                            // reflects the revised close.
                            if (isNewBar) {
                                calc.addValue(close);
                            } else {
                                calc.removeLast();
                                calc.addValue(close);
                            }
                            // The last computed value is the MA of the bar just updated.
                            current.chart.updateItemData(key, "MA", new double[]{(Double) ViewUtils.getFromEnd(calc.values, 1)}, true, true);
                            current.chart.setVisibleRange(-1, 5);
                        }
                    }
                }
                return;
            }
            case 20: {
                OverallListener overallListener = (OverallListener) target;
                ConfigRecord dailyBar = RecordCodec.parseConfig(((Packet) data).body);
                overallListener.overall.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, dailyBar, 19));
                return;
            }
            case 21: {
                // Applies a live status update to the overall screen's quote, using the same rules
                // as case 7 for the line quote.
                OverallListener overallListener = (OverallListener) ((ChartUpdateTask) target).target;
                Overall_2031_v2 overall = overallListener.overall;
                // Updates that arrive before the full quote from case 26 are dropped.
                if (overall.quote != null) {
                    StatusRecord statusRecord = (StatusRecord) data;
                    byte market = statusRecord.market;
                    String symbol = statusRecord.symbol;
                    OrderKey stock = overall.stock;
                    if (stock != null && market == stock.market && symbol.equalsIgnoreCase(stock.symbol)) {
                        // sequence -1 starts a new session: keep the reference values, clear the rest
                        if (statusRecord.sequence == -1) {
                            QuoteOverview record = overallListener.overall.quote;
                            record.referencePrice = statusRecord.price;
                            record.referenceBid = statusRecord.bid;
                            record.referenceAsk = statusRecord.ask;
                            // The session's reference values come from this record and the running
                            // fields are cleared, exactly as in case 7.
                            record.referenceVolume = statusRecord.totalVolume;
                            record.time = 0;
                            record.bid = 0;
                            record.ask = 0;
                            record.lastPrice = 0;
                            record.status = 0;
                            record.lastVolume = 0;
                            record.volumeSide = 0;
                            record.totalVolume = 0;
                            record.changeRate = Short.MIN_VALUE;
                            record.totalAmount = 0;
                            record.tradeCount = 0;
                            record.counterPair.value = 0;
                            record.warrantUnderlying.highest = Integer.MIN_VALUE;
                            record.futuresUnderlying.amount = 0;
                            record.intQuad.count = 0;
                            record.intQuad.high = Integer.MIN_VALUE;
                            record.intQuad.low = Integer.MIN_VALUE;
                        } else {
                            QuoteOverview record = overallListener.overall.quote;
                            record.time = statusRecord.time;
                            record.bid = statusRecord.bid;
                            record.ask = statusRecord.ask;
                            record.lastPrice = statusRecord.price;
                            record.status = statusRecord.status;
                            // the top bit of the volume carries the trade side
                            boolean sideFlag = (statusRecord.volume >>> 63) > 0;
                            // The top bit is stripped off and kept as `volumeSide`, so
                            // 0x8000000000000005 stores side 1 and volume 5.
                            long volume = statusRecord.volume & 0x7fffffffffffffffL;
                            record.lastVolume = volume;
                            record.volumeSide = (byte) (sideFlag ? 1 : 0);
                            record.totalVolume = statusRecord.totalVolume;
                            record.totalAmount = statusRecord.totalAmount;
                            record.tradeCount = statusRecord.tradeCount;
                        }
                        Overall_2031_v2.refreshView(overallListener.overall, false);
                    }
                }
                return;
            }
            case 22: {
                OverallListener overallListener = (OverallListener) target;
                StatusRecord statusRecord = BinaryRecordCodec.readStats(((Packet) data).body);
                overallListener.overall.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, statusRecord, 21));
                return;
            }
            case 23: {
                // Only a kind 4 quote takes this value. Writing and refreshing only when it
                // differs avoids redrawing for repeated values.
                OverallListener overallListener = (OverallListener) ((ChartUpdateTask) target).target;
                Overall_2031_v2 overall = overallListener.overall;
                if (overall.quote != null) {
                    QuoteSnapshot2 snapshot = (QuoteSnapshot2) data;
                    byte market = snapshot.market;
                    String symbol = snapshot.symbol;
                    OrderKey stock = overall.stock;
                    if (stock != null && market == stock.market && symbol.equalsIgnoreCase(stock.symbol) && overallListener.overall.quote.kind == 4 && overallListener.overall.quote.intQuad.value != snapshot.value) {
                        overallListener.overall.quote.intQuad.value = snapshot.value;
                        Overall_2031_v2.refreshView(overallListener.overall, false);
                    }
                }
                return;
            }
            case 24: {
                OverallListener overallListener = (OverallListener) target;
                QuoteSnapshot2 snapshot = RecordCodec.parseSectionHeader(((Packet) data).body);
                overallListener.overall.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, snapshot, 23));
                return;
            }
            case 25: {
                // Unlike the other UI branches, `target` is the listener itself and `data` is
                // already a decoded `TypedLong`.
                OverallListener overallListener = (OverallListener) target;
                Overall_2031_v2 overall = overallListener.overall;
                if (overall.quote != null) {
                    TypedLong typedLong = (TypedLong) data;
                    byte market = typedLong.market;
                    String symbol = typedLong.symbol;
                    OrderKey stock = overall.stock;
                    if (stock != null && market == stock.market && symbol.equalsIgnoreCase(stock.symbol)) {
                        // Kind 1 keeps the value in counterPair and kind 3 in futuresUnderlying.amount.
                        // Other kinds ignore it, and an unchanged value returns without a refresh.
                        byte kind = overallListener.overall.quote.kind;
                        if (kind == 1) {
                            if (overallListener.overall.quote.counterPair.value == typedLong.value) {
                                return;
                            }
                            overallListener.overall.quote.counterPair.value = typedLong.value;
                        } else if (kind == 3) {
                            if (overallListener.overall.quote.futuresUnderlying.amount == typedLong.value) {
                                return;
                            }
                            overallListener.overall.quote.futuresUnderlying.amount = typedLong.value;
                        } else {
                            return;
                        }
                        Overall_2031_v2.refreshView(overallListener.overall, false);
                    }
                }
                return;
            }
            case 26:
                // Case 26 receives the full quote posted by case 27.
                applyQuoteUpdate();
                return;
            case 27: {
                QuoteOverview record = ConfirmScreen.parseMetaBlock(((Packet) data).body);
                ((OverallListener) target).overall.getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, record, 26));
                return;
            }
            case 28:
                // Case 28 receives the underlying's status posted by the default branch.
                applyStopUpdate();
                return;
            default: {
                // Every unlisted code lands here, with a `ComponentDispatcher` target whose
                // secondary object is the overall screen. Case 28 reaches the dispatcher again
                // through this task's `target`.
                StatusRecord statusRecord = BinaryRecordCodec.readStats(((Packet) data).body);
                ((Overall_2031_v2) ((ComponentDispatcher) target).secondary).getFunction().host.activity.runOnUiThread(new ChartUpdateTask(this, statusRecord, 28));
                return;
            }
        }
    }
}
