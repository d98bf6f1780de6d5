/*
 * Shows a market overview screen: five index keys from AppConfig, a large chart and a mini tick
 * chart linked in a ChartGroup, and one summary row per key. onLoad shows the selected key's
 * figures, hides that key's row, points the mini chart and the RecentFundPanel controller at the
 * key, and sends the snapshot, history, minute, tick and quote requests whose replies come back
 * through RequestCallbackHandler and StockDataCallback. handleEvent sets index from an OnIndex
 * event, and the rows map, filled once in createView, links each key to its RowViews for updateRow
 * and showQuote. cancelRequests resets the request sessions and is called by refresh, clearData
 * and onAttach.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.component.MiniChartMinTick;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.pages.BasePage;
import app.chart.render.ChartGroup;
import app.chart.render.FunctionLongClickListener;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.ScreenSession;
import app.codec.BinaryRecordCodec;
import app.codec.RecentFundPanel;
import app.codec.ConfirmScreen;
import app.codec.OrderRecord;
import app.codec.BinaryCodec;
import app.codec.RecordCodec;
import text.StringJoiner;
import text.TextJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;

public class StockChartScreen extends BaseScreen {
    public TextView textViewA;
    public TextView textViewB;
    public TextView textViewC;
    public KGIChart chart;
    public MiniChartMinTick miniChart;
    public LinearLayout rowContainer;
    /**
     * Fixed order of keys; index and the slot given to each row's click listener refer to
     * positions in this array.
     */
    public final OrderKey[] stocks = new OrderKey[]{AppConfig.marketWeighted, AppConfig.marketElectronics, AppConfig.marketFinance, AppConfig.marketNonFinance, AppConfig.otcWeighted};
    /**
     * Slot of stocks being shown; 0 until an OnIndex event names another key.
     */
    public int index = 0;
    /**
     * Keyed by OrderKey, so lookups rely on its equals and hashCode; createView puts one entry per
     * key.
     */
    public final HashMap rows = new HashMap();
    /**
     * Three request codecs made for the host's activity and page id with codes 19, 6 and 2; onLoad
     * sends each one the whole stocks array.
     */
    public final BinaryCodec quoteRequest;
    public final BinaryRecordCodec tickRequest;
    public final BinaryRecordCodec minuteRequest;
    public final RecentFundPanel chartController; // chart role: watchItems = this, chart, rootView = cache, listView = result, rowMap = stock, adapter/session = snapshot/history requests

    public StockChartScreen(BasePage screenContext, ViewGroup viewGroup, Object obj) {
        super(screenContext, viewGroup, obj);
        BasePage screenHost = this.host;
        Activity activity = screenHost.activity;
        int pageId = screenHost.pageId;
        this.quoteRequest = new BinaryCodec(activity, pageId, 19);
        this.tickRequest = new BinaryRecordCodec(activity, pageId, 6);
        this.minuteRequest = new BinaryRecordCodec(activity, pageId, 2);
        // createView runs after the codecs are built and before the controller is made, so the
        // views and charts exist when RecentFundPanel receives this screen.
        this.view = createView();
        this.chartController = new RecentFundPanel(this);
    }

    /**
     * Gives the same result as createStockSelection.
     */
    public static PagedList stocksOf(StockChartScreen screen) {
        return createStockSelection(screen);
    }

    /**
     * Copies the keys into a new list and pairs it with the current index, for example the five
     * keys with index 2.
     */
    public static PagedList createStockSelection(StockChartScreen stockChartScreen) {
        ArrayList list = new ArrayList();
        for (OrderKey orderKey : stockChartScreen.stocks) {
            list.add(orderKey);
        }
        return new PagedList(list, stockChartScreen.index);
    }

    /**
     * Fills one row from its OrderRecord: price, change, percent and amount. The key must be in
     * rows and its item must be set.
     */
    public static void updateRow(StockChartScreen stockChartScreen, OrderKey orderKey) {
        int i2;
        RowViews rowViews = (RowViews) stockChartScreen.rows.get(orderKey);
        OrderRecord orderRecord = rowViews.item;
        // With lastPrice 0 the else branch shows the reference price in colorNeutral, or in
        // colorUnset when that is 0 too, and leaves change and percent blank.
        if (orderRecord.lastPrice != 0) {
            // Colour rule: colorUnset without a reference price, colorGoldLight above it,
            // colorTealGreen below it, colorNeutral when equal.
            i2 = AppConfig.colorNeutral;
            if (orderRecord.refPrice == 0) {
                i2 = AppConfig.colorUnset;
            } else if (orderRecord.lastPrice > orderRecord.refPrice) {
                i2 = AppConfig.colorGoldLight;
            } else if (orderRecord.lastPrice < orderRecord.refPrice) {
                i2 = AppConfig.colorTealGreen;
            }
            String formatPriceWithSuffix = AppUtils.formatPriceWithSuffix((int) orderRecord.lastPrice, (short) orderRecord.decimals, 0);
            rowViews.textViewB.setText(formatPriceWithSuffix);
            rowViews.textViewB.setTextColor(i2);
            if (orderRecord.refPrice != 0) {
                // Example: lastPrice 10250 and refPrice 10000 give i = 250, formatted at the
                // record's decimals with ▲ before it; a fall gets ▼ and no change gets no arrow.
                int i = (int) (orderRecord.lastPrice - orderRecord.refPrice);
                String change = AppUtils.formatPriceWithSuffix(Math.abs(i), (short) orderRecord.decimals, 0);
                if (i > 0) {
                    change = TextJoiner.join("▲", change);
                } else if (i < 0) {
                    change = TextJoiner.join("▼", change);
                }
                rowViews.textViewC.setText(change);
                rowViews.textViewC.setTextColor(i2);
            } else {
                rowViews.textViewC.setText("");
            }
            if (orderRecord.refPrice != 0) {
                int i = (int) (orderRecord.lastPrice - orderRecord.refPrice);
                float f;
                if (orderRecord.refPrice == 0) {
                    f = 0.0f;
                } else {
                    // Percent is change over reference times 100: 250 / 10000 gives 2.5, formatted
                    // with twoDecimalFormat and a % suffix, with a + prefix added only when
                    // positive.
                    f = 100.0f * (((float) i) / orderRecord.refPrice);
                }
                String percent = StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat, f, new StringBuilder(), "%");
                if (i > 0) {
                    percent = TextJoiner.join("+", percent);
                }
                rowViews.textViewD.setText(percent);
                rowViews.textViewD.setTextColor(i2);
            } else {
                rowViews.textViewD.setText("");
            }
        } else {
            String formatPriceWithSuffix2 = AppUtils.formatPriceWithSuffix((int) orderRecord.refPrice, (short) orderRecord.decimals, 0);
            rowViews.textViewB.setText(formatPriceWithSuffix2);
            rowViews.textViewB.setTextColor(rowViews.item.refPrice != 0 ? AppConfig.colorNeutral : AppConfig.colorUnset);
            rowViews.textViewC.setText("");
            rowViews.textViewD.setText("");
        }
        OrderRecord record = rowViews.item;
        // totalAmount is masked with 0xFFFFFFFF to read it as unsigned 32 bits, then scaled by 10
        // to the power scale: 1500 with scale 3 gives 1,500,000 before formatLargeUnit.
        rowViews.textViewE.setText(AppUtils.formatLargeUnit(Math.pow(10.0d, (double) record.scale) * ((double) (record.totalAmount & 4294967295L))));
    }

    /**
     * Resets the three codecs, the mini chart's requests and the controller's history and snapshot
     * requests; those last two are checked for null because this class sets them in onLoad.
     */
    public final void cancelRequests() {
        this.quoteRequest.resetSession();
        this.tickRequest.resetSession();
        this.minuteRequest.resetSession();
        this.miniChart.cancelRequests();
        RecentFundPanel controller = this.chartController;
        ScreenSession historyRequest = (ConfirmScreen) controller.session;
        if (historyRequest != null) {
            historyRequest.resetSession();
        }
        ScreenSession snapshotRequest = (RecordCodec) controller.adapter;
        if (snapshotRequest != null) {
            snapshotRequest.resetSession();
        }
    }

    /**
     * Acts only for the key in the current slot, so replies for the other keys leave the top
     * figures alone. The figures use the same unsigned scaling as updateRow for totalAmount,
     * openVolume and closeVolume, and are cleared when there is no record.
     */
    public final void showQuote(OrderKey orderKey) {
        if (!this.stocks[this.index].equals(orderKey)) {
            return;
        }
        RowViews rowViews = (RowViews) this.rows.get(orderKey);
        OrderRecord orderRecord = rowViews.item;
        if (orderRecord != null) {
            this.textViewA.setText(AppUtils.formatLargeUnit(Math.pow(10.0d, (double) orderRecord.scale) * ((double) (orderRecord.totalAmount & 4294967295L))));
            OrderRecord record2 = rowViews.item;
            this.textViewB.setText(AppUtils.formatLargeUnit(Math.pow(10.0d, (double) record2.scale) * ((double) (record2.openVolume & 4294967295L))));
            OrderRecord record3 = rowViews.item;
            this.textViewC.setText(AppUtils.formatLargeUnit(Math.pow(10.0d, (double) record3.scale) * ((double) (record3.closeVolume & 4294967295L))));
            return;
        }
        this.textViewA.setText("");
        this.textViewB.setText("");
        this.textViewC.setText("");
    }

    @Override
    public final View createView() {
        BasePage screenContext = this.host;
        LayoutInflater inflater = LayoutInflater.from(screenContext.activity);
        View inflate = inflater.inflate(2131493020, this.container, false);
        this.textViewA = (TextView) inflate.findViewById(2131297768);
        this.textViewB = (TextView) inflate.findViewById(2131297699);
        this.textViewC = (TextView) inflate.findViewById(2131297368);
        this.chart = (KGIChart) inflate.findViewById(2131296555);
        this.miniChart = (MiniChartMinTick) inflate.findViewById(2131296554);
        this.rowContainer = (LinearLayout) inflate.findViewById(2131296841);
        this.miniChart.getChart().getLayerAxis().setReserveYSpaceForNoAxis(false);
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.miniChart.getChart());
        arrayList.add(this.chart);
        // Both charts go into one ChartGroup built over this list.
        new ChartGroup(screenContext.activity, arrayList);
        for (int i = 0; i < this.stocks.length; i++) {
            View inflate2 = inflater.inflate(2131493021, this.rowContainer, false);
            RowViews rowViews = new RowViews();
            rowViews.container = (LinearLayout) inflate2;
            rowViews.textViewA = (TextView) inflate2.findViewById(2131297484);
            rowViews.textViewB = (TextView) inflate2.findViewById(2131297483);
            rowViews.textViewC = (TextView) inflate2.findViewById(2131297481);
            rowViews.textViewD = (TextView) inflate2.findViewById(2131297482);
            rowViews.textViewE = (TextView) inflate2.findViewById(2131297480);
            // Each row click passes its slot i and code 6 to ClickDispatcher, with this screen as
            // target.
            inflate2.setOnClickListener(new ClickDispatcher(i, 6, this));
            rowViews.textViewA.setText(this.stocks[i].name);
            // The params are LinearLayout.LayoutParams because the row was inflated with
            // rowContainer as parent and attachToRoot false; rows get 1px top and bottom margins.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate2.getLayoutParams();
            layoutParams.topMargin = 1;
            layoutParams.bottomMargin = 1;
            this.rowContainer.addView(inflate2, layoutParams);
            OrderKey orderKey = this.stocks[i];
            this.rows.put(orderKey, rowViews);
        }
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(inflate);
        arrayList2.add(new View(screenContext.activity));
        // The mini chart is initialised with this screen once the rows exist; its long press sends
        // code 6 and its double click goes to StockDataCallback mode 0.
        this.miniChart.initialize(this);
        this.miniChart.getChart().setOnLongClickListener(new FunctionLongClickListener(6, this));
        this.miniChart.getChart().setOnDoubleClickListener(new StockDataCallback(this, 0));
        return inflate;
    }

    @Override
    public final void refresh() {
        cancelRequests();
        this.miniChart.cancelRequests();
        RecentFundPanel controller = this.chartController;
        ScreenSession historyRequest = (ConfirmScreen) controller.session;
        if (historyRequest != null) {
            historyRequest.resetSession();
        }
        ScreenSession snapshotRequest = (RecordCodec) controller.adapter;
        if (snapshotRequest != null) {
            snapshotRequest.resetSession();
        }
    }

    @Override
    public final void onLoad() {
        // Every row is made visible first, then the selected key's row is set GONE, so after an
        // index change only the new key's row stays hidden.
        OrderKey orderKey = this.stocks[this.index];
        int childCount = this.rowContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            this.rowContainer.getChildAt(i).setVisibility(0);
        }
        showQuote(orderKey);
        ((RowViews) this.rows.get(orderKey)).container.setVisibility(8);
        this.miniChart.setStock(orderKey);
        RecentFundPanel controller = this.chartController;
        // The controller is pointed at the key and its cached result, map and chart are cleared
        // before the snapshot request (code 5) and history request (code 23) go out, with replies
        // to RequestCallbackHandler modes 0 and 1.
        if (orderKey != null) {
            controller.rowMap = orderKey;
            controller.listView = null;
            ((HashMap) controller.rootView).clear();
            ((KGIChart) controller.chart).clearChart();
            BaseScreen owner = (StockChartScreen) controller.watchItems;
            BasePage ownerHost = owner.host;
            ScreenSession snapshotRequest = new RecordCodec(ownerHost.activity, ownerHost.pageId, 5);
            controller.adapter = snapshotRequest;
            snapshotRequest.send(RecordCodec.encodeSlots(new OrderKey[]{(OrderKey) controller.rowMap}), new RequestCallbackHandler(controller, 0));
            ScreenSession historyRequest = new ConfirmScreen(((StockChartScreen) controller.watchItems).host.activity, owner.host.pageId, 23);
            controller.session = historyRequest;
            OrderKey stock = (OrderKey) controller.rowMap;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Request body: the market field followed by the stock code in a 20-byte field.
            try {
                AppUtils.writeField(stream, stock.market);
                byte[] code = new byte[20];
                byte[] bytes = stock.code.getBytes();
                // Codes longer than 20 bytes are cut to 20, and shorter ones are padded with the
                // array's zero bytes; getBytes uses the platform default charset.
                System.arraycopy(bytes, 0, code, 0, Math.min(bytes.length, 20));
                AppUtils.writeBytes(stream, code);
            } catch (Exception e) {
            } finally {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
            // Any exception while writing is caught and ignored, so the request goes out with the
            // bytes written so far.
            historyRequest.send(stream.toByteArray(), new RequestCallbackHandler(controller, 1));
        }
        // The three market requests cover all five keys at once: minute replies go to
        // StockDataCallback mode 1, tick replies to mode 2 and quote replies to mode 3.
        byte[] toBytes = BinaryRecordCodec.encodeArray(this.stocks);
        StockDataCallback stockDataCallback = new StockDataCallback(this, 1);
        this.minuteRequest.send(toBytes, stockDataCallback);
        byte[] encodeArray = BinaryRecordCodec.encodeArray(this.stocks);
        StockDataCallback stockDataCallback2 = new StockDataCallback(this, 2);
        this.tickRequest.send(encodeArray, stockDataCallback2);
        byte[] writeEntries = BinaryCodec.writeEntries(this.stocks);
        StockDataCallback stockDataCallback3 = new StockDataCallback(this, 3);
        this.quoteRequest.send(writeEntries, stockDataCallback3);
    }

    @Override
    public final boolean handleEvent(BaseScreen baseScreen, ActionCode screenEvent, Object obj) {
        // Only OnIndex is handled; any other event returns false.
        if (screenEvent != ActionCode.OnIndex) {
            return false;
        }
        OrderKey orderKey = (OrderKey) obj;
        int i = 0;
        // Finds the slot of the given key; a key not in stocks falls back to slot 0, and true is
        // returned either way.
        while (true) {
            if (i >= this.stocks.length) {
                i = 0;
                break;
            } else if (this.stocks[i].equals(orderKey)) {
                break;
            } else {
                i++;
            }
        }
        this.index = i;
        return true;
    }

    @Override
    public final void clearData() {
        cancelRequests();
    }

    @Override
    public final void onAttach() {
        cancelRequests();
        this.textViewA.setText("");
        this.textViewB.setText("");
        this.textViewC.setText("");
        this.chart.clearChart();
        this.miniChart.reset();
        for (OrderKey orderKey : this.stocks) {
            RowViews rowViews = (RowViews) this.rows.get(orderKey);
            rowViews.textViewB.setText("");
            rowViews.textViewC.setText("");
            rowViews.textViewD.setText("");
            rowViews.textViewE.setText("");
        }
    }
}
