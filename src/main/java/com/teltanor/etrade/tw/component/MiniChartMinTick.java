/*
 * A vertical widget stacks an optional symbol-name bar, an intraday minute chart and a one-line
 * info row. initialize must run first to create the three request codecs. setStock then clears all
 * per-stock state and sends either one extra request (special funds) or tick and quote requests,
 * each with a MiniChartTickListener carrying a distinct tag. applyChart hands chart data to
 * setChart, which lays out one x-axis entry per session minute plus marker entries for time slots,
 * adds a price series c1 and a volume series c2, and plots each point after fillEarlierMinutes has
 * back-filled missing minutes. itemMap, lastestKey and lastTime are shared by setChart and
 * fillEarlierMinutes and are reset for each new stock or chart.
 */
package com.teltanor.etrade.tw.component;

import minichart.AfterSetChartListener;
import app.autocomplete.MiniChartTickListener;
import app.autocomplete.SourceHolder;

import app.values.ChartKey;

import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LargeRangeAxis;
import app.chart.render.LegendItem;
import chartlayer.LineRenderer;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.PaddedScale;
import app.chart.render.PriceAxis;

import app.codec.ChartPoint;
import app.codec.PacketCodec;
import app.codec.RecordCodec;
import app.codec.SettingsRow;
import app.codec.TimeOfDay;
import app.codec.IntradayChartData;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import codec.ByteCodec;
import text.StringUtils;

import com.teltanor.etrade.tw.screen.function.BaseScreen;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.AutoResizeTextView2;
import com.teltanor.component.chart.KGIChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import app.codec.ConfirmScreen;

public class MiniChartMinTick extends LinearLayout {

    public KGIChart                    chart;
    public TextView                    symbolNameView;
    public final HashMap<String, Object> secondaryMap = new HashMap<String, Object>();
    public AutoResizeTextView2                infoView;

    // Request
    public BaseScreen                  function;
    /**
     * Created by initialize and null before it, which is why every session reset below checks for
     * null first.
     */
    public ConfirmScreen quoteRequest;
    public RecordCodec tickRequest;
    public PacketCodec extraRequest;

    // Listeners
    public AfterSetChartListener       afterSetChartListener   = null;

    // Plot
    public String                      placeholder             = "X";
    /**
     * When true, setStock skips sending the tick request.
     */
    public boolean                     tickSubscribed          = false;
    /**
     * Set as soon as the quote request for a non-fund stock is sent; with an equal stock it makes
     * setStock return early, and cancelRequests clears it so the next setStock reloads.
     */
    public boolean                     quoteLoaded             = false;
    /** quoteLoaded under the name the chart pages test (set and cleared with it). */
    public boolean                     loaded                  = false;

    // Data
    public OrderKey                   stock;
    /**
     * Cleared by setStock; fillEarlierMinutes reads its session times and base price.
     */
    public IntradayChartData chartData;
    /**
     * Key of the last real point plotted; fillEarlierMinutes copies that point's close into the
     * minutes it fills, and while it is null the base price is used instead.
     */
    public String                      lastestKey;
    /**
     * Minute key to source point, holding both real points and back-filled minutes; a hit here
     * ends the backward walk in fillEarlierMinutes.
     */
    public final HashMap<String, SourceHolder> itemMap                 = new HashMap<String, SourceHolder>();
    /**
     * Holds the openInterest of the latest plotted point; zeroed whenever a stock or a chart is
     * set.
     */
    public long                        lastTime;

    public MiniChartMinTick(Context context) {
        super(context);
        initLayout();
    }

