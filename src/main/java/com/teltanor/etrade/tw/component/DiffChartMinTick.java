/*
 * Draws an intraday minute chart comparing two quotes. It builds a minute axis from one quote's
 * session times and gives each trading break a single item, then plots each quote's closes in the
 * layers "c1" and "c2" and their difference in "d1". entryMap holds one ChartSeriesPair per minute
 * key, with both ticks and their difference, and latestKey1 and latestKey2 point at the newest
 * real tick of each stock. refreshToday clears and rebuilds everything: for each tick,
 * fillPreviousTicks first pads the earlier empty minutes with flat ticks, then the tick is stored,
 * and at the end fillMissingDiff walks backwards writing the differences. Nothing is built or
 * written until both stock1Quote and stock2Quote are set.
 */
package com.teltanor.etrade.tw.component;

import app.values.ChartKey;

import app.chart.render.CandleRenderer;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LegendItem;
import app.chart.render.LineStyle;
import render.LinkSpan;
import app.chart.render.NumberFormatter;
import app.chart.render.PriceAxis;
import render.RowSection;

import app.autocomplete.ChartSeriesPair;
import app.autocomplete.DiffChartScreen;

import app.codec.ChartPoint;
import app.codec.RecordCodec;
import app.codec.TimeOfDay;
import app.codec.IntradayChartData;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import app.chart.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.QuoteDetailScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import codec.ByteCodec;
import app.codec.ConfirmScreen;

public class DiffChartMinTick extends LinearLayout {

    public final KGIChart chart;
    /**
     * Keys are ChartKey.getKey() strings and values are ChartSeriesPair; entries hold real ticks,
     * padded flat ticks and the computed difference.
     */
    public final HashMap entryMap = new HashMap();
    /** The same map under the name the detail screen clears it by. */
    public final HashMap diffPoints = entryMap;
    /**
     * Passed to the LinkSpan that draws the "dX" layer.
     */
    public final DiffChartScreen tickRenderer;
    public QuoteDetailScreen fragment;
    public OrderKey stock1, stock2;
    public RecordCodec groupLoader;
    public IntradayChartData stock1Quote, stock2Quote;
    public ConfirmScreen stock1Loader, stock2Loader;
    /**
     * Key of the newest real tick stored for each stock; null means no tick yet, and code then
     * falls back to that quote's refPrice.
     */
    public String latestKey1, latestKey2;
    /**
     * These three flags are read only by refreshToday, so changing them takes effect on the next
     * rebuild.
     */
    public boolean priceBaseOnStock1 = true;
    public boolean timeBaseOnStock1 = true;
    public boolean symmetricPrice = false;
    public boolean loaded = false;

