/*
 * Shows per-price rows from a PositionSummary either as a list or as a chart, together with two
 * proportional bars that split three running totals into left and right percentages. listData, the
 * three totals and selectedIndex feed updateRatioBars and refreshChart, and onAttach resets them
 * all along with the delayed refresh task. Stock records arrive through handleEvent(OnStock) and
 * are replayed to a QuoteTableAdapter by onLoad. The chart is rebuilt only while its panel is
 * visible, so showListPanel refreshes it when switching to the chart.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.component.chart.KGIChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.TreeMap;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.DelayedTask;
import app.chart.util.PagedList;
import app.chart.render.CandleRenderer;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.PercentScale;
import app.chart.render.SmallRangeAxis;
import text.StringJoiner;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.codec.BinaryRecordCodec;
import app.codec.Counters;
import app.codec.RecordCodec;
import quote.PositionSummary;
import refresh.PullMode;
import search.GestureHelper;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;

public class ChartRatioScreen
extends BaseScreen {

    /**
     * Null before data arrives and after onAttach. Both drawing methods fall back to an empty
     * state while it is null.
     */
    public PositionSummary listData;

    /**
     * The three totals are summed as the denominator in updateRatioBars and refreshChart. The left
     * bar gets totalA plus totalC, and the right bar the remaining share, which is totalB's.
     */
    public long totalA;

    public long totalB;

    public long totalC;

    public GestureHelper gestureHelper;

    public View headerView;

    public KGIListView listView;

    public LinearLayout listLayout;

    public TextView leftPercentText;

    public TextView rightPercentText;

    public ImageButton leftButton;

    public LinearLayout chartLayout;

    public View leftBar;

    public View rightBar;

    public RelativeLayout overlayLayout;

    public ImageButton rightButton;

    public KGIChart chart;

    /**
     * The last record from an OnStock event, replayed by onLoad. It is null until an event carries
     * data.
     */
    public PagedList stockRecord;

    public OrderKey selectedKey;

    public final PacketCodec orderParser;

    public final RecordCodec recordCodec;

    public final BinaryRecordCodec binaryCodec;

    public final RecordCodec2 stockInfoParser;

    /**
     * Emptied in onAttach together with the row data.
     */
    public final TreeMap itemMap;

    /**
     * A row index into listData.rows, or -1 for none. refreshChart converts it to the reversed
     * chart position.
     */
    public int selectedIndex;

    /**
     * Integer.MIN_VALUE is the value set in the constructor and restored in onAttach.
     */
    public int pendingIndex;

    public final boolean active;

    /**
     * Created at the end of the constructor. onAttach cancels its timeout callback, empties its
     * queue and clears its pending flag.
     */
    public DelayedTask refreshHandler;

    /** MarketDataTask's names for active (a tick defers its chart refresh to the delayed task) and refreshHandler. */
    public final boolean deferRefresh;

    /**
     * The same DelayedTask object as refreshHandler.
     */
    public DelayedTask refreshTask;

    /**
     * The QuoteTableAdapter in mode 2, installed as the list view's builder in createView.
     */
    public final QuoteTableAdapter chartBuilder;

    public ChartRatioScreen(BasePage screenContext, ViewGroup container, Object page) {
        super(screenContext, container, page);
        BasePage host;
        Activity activity;
        int pageId;
        // All four codecs share the host activity and page id.
        orderParser = new PacketCodec(activity = (host = this.host).activity, pageId = host.pageId, 16);
        recordCodec = new RecordCodec(activity, pageId, 4);
        binaryCodec = new BinaryRecordCodec(activity, pageId, 6);
        stockInfoParser = new RecordCodec2(activity, pageId, 6);
        itemMap = new TreeMap<>();
        selectedIndex = -1;
        pendingIndex = Integer.MIN_VALUE;
        active = true;
        // Copies active, so both flags are true.
        deferRefresh = active;
        refreshHandler = null;
        chartBuilder = new QuoteTableAdapter(this, 2);
        // createView has to run first, because it sets headerView, which is added to the detail
        // page just below.
        this.view = createView();
        StockDetailPage detailPage = (StockDetailPage) page;
        View header = this.headerView;
        // The page must be a StockDetailPage; the header is added to its items and shown there.
        detailPage.items.add(header);
        detailPage.showView(header);
        // The delayed task is built last, on BaseScreen's handler, and runs ActionTask 21 for this
        // screen.
        refreshHandler = new DelayedTask(this.handler, new ActionTask(21, this));
        refreshTask = refreshHandler;
    }

    // Shows either the list panel or the chart panel, animating the chart panel when it changes state.
    public static void showListPanel(ChartRatioScreen screen, boolean showList) {
        BasePage host = screen.host;
        if (showList) {
            // 0 is View.VISIBLE and 8 is View.GONE. The chart panel animates only when it actually
            // changes state: hiding when it was visible, showing when it was not.
            if (screen.chartLayout.getVisibility() == 0) {
                Animation animation = AnimationUtils.loadAnimation(host.activity, 2130771980);
                screen.chartLayout.startAnimation(animation);
            }
            screen.listLayout.setVisibility(0);
            screen.chartLayout.setVisibility(8);
            return;
        }
        if (screen.chartLayout.getVisibility() != 0) {
            Animation animation = AnimationUtils.loadAnimation(host.activity, 2130771981);
            screen.chartLayout.startAnimation(animation);
        }
        screen.listLayout.setVisibility(8);
        screen.chartLayout.setVisibility(0);
        // The chart is refreshed after the panel becomes visible, because refreshChart draws
        // nothing while the panel is hidden.
        screen.refreshChart();
    }

    /**
     * Clears only the codecs; row data, totals and the selection are kept.
     */
    public final void resetHelpers() {
        this.orderParser.clear();
        this.recordCodec.clear();
        this.binaryCodec.clear();
        this.stockInfoParser.clear();
    }

    /**
     * A linear scan returning the first row whose price equals key, or -1. listData must be
     * non-null.
     */
    public final int findIndexByKey(int key) {
        int size = this.listData.rows.size();
        for (int index = 0; index < size; index++) {
            if (((Counters) this.listData.rows.get(index)).price == key) {
                return index;
            }
        }
        return -1;
    }

    public final void updateRatioBars() {
        if (this.listData != null) {
            long totalA = this.totalA;
            long sumAB = this.totalB + totalA;
            long totalC = this.totalC;
            long total = sumAB + totalC;
            // For example, totalA 10, totalB 60 and totalC 30 give a left share of 40% and a right
            // share of 60%. Both the text and the bar on each side get the same weight, so the
            // labels line up with the bars.
            if (total != 0L) {
                double leftValue = totalA + totalC;
                double totalValue = total;
                float leftPercent = (float) (leftValue / totalValue * 100.0);
                float rightPercent = 100.0F - leftPercent;
                LinearLayout.LayoutParams leftTextParams = (LinearLayout.LayoutParams) this.leftPercentText.getLayoutParams();
                leftTextParams.weight = leftPercent;
                this.leftPercentText.setLayoutParams(leftTextParams);
                TextView leftText = this.leftPercentText;
                StringBuilder builder = new StringBuilder();
                DecimalFormat format = AppConfig.optionalTwoDecimalFormat;
                // The percentage is formatted with optionalTwoDecimalFormat, and "%" is appended.
                leftText.setText(StringJoiner.appendFormatted(format, leftPercent, builder, "%"));
                LinearLayout.LayoutParams leftBarParams = (LinearLayout.LayoutParams) this.leftBar.getLayoutParams();
                leftBarParams.weight = leftPercent;
                this.leftBar.setLayoutParams(leftBarParams);
                LinearLayout.LayoutParams rightTextParams = (LinearLayout.LayoutParams) this.rightPercentText.getLayoutParams();
                rightTextParams.weight = rightPercent;
                this.rightPercentText.setLayoutParams(rightTextParams);
                this.rightPercentText.setText(StringJoiner.appendFormatted(format, rightPercent, new StringBuilder(), "%"));
                LinearLayout.LayoutParams rightBarParams = (LinearLayout.LayoutParams) this.rightBar.getLayoutParams();
                rightBarParams.weight = rightPercent;
                this.rightBar.setLayoutParams(rightBarParams);
                // Visibility is set only when it differs, which avoids redundant layout calls on
                // every update.
                if (this.leftPercentText.getVisibility() != 0) {
                    this.leftPercentText.setVisibility(0);
                }
                if (this.leftBar.getVisibility() != 0) {
                    this.leftBar.setVisibility(0);
                }
                if (this.rightPercentText.getVisibility() != 0) {
                    this.rightPercentText.setVisibility(0);
                }
                if (this.rightBar.getVisibility() != 0) {
                    this.rightBar.setVisibility(0);
                }
                return;
            }
        }
        // With no data or a zero total, the sides get equal weights and "50%" labels. The views
        // become INVISIBLE (4), so they keep their space in the layout.
        LinearLayout.LayoutParams leftTextParams = (LinearLayout.LayoutParams) this.leftPercentText.getLayoutParams();
        leftTextParams.weight = 1.0F;
        this.leftPercentText.setLayoutParams(leftTextParams);
        this.leftPercentText.setText("50%");
        LinearLayout.LayoutParams leftBarParams = (LinearLayout.LayoutParams) this.leftBar.getLayoutParams();
        leftBarParams.weight = 1.0F;
        this.leftBar.setLayoutParams(leftBarParams);
        LinearLayout.LayoutParams rightTextParams = (LinearLayout.LayoutParams) this.rightPercentText.getLayoutParams();
        rightTextParams.weight = 1.0F;
        this.rightPercentText.setLayoutParams(rightTextParams);
        this.rightPercentText.setText("50%");
        LinearLayout.LayoutParams rightBarParams = (LinearLayout.LayoutParams) this.rightBar.getLayoutParams();
        rightBarParams.weight = 1.0F;
        this.rightBar.setLayoutParams(rightBarParams);
        this.leftPercentText.setVisibility(4);
        this.leftBar.setVisibility(4);
        this.rightPercentText.setVisibility(4);
        this.rightBar.setVisibility(4);
    }

    public final void refreshChart() {
        // The chart is cleared first, so it stays empty in list mode or without data.
        this.chart.clearChart();
        if (this.listData != null && this.chartLayout.getVisibility() == 0) {
            ArrayList<DataEntry> entries = new ArrayList<>();
            ArrayList ratioPoints = new ArrayList<>();
            ArrayList percentPoints = new ArrayList<>();
            int size = this.listData.rows.size();
            for (int index = 0; index < size; index++) {
                // Rows are added in reverse order
                Counters row = (Counters) this.listData.rows.get(size - 1 - index);
                // The price string is the category key shared by the entry and both data points of
                // the row.
                String key = Integer.toString(row.price);
                int rowKey = row.price;
                PositionSummary snapshot = this.listData;
                String label = AppUtils.formatPriceWithSuffix(rowKey, snapshot.scaleA, snapshot.scaleB);
                entries.add(new DataEntry(key, label, row));
                int countB = row.buyCount + row.sellCount + row.otherCount;
                // The ratio series is total volume over total count: for example, volumes summing
                // to 300 over 4 counts give 75. A row with no counts plots 0.
                if (countB != 0) {
                    double countA = row.buyVolume + row.sellVolume + row.otherVolume;
                    double countBValue = countB;
                    double[] values = {countA / countBValue};
                    ratioPoints.add(new DataPoint(key, values));
                } else {
                    double[] values = {0.0};
                    ratioPoints.add(new DataPoint(key, values));
                }
                // The denominator is the screen-wide total, not the row's own total.
                double total = this.totalB + this.totalA + this.totalC;
                if (total != 0.0) {
                    long countA1 = row.buyVolume;
                    long countA3 = row.otherVolume;
                    double lower = countA1 + countA3;
                    double upper = row.sellVolume + countA1 + countA3;
                    // The percent series gives each row a band from (buy+other) to
                    // (buy+other+sell) as a share of the total. For example, buy 100, other 50 and
                    // sell 200 of 1000 give 15 to 35.
                    double[] values = {lower / total * 100.0, upper / total * 100.0};
                    percentPoints.add(new DataPoint(key, values));
                } else {
                    percentPoints.add(new DataPoint(key, new double[]{0.0, 0.0}));
                }
            }
            this.chart.setChartItem(entries);
            ChartAxis rightAxis = this.chart.getLayerAxis().getRightAxis();
            LineStyle lineStyle = new LineStyle(-256);
            ChartSeries ratioSeries = new ChartSeries("c1", ratioPoints, rightAxis, lineStyle);
            ChartAxis leftAxis = this.chart.getLayerAxis().getLeftAxis();
            int colorRed = AppConfig.colorRedDim;
            int colorSteel = AppConfig.colorSteelDim;
            CandleRenderer candleRenderer = new CandleRenderer(colorRed, colorSteel);
            ChartSeries percentSeries = new ChartSeries("c2", percentPoints, leftAxis, candleRenderer);
            // The percent band goes on the left axis with draw order 1 and is added before the
            // ratio line, which uses the right axis.
            percentSeries.drawOrder = 1;
            this.chart.addChartLayer(percentSeries, true);
            this.chart.addChartLayer(ratioSeries, true);
            this.chart.setVisibleRange(-1, entries.size());
            // Re-applies the selection in reversed order: with 10 rows, selectedIndex 2 maps to
            // position 7.
            if (this.selectedIndex >= 0) {
                this.chart.updateTouchPos(entries.size() - 1 - this.selectedIndex, false);
            }
        }
    }

    /** MarketDataTask's name for findIndexByKey: the row index of a price, or -1. */
    public final int findRowIndex(int key) {
        return findIndexByKey(key);
    }

    /** MarketDataTask's name for updateRatioBars: redraws the ratio bars from the totals. */
    public final void updateTotals() {
        updateRatioBars();
    }

    /** MarketDataTask's name for refreshChart: redraws the chart from the rows. */
    public final void refreshList() {
        refreshChart();
    }

    @Override
    public final View createView() {
        // The view is inflated without attaching it to the container; the caller receives it as
        // this.view.
        View view = LayoutInflater.from(this.host.activity).inflate(2131493047, this.container, false);
        this.headerView = view.findViewById(2131296881);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(2131296839);
        this.listView = (KGIListView) view.findViewById(2131296932);
        this.listLayout = (LinearLayout) view.findViewById(2131296849);
        this.leftPercentText = (TextView) view.findViewById(2131297308);
        this.rightPercentText = (TextView) view.findViewById(2131297708);
        this.leftButton = (ImageButton) view.findViewById(2131296351);
        this.chartLayout = (LinearLayout) view.findViewById(2131296850);
        this.leftBar = view.findViewById(2131297884);
        this.rightBar = view.findViewById(2131297885);
        this.overlayLayout = (RelativeLayout) view.findViewById(2131296781);
        this.rightButton = (ImageButton) view.findViewById(2131296350);
        this.chart = (KGIChart) view.findViewById(2131296546);
        // Pull-to-refresh and row selection are turned off. chartBuilder supplies the list's rows
        // and header.
        this.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
        this.listView.setPutOnViewPager(true);
        this.listView.setEnableSelect(false);
        this.listView.setFreezeCount(1);
        this.listView.setBuilder(this.chartBuilder);
        this.listView.reloadHeader();
        // Both buttons use ToggleClickListener, distinguished by mode 0 and mode 1.
        this.leftButton.setOnClickListener(new ToggleClickListener(this, 0));
        this.rightButton.setOnClickListener(new ToggleClickListener(this, 1));
        // Scaling and shifting are all disabled, so the chart always shows the range that
        // refreshChart sets.
        this.chart.setEnableScale(false);
        this.chart.setEnableShift(false);
        this.chart.setEnableScale2Finger(false);
        this.chart.setEnableScaleLeftPrice(false);
        this.chart.setEnableScaleRightPrice(false);
        this.chart.getLayerAxis().setTextSizeInDip(8);
        this.chart.getLayerAxis().setDrawItemInnerLine(false);
        this.chart.getLayerAxis().setRefItemName("0000000.00");
        // The left-axis percent scale labels values with the integer format. The right axis uses
        // SmallRangeAxis.
        PercentScale percentScale = new PercentScale();
        percentScale.padRatio = 1.0;
        percentScale.scaleFactor = 5.0;
        percentScale.labelFormatter = new NumberFormatter(AppConfig.integerFormat, 0);
        this.chart.getLayerAxis().setScale(true, percentScale, true);
        SmallRangeAxis smallRangeAxis = new SmallRangeAxis();
        this.chart.getLayerAxis().setScale(false, smallRangeAxis, false);
        // QuoteTableAdapter modes 3, 4 and 5 handle touch position, double click and gestures on
        // the overlay.
        this.chart.setOnTouchPosListener(new QuoteTableAdapter(this, 3));
        this.chart.setOnDoubleClickListener(new QuoteTableAdapter(this, 4));
        this.gestureHelper = new GestureHelper(this.overlayLayout, new QuoteTableAdapter(this, 5));
        return view;
    }

    @Override
    public final void clearData() {
        this.resetHelpers();
    }

    @Override
    public final void onLoad() {
        PagedList record = this.stockRecord;
        if (record != null) {
            // Replays the stored record to a QuoteTableAdapter in mode 6. Nothing happens before
            // the first OnStock event.
            record.emitCurrent(new QuoteTableAdapter(this, 6));
        }
    }

    @Override
    public final void refresh() {
        this.resetHelpers();
    }

    @Override
    public final void onAttach() {
        // The data is cleared before updateRatioBars runs, so the bars drop to the hidden 50/50
        // state.
        this.selectedKey = null;
        this.listData = null;
        this.itemMap.clear();
        this.totalA = 0L;
        this.totalB = 0L;
        this.totalC = 0L;
        this.listView.setBody(null);
        this.updateRatioBars();
        this.chart.clearChart();
        this.selectedIndex = -1;
        this.pendingIndex = Integer.MIN_VALUE;
        DelayedTask task = this.refreshHandler;
        if (task != null) {
            // Stops the delayed refresh so a callback queued for the old data does not run after
            // the reset.
            task.handler.removeCallbacks(task.timeoutTask);
            task.queue.clear();
            task.pending = false;
        }
        // Only two of the four codecs are cleared here; resetHelpers clears all four.
        this.orderParser.clear();
        this.recordCodec.clear();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        // OnStock is always consumed, even with null data, which keeps the previous record.
        if (event == ActionCode.OnStock) {
            if (data != null) {
                PagedList record = (PagedList) data;
                // A clone is stored when the host reports the source as not linked to this screen;
                // the same object is stored when it is linked.
                if (!this.host.isLinked(this, source)) {
                    this.stockRecord = record.clone();
                } else {
                    this.stockRecord = record;
                }
            }
            return true;
        }
        return false;
    }
}
