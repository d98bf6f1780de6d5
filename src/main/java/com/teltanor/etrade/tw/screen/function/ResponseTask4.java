/*
 * Decodes fixed-layout binary reply packets and applies the results to trading screens, with kind
 * choosing the work. The parsing kinds read a Packet body through a ByteArrayInputStream and post
 * a new ResponseTask4 to the activity's UI thread, with themselves as owner and a paired kind: 2
 * posts 1, 4 posts 3, 6 posts 5, 16 posts 15, 18 posts 17, 20 posts 19, 22 posts 21, 24 posts 23,
 * 26 posts 25 and 28 posts 27. The UI kinds then reach the original callback through
 * ((ResponseTask4) owner).owner and change screen state such as chart layers, spinners and
 * condition lists. Kind 0 hands off to a MarketDataTask instead. Several small kinds only update a
 * switcher or page from a CopyItem.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import codec.ByteDecoder;
import app.codec.QuoteTick;
import app.codec.ChartPoint;
import app.codec.DetailRecord;
import app.codec.FundNameRef;
import app.codec.Holding;
import app.codec.Label;
import app.codec.ListsByCount;
import app.codec.OrderList;
import app.codec.PacketCodec;
import app.codec.Quote2;
import app.codec.RecordCodec;
import app.codec.RecordLayout;
import app.codec.ReplyList;
import app.codec.TitleRecord;
import app.codec.IntradayChartData;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.chart.KGIChart;
import app.io.DispatchHolder;
import app.list.ActionClickListener2;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import app.records.RecordBase;
import app.records.TypeTRecord;
import app.chart.render.AxisTransform;
import app.chart.render.CandleRenderer;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LegendItem;
import app.developer.ui.SettingToggleListener;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import toast.ToastHelper;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import app.codec.ConfirmScreen;

/**
 * run() never writes the three fields; every change goes to objects reached through owner, so the
 * fields can be set once and the task handed to another thread.
 */
public final class ResponseTask4 implements Runnable {
    /**
     * Selects the branch in run(). Kinds 24, 26 and 28 call the private parsers, and any value
     * without its own case falls to the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind: a callback, a listener, a page, or an earlier ResponseTask4 whose
     * own owner leads back to the callback that made the request.
     */
    public final Object owner;
    /**
     * Either a Packet whose body is still to be decoded, or an already decoded result such as a
     * ListsByCount, OrderList, IntradayChartData, QuoteTick or CopyItem.
     */
    public final Object payload;

