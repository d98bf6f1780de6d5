/*
 * Serves a ChartRatioScreen in several roles, chosen by the mode passed to the constructor. As a
 * value callback, accept takes a selected OrderKey and sends four requests through the screen's
 * codecs, unless that key is already pending. Each request carries a new instance of this class in
 * mode 7, 8, 0 or 1, and onReply uses that mode to wrap the reply in the right MarketDataTask. As
 * a table host, it supplies an eight-column header, widths and per-price rows computed from
 * Counters, while updateItem keeps the list selection and scroll position in step with the chart.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChart;

import app.chart.render.ChartItemUpdater;
import app.chart.render.ChartRenderState;
import app.chart.render.DataEntry;
import app.chart.render.Refreshable;
import app.pages.BasePage;
import app.list.LayoutHost;
import app.codec.BinaryRecordCodec;
import app.codec.Counters;
import app.codec.RecordCodec;
import app.screen.ActionCode;
import app.net.message.Packet;
import text.StringUtils;
import thread.ThreadUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ValueCallback;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import app.codec.RecordCodec2;
import app.codec.ResponseListener;

public final class QuoteTableAdapter implements ResponseListener, LayoutHost, ChartItemUpdater, Refreshable, ValueCallback {
    /**
     * Set once; it records which request this instance answers, and onReply maps it to a task
     * code.
     */
    public final int mode;
    public final ChartRatioScreen owner;

    public QuoteTableAdapter(ChartRatioScreen chartRatioScreen, int i) {
        this.mode = i;
        this.owner = chartRatioScreen;
    }

    private final void skipColumnBinding() {
    }

    private final void skipChartUpdate() {
    }

    private final void skipRefresh() {
    }

    private final void skipValue() {
    }

    @Override
    public final void accept(Object obj) {
        OrderKey stockKey = (OrderKey) obj;
        ChartRatioScreen chartRatioScreen = this.owner;
        // A null key is ignored and leaves the current selection and pending state unchanged.
        if (stockKey == null) {
            return;
        }
        // Requests are skipped only when the screen is pending and the key equals selectedKey, so
        // a repeated selection of the same pending key sends nothing. A new key, or no pending
        // request, sends a fresh set.
        if (!chartRatioScreen.pending || !stockKey.equals(chartRatioScreen.selectedKey)) {
            chartRatioScreen.onAttach();
            chartRatioScreen.selectedKey = stockKey;
            byte[] encodeOne = BinaryRecordCodec.encodeOne(stockKey);
            QuoteTableAdapter quoteTableAdapter = new QuoteTableAdapter(chartRatioScreen, 7);
            // Each codec call gets its own adapter instance. Its mode (7 here, then 8, 0 and 1) is
            // the only thing onReply has to tell the replies apart.
            chartRatioScreen.binaryCodec.send(encodeOne, quoteTableAdapter);
            byte[] encodeSlots = RecordCodec2.encodeSlots(new OrderKey[]{stockKey});
            QuoteTableAdapter quoteTableAdapter2 = new QuoteTableAdapter(chartRatioScreen, 8);
            chartRatioScreen.stockInfoParser.send(encodeSlots, quoteTableAdapter2);
            byte[] encodeSingleSlot = RecordCodec.encodeSingleSlot(stockKey);
            QuoteTableAdapter quoteTableAdapter3 = new QuoteTableAdapter(chartRatioScreen, 0);
            chartRatioScreen.recordCodec.send(encodeSingleSlot, quoteTableAdapter3);
            // Request body: the market byte followed by the code, padded or cut to 20 bytes.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                try {
                    AppUtils.writeByte(byteArrayOutputStream, stockKey.market);
                    // The code field is always 20 bytes. A 6-byte code fills bytes 0 to 5 and
                    // leaves zeros after it, while a code longer than 20 bytes is cut at 20.
                    // getBytes uses the platform's default charset.
                    byte[] bArr = new byte[20];
                    byte[] bytes = stockKey.code.getBytes();
                    System.arraycopy(bytes, 0, bArr, 0, Math.min(bytes.length, 20));
                    AppUtils.writeBytes(byteArrayOutputStream, bArr);
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                    }
                } catch (Throwable th) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e2) {
                    }
                    throw th;
                }
            } catch (Exception e3) {
                // A write failure that is an Exception ends here after the stream is closed, and
                // the send below still goes ahead with whatever bytes were written before the
                // failure.
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e4) {
                }
            }
            // toByteArray still works after close, since closing a ByteArrayOutputStream has no
            // effect on its buffer.
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            QuoteTableAdapter quoteTableAdapter4 = new QuoteTableAdapter(chartRatioScreen, 1);
            chartRatioScreen.orderParser.send(byteArray, quoteTableAdapter4);
        }
    }

    @Override
    public final View[] getAllViews() {
        // There are eight header labels, one per column. getRowCount and getSizes also give eight,
        // and layoutChild fills column indices 0 to 7.
        int[] iArr = {2131692113, 2131692115, 2131692117, 2131692116, 2131692111, 2131692114, 2131692112, 2131692110};
        TextView[] textViewArr = new TextView[8];
        for (int i = 0; i < 8; i++) {
            TextView textView = new TextView(this.owner.host.activity);
            textView.setText(iArr[i]);
            textView.setGravity(17);
            textView.setTextColor(-3750202);
            textViewArr[i] = textView;
        }
        return textViewArr;
    }

    @Override
    public final View[] getChildViews(int i) {
        // Builds i cells for one row with gravity 21, which is right-aligned and vertically
        // centred. Their text and colours are filled in later by layoutChild.
        View[] viewArr = new View[i];
        for (int i2 = 0; i2 < i; i2++) {
            TextView textView = new TextView(this.owner.host.activity);
            textView.setGravity(21);
            viewArr[i2] = textView;
        }
        return viewArr;
    }

    @Override
    public final int getColumnCount() {
        // Returns a pixel size, 24dp converted for the activity's density.
        return AppUtils.dpToPx(this.owner.host.activity, 24);
    }

    @Override
    public final int getOffset(Object obj, Object obj2, int i) {
        // Returns 0 for any pair of items.
        Counters counters = (Counters) obj;
        Counters counters2 = (Counters) obj2;
        return 0;
    }

    @Override
    public final int getRowCount() {
        // Reports 8, the same as the header views and the widths.
        return 8;
    }

    @Override
    public final int[] getSizes() {
        // Six columns are 80dp wide and the last two are 120dp. The wider pair holds the
        // count/volume text that layoutChild writes in columns 6 and 7.
        return new int[]{AppUtils.dpToPx(this.owner.host.activity, 80), AppUtils.dpToPx(this.owner.host.activity, 80), AppUtils.dpToPx(this.owner.host.activity, 80), AppUtils.dpToPx(this.owner.host.activity, 80), AppUtils.dpToPx(this.owner.host.activity, 80), AppUtils.dpToPx(this.owner.host.activity, 80), AppUtils.dpToPx(this.owner.host.activity, 120), AppUtils.dpToPx(this.owner.host.activity, 120)};
    }

    @Override
    public final void onReply(Packet response) {
        // The mode picks the MarketDataTask code: 0 gives 6, 1 gives 8, 7 gives 10, and every
        // other mode, including 8, gives 12. Only mode 1 runs through ThreadUtil.execute instead
        // of the host's worker.
        switch (this.mode) {
            case 0:
                this.owner.host.postToWorker(new MarketDataTask(this, response, 6));
                return;
            case 1:
                MarketDataTask marketDataTask = new MarketDataTask(this, response, 8);
                ThreadUtil.execute(marketDataTask);
                return;
            case 7:
                this.owner.host.postToWorker(new MarketDataTask(this, response, 10));
                return;
            default:
                this.owner.host.postToWorker(new MarketDataTask(this, response, 12));
                return;
        }
    }

    @Override
    public final void updateItem(KGIChart kGIChart, ChartRenderState chartRenderState, int i) {
        ChartRatioScreen chartRatioScreen = this.owner;
        // A negative index clears the selection. selectedIndex becomes -1, the list selects
        // nothing, and pendingIndex is set to Integer.MIN_VALUE.
        if (i < 0) {
            chartRatioScreen.selectedIndex = -1;
            chartRatioScreen.listView.selectItem(-1, false);
            chartRatioScreen.pendingIndex = Integer.MIN_VALUE;
        } else {
            // Otherwise the chart label's payload price finds the matching list row. pendingIndex
            // stores that price itself, not the row index.
            Counters counters = (Counters) ((DataEntry) chartRenderState.labels.get(i)).payload;
            ChartRatioScreen chartRatioScreen2 = this.owner;
            int findIndexByKey = chartRatioScreen2.findIndexByKey(counters.price);
            chartRatioScreen2.selectedIndex = findIndexByKey;
            chartRatioScreen.listView.selectItem(findIndexByKey, false);
            chartRatioScreen.pendingIndex = counters.price;
        }
        ChartRatioScreen chartRatioScreen3 = this.owner;
        int i2 = chartRatioScreen3.selectedIndex;
        // Scrolls only when selectedIndex is 0 or more, so a cleared selection leaves the scroll
        // position alone.
        if (i2 >= 0) {
            // Row 0 of the list is the header, so data rows start at 1.
            chartRatioScreen3.listView.listView.setSelectionFromTop(i2 + 1, 0);
        }
    }

    @Override
    public final void layoutChild(View view, int i, int i2, Object obj) {
        Counters counters = (Counters) obj;
        // The buy side adds otherVolume to buyVolume, and the totals add the sell side. For
        // example, buy 300, other 100 and sell 200 give a buy side of 400 and a total of 600;
        // counts combine the same way.
        long buySideVolume = counters.otherVolume + counters.buyVolume;
        long sellVolume = counters.sellVolume;
        int buySideCount = counters.otherCount + counters.buyCount;
        int sellCount = counters.sellCount;
        long totalVolume = buySideVolume + sellVolume;
        int totalCount = buySideCount + sellCount;
        // i2 is the column index, and each case fills one cell of the row.
        switch (i2) {
            case 0:
                TextView textView = (TextView) view;
                String formatPriceWithSuffix = AppUtils.formatPriceWithSuffix(counters.price, this.owner.listData.priceScale, this.owner.listData.priceDigits);
                // At most one suffix is added. The checks run in order: base mark, then mark, then
                // second mark, so the first match wins.
                if (counters.price == this.owner.listData.baseMarkPrice) {
                    formatPriceWithSuffix = StringUtils.append(formatPriceWithSuffix, "(O0)");
                } else if (counters.price == this.owner.listData.markPrice) {
                    formatPriceWithSuffix = StringUtils.append(formatPriceWithSuffix, "(O)");
                } else if (counters.price == this.owner.listData.secondMarkPrice) {
                    formatPriceWithSuffix = StringUtils.append(formatPriceWithSuffix, "(O2)");
                }
                textView.setText(formatPriceWithSuffix);
                // The text is coloured against the reference and limit prices, and the highlight
                // price then overrides the background.
                AppUtils.applyColorAndBackground(textView, counters.price, this.owner.listData.referencePrice, this.owner.listData.upLimitPrice, this.owner.listData.downLimitPrice, false);
                if (counters.price == this.owner.listData.highlightPrice) {
                    textView.setBackgroundColor(AppConfig.colorBlueGray);
                    return;
                }
                return;
            case 1:
                TextView textView2 = (TextView) view;
                textView2.setText(AppConfig.wholeNumberFormat.format(totalVolume));
                textView2.setTextColor(-1);
                return;
            case 2:
                TextView textView3 = (TextView) view;
                // Share of all volume. With totalA, totalB and totalC summing to 2000 and
                // totalVolume 600, the value is 30.0 before formatting.
                double total = this.owner.totalC + this.owner.totalA + this.owner.totalB;
                textView3.setText(StringUtils.formatPercent(AppConfig.twoDecimalFormat, totalVolume / total * 100.0d, new StringBuilder(), "%"));
                textView3.setTextColor(-1);
                return;
            case 3:
                TextView textView4 = (TextView) view;
                // Average volume per count; a zero count shows a formatted 0 instead of dividing.
                // For example, 600 over a count of 4 gives 150.
                if (totalCount != 0) {
                    textView4.setText(AppConfig.twoDecimalFormat.format((double) totalVolume / (double) totalCount));
                } else {
                    textView4.setText(AppConfig.twoDecimalFormat.format(0L));
                }
                textView4.setTextColor(-1);
                return;
            case 4:
                TextView textView5 = (TextView) view;
                // Ratio of buy-side to sell volume: 400 over 200 gives 2. A zero sell volume shows
                // a formatted 0.
                if (sellVolume != 0L) {
                    textView5.setText(AppConfig.twoDecimalFormat.format((double) buySideVolume / (double) sellVolume));
                } else {
                    textView5.setText(AppConfig.twoDecimalFormat.format(0L));
                }
                textView5.setTextColor(-1);
                return;
            case 5:
                TextView textView6 = (TextView) view;
                textView6.setText(AppConfig.wholeNumberFormat.format(totalCount));
                textView6.setTextColor(-1);
                return;
            case 6:
                TextView textView7 = (TextView) view;
                NumberFormat numberFormat = AppConfig.wholeNumberFormat;
                // Shows the count and volume joined by a slash, so a buy-side count of 5 with
                // volume 400 reads 5/400.
                StringUtils.setSlashedText(numberFormat.format(buySideCount), "/", numberFormat.format(buySideVolume), textView7);
                textView7.setTextColor(AppConfig.colorRed);
                return;
            case 7:
                TextView textView8 = (TextView) view;
                NumberFormat numberFormat2 = AppConfig.wholeNumberFormat;
                StringUtils.setSlashedText(numberFormat2.format(sellCount), "/", numberFormat2.format(sellVolume), textView8);
                textView8.setTextColor(AppConfig.colorSteel);
                return;
            default:
                return;
        }
    }

    @Override
    public final int measureItem(Object obj) {
        Counters counters = (Counters) obj;
        // Every row gets the same 40dp height, whatever the item.
        return AppUtils.dpToPx(this.owner.host.activity, 40);
    }

    @Override
    public final void refresh() {
        ChartRatioScreen chartRatioScreen = this.owner;
        // When the overlay sits directly inside chartLayout, the screen navigates with
        // ShowOnFullScreen. Otherwise the gesture helper's page, if there is one, is asked to
        // refresh.
        if (((ViewGroup) chartRatioScreen.overlayLayout.getParent()) == chartRatioScreen.chartLayout) {
            chartRatioScreen.navigate(chartRatioScreen, ActionCode.ShowOnFullScreen, chartRatioScreen.gestureHelper, true);
            return;
        }
        BasePage screenContext = chartRatioScreen.gestureHelper.screenContext;
        if (screenContext != null) {
            screenContext.postRefresh();
        }
    }

    @Override
    public final void onError() {
        int i = this.mode;
    }
}