    public MiniChartMinTick(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Builds three rows from top to bottom: the symbol bar, hidden until setAlwaysShowSymbolName
     * shows it; the chart, whose zero height with weight 1 makes it take whatever height the other
     * rows leave; and an 18dp info row hidden until setInfo gets text. Both constructors call it,
     * so the child views exist before any other method runs.
     */
    public final void initLayout() {
        this.setOrientation(VERTICAL);

        symbolNameView = new TextView(getContext());
        symbolNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        symbolNameView.setTextColor(Color.WHITE);
        symbolNameView.setGravity(Gravity.CENTER);
        symbolNameView.setBackgroundColor(-15198184);
        symbolNameView.setVisibility(View.GONE);

        chart = new KGIChart(getContext());
        chart.setEnableOperation(false);
        chart.getLayerAxis().setInnerLineLeftRightWithBlock(true);
        chart.getLayerAxis().setDrawItemInnerLine(false);

        infoView = new AutoResizeTextView2(getContext(), null);
        infoView.setTextSize(AppUtils.dpToPx(getContext(), 14));
        infoView.setMinTextSize(AppUtils.dpToPx(getContext(), 8));
        infoView.setTextColor(Color.YELLOW);
        infoView.setGravity(Gravity.CENTER_VERTICAL);
        infoView.setVisibility(View.GONE);

        LayoutParams table_layout = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(symbolNameView, table_layout);

        table_layout = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        table_layout.weight = 1;
        addView(chart, table_layout);

        table_layout = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getContext(), 18));
        addView(infoView, table_layout);
    }

    /**
     * Must run before setStock, which throws otherwise; it binds the quote, tick and extra codecs
     * to the host screen's activity and page id.
     */
    public final void initialize(BaseScreen function) {
        this.function = function;
        quoteRequest = new ConfirmScreen(function.host.activity, function.host.pageId, 15);
        tickRequest = new RecordCodec(function.host.activity, function.host.pageId, 4);
        extraRequest = new PacketCodec(function.host.activity, function.host.pageId, 19);
    }

    /**
     * Drops the stock, clears the name bar and chart, and cancels requests; the maps and keys keep
     * their contents until the next setStock or setChart.
     */
    public final void reset() {
        stock = null;

        symbolNameView.setText("");
        chart.clearChart();

        cancelRequests();
    }

    /**
     * The null checks allow this to be called before initialize. Clearing quoteLoaded and loaded
     * makes a later setStock with the same stock send its requests again instead of returning
     * early.
     */
    public final void cancelRequests() {
        if (quoteRequest != null)
            quoteRequest.resetSession();
        if (tickRequest != null)
            tickRequest.resetSession();
        if (extraRequest != null)
            extraRequest.resetSession();

        quoteLoaded = false;
        loaded = false;
    }

    /** Stops the requests, as cancelRequests (the pages call it when they close). */
    public final void release() {
        cancelRequests();
    }

    public OrderKey getStock() {
        return stock;
    }

    public void setAlwaysShowSymbolName(boolean showSymbol) {
        if (showSymbol)
            symbolNameView.setVisibility(View.VISIBLE);
        else
            symbolNameView.setVisibility(View.GONE);
    }

    /**
     * Null hides the info row; any non-null text, even an empty one, shows it.
     */
    public void setInfo(String infoText) {
        if (infoText != null) {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(infoText);
        } else
            infoView.setVisibility(View.GONE);
    }

    public KGIChart getChart() {
        return chart;
    }

    public void setOnAfterSetChartListener(AfterSetChartListener afterSetChartListener) {
        this.afterSetChartListener = afterSetChartListener;
    }

    public BaseScreen getFunction() {
        return function;
    }

    public void setStock(OrderKey stock) {
        if (function == null) {
            throw new UnsupportedOperationException("Please execute initialize first");
        }

        // Same stock with its quote already requested: nothing to do. Special funds never set
        // quoteLoaded, so repeating the call for one always reloads it.
        if ((this.stock != null && this.stock.equals(stock)) && (quoteLoaded))
            return;

        // State from the previous stock is cleared and all three sessions are reset before any new
        // request goes out.
        this.stock = stock;
        this.chartData = null;
        itemMap.clear();
        secondaryMap.clear();
        lastestKey = null;

        symbolNameView.setText("");
        chart.clearChart();
        lastTime = 0;

        if (quoteRequest != null)
            quoteRequest.resetSession();
        if (tickRequest != null)
            tickRequest.resetSession();
        if (extraRequest != null)
            extraRequest.resetSession();

        // Special funds show only the name; other stocks show the code, a space, then the name.
        if (AppUtils.isSpecialFund(stock.marketType)) {
            symbolNameView.setText(stock.name);
        } else {
            StringUtils.appendAndSetText(new StringBuilder().append(stock.code).append(" "), stock.name, symbolNameView);
        }

        // Special funds take a single extra request built from a settings record; other stocks
        // request ticks (skipped when tickSubscribed) and a quote. Each listener gets this view
        // and its own tag: 2, 0 or 1.
        if (AppUtils.isSpecialFund(stock.marketType)) {
            SettingsRow r = new SettingsRow(stock.marketType, stock.code,
                    (byte) 11, (short) 0, 60);
            extraRequest.send(PacketCodec.packFullRecord(r),
                    new MiniChartTickListener(this, 2));
        } else {
            if (!tickSubscribed) {
                tickRequest.send(
                        RecordCodec.encodeSingleSlot(stock),
                        new MiniChartTickListener(this, 0));
            }

            quoteRequest.send(
                    ConfirmScreen.encodeCode(stock),
                    new MiniChartTickListener(this, 1));
            // Set right after sending rather than on reply, so a second setStock with the same
            // stock returns early even while the quote is still pending.
            quoteLoaded = true;
            loaded = true;
        }
    }

    /**
     * Set minute line chart
     */
    public static void applyChart(MiniChartMinTick tick, IntradayChartData chartData) {
        // Static route to the private setChart.
        tick.setChart(chartData);
    }

    /**
     * Rebuilds the chart from nothing: picks the price axis, lays out the minute entries, adds
     * series c1 and c2 with base and limit lines, then plots every point in order.
     */
    private void setChart(IntradayChartData chartData) {
        chart.clearChart();

        // Axis for the volume series c2.
        LargeRangeAxis layerAxis2 = new LargeRangeAxis();
        layerAxis2.scaleFactor = 1.5;

        // Limit layer
        ChartAxis layerAxis = null;
        // With no base price a PaddedScale is used; with both limit prices a PriceAxis spans lower
        // to upper around the base; otherwise a PriceAxis spans half to one and a half times the
        // raw base, so a raw base of 10000 gives decodePrice(5000) to decodePrice(15000). The last
        // two range arguments are 0.4% and 0.5% of the decoded base.
        if (chartData.basePrice == 0) {
            layerAxis = new PaddedScale();
        } else if (chartData.upperPrice != 0 && chartData.lowerPrice != 0) {
            layerAxis = new PriceAxis();
            double unchG = AppUtils.decodePrice(chartData.basePrice, chartData.priceDigits) * 0.004;
            double unchL = AppUtils.decodePrice(chartData.basePrice, chartData.priceDigits) * 0.005;
            ((PriceAxis) layerAxis).setRange(
                    AppUtils.decodePrice(chartData.lowerPrice, chartData.priceDigits),
                    AppUtils.decodePrice(chartData.upperPrice, chartData.priceDigits),
                    AppUtils.decodePrice(chartData.basePrice, chartData.priceDigits),
                    Math.abs(unchG),
                    Math.abs(unchL));
        } else {
            layerAxis = new PriceAxis();
            double unchG = AppUtils.decodePrice(chartData.basePrice, chartData.priceDigits) * 0.004;
            double unchL = AppUtils.decodePrice(chartData.basePrice, chartData.priceDigits) * 0.005;
            ((PriceAxis) layerAxis).setRange(
                    AppUtils.decodePrice((int) (chartData.basePrice * 0.5), chartData.priceDigits),
                    AppUtils.decodePrice((int) (chartData.basePrice * 1.5), chartData.priceDigits),
                    AppUtils.decodePrice(chartData.basePrice, chartData.priceDigits),
                    Math.abs(unchG),
                    Math.abs(unchL));
        }

        layerAxis.labelFormatter = new NumberFormatter(
                AppConfig.paddedTwoPaddedFourOptionalFourFormat, 0);

        chart.getLayerAxis().setAxis(true, layerAxis, true);
        chart.getLayerAxis().setAxis(false, layerAxis2, false);

        // Number of minutes in the chart
        int size = 1;
        // Session length in minutes, counted from endTime, where the walk below starts, through
        // startTime inclusive. With endTime 845 and startTime 1345 this is 1 + (825 - 525) = 301.
        // When startTime is earlier in the day the result goes negative and 1440 is added: endTime
        // 1500 and startTime 500 give 1 + (300 - 900) + 1440 = 841, running through midnight.
        // Equal times give 1441.
        size += ((chartData.startTime / 100) * 60 + (chartData.startTime % 100))
                - ((chartData.endTime / 100) * 60 + (chartData.endTime % 100));
        if (size <= 1)
            size += 1440;

        ArrayList<DataEntry> chartItems = new ArrayList<DataEntry>();
        // The date stays today's; hour and minute are the slot's.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, chartData.endTime / 100);
        calendar.set(Calendar.MINUTE, chartData.endTime % 100);
        // minute slots: their keys (HHmmss) end in 00, as the points' and ticks' keys do
        calendar.set(Calendar.SECOND, 0);
        // lastHour records which hour already has its label; lastTS and tsMark let only the first
        // minute inside a given time slot add a marker entry.
        int lastHour = -1;
        int lastTS = -1;
        int tsMark = 0;
        for (int m = 0; m < size; m++) {
            boolean isTrimmingShot = false;
            for (int i = 0, sz = chartData.timeSlots.size(); i < sz; i++) {
                TimeOfDay timeOfDay = chartData.timeSlots.get(i);
                // Slot bounds are exclusive, so a slot's own start and end minutes are laid out as
                // ordinary minutes; only minutes strictly inside count as the slot.
                int now = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
                // Time slots may wrap past midnight
                if ((timeOfDay.start < timeOfDay.end && now > timeOfDay.start && now < timeOfDay.end)
                        || (timeOfDay.start > timeOfDay.end && (now > timeOfDay.start || now < timeOfDay.end))) {
                    if (lastTS != i) {
                        lastTS = i;
                        tsMark = 0;
                    }
                    // The first minute inside slot i adds one marker named "--XX" + i + "-1",
                    // labelled with the slot's start and carrying its end as tooltip; later
                    // minutes of that slot add nothing, and every inside minute ends the slot
                    // search.
                    if (tsMark < 1) {
                        tsMark++;

                        DataEntry we = new DataEntry("--XX" + i + "-" + tsMark, null, null);
                        String foot = chartData.timeSlots.get(i).formatEnd();
                        String head = chartData.timeSlots.get(i).formatStart();
                        we.tooltip = foot;
                        we.label = head;
                        chartItems.add(we);
                    }
                    isTrimmingShot = true;
                    break;
                }
            }

            if (!isTrimmingShot) {
                final ChartKey key = new ChartKey(calendar);
                final int h = calendar.get(Calendar.HOUR_OF_DAY);
                final int minute = calendar.get(Calendar.MINUTE);
                int ct = chartData.endTime;
                boolean eo = false;
                // A minute equal to endTime or to any slot's end gets an "h:mm" label when its
                // minute is not zero; otherwise only the first minute of each new hour gets the
                // bare hour. With endTime 845: 8:45 gets "8:45", 8:46 to 8:59 get no label, and
                // 9:00 gets "9".
                if ((calendar.get(Calendar.HOUR_OF_DAY)) * 100 + calendar.get(Calendar.MINUTE) == ct) {
                    eo = true;
                }
                if (!eo) {
                    for (TimeOfDay ts : chartData.timeSlots) {
                        if ((calendar.get(Calendar.HOUR_OF_DAY)) * 100 + calendar.get(Calendar.MINUTE) == ts.end) {
                            eo = true;
                            break;
                        }
                    }
                }

                if (eo && minute != 0) {
                    DataEntry we = new DataEntry(key.getKey(),
                            Integer.toString(h) + ":" + ByteCodec.leftPad(Integer.toString(minute), 2), key.getKey());
                    chartItems.add(we);
                    lastHour = h;
                } else {
                    if (h == lastHour)
                        chartItems.add(new DataEntry(key.getKey(), null, key));
                    else {
                        DataEntry we = new DataEntry(key.getKey(), Integer.toString(h), key);
                        lastHour = h;
                        chartItems.add(we);
                    }
                }
            }

            // Advances after every minute, slot or not, so exactly size minutes are walked.
            calendar.add(Calendar.MINUTE, 1);
        }
        chart.setChartItem(chartItems);

        // Data series
        ArrayList<DataPoint> dataPoints1 = new ArrayList<DataPoint>();
        ArrayList<DataPoint> dataPoints2 = new ArrayList<DataPoint>();
        ArrayList<DataPoint> dataPoints3 = new ArrayList<DataPoint>();
        // Every entry, markers included, gets an empty point, so both series line up with
        // chartItems before any value arrives.
        for (int i = 0; i < chartItems.size(); i++) {
            dataPoints1.add(new DataPoint(chartItems.get(i).name, null));
            dataPoints2.add(new DataPoint(chartItems.get(i).name, null));
            dataPoints3.add(new DataPoint(chartItems.get(i).name, null));
        }

        // c1 is the closing-price line on the price axis and c2 the volume on layerAxis2;
        // updateItemData here and in fillEarlierMinutes targets them by these names.
        ChartSeries cs = new ChartSeries("c1", dataPoints1, layerAxis, new LineStyle(Color.WHITE));
        ChartSeries cs2 = new ChartSeries("c2", dataPoints2, layerAxis2, new LineRenderer());
        chart.addChartLayer(cs, true);
        chart.addChartLayer(cs2, false);

        // Base line
        chart.addDrawing(
                new LegendItem(AppUtils.formatPriceWithSuffix(chartData.basePrice, chartData.priceDigits, chartData.suffixCode),
                        AppUtils.decodePrice(chartData.basePrice, chartData.priceDigits), layerAxis, null));
        // The base line is always drawn; the upper and lower limit lines only when those prices
        // are non-zero.
        if (chartData.upperPrice != 0)
            chart.addDrawing(
                    new LegendItem(AppUtils.formatPriceWithSuffix(chartData.upperPrice, chartData.priceDigits, chartData.suffixCode),
                            AppConfig.CHART_UPPER_LABEL,
                            AppConfig.CHART_UPPER,
                            AppUtils.decodePrice(chartData.upperPrice, chartData.priceDigits), layerAxis,
                            AppConfig.CHART_UPPER));
        if (chartData.lowerPrice != 0)
            chart.addDrawing(
                    new LegendItem(AppUtils.formatPriceWithSuffix(chartData.lowerPrice, chartData.priceDigits, chartData.suffixCode),
                            AppConfig.CHART_LOWER_LABEL,
                            AppConfig.CHART_LOWER,
                            AppUtils.decodePrice(chartData.lowerPrice, chartData.priceDigits), layerAxis,
                            AppConfig.CHART_LOWER));

        // Starting empty means the first point's back-fill runs from the session start at the base
        // price.
        itemMap.clear();
        lastestKey = null;
        lastTime = 0;
        for (int i = 0, sz = chartData.points.size(); i < sz; i++) {
            final ChartPoint mlo = chartData.points.get(i);
            // Called before lastestKey moves to this point, so the gap before it is filled with
            // the previous point's close.
            fillEarlierMinutes(mlo.key);

            String key = mlo.key.getKey();

            chart.updateItemData(key, "c1", new double[]
                    { AppUtils.decodePrice(mlo.close, chartData.priceDigits) }, false, true);
            // Volume is passed as a pair whose second value is zero.
            chart.updateItemData(key, "c2", new double[]
                    { mlo.volume, 0 }, false, true);

            itemMap.put(key, new SourceHolder(mlo));
            lastTime = mlo.openInterest;
            lastestKey = key;
        }
        chart.setVisibleRange(-1, chartItems.size());
    }

    /**
     * To make data more completed, this function will auto add minute if current time has no price tick.
     */
    public final void fillEarlierMinutes(ChartKey ck) {
        // Walks back from ck one minute at a time, filling each minute with a flat, zero-volume
        // point until it reaches a minute already in itemMap or leaves the session. With points at
        // 9:00 and then 9:03, the second call fills 9:02 and 9:01 at the 9:00 close and stops at
        // 9:00.
        Calendar d1 = ck.getCalendar();
        ChartKey ckn = null;
        for (;;) {
            d1.add(Calendar.MINUTE, -1);
            ckn = new ChartKey(d1);

            if (itemMap.get(ckn.getKey()) != null) {
                return;
            }

            // These bounds follow the same start-at-endTime reading as setChart: when endTime is
            // earlier than startTime the walk stops once it is before endTime; when endTime is
            // later, it stops in the gap strictly between startTime and endTime. These two checks
            // and the itemMap hit are the only ways out of the loop.
            if (chartData.endTime < chartData.startTime && ckn.getTime() < chartData.endTime) { // T+0
                break;
            }
            if (chartData.endTime > chartData.startTime
                    && ckn.getTime() > chartData.startTime && ckn.getTime() < chartData.endTime) { // T+1
                break;
            }

            final String key = ckn.getKey();
            SourceHolder sh = null;
            // Filled minutes copy the close, format and openInterest of the latest real point;
            // before any point exists they use the base price and an openInterest of zero.
            if (lastestKey != null) {
                SourceHolder holder = itemMap.get(lastestKey);
                ChartPoint mlo = new ChartPoint();
                mlo.open = mlo.high = mlo.low = mlo.close = holder.symbol.close;
                mlo.volume = 0;
                mlo.format = holder.symbol.format;
                mlo.key = ckn;
                mlo.openInterest = holder.symbol.openInterest;

                sh = new SourceHolder(mlo);
            } else {
                ChartPoint mlo = new ChartPoint();
                mlo.open = mlo.high = mlo.low = mlo.close = chartData.basePrice;
                mlo.volume = 0;
                mlo.key = ckn;
                mlo.openInterest = 0;
                AppUtils.decodePrice(mlo.close, chartData.priceDigits);
                sh = new SourceHolder(mlo);
            }
            // Stored in itemMap so a later walk stops here, then plotted on c1 and c2 the same way
            // as a real point.
            itemMap.put(key, sh);

            chart.updateItemData(key, "c1", new double[]
                    { AppUtils.decodePrice(sh.symbol.close, chartData.priceDigits) }, false, true);
            chart.updateItemData(key, "c2", new double[]
                    { sh.symbol.volume, 0 }, false, true);

        }
    }

    public String getLastestKey() {
        return lastestKey;
    }
}