    /**
     * Arguments come in the order owner, payload, kind, which differs from the field order.
     */
    public ResponseTask4(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Reads one fixed 109-byte snapshot. It holds a 22-byte header, a 4-byte holding id, a status
     * byte, a skipped 4-byte int, a second 22-byte header and 7 skipped numeric bytes. Then come a
     * 4-byte item id and five values, each preceded by one skipped byte and stored as an 8-byte
     * double. The Quote2 is posted as kind 23.
     */
    private final void parseQuoteSnapshot() {
        byte[] b = ((Packet) payload).body;
        Quote2 d = new Quote2();
        ByteArrayInputStream os = new ByteArrayInputStream(b);
        try {
            byte[] buf = new byte[22];
            os.read(buf);
            // Both headers and the values in buf3 and buf5 are parsed only to advance the stream,
            // and their results are dropped. Removing a read would shift every later field.
            RecordBase.parse(buf);
            byte[] buf2 = new byte[4];
            os.read(buf2);
            d.holdingId = ByteDecoder.readInt(buf2);
            d.status = (byte) os.read();
            byte[] buf3 = new byte[4];
            os.read(buf3);
            ByteDecoder.readInt(buf3);
            byte[] buf4 = new byte[22];
            os.read(buf4);
            RecordBase.parse(buf4);
            byte[] buf5 = new byte[7];
            os.read(buf5);
            ByteDecoder.readNumeric(buf5);
            byte[] buf6 = new byte[4];
            os.read(buf6);
            d.itemId = ByteDecoder.readInt(buf6);
            // Each single read() before a double skips one byte the parser does not keep. Dropping
            // it would misalign the five doubles by one byte each.
            os.read();
            byte[] buf7 = new byte[8];
            os.read(buf7);
            d.firstValue = ByteDecoder.readDouble(buf7);
            os.read();
            byte[] buf8 = new byte[8];
            os.read(buf8);
            d.secondValue = ByteDecoder.readDouble(buf8);
            os.read();
            byte[] buf9 = new byte[8];
            os.read(buf9);
            d.thirdValue = ByteDecoder.readDouble(buf9);
            os.read();
            byte[] buf10 = new byte[8];
            os.read(buf10);
            d.fourthValue = ByteDecoder.readDouble(buf10);
            os.read();
            byte[] buf11 = new byte[8];
            os.read(buf11);
            d.fifthValue = ByteDecoder.readDouble(buf11);
        } catch (Exception unused) {
            // a truncated packet leaves the remaining fields unset
        } finally {
            try {
                os.close();
            } catch (Exception unused2) {
            }
        }
        // this.owner is the ResponseCallback that issued the request. Passing this as the new
        // owner lets kind 23 reach that callback through ((ResponseTask4) owner).owner.
        Activity cs = ((ConditionSearchPanel) ((ResponseCallback) this.owner).owner.host).host.activity;
        cs.runOnUiThread(new ResponseTask4(this, d, 23));
    }

    /**
     * Decodes one holding that follows a 22-byte header. It reads 170 bytes of fixed fields ending
     * in an item count, then that many 99-byte RecordLayout items. The result is placed in a
     * DispatchHolder and posted as kind 25, which merges it into the panel's condition list.
     */
    private final void parseOrderDetail() {
        byte[] b = ((Packet) this.payload).body;
        // The holder exists before parsing starts, so kind 25 is still posted when decoding
        // throws. Its payload is set only after fillNames has run.
        DispatchHolder dispatchHolder = new DispatchHolder(19, false);
        ByteArrayInputStream os = new ByteArrayInputStream(b);
        try {
            byte[] buf = new byte[22];
            os.read(buf);
            RecordBase.parse(buf);
            buf = new byte[4];
            os.read(buf);
            Holding holding = new Holding();
            holding.id = ByteDecoder.readInt(buf);
            holding.status = (byte) os.read();
            byte[] buf2 = new byte[7];
            os.read(buf2);
            holding.createdTime = new BuildDate(buf2);
            byte[] buf3 = new byte[4];
            os.read(buf3);
            holding.date = new CalendarDate(buf3);
            holding.marketType = (byte) os.read();
            buf = new byte[20];
            os.read(buf);
            holding.code = ByteDecoder.readString(20, buf);
            byte[] buf4 = new byte[2];
            os.read(buf4);
            holding.type = ByteDecoder.readNumeric(buf4);
            buf = new byte[2];
            os.read(buf);
            // The 2-byte string after type is decoded and discarded only to keep the offsets
            // aligned.
            ByteDecoder.readString(2, buf);
            byte[] buf5 = new byte[4];
            os.read(buf5);
            holding.amount = ByteDecoder.readInt(buf5);
            holding.flag = (byte) os.read();
            buf4 = new byte[4];
            os.read(buf4);
            holding.count = ByteDecoder.readInt(buf4);
            os.read();
            buf4 = new byte[2];
            os.read(buf4);
            holding.unit = ByteDecoder.readNumeric(buf4);
            // These 7 bytes are decoded into a CalendarDate and a ChartKey, and both results are
            // dropped. Only the stream position matters.
            buf2 = new byte[7];
            os.read(buf2);
            new CalendarDate(buf2);
            new ChartKey(4, buf2);
            os.read();
            buf = new byte[22];
            os.read(buf);
            holding.record = RecordBase.parse(buf);
            buf = new byte[3];
            os.read(buf);
            holding.shortCode = ByteDecoder.readString(3, buf);
            buf = new byte[40];
            os.read(buf);
            holding.name = ByteDecoder.readText(40, buf);
            buf = new byte[40];
            os.read(buf);
            // The name spans two 40-byte text blocks that are concatenated, 80 bytes in total.
            holding.name = holding.name + ByteDecoder.readText(40, buf);
            byte[] buf6 = new byte[4];
            os.read(buf6);
            int recordCount = ByteDecoder.readInt(buf6);
            // The available() check stops the loop once the body is used up, so a declared count
            // larger than the data gives only the items that fit. A count of zero or less leaves
            // the items empty.
            for (int i2 = 0; i2 < recordCount && os.available() > 0; i2++) {
                // Each item is a 4-byte id plus five groups of type, mode and operator bytes
                // followed by two doubles: 4 + 5 × (3 + 16) = 99 bytes.
                RecordLayout recordLayout = new RecordLayout();
                buf6 = new byte[4];
                os.read(buf6);
                recordLayout.id = ByteDecoder.readInt(buf6);
                recordLayout.firstType = (byte) os.read();
                recordLayout.firstMode = (byte) os.read();
                // The operator is read as a single byte and cast to char, not decoded as text.
                recordLayout.firstOperator = (char) os.read();
                buf = new byte[8];
                os.read(buf);
                recordLayout.firstTarget = ByteDecoder.readDouble(buf);
                buf = new byte[8];
                os.read(buf);
                recordLayout.firstValue = ByteDecoder.readDouble(buf);
                recordLayout.secondType = (byte) os.read();
                recordLayout.secondMode = (byte) os.read();
                recordLayout.secondOperator = (char) os.read();
                buf = new byte[8];
                os.read(buf);
                recordLayout.secondTarget = ByteDecoder.readDouble(buf);
                buf = new byte[8];
                os.read(buf);
                recordLayout.secondValue = ByteDecoder.readDouble(buf);
                recordLayout.thirdType = (byte) os.read();
                recordLayout.thirdMode = (byte) os.read();
                recordLayout.thirdOperator = (char) os.read();
                buf = new byte[8];
                os.read(buf);
                recordLayout.thirdTarget = ByteDecoder.readDouble(buf);
                buf = new byte[8];
                os.read(buf);
                recordLayout.thirdValue = ByteDecoder.readDouble(buf);
                recordLayout.fourthType = (byte) os.read();
                recordLayout.fourthMode = (byte) os.read();
                recordLayout.fourthOperator = (char) os.read();
                buf = new byte[8];
                os.read(buf);
                recordLayout.fourthTarget = ByteDecoder.readDouble(buf);
                buf = new byte[8];
                os.read(buf);
                recordLayout.fourthValue = ByteDecoder.readDouble(buf);
                recordLayout.fifthType = (byte) os.read();
                recordLayout.fifthMode = (byte) os.read();
                recordLayout.fifthOperator = (char) os.read();
                buf = new byte[8];
                os.read(buf);
                recordLayout.fifthTarget = ByteDecoder.readDouble(buf);
                buf = new byte[8];
                os.read(buf);
                recordLayout.fifthValue = ByteDecoder.readDouble(buf);
                holding.items.add(recordLayout);
            }
            // fillNames runs after the loop, so it sees the complete item list.
            holding.fillNames();
            dispatchHolder.payload = holding;
        } catch (Exception unused) {
            // a truncated packet leaves the holder without a result
        } finally {
            try {
                os.close();
            } catch (Exception unused2) {
            }
        }
        Activity cs = ((ConditionSearchPanel) ((ResponseCallback) this.owner).owner.host).host.activity;
        cs.runOnUiThread(new ResponseTask4(this, dispatchHolder, 25));
    }

    /**
     * Decodes a list of holdings with no leading header: a 4-byte count, then for each holding the
     * same 170-byte fixed layout and 99-byte items that parseOrderDetail reads. The ListsByCount
     * is posted as kind 27, which replaces the panel's conditions.
     */
    private final void parseOrderList() {
        byte[] b = ((Packet) this.payload).body;
        ListsByCount Current3 = new ListsByCount(26);
        ByteArrayInputStream os = new ByteArrayInputStream(b);
        try {
            byte[] buf = new byte[4];
            os.read(buf);
            int i = ByteDecoder.readInt(buf);
            // Both loops stop before starting an entry once no bytes remain. A count of 5 with
            // exactly three complete holdings in the body yields three.
            for (int j = 0; j < i && os.available() > 0; j++) {
                Holding holding = new Holding();
                buf = new byte[4];
                os.read(buf);
                holding.id = ByteDecoder.readInt(buf);
                holding.status = (byte) os.read();
                byte[] buf2 = new byte[7];
                os.read(buf2);
                holding.createdTime = new BuildDate(buf2);
                buf = new byte[4];
                os.read(buf);
                holding.date = new CalendarDate(buf);
                holding.marketType = (byte) os.read();
                buf = new byte[20];
                os.read(buf);
                holding.code = ByteDecoder.readString(20, buf);
                byte[] buf3 = new byte[2];
                os.read(buf3);
                holding.type = ByteDecoder.readNumeric(buf3);
                buf = new byte[2];
                os.read(buf);
                ByteDecoder.readString(2, buf);
                byte[] buf4 = new byte[4];
                os.read(buf4);
                holding.amount = ByteDecoder.readInt(buf4);
                holding.flag = (byte) os.read();
                buf4 = new byte[4];
                os.read(buf4);
                holding.count = ByteDecoder.readInt(buf4);
                os.read();
                buf3 = new byte[2];
                os.read(buf3);
                holding.unit = ByteDecoder.readNumeric(buf3);
                buf2 = new byte[7];
                os.read(buf2);
                new CalendarDate(buf2);
                new ChartKey(4, buf2);
                os.read();
                buf = new byte[22];
                os.read(buf);
                holding.record = RecordBase.parse(buf);
                buf = new byte[3];
                os.read(buf);
                holding.shortCode = ByteDecoder.readString(3, buf);
                buf = new byte[40];
                os.read(buf);
                holding.name = ByteDecoder.readText(40, buf);
                buf = new byte[40];
                os.read(buf);
                holding.name = holding.name + ByteDecoder.readText(40, buf);
                byte[] buf5 = new byte[4];
                os.read(buf5);
                int n = ByteDecoder.readInt(buf5);
                for (int k = 0; k < n && os.available() > 0; k++) {
                    RecordLayout recordLayout = new RecordLayout();
                    buf5 = new byte[4];
                    os.read(buf5);
                    recordLayout.id = ByteDecoder.readInt(buf5);
                    recordLayout.firstType = (byte) os.read();
                    recordLayout.firstMode = (byte) os.read();
                    recordLayout.firstOperator = (char) os.read();
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.firstTarget = ByteDecoder.readDouble(buf);
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.firstValue = ByteDecoder.readDouble(buf);
                    recordLayout.secondType = (byte) os.read();
                    recordLayout.secondMode = (byte) os.read();
                    recordLayout.secondOperator = (char) os.read();
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.secondTarget = ByteDecoder.readDouble(buf);
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.secondValue = ByteDecoder.readDouble(buf);
                    recordLayout.thirdType = (byte) os.read();
                    recordLayout.thirdMode = (byte) os.read();
                    recordLayout.thirdOperator = (char) os.read();
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.thirdTarget = ByteDecoder.readDouble(buf);
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.thirdValue = ByteDecoder.readDouble(buf);
                    recordLayout.fourthType = (byte) os.read();
                    recordLayout.fourthMode = (byte) os.read();
                    recordLayout.fourthOperator = (char) os.read();
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.fourthTarget = ByteDecoder.readDouble(buf);
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.fourthValue = ByteDecoder.readDouble(buf);
                    recordLayout.fifthType = (byte) os.read();
                    recordLayout.fifthMode = (byte) os.read();
                    recordLayout.fifthOperator = (char) os.read();
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.fifthTarget = ByteDecoder.readDouble(buf);
                    buf = new byte[8];
                    os.read(buf);
                    recordLayout.fifthValue = ByteDecoder.readDouble(buf);
                    holding.items.add(recordLayout);
                }
                holding.fillNames();
                // A holding is added only after its items and names are complete. An exception
                // partway through one holding drops that holding but keeps the earlier ones.
                Current3.items.add(holding);
            }
        } catch (Exception unused) {
            // a truncated packet keeps the entries parsed so far
        } finally {
            try {
                os.close();
            } catch (Exception unused2) {
            }
        }
        Activity cs = ((ConditionSearchPanel) ((ResponseCallback) this.owner).owner.host).host.activity;
        // Posting with this as owner lets applyOrderListResult reach the ResponseCallback one
        // level up.
        cs.runOnUiThread(new ResponseTask4(this, Current3, 27));
    }

    /**
     * Runs as kind 27 on the UI thread. It stores the parsed list as the panel's conditions,
     * refreshes the panel, and shows a toast when nothing came back.
     */
    private final void applyOrderListResult() {
        ResponseCallback responseCallback = (ResponseCallback) ((ResponseTask4) this.owner).owner;
        ConditionSearchPanel csp = (ConditionSearchPanel) responseCallback.owner.host;
        // conditions is assigned before refreshList, so the refresh reads the new list.
        ListsByCount result = csp.conditions = (ListsByCount) this.payload;
        csp.refreshList();
        // An empty reply still replaces the old conditions; the toast is the only extra signal.
        if (result.items.isEmpty()) {
            Activity activity = ((ConditionSearchPanel) responseCallback.owner.host).host.activity;
            ToastHelper.showToast(activity, 2131691851, activity, 0);
        }
    }

    @Override
    public final void run() {
        // holding receives the match found in kind 23. i is a counter used by kinds 21 and 23, and
        // each starts from 0 because only one case runs per call.
        Holding holding = null;
        int i = 0;
        switch (this.kind) {
            case 0: {
                // Kind 0 decodes a catalog and posts it as a MarketDataTask of kind 29 rather than
                // as another ResponseTask4.
                OrderList records = ConfirmScreen.parseCatalog(((Packet) this.payload).body);
                ((SelectionCallback) this.owner).owner.host.activity.runOnUiThread(new MarketDataTask(this, records, 29));
                return;
            }
            case 1: {
                // Kind 1 applies a QuoteTick decoded by kind 2 to the screen's comparison series,
                // compareData.
                QuoteUpdateListener host = (QuoteUpdateListener) ((ResponseTask4) this.owner).owner;
                IntradayChartData dataSource = host.screen.compareData;
                // Ticks (QuoteTick) for any market and code other than the current IntradayChartData are ignored, as
                // are all arrivals while current is null.
                if (dataSource != null && dataSource.market == ((QuoteTick) this.payload).market && dataSource.code.equals(((QuoteTick) this.payload).code)) {
                    // a sequence of -1 resets the current series
                    if (((QuoteTick) this.payload).seq == -1) {
                        // The reset copies price, high and low from the tick and empties the
                        // points. It then clears every entry's compare point and diff, so the
                        // following ticks rebuild the series from scratch.
                        IntradayChartData current = host.screen.compareData;
                        current.price = ((QuoteTick) this.payload).price;
                        current.high = ((QuoteTick) this.payload).high;
                        current.low = ((QuoteTick) this.payload).low;
                        current.points.clear();

                        ActionController out = host.screen;
                        out.lastCompareKey = null;
                        for (ChartEntry2 entry : (Collection<ChartEntry2>) out.entries.values()) {
                            entry.compare = null;
                            entry.diff = 0.0d;
                        }
                        // Nulling the values of every c4 point blanks the comparison line but
                        // keeps its positions on the x axis.
                        ChartSeries priceSeries = host.screen.priceChart.getLayerByKey("c4");
                        if (priceSeries != null) {
                            int baseProdType = priceSeries.points.size();
                            for (int j = 0; j < baseProdType; j++) {
                                ((DataPoint) priceSeries.points.get(j)).values = null;
                            }
                            ActionController z2 = host.screen;
                            // The rescale is applied only when the compared code differs from the
                            // main code. With decoded prices of 50.0 for main and 25.0 for
                            // compare, the factor is 50.0 / 25.0 = 2.0, passed along with the base
                            // 50.0.
                            if (!z2.mainData.code.equals(z2.compareData.code)) {
                                IntradayChartData chartPoint8 = host.screen.mainData;
                                double basePrice = AppUtils.decodePrice(chartPoint8.price, chartPoint8.decimals);
                                IntradayChartData currentPrice = host.screen.compareData;
                                priceSeries.transform = new AxisTransform(basePrice / AppUtils.decodePrice(currentPrice.price, currentPrice.decimals), basePrice);
                            }
                        }
                        // The d1 layer on the tick chart is blanked the same way, point by point.
                        ChartSeries tickSeries = host.screen.tickChart.getLayerByKey("d1");
                        if (tickSeries != null) {
                            int entry2 = tickSeries.points.size();
                            for (int j = 0; j < entry2; j++) {
                                ((DataPoint) tickSeries.points.get(j)).values = null;
                            }
                        }
                        // Both charts redraw first, then the touch readout is recomputed at the
                        // current touch position, so it does not show cleared values.
                        host.screen.priceChart.refreshAllLayers();
                        host.screen.tickChart.refreshAllLayers();
                        ActionController out2 = host.screen;
                        out2.refreshTouch(out2.tickChart.getTouchPos());
                        return;
                    }
                    // A tick is applied only when points is empty or its seq exceeds the seq of
                    // the point fetched from the end of points. Ticks with a repeated or lower seq
                    // are dropped.
                    if (host.screen.compareData.points.isEmpty() || ((QuoteTick) this.payload).seq > ((ChartPoint) ListUtils.getFromEnd(host.screen.compareData.points, 1)).seq) {
                        // The tick's hour, minute and second form the entry key, so ticks within
                        // the same second share one bar.
                        ChartKey key = new ChartKey(((QuoteTick) this.payload).hour, ((QuoteTick) this.payload).minute, ((QuoteTick) this.payload).second);
                        String entryKey = key.asKey();
                        ActionController.addKey(host.screen, key);
                        ChartEntry2 existing = (ChartEntry2) host.screen.entries.get(entryKey);
                        // A new bar is started when no entry exists for the key or the entry has
                        // no compare point yet.
                        if (existing == null || existing.compare == null) {
                            ChartPoint chartPoint = new ChartPoint();
                            chartPoint.key = key;
                            chartPoint.time = key;
                            // A new bar opens with high, low and close all equal to the tick
                            // price.
                            chartPoint.open = ((QuoteTick) this.payload).price;
                            chartPoint.high = chartPoint.open;
                            chartPoint.low = chartPoint.open;
                            chartPoint.close = chartPoint.open;
                            chartPoint.volume = ((QuoteTick) this.payload).volume;
                            chartPoint.seq = ((QuoteTick) this.payload).seq;
                            chartPoint.marker = host.screen.marketFlag;
                            if (existing == null) {
                                existing = new ChartEntry2(key);
                            }
                            existing.compare = chartPoint;
                            host.screen.entries.put(entryKey, existing);
                            host.screen.compareData.points.add(chartPoint);
                        } else {
                            // Later ticks in the same second widen the bar. Ticks at 100, 102 and
                            // 99 give open 100, high 102, low 99 and close 99, with their volumes
                            // summed.
                            ChartPoint pt = existing.compare;
                            pt.high = Math.max(pt.high, ((QuoteTick) this.payload).price);
                            pt.low = Math.min(pt.low, ((QuoteTick) this.payload).price);
                            pt.close = ((QuoteTick) this.payload).price;
                            pt.volume += ((QuoteTick) this.payload).volume;
                            // The merged bar takes the newest seq, so it stays current for the
                            // ordering check above.
                            pt.seq = ((QuoteTick) this.payload).seq;
                            pt.marker = host.screen.marketFlag;
                        }
                        // Only the close, decoded with the compare series' decimals, is written
                        // into the c4 layer for this key.
                        double lastPrice = AppUtils.decodePrice(existing.compare.close, host.screen.compareData.decimals);
                        host.screen.priceChart.updateItemData(entryKey, "c4", new double[]{lastPrice}, false, true);
                        ActionController outer = host.screen;
                        // lastCompareKey tracks the newest comparison bar; the seq -1 reset nulls
                        // it.
                        outer.lastCompareKey = entryKey;
                        ActionController.notifyChanged(outer);
                        ActionController out3 = host.screen;
                        out3.refreshTouch(out3.tickChart.getTouchPos());
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                // Kind 2 decodes a status packet into a QuoteTick. It posts kind 1 with this task
                // as owner, so kind 1 reaches the listener through ((ResponseTask4) owner).owner.
                QuoteTick staticAuth = RecordCodec.parseStatus(((Packet) this.payload).body);
                ((QuoteUpdateListener) this.owner).screen.host.activity.runOnUiThread(new ResponseTask4(this, staticAuth, 1));
                return;
            }
            case 3: {
                // Kind 3 installs a full comparison series that kind 4 decoded.
                ResponseHandler3 chartTaskOwner = (ResponseHandler3) ((ResponseTask4) this.owner).owner;
                // The reply is used only while the screen's stockInfo still equals the stock the
                // request was made for, and only if its market and code match the requested key.
                // Otherwise it is dropped with no change.
                if (chartTaskOwner.first.equals(chartTaskOwner.screen.stockInfo)) {
                    IntradayChartData c4 = (IntradayChartData) this.payload;
                    OrderKey tk = chartTaskOwner.second;
                    if (c4.market == tk.market && c4.code.equals(tk.code)) {
                        ActionController cs = chartTaskOwner.screen;
                        // compareData is replaced before the rescale check below reads it.
                        cs.compareData = c4;
                        ChartSeries series = cs.priceChart.getLayerByKey("c4");
                        if (series != null) {
                            ActionController cs2 = chartTaskOwner.screen;
                            // This is the same rescale rule as the seq -1 reset in kind 1. It is
                            // computed only after current has been replaced by this IntradayChartData.
                            if (!cs2.mainData.code.equals(cs2.compareData.code)) {
                                IntradayChartData abch = chartTaskOwner.screen.mainData;
                                double basePrice = AppUtils.decodePrice(abch.price, abch.decimals);
                                IntradayChartData abac = chartTaskOwner.screen.compareData;
                                series.transform = new AxisTransform(basePrice / AppUtils.decodePrice(abac.price, abac.decimals), basePrice);
                            }
                        }
                        // A legend item is added to the tick chart, labelled with the left axis's
                        // formatting of 0.0.
                        KGIChart chart = chartTaskOwner.screen.tickChart;
                        String name = chart.getLayerAxis().getLeftAxis().formatLabel(0.0d);
                        ChartAxis axis = chartTaskOwner.screen.tickChart.getLayerAxis().getLeftAxis();
                        chart.addDrawing(new LegendItem(name, -1, -9803158, 0.0d, axis, -9803158));
                        // The d1 layer gets one DataPoint per existing tick chart item, named
                        // after that item with null values, so it lines up with the items already
                        // drawn.
                        List<DataEntry> items = chartTaskOwner.screen.tickChart.getChartItemList();
                        ArrayList chartItemLabels = new ArrayList<>();
                        int btncount = items.size();
                        for (int k = 0; k < btncount; k++) {
                            DataEntry item = items.get(k);
                            String wc = item.name;
                            chartItemLabels.add(new DataPoint(wc, null));
                        }
                        ChartAxis axis2 = chartTaskOwner.screen.tickChart.getLayerAxis().getLeftAxis();
                        ActionController cs3 = chartTaskOwner.screen;
                        // Bars in d1 use a CandleRenderer with the screen's positive and negative
                        // diff colours.
                        CandleRenderer leftAxisRenderer = new CandleRenderer(0.1f, cs3.diffPositiveColor, cs3.diffNegativeColor);
                        ChartSeries wc2 = new ChartSeries("d1", chartItemLabels, axis2, leftAxisRenderer);
                        chartTaskOwner.screen.tickChart.addChartLayer(wc2, true);
                        ArrayList priceChartVol = c4.points;
                        int priceRightSeries = priceChartVol.size();
                        int j = 0;
                        // Each point in the reply registers its key, reuses or creates the entry
                        // for it, and writes its decoded close into c4. After the loop,
                        // lastCompareKey holds the last point's key, or is unchanged when the
                        // reply has no points.
                        while (j < priceRightSeries) {
                            ChartPoint point = (ChartPoint) priceChartVol.get(j);
                            j++;
                            String pk = point.key.asKey();
                            ActionController.addKey(chartTaskOwner.screen, point.key);
                            ChartEntry2 entry = (ChartEntry2) chartTaskOwner.screen.entries.get(pk);
                            if (entry == null) {
                                ActionController cs4 = chartTaskOwner.screen;
                                ChartKey key2 = point.key;
                                entry = new ChartEntry2(key2);
                                cs4.entries.put(pk, entry);
                            }
                            entry.compare = point;
                            double[] lastPrice2 = {AppUtils.decodePrice(point.close, chartTaskOwner.screen.compareData.decimals)};
                            chartTaskOwner.screen.priceChart.updateItemData(pk, "c4", lastPrice2, false, true);
                            chartTaskOwner.screen.lastCompareKey = pk;
                        }
                        ActionController.notifyChanged(chartTaskOwner.screen);
                        // All three charts are given the same visible range, sized by
                        // items.size().
                        chartTaskOwner.screen.priceChart.setVisibleRange(-1, items.size());
                        chartTaskOwner.screen.volumeChart.setVisibleRange(-1, items.size());
                        chartTaskOwner.screen.tickChart.setVisibleRange(-1, items.size());
                        ActionController outer2 = chartTaskOwner.screen;
                        outer2.refreshTouch(outer2.tickChart.getTouchPos());
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                // Kind 4 decodes the header block into an IntradayChartData and posts kind 3 to
                // the ResponseHandler3's activity.
                IntradayChartData holder = ConfirmScreen.parseHeaderBlock(((Packet) this.payload).body);
                ((ResponseHandler3) this.owner).screen.host.activity.runOnUiThread(new ResponseTask4(this, holder, 3));
                return;
            }
            case 5: {
                // Kind 5 shows a picker with one row per decoded OrderKey, showing code then name.
                // Row i corresponds to l.items index i, and this task is handed to the
                // DialogActionListener that handles the pick.
                Activity activity = ((ActionClickListener14) ((CallbackDispatcher) ((ResponseTask4) this.owner).owner).target).owner.host.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final OrderList l = (OrderList) this.payload;
                int count2 = l.items.size();
                String[] choices = new String[count2];
                for (int i2 = 0; i2 < count2; i2++) {
                    OrderKey cd = (OrderKey) l.items.get(i2);
                    choices[i2] = cd.code + " " + cd.name;
                }
                builder.setItems(choices, new DialogActionListener(0, this));
                builder.create().show();
                return;
            }
            case 6: {
                // Kind 6 decodes key entries and posts kind 5 to the same activity with this task
                // as owner.
                final OrderList l2 = PacketCodec.parseKeyEntries(((Packet) this.payload).body);
                ((ActionClickListener14) ((CallbackDispatcher) this.owner).target).owner.host.activity.runOnUiThread(new ResponseTask4(this, l2, 5));
                return;
            }
            // Kind 7 records the toggled button as the settings page's extra kind radio; the cast
            // expects a RadioButton.
            case 7:
                ((MinTickSettingsPage) ((SettingToggleListener) this.owner).target).kindRadioExtra = (RadioButton) ((CompoundButton) this.payload);
                return;
            // Kinds 8 and 9 do the same work: show the item's title on the switcher, clear the
            // page's listeners, then set the pending item on the TickChartPage.
            case 8: {
                CategoryListenerAdapter catItemData = (CategoryListenerAdapter) this.owner;
                MoveSwitcher textSwitcher = catItemData.owner.owner.switcher;
                final CopyItem catItemData2 = (CopyItem) this.payload;
                textSwitcher.setText(catItemData2.title);
                // clearListeners runs before setPendingItem here; kind 10 sets the pending item
                // without clearing.
                catItemData.owner.owner.clearListeners();
                TickChartPage.setPendingItem(catItemData.owner.owner, catItemData2);
                return;
            }
            case 9: {
                CategoryListenerAdapter catItemData3 = (CategoryListenerAdapter) this.owner;
                MoveSwitcher textSwitcher2 = catItemData3.owner.owner.switcher;
                final CopyItem catItemData4 = (CopyItem) this.payload;
                textSwitcher2.setText(catItemData4.title);
                catItemData3.owner.owner.clearListeners();
                TickChartPage.setPendingItem(catItemData3.owner.owner, catItemData4);
                return;
            }
            // Kind 10 reaches the page through a PagePresenterListener and skips the listener
            // clearing done by kinds 8 and 9.
            case 10: {
                PagePresenterListener portfolioSwitcher = (PagePresenterListener) this.owner;
                MoveSwitcher textSwitcher3 = portfolioSwitcher.owner.switcher;
                final CopyItem portfolioCopy = (CopyItem) this.payload;
                textSwitcher3.setText(portfolioCopy.title);
                TickChartPage.setPendingItem(portfolioSwitcher.owner, portfolioCopy);
                return;
            }
            // Kind 11 passes the paged list only to the first page, and only if that page exists.
            case 11: {
                StopConditionScreen currentPage = (StopConditionScreen) ((TabPanel2) this.owner).pages.get(0);
                if (currentPage != null) {
                    currentPage.setCondition((PagedList) this.payload);
                    return;
                }
                return;
            }
            // Kinds 12 to 14 set the toggle button text and show the entry on the
            // StopConditionScreen. They differ only in the owner type used to reach that screen.
            case 12: {
                PageEventListener2 scrollListener = (PageEventListener2) this.owner;
                MoveSwitcher optimizeSwitcher = scrollListener.owner.host.toggleButton;
                final CopyItem viewedCopy = (CopyItem) this.payload;
                optimizeSwitcher.setText(viewedCopy.title);
                StopConditionScreen.showEntry(scrollListener.owner.host, viewedCopy);
                return;
            }
            case 13: {
                PageEventListener2 el = (PageEventListener2) this.owner;
                MoveSwitcher tools = el.owner.host.toggleButton;
                final CopyItem copyItem3 = (CopyItem) this.payload;
                tools.setText(copyItem3.title);
                StopConditionScreen.showEntry(el.owner.host, copyItem3);
                return;
            }
            case 14: {
                AccountSpinnerCallback callback = (AccountSpinnerCallback) this.owner;
                MoveSwitcher currentScreen = callback.host.toggleButton;
                final CopyItem n = (CopyItem) this.payload;
                currentScreen.setText(n.title);
                StopConditionScreen.showEntry(callback.host, n);
                return;
            }
            case 15: {
                // Records are grouped by an OrderKey built from market, code and name. The HashMap
                // merges only records that OrderKey's equals and hashCode treat as equal.
                // cacheRepo keeps the first-seen order, which becomes the spinner order and so the
                // selection index. Units are appended per record, and duplicates are kept. For
                // example, records (A,u1), (B,u2), (A,u3) give [A:[u1,u3], B:[u2]].
                HashMap<OrderKey, StockEntry> cacheOut = new HashMap<>();
                ArrayList<StockEntry> cacheRepo = new ArrayList<>();
                ArrayList fguEntities = ((ReplyList) this.payload).items;
                int fguCount = fguEntities.size();
                // dispatcher leads to the SpinnerSelectionListener whose screen owns the unit
                // spinner.
                CallbackDispatcher dispatcher = (CallbackDispatcher) ((ResponseTask4) this.owner).owner;
                for (int entity = 0; entity < fguCount; entity++) {
                    TitleRecord record = (TitleRecord) fguEntities.get(entity);
                    byte uniqueRecords = record.market;
                    OrderKey te = new OrderKey(uniqueRecords, record.code, record.name);
                    StockEntry diagnosis = cacheOut.get(te);
                    if (diagnosis == null) {
                        diagnosis = new StockEntry(te, new ArrayList<>());
                        cacheOut.put(te, diagnosis);
                        cacheRepo.add(diagnosis);
                    }
                    diagnosis.items.add(record.unit);
                }
                Activity function = ((SpinnerSelectionListener) dispatcher.target).screen.host.activity;
                // The adapter is built over cacheRepo, so spinner position n is the nth distinct
                // key.
                TypedListAdapter adapter = new TypedListAdapter(6, function, cacheRepo);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ((SpinnerSelectionListener) dispatcher.target).screen.unitSpinner.setAdapter(adapter);
                // With no currentDetail the spinner keeps whatever selection the new adapter
                // starts with.
                if (((SpinnerSelectionListener) dispatcher.target).screen.currentDetail != null) {
                    // The selection is the first group whose market and code equal the current
                    // detail's. Names are not compared, so groups that differ only in name resolve
                    // to the first of them.
                    int index = -1;
                    int idx = 0;
                    while (idx < cacheRepo.size()) {
                        OrderKey diff = cacheRepo.get(idx).stock;
                        if (diff.market == ((SpinnerSelectionListener) dispatcher.target).screen.currentDetail.market && diff.code.equals(((SpinnerSelectionListener) dispatcher.target).screen.currentDetail.code)) {
                            index = idx;
                            break;
                        }
                        idx++;
                    }
                    // When no group matches, the selection is left alone and an error dialog shows
                    // the detail's name and the looked-up type name.
                    if (index != -1) {
                        ((SpinnerSelectionListener) dispatcher.target).screen.unitSpinner.setSelection(index);
                        return;
                    }
                    StopConditionScreen xsScreen = ((SpinnerSelectionListener) dispatcher.target).screen;
                    Context y = xsScreen.host.activity;
                    AppUtils.showErrorDialog(y, null, y.getString(2131690670,
                            xsScreen.currentDetail.name,
                            AppUtils.lookupName((byte) 1, xsScreen.currentDetail.type)), null);
                    return;
                }
                return;
            }
            case 16: {
                // Kind 16 decodes a 4-byte count, then 131-byte records. Each holds a 22-byte
                // header that is parsed and dropped, a market byte, a 20-byte code, two 40-byte
                // name blocks, skipped 3-byte and 2-byte strings, and a 3-byte unit.
                byte[] bytes = ((Packet) this.payload).body;
                ReplyList action = new ReplyList(11);
                ByteArrayInputStream bos = new ByteArrayInputStream(bytes);
                try {
                    byte[] buf = new byte[4];
                    bos.read(buf);
                    int index = ByteDecoder.readInt(buf);
                    // The available() guard stops before a record once the body is used up, so a
                    // short body yields fewer records than the count.
                    for (int i3 = 0; i3 < index && bos.available() > 0; i3++) {
                        TitleRecord record = new TitleRecord();
                        byte[] recBuf = new byte[22];
                        bos.read(recBuf);
                        new TypeTRecord(recBuf);
                        record.market = (byte) bos.read();
                        recBuf = new byte[20];
                        bos.read(recBuf);
                        record.code = ByteDecoder.readString(20, recBuf);
                        recBuf = new byte[40];
                        bos.read(recBuf);
                        record.name = ByteDecoder.readText(40, recBuf);
                        byte[] recBuf2 = new byte[40];
                        bos.read(recBuf2);
                        record.name = record.name + ByteDecoder.readText(40, recBuf2);
                        recBuf = new byte[3];
                        bos.read(recBuf);
                        ByteDecoder.readString(3, recBuf);
                        recBuf = new byte[2];
                        bos.read(recBuf);
                        ByteDecoder.readString(2, recBuf);
                        recBuf = new byte[3];
                        bos.read(recBuf);
                        record.unit = ByteDecoder.readString(3, recBuf);
                        action.items.add(record);
                    }
                } catch (Exception unused4) {
                    // a truncated packet keeps the entries parsed so far
                } finally {
                    try {
                        bos.close();
                    } catch (Exception unused5) {
                    }
                }
                Activity c6 = ((SpinnerSelectionListener) ((CallbackDispatcher) this.owner).target).screen.host.activity;
                // The records go to kind 15, which groups them by stock and fills the unit
                // spinner.
                c6.runOnUiThread(new ResponseTask4(this, action, 15));
                return;
            }
            case 17: {
                // Kind 17 reports the result of a submit. The progress dialog is dismissed first,
                // so it closes whatever the outcome, including an empty reply.
                AccountSpinnerCallback iterator = (AccountSpinnerCallback) ((ResponseTask4) this.owner).owner;
                StopConditionScreen screen = iterator.host;
                Dialog dialog = screen.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    screen.progressDialog.dismiss();
                }
                ListsByCount labels = (ListsByCount) this.payload;
                if (!labels.items.isEmpty()) {
                    // Only the first label is read. A code of "0000" takes the success path with a
                    // toast and a form reset; any other code becomes the message of an error
                    // dialog.
                    Label label = (Label) labels.items.get(0);
                    if (label.code.equals("0000")) {
                        Activity fundOutputLabel = iterator.host.host.activity;
                        ToastHelper.showToast(fundOutputLabel, 2131690683, fundOutputLabel, 1);
                        iterator.host.resetForm();
                        return;
                    }
                    AppUtils.showErrorDialog(iterator.host.host.activity, null, label.code, null);
                    return;
                }
                return;
            }
            case 18: {
                // Kind 18 decodes a 4-byte count, then 19-byte entries: a skipped int, a 4-byte
                // code, another skipped int and 7 skipped numeric bytes. Only the code is kept.
                byte[] services = ((Packet) this.payload).body;
                ListsByCount l3 = new ListsByCount(27);
                ByteArrayInputStream arr = new ByteArrayInputStream(services);
                try {
                    byte[] buf = new byte[4];
                    arr.read(buf);
                    int records = ByteDecoder.readInt(buf);
                    for (int i4 = 0; i4 < records && arr.available() > 0; i4++) {
                        Label label = new Label();
                        byte[] buf2 = new byte[4];
                        arr.read(buf2);
                        ByteDecoder.readInt(buf2);
                        buf2 = new byte[4];
                        arr.read(buf2);
                        label.code = ByteDecoder.readString(4, buf2);
                        buf2 = new byte[4];
                        arr.read(buf2);
                        ByteDecoder.readInt(buf2);
                        buf = new byte[7];
                        arr.read(buf);
                        ByteDecoder.readNumeric(buf);
                        l3.items.add(label);
                    }
                } catch (Exception unused8) {
                    // a truncated packet keeps the entries parsed so far
                } finally {
                    try {
                        arr.close();
                    } catch (Exception unused9) {
                    }
                }
                AccountSpinnerCallback callback2 = (AccountSpinnerCallback) this.owner;
                // The labels go to kind 17 on the UI thread through the same
                // AccountSpinnerCallback.
                callback2.host.host.activity.runOnUiThread(new ResponseTask4(this, l3, 17));
                return;
            }
            case 19: {
                // Kind 19 keeps only the first detail record, and only if its market and code
                // match the stock in the ItemBuilder's entry. A reply for any other stock leaves
                // request untouched.
                final OrderList l4 = (OrderList) this.payload;
                if (!l4.items.isEmpty()) {
                    DetailRecord detailRecord = (DetailRecord) l4.items.get(0);
                    ItemBuilder itemBuilder = (ItemBuilder) ((ResponseTask4) this.owner).owner;
                    OrderKey stock = ((StockEntry) itemBuilder.payload).stock;
                    if (detailRecord.market == stock.market && detailRecord.code.equals(stock.code)) {
                        ((SpinnerSelectionListener) itemBuilder.host).screen.request = detailRecord;
                        return;
                    }
                    return;
                }
                return;
            }
            case 20: {
                // Kind 20 decodes detail entries and posts kind 19 with this task as owner.
                final OrderList l5 = PacketCodec.parseDetailEntries(((Packet) this.payload).body);
                ((SpinnerSelectionListener) ((ItemBuilder) this.owner).host).screen.host.activity.runOnUiThread(new ResponseTask4(this, l5, 19));
                return;
            }
            case 21: {
                // Kind 21 reports every returned code, not just the first. Each "0000" shows a
                // success toast and each other code an error dialog, so a reply with one success
                // and one failure shows one toast and one dialog.
                ArrayList fn = ((ListsByCount) this.payload).items;
                int fundResCount = fn.size();
                while (i < fundResCount) {
                    FundNameRef ref = (FundNameRef) fn.get(i);
                    i++;
                    CallbackDispatcher dispatcher = (CallbackDispatcher) ((ResponseTask4) this.owner).owner;
                    if (ref.code.equals("0000")) {
                        Activity done = ((ConditionSearchPanel) ((ActionClickListener2) dispatcher.target).owner).host.activity;
                        ToastHelper.showToast(done, 2131690691, done, 1);
                        continue;
                    }
                    AppUtils.showErrorDialog(((ConditionSearchPanel) ((ActionClickListener2) dispatcher.target).owner).host.activity, null, ref.code, null);
                }
                return;
            }
            case 22: {
                // Kind 22 decodes a 4-byte count, then 8-byte entries made of a skipped int and a
                // 4-byte code.
                byte[] arr2 = ((Packet) this.payload).body;
                ListsByCount labelsCount = new ListsByCount(25);
                ByteArrayInputStream bos2 = new ByteArrayInputStream(arr2);
                try {
                    byte[] buf = new byte[4];
                    bos2.read(buf);
                    int len = ByteDecoder.readInt(buf);
                    for (int i5 = 0; i5 < len && bos2.available() > 0; i5++) {
                        FundNameRef ref = new FundNameRef();
                        byte[] buf2 = new byte[4];
                        bos2.read(buf2);
                        ByteDecoder.readInt(buf2);
                        buf2 = new byte[4];
                        bos2.read(buf2);
                        ref.code = ByteDecoder.readString(4, buf2);
                        labelsCount.items.add(ref);
                    }
                } catch (Exception unused11) {
                    // a truncated packet keeps the entries parsed so far
                } finally {
                    try {
                        bos2.close();
                    } catch (Exception unused12) {
                    }
                }
                ((ConditionSearchPanel) ((ActionClickListener2) ((CallbackDispatcher) this.owner).target).owner).host.activity.runOnUiThread(new ResponseTask4(this, labelsCount, 21));
                return;
            }
            case 23: {
                // Kind 23 applies a snapshot from parseQuoteSnapshot to the holding with the same
                // id, and does nothing while the panel has no list.
                ConditionSearchPanel searchPanel = (ConditionSearchPanel) ((ResponseCallback) ((ResponseTask4) this.owner).owner).owner.host;
                if (searchPanel.conditions != null) {
                    ArrayList aw = searchPanel.conditions.items;
                    int ex = aw.size();
                    for (int i6 = 0; i6 < ex; i6++) {
                        Holding h = (Holding) aw.get(i6);
                        if (h.id == ((Quote2) this.payload).holdingId) {
                            // Status is set as soon as the holding matches, even if none of its
                            // items has the snapshot's item id.
                            h.status = ((Quote2) this.payload).status;
                            ArrayList records = h.items;
                            int length = records.size();
                            // The first item with a matching id takes all five values and the scan
                            // stops.
                            while (i < length) {
                                RecordLayout ia = (RecordLayout) records.get(i);
                                i++;
                                if (ia.id == ((Quote2) this.payload).itemId) {
                                    ia.firstValue = ((Quote2) this.payload).firstValue;
                                    ia.secondValue = ((Quote2) this.payload).secondValue;
                                    ia.thirdValue = ((Quote2) this.payload).thirdValue;
                                    ia.fourthValue = ((Quote2) this.payload).fourthValue;
                                    ia.fifthValue = ((Quote2) this.payload).fifthValue;
                                    break;
                                }
                            }
                            holding = h;
                            break;
                        }
                    }
                    // Only the first holding with a matching id is updated and passed to
                    // updateItem. No match means no UI update.
                    if (holding != null) {
                        searchPanel.updateItem(holding);
                        return;
                    }
                    return;
                }
                return;
            }
            case 24:
                // Kind 24 decodes a snapshot off the Packet and posts kind 23.
                parseQuoteSnapshot();
                return;
            case 25: {
                // Kind 25 merges a detail from parseOrderDetail into the panel's list, and does
                // nothing while the panel has no list.
                ConditionSearchPanel mistakes = (ConditionSearchPanel) ((ResponseCallback) ((ResponseTask4) this.owner).owner).owner.host;
                if (mistakes.conditions != null) {
                    ArrayList allFundItems = mistakes.conditions.items;
                    // indexOf relies on Holding's equals to find the existing entry.
                    int j = allFundItems.indexOf((Holding) ((DispatchHolder) this.payload).payload);
                    if (j >= 0) {
                        // A match is overwritten field by field, so the object already in the list
                        // stays in place; its items are cleared and refilled from the parsed
                        // holding.
                        Holding target = (Holding) mistakes.conditions.items.get(j);
                        Holding source = (Holding) ((DispatchHolder) this.payload).payload;
                        target.id = source.id;
                        target.status = source.status;
                        target.createdTime = source.createdTime;
                        target.date = source.date;
                        target.marketType = source.marketType;
                        target.code = source.code;
                        target.type = source.type;
                        target.amount = source.amount;
                        target.flag = source.flag;
                        target.count = source.count;
                        target.unit = source.unit;
                        target.record = source.record;
                        target.shortCode = source.shortCode;
                        target.name = source.name;
                        target.items.clear();
                        target.items.addAll(source.items);
                    } else {
                        // A holding not yet in the list is inserted at position 0, so new details
                        // appear first.
                        mistakes.conditions.items.add(0, (Holding) ((DispatchHolder) this.payload).payload);
                    }
                    // updateItem receives the parsed Holding in both branches; after a match this
                    // is a different object from the list element whose fields were just copied.
                    mistakes.updateItem((Holding) ((DispatchHolder) this.payload).payload);
                    return;
                }
                return;
            }
            case 26:
                // Kind 26 decodes one detail and posts kind 25.
                parseOrderDetail();
                return;
            case 27:
                // Kind 27 applies a list that kind 28 parsed.
                applyOrderListResult();
                return;
            case 28:
                // Kind 28 decodes the full list and posts kind 27.
                parseOrderList();
                return;
            default: {
                // Any other kind applies an order list to a ConditionFunction, reached through a
                // RecordTask and a BackgroundTask. It follows the same steps as
                // applyOrderListResult: store the list, refresh, then show a toast when the list
                // is empty.
                CallbackDispatcher c = (CallbackDispatcher) ((RecordTask) this.owner).owner;
                ConditionFunction child6 = (ConditionFunction) ((BackgroundTask) c.target).target;
                ListsByCount result = child6.orderList = (ListsByCount) this.payload;
                child6.refreshList();
                if (result.items.isEmpty()) {
                    Activity activity3 = ((ConditionFunction) ((BackgroundTask) c.target).target).host.activity;
                    ToastHelper.showToast(activity3, 2131691851, activity3, 0);
                    return;
                }
                return;
            }
        }
    }
}