    public DiffChartMinTick(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickRenderer = new DiffChartScreen(this, 3);
        chart = new KGIChart(getContext());
        // Operations are disabled and inner item lines are hidden before the chart is added to
        // fill the whole layout.
        chart.setEnableOperation(false);
        chart.getLayerAxis().setDrawItemInnerLine(false);
        this.addView(chart, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public final boolean isStock1(IntradayChartData quote) {
        // Compares by identity, so any quote object other than stock1Quote is handled as stock 2.
        return quote == this.stock1Quote;
    }

    /** Fills the minutes before the given tick with the last known price of the same stock. */
    public final void fillPreviousTicks(IntradayChartData quote, ChartKey lastest) {
        // The walk starts one minute before the given tick, so the tick's own minute is never
        // padded.
        Calendar calendar = lastest.toCalendar();
        ChartPoint tick;
        ChartSeriesPair entry;
        while (true) {
            calendar.add(Calendar.MINUTE, -1);
            ChartKey key = new ChartKey(calendar);
            entry = (ChartSeriesPair)this.entryMap.get(key.getKey());
            // Stops at the first earlier minute where this stock already has a tick, which for a
            // normal replay is the previous real tick.
            if (entry != null && quote == this.stock1Quote && entry.tick1 != null) {
                break;
            } else if (entry != null && quote == this.stock2Quote && entry.tick2 != null) {
                break;
            } else if (quote.openTime < quote.closeTime && key.toHhmm() < quote.openTime) {
                break;
            } else if (quote.openTime > quote.closeTime && key.toHhmm() > quote.closeTime && key.toHhmm() < quote.openTime) {
                break;
            }

            // Copies the previous real tick's close into all four prices, with zero volume and its
            // amount and total volume. For example, a tick at 09:03 closing at 1234 followed by
            // one at 09:06 makes 09:05 and 09:04 flat at 1234.
            if ((this.isStock1(quote) ? this.latestKey1 : this.latestKey2) != null) {
                ChartSeriesPair latest = (ChartSeriesPair)this.entryMap.get(this.isStock1(quote) ? this.latestKey1 : this.latestKey2);
                ChartPoint prev = quote == this.stock1Quote ? latest.tick1 : latest.tick2;
                tick = new ChartPoint();
                tick.high = tick.close = tick.low = tick.open = prev.close;
                tick.volume = 0;
                tick.amount = prev.amount;
                tick.time = key;
                tick.totalVolume = prev.totalVolume;
            } else {
                // With no real tick yet for this stock, the padding sits flat at the reference
                // price with no volume.
                tick = new ChartPoint();
                tick.high = tick.close = tick.low = tick.open = quote.refPrice;
                tick.volume = 0;
                tick.time = key;
                tick.totalVolume = 0;
                AppUtils.decodePrice(quote.refPrice, quote.decimals);
            }

            String atField = key.getKey();
            // Padded ticks are stored and plotted but do not move latestKey1 or latestKey2.
            ChartSeriesPair reval = this.putEntry(quote, tick, atField);
            if (this.isStock1(quote)) {
                this.setChartValues(atField, "c1", new double[]{AppUtils.decodePrice(reval.tick1.close, quote.decimals)});
            } else {
                this.setChartValues(atField, "c2", new double[]{AppUtils.decodePrice(reval.tick2.close, quote.decimals)});
            }
        }

    }

    public final boolean setChartValues(String k, String field, double[] vals) {
        // While either quote is missing, nothing is written and the call returns false; otherwise
        // it returns what updateItemData reports.
        if (this.stock1Quote != null && this.stock2Quote != null) {
            return this.chart.updateItemData(k, field, vals, false, true);
        } else {
            return false;
        }

    }

    /** Computes the price difference backwards from the latest tick until an already filled point. */
    public final void fillMissingDiff() {
        KGIChart tmpChart = this.chart;

        if (this.stock1Quote != null && this.stock2Quote != null) {
            // Needs at least one real tick; a stock without one uses its decoded refPrice as its
            // fallback price.
            if (this.latestKey1 != null || this.latestKey2 != null) {
                double st1Val;
                ChartKey s1;
                if (this.latestKey1 != null) {
                    ChartSeriesPair map = (ChartSeriesPair)this.entryMap.get(this.latestKey1);
                    st1Val = AppUtils.decodePrice(map.tick1.close, this.stock1Quote.decimals);
                    s1 = map.tick1.time;
                } else {
                    st1Val = AppUtils.decodePrice(this.stock1Quote.refPrice, this.stock1Quote.decimals);
                    s1 = new ChartKey(0, 0);
                }

                double st2Val;
                ChartKey s2;
                if (this.latestKey2 != null) {
                    ChartSeriesPair map = (ChartSeriesPair)this.entryMap.get(this.latestKey2);
                    st2Val = AppUtils.decodePrice(map.tick2.close, this.stock2Quote.decimals);
                    s2 = map.tick2.time;
                } else {
                    st2Val = AppUtils.decodePrice(this.stock2Quote.refPrice, this.stock2Quote.decimals);
                    s2 = new ChartKey(0, 0);
                }

                // The walk starts at the later of the two latest tick times, so every minute after
                // either stock's last tick is left untouched.
                if (s1.toHhmm() > s2.toHhmm()) {
                    s2 = s1;
                }

                Calendar tempCal = s2.toCalendar();
                ChartKey atField = new ChartKey(tempCal);
                String next = atField.getKey();

                while (true) {
                    ChartSeriesPair set = (ChartSeriesPair)this.entryMap.get(next);
                    double stock1Price;
                    double stock2Price;
                    if (set != null) {
                        // Each side's price is its own close at that minute, or its refPrice
                        // before its own open, or else its latest close.
                        if (set.tick1 != null) {
                            stock1Price = AppUtils.decodePrice(set.tick1.close, this.stock1Quote.decimals);
                        } else if (atField.toHhmm() < this.stock1Quote.openTime) {
                            stock1Price = AppUtils.decodePrice(this.stock1Quote.refPrice, this.stock1Quote.decimals);
                        } else {
                            stock1Price = st1Val;
                        }

                        if (set.tick2 != null) {
                            stock2Price = AppUtils.decodePrice(set.tick2.close, this.stock2Quote.decimals);
                        } else if (atField.toHhmm() < this.stock2Quote.openTime) {
                            stock2Price = AppUtils.decodePrice(this.stock2Quote.refPrice, this.stock2Quote.decimals);
                        } else {
                            stock2Price = st2Val;
                        }

                        // When AppUtils.isFundType holds for stock 2's market, the difference is
                        // taken as stock 2 minus stock 1; otherwise it is stock 1 minus stock 2.
                        if (AppUtils.isFundType(this.stock2Quote.market)) {
                            set.diff = stock2Price - stock1Price;
                        } else {
                            set.diff = stock1Price - stock2Price;
                        }

                        // "d1" gets the difference with 0 as its second value, and "dX" gets an
                        // empty value array at the same minute.
                        this.setChartValues(next, "d1", new double[]{set.diff, 0d});
                        this.setChartValues(next, "dX", new double[0]);
                    }

                    // Layer points were created in item order, so the item index also indexes the
                    // "d1" points. A result of -1 means this minute is the first item.
                    int prevIndex = tmpChart.getItemIndex(next) - 1;
                    if (prevIndex == -1) {
                        return;
                    }

                    if (prevIndex >= 0) {
                        DataPoint dp = (DataPoint)tmpChart.getLayerByKey("d1").points.get(prevIndex);
                        // Stops once the previous minute already has a difference, so a later call
                        // only fills the new stretch.
                        if (dp.values != null) {
                            return;
                        }
                    }

                    // Never walks past the earlier of the two session opens.
                    if (atField.toHhmm() <= Math.min(this.stock1Quote.openTime, this.stock2Quote.openTime)) {
                        return;
                    }

                    tempCal.add(Calendar.MINUTE, -1);
                    atField = new ChartKey(tempCal);
                    next = atField.getKey();
                }
            }
        }

    }

    private double getLastestDiffPrice() {
        String at = null;
        // Picks the later of the two latest keys by string order. With neither set it returns
        // negative infinity (-1.0/0.0).
        if (this.latestKey1 == null && this.latestKey2 == null) {
            ;
        } else if (this.latestKey1 == null) {
            at = this.latestKey2;
        } else if (this.latestKey2 == null) {
            at = this.latestKey1;
        } else if (this.latestKey1.compareTo(this.latestKey2) > 0) {
            at = this.latestKey1;
        } else {
            at = this.latestKey2;
        }

        return at != null ? ((ChartSeriesPair)this.entryMap.get(at)).diff : -1.0D / 0.0;
    }

    public final ChartSeriesPair putEntry(IntradayChartData quote, ChartPoint data, String k) {
        ChartSeriesPair entry = (ChartSeriesPair)this.entryMap.get(k);
        // Creates the minute's pair on first use; a second call for the same stock and minute
        // replaces that stock's tick.
        if (entry == null) {
            entry = new ChartSeriesPair();
            this.entryMap.put(k, entry);
        }

        if (this.isStock1(quote)) {
            entry.tick1 = data;
        } else {
            entry.tick2 = data;
        }

        return entry;
    }

    /** A compared stock's header arrived (ChartUpdateTask kinds 1 and 3): rebuild the chart. */
    public static void refresh(DiffChartMinTick tick) {
        refreshToday(tick);
    }

    public static double latestDiffPriceOf(DiffChartMinTick tick) {
        return tick.getLastestDiffPrice();
    }

    /** Rebuilds the axes, the minute items and the price and difference layers of both stocks. */
    public static void refreshToday(DiffChartMinTick tick) {
        IntradayChartData stock1Quote = tick.stock1Quote;
        if (stock1Quote != null) {
            IntradayChartData stock2Quote = tick.stock2Quote;
            if (stock2Quote != null) {
                tick.chart.clearChart();
                // The reference price of the chosen quote sets the price axis and the reference
                // legend.
                IntradayChartData priceBase = tick.priceBaseOnStock1 ? stock1Quote : stock2Quote;
                ChartAxis series5;
                // Symmetric mode centres on the reference price with a minimum span of 0.5% of it,
                // e.g. 0.5 for a decoded price of 100.
                if (tick.symmetricPrice) {
                    RowSection tickCal = new RowSection();
                    series5 = tickCal;
                    series5.labelFormatter = new NumberFormatter();
                    tickCal.minSpan = Math.abs(AppUtils.decodePrice(priceBase.refPrice, priceBase.decimals) * 0.005d);
                    tickCal.center = AppUtils.decodePrice(priceBase.refPrice, priceBase.decimals);
                } else {
                    PriceAxis atField = new PriceAxis();
                    series5 = atField;
                    series5.labelFormatter = new NumberFormatter();
                    // The raw price is scaled and truncated to int before decoding, so a raw 10000
                    // gives bounds decoded from 5000 and 15000.
                    double low = AppUtils.decodePrice((int)((double)priceBase.refPrice * 0.5d), priceBase.decimals);
                    double high = AppUtils.decodePrice((int)((double)priceBase.refPrice * 1.5d), priceBase.decimals);
                    double center = AppUtils.decodePrice(priceBase.refPrice, priceBase.decimals);
                    double minSpan = Math.abs(AppUtils.decodePrice(priceBase.refPrice, priceBase.decimals) * 0.005d);
                    atField.low = low;
                    atField.high = high;
                    atField.center = center;
                    atField.padding = 0.0d;
                    atField.setMinSpan(minSpan);
                }

                // The axis set with true gets the price scale used by "dX", "c1" and "c2"; the one
                // set with false gets the difference scale used by "d1".
                tick.chart.getLayerAxis().setAxis(true, series5, false);
                ChartAxis series6 = new RowSection();
                series6.labelFormatter = new NumberFormatter();
                tick.chart.getLayerAxis().setAxis(false, series6, false);
                tick.chart.getLayerAxis().setDrawItem(true);
                IntradayChartData timeBase = tick.timeBaseOnStock1 ? stock1Quote : stock2Quote;
                // Inclusive minute count from open to close: open 0845 and close 1345 give 825 −
                // 525 + 1 = 301. Open 1500 and close 0500 give −599, which becomes 841 below.
                int minuteCount = timeBase.closeTime / 100 * 60 + timeBase.closeTime % 100 - (timeBase.openTime / 100 * 60 + timeBase.openTime % 100);
                minuteCount += 1;
                // the session passes midnight
                if (minuteCount <= 1) {
                    minuteCount += 1440;
                }

                ArrayList items = new ArrayList();
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, timeBase.openTime / 100);
                time.set(Calendar.MINUTE, timeBase.openTime % 100);
                int lastHour = -1;
                int breakIndex = -1;
                int breakCount = 0;

                // Every minute of the span advances the clock, but break minutes add at most one
                // item per break.
                for (int minute = 0; minute < minuteCount; minute++) {
                    boolean inBreak = false;
                    ArrayList breaks = timeBase.breaks;
                    int breakSize = breaks.size();

                    for (int i = 0; i < breakSize; ++i) {
                        TimeOfDay period = (TimeOfDay)breaks.get(i);
                        int hhmm = time.get(Calendar.HOUR_OF_DAY) * 100 + time.get(Calendar.MINUTE);
                        // Both ends are excluded: for a break from 1130 to 1230, minutes 1131 to
                        // 1229 are in the break, while 1130 and 1230 stay normal items. The second
                        // test covers breaks that pass midnight.
                        if (period.start < period.end && hhmm > period.start && hhmm < period.end
                                || period.start > period.end && (hhmm > period.start || hhmm < period.end)) {
                            // The counter restarts when a different break begins, so each break's
                            // single item is keyed "--XX" plus its index and "-1".
                            if (breakIndex != i) {
                                breakIndex = i;
                                breakCount = 0;
                            }

                            // a break gets a single placeholder item
                            if (breakCount < 1) {
                                ++breakCount;
                                DataEntry breakEntry = new DataEntry("--XX" + i + "-" + breakCount, (String)null, (Object)null);
                                String endText = ((TimeOfDay)breaks.get(i)).getEndText();
                                String startText = ((TimeOfDay)breaks.get(i)).getStartText();
                                // The break's end text goes to the tooltip and its start text to
                                // the label.
                                breakEntry.tooltip = endText;
                                breakEntry.label = startText;
                                items.add(breakEntry);
                            }

                            inBreak = true;
                            break;
                        }
                    }

                    if (!inBreak) {
                        ChartKey key = new ChartKey(time);
                        int hour = time.get(Calendar.HOUR_OF_DAY);
                        int minuteOfHour = time.get(Calendar.MINUTE);
                        int hhmm = time.get(Calendar.HOUR_OF_DAY) * 100 + time.get(Calendar.MINUTE);
                        // the session opens or resumes after a break at this minute
                        boolean sessionStart = hhmm == timeBase.openTime;
                        if (!sessionStart) {
                            for (int i = 0; i < breakSize; ++i) {
                                if (hhmm == ((TimeOfDay)breaks.get(i)).end) {
                                    sessionStart = true;
                                    break;
                                }
                            }
                        }

                        // A session start that is not on the hour is labelled with hour and padded
                        // minute, e.g. 0845 gives "8:45".
                        if (sessionStart && minuteOfHour != 0) {
                            items.add(new DataEntry(key.getKey(), Integer.toString(hour) + ":" + ByteCodec.padStart(Integer.toString(minuteOfHour), 2), key.getKey()));
                            lastHour = hour;
                        } else if (hour == lastHour) {
                            items.add(new DataEntry(key.getKey(), (String)null, key));
                        } else {
                            items.add(new DataEntry(key.getKey(), Integer.toString(hour), key));
                            lastHour = hour;
                        }
                    }

                    time.add(Calendar.MINUTE, 1);
                }

                tick.chart.setChartItem(items);
                ArrayList linkList = new ArrayList();
                ArrayList dataList5 = new ArrayList();
                ArrayList dataList6 = new ArrayList();
                ArrayList dataList7 = new ArrayList();

                int i;
                // Each of the four layers gets one empty point per item, keeping point indices
                // aligned with item indices.
                for(i = 0; i < items.size(); ++i) {
                    linkList.add(new DataPoint(((DataEntry)items.get(i)).key, (double[])null));
                    dataList5.add(new DataPoint(((DataEntry)items.get(i)).key, (double[])null));
                    dataList6.add(new DataPoint(((DataEntry)items.get(i)).key, (double[])null));
                    dataList7.add(new DataPoint(((DataEntry)items.get(i)).key, (double[])null));
                }

                // "dX" uses a LinkSpan of 12dp with tickRenderer. Both price lines share the price
                // axis, and "d1" is drawn by a CandleRenderer on the difference axis.
                tick.chart.addChartLayer(new ChartSeries("dX", linkList, series5, new LinkSpan(AppUtils.dpToPx(tick.getContext(), 12), tick.tickRenderer)), false);
                tick.chart.addChartLayer(new ChartSeries("c1", dataList5, series5, new LineStyle(-20992)), false);
                tick.chart.addChartLayer(new ChartSeries("c2", dataList6, series5, new LineStyle(-13915946)), false);
                tick.chart.addChartLayer(new ChartSeries("d1", dataList7, series6, new CandleRenderer(1.0F, -4036761, -11435171)), false);
                // Reference lines: the formatted reference price on the price axis, and "0.00" at
                // zero on the difference axis.
                tick.chart.addDrawing(new LegendItem(AppUtils.formatPriceWithSuffix(priceBase.refPrice, priceBase.decimals, 0), -1, -9803158, AppUtils.decodePrice(priceBase.refPrice, priceBase.decimals), series5, -9803158));
                tick.chart.addDrawing(new LegendItem("0.00", -1, -9803158, 0.0D, series6, -9803158));
                // Per-minute data is discarded before the ticks are replayed. latestKey2 is
                // cleared later, because stock 1's replay never reads it.
                tick.entryMap.clear();
                tick.latestKey1 = null;

                ArrayList ticks1 = stock1Quote.ticks;
                int count1 = ticks1.size();
                for(i = 0; i < count1; ++i) {
                    ChartPoint point = (ChartPoint)ticks1.get(i);
                    // Padding must run before latestKey moves to this tick, so the empty minutes
                    // copy the previous tick's close and stop at it.
                    tick.fillPreviousTicks(stock1Quote, point.time);
                    String pointKey = point.time.getKey();
                    tick.chart.updateItemData(pointKey, tick.isStock1(stock1Quote) ? "c1" : "c2", new double[]{AppUtils.decodePrice(point.close, stock1Quote.decimals)}, false, true);
                    tick.putEntry(stock1Quote, point, pointKey);
                    if (tick.isStock1(stock1Quote)) {
                        tick.latestKey1 = pointKey;
                    } else {
                        tick.latestKey2 = pointKey;
                    }
                }

                tick.latestKey2 = null;

                ArrayList ticks2 = stock2Quote.ticks;
                int count2 = ticks2.size();
                for(i = 0; i < count2; ++i) {
                    ChartPoint point = (ChartPoint)ticks2.get(i);
                    tick.fillPreviousTicks(stock2Quote, point.time);
                    String pointKey = point.time.getKey();
                    tick.chart.updateItemData(pointKey, tick.isStock1(stock2Quote) ? "c1" : "c2", new double[]{AppUtils.decodePrice(point.close, stock2Quote.decimals)}, false, true);
                    tick.putEntry(stock2Quote, point, pointKey);
                    if (tick.isStock1(stock2Quote)) {
                        tick.latestKey1 = pointKey;
                    } else {
                        tick.latestKey2 = pointKey;
                    }
                }

                // Differences are computed only once both stocks have been replayed, then the
                // visible range is set from the item count.
                tick.fillMissingDiff();
                tick.chart.setVisibleRange(-1, items.size());
            }
        }
    }

    public KGIChart getChart() {
        return this.chart;
    }

    public BaseScreen getFunction() {
        return this.fragment;
    }

    public OrderKey[] getStock() {
        // Builds a new two-element array on each call, holding stock1 and stock2 in that order.
        OrderKey[] array = new OrderKey[]{this.stock1, this.stock2};
        return array;
    }

    public void setPriceBaseOnStock1(boolean priceBaseOnStock1) {
        this.priceBaseOnStock1 = priceBaseOnStock1;
    }

    public void setSymmetricPrice(boolean symmetricPrice) {
        this.symmetricPrice = symmetricPrice;
    }

    public void setTimeBaseOnStock1(boolean timeBaseOnStock1) {
        this.timeBaseOnStock1 = timeBaseOnStock1;
    }
}
