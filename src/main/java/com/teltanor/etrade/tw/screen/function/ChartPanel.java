/*
 * Builds one chart pane inside the owner's content_lca_rack: a vertical layout with a horizontally
 * scrolling info strip above a KGIChart, sized by the config's weight. Indicator drawing is handed
 * to a helper class picked by reflection from the current semicolon-separated part of
 * config.indexes. setData loads a whole SectionHeader, turning each Interval into a DataEntry
 * whose axis label appears only when the period key changes. updateData then appends or updates
 * the newest interval and keeps the visible range and crosshair anchored, and refresh rebuilds
 * helper and chart while restoring the saved range and touch position.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import codec.ByteDecoder;
import app.chart.render.ChartRenderState;
import app.chart.render.DataEntry;
import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;
import app.codec.Interval;
import app.codec.SectionHeader;
import app.list.ListCell;
import app.list.TouchHandler;
import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class ChartPanel {
    public final ChartFunction owner;
    public final QuoteCallback2 parentScreen;
    public final LinearLayout holder;
    public final LinearLayout container;
    public final LinearLayout infoLayout;
    public final KGIChart chart;
    public final ChartPanelConfig config;
    /**
     * config.indexes split on ";"; partIndex selects the element that loadIndexHelper uses.
     */
    public final String[] parts;
    public int partIndex;
    public Function_5000_Helper_Index indexHelper;
    /**
     * Period key of the last labelled item; "X" forces the first item after setData to get a
     * label.
     */
    public String previousKey = "X";
    /**
     * Selects the label format in toChartItem: 0 and 9 month, 1 and 2 year, anything else hour.
     */
    public int chartType;
    public SectionHeader chartData;

    public ChartPanel(ChartFunction owner, ChartPanelConfig config, QuoteCallback2 parentScreen) {
        this.owner = owner;
        this.config = config;
        this.parentScreen = parentScreen;
        this.parts = config.indexes.split(";");
        this.partIndex = 0;
        // Runs before the views exist because the constructor ends by calling
        // indexHelper.addInfoLayout.
        this.loadIndexHelper();
        this.holder = owner.getView().findViewById(R.id.content_lca_rack);
        LinearLayout layout = new LinearLayout(owner.host.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(owner.host.activity);
        LinearLayout content = new LinearLayout(owner.host.activity);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        KGIChart chart = new KGIChart(owner.host.activity);
        chart.addDrawingLayer();
        chart.setEnableScaleLeftPrice(false);
        chart.setShowCrossHairLineOnNullData(true);
        chart.getLayerAxis().setReserveYSpaceForNoAxis(false);
        // The touch handler is only attached when config.indexes has more than one part.
        if (this.parts.length > 1) {
            TouchHandler touchHandler = new TouchHandler(7, this);
            chart.touchListeners.add(touchHandler);
        }

        layout.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(chart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with a weight lets LinearLayout split the rack's height among the panes in
        // proportion to config.weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        );

        params.weight = config.weight;
        this.holder.addView(layout, params);
        this.container = layout;
        this.chart = chart;
        this.infoLayout = content;
        this.indexHelper.addInfoLayout(this.infoLayout);
    }

    /**
     * Takes the part at partIndex, parses its first comma field as an int and passes it to
     * ChartConfig.getConfig. The class named by that spec, looked up in the same package as
     * Function_5000_Helper_Index, is built through its (BaseScreen, int, String) constructor with
     * the owner, config.id and the whole part string. Example: part "3,5,10" leads to
     * ChartConfig.getConfig(3), and the helper receives "3,5,10".
     */
    public final void loadIndexHelper() {
        ChartPanelConfig config = this.config;
        ChartFunction owner = this.owner;
        int idx = this.partIndex;
        String[] parts = this.parts;

        Class<Integer> intClass = int.class;
        BaseScreen screenClass = owner;
        int configType = config.id;
        String partValue = parts[idx];
        String[] fields = parts[idx].split(",");

        try {
            IndexSpec spec = ChartConfig.getConfig(Integer.parseInt(fields[0]));
            Class<?>[] constructorParams = new Class<?>[] { BaseScreen.class, intClass, String.class };
            String packageName = Function_5000_Helper_Index.class.getPackage().getName();
            Class<?> helperClass = Class.forName(packageName + "." + spec.className);

            Constructor<?> constructor = helperClass.getConstructor(constructorParams);

            this.indexHelper = (Function_5000_Helper_Index) constructor.newInstance(screenClass, configType, partValue);
        } catch (Exception exception) {
            exception.printStackTrace();

            Class<?>[] nullParams = new Class<?>[] { BaseScreen.class, intClass, String.class };
            String packageName = Function_5000_Helper_Index.class.getPackage().getName();
            Class<?> nullHelperClass = null;
            Constructor<?> nullConstructor = null;

            try {
                nullHelperClass = Class.forName(packageName + ".Function_5000_Helper_Index_null");
                nullConstructor = nullHelperClass.getConstructor(nullParams);
                this.indexHelper = (Function_5000_Helper_Index) nullConstructor.newInstance(screenClass, configType, partValue);
            } catch (Exception nestedException) {
            }
        }
    }

    /**
     * Builds the DataEntry for one interval, with text chosen by chartType. periodText is the
     * grouping key. When it differs from previousKey the entry gets timeLabel and the key is
     * stored; otherwise the label is null. Example with chartType 0: two intervals in the same
     * month give the month number as the first label and null as the second.
     */
    public final DataEntry toChartItem(Interval interval) {
        String timeLabel = "";
        String periodText = "";
        String detailText = "";
        String viewText = interval.date.toDateTimeString();
        int period = this.chartType;

        if (period == 0 || period == 9) {
            timeLabel = Integer.toString(interval.date.date.month);
            periodText = interval.date.date.toYearMonth();
            detailText = interval.date.date.toString();
        } else if (period == 1) {
            timeLabel = Integer.toString(interval.date.date.year);
            periodText = ByteDecoder.padZero(Integer.toString(interval.date.date.year), 4);
            detailText = interval.date.date.toString();
        } else if (period == 2) {
            timeLabel = Integer.toString(interval.date.date.year);
            periodText = ByteDecoder.padZero(Integer.toString(interval.date.date.year), 4);
            detailText = interval.date.date.toYearMonth();
        } else {
            timeLabel = Integer.toString(interval.date.time.hour);
            periodText = interval.date.date.toString() + " " + ByteDecoder.padZero(Integer.toString(interval.date.time.hour), 2);
            detailText = interval.date.date.toShortDate() + " " + interval.date.time.toTimeString();
        }

        if (!periodText.equals(this.previousKey)) {
            this.previousKey = periodText;
            return new DataEntry(viewText, timeLabel, detailText);
        }

        return new DataEntry(viewText, null, detailText);
    }

    /**
     * Saves the visible range, touch position and current items, clears both axes and the chart,
     * then reloads the helper from partIndex. The saved items are re-applied to the fresh helper
     * before the range and touch position are restored.
     */
    public final void refresh() {
        int startPos = this.chart.getStartPos();
        int showCount = this.chart.getShowCount();
        int touchPos = this.chart.getTouchPos();
        List<DataEntry> oldChartData = this.chart.getChartItemList();
        this.chart.getLayerAxis().setAxis(true, null, false);
        this.chart.getLayerAxis().setAxis(false, null, false);
        this.chart.clearChart();
        this.loadIndexHelper();
        this.indexHelper.addInfoLayout(this.infoLayout);
        this.indexHelper.setChartAxis(this.chart);
        if (oldChartData != null) {
            this.chart.setChartItem(oldChartData);
            this.indexHelper.setKLineData(this.chart, oldChartData, this.chartData);
        }

        this.chart.setVisibleRange(startPos, showCount);
        this.chart.setTouchPos(touchPos);
        if (null != this.parentScreen) {
            ChartFunction mainChartScreen = this.parentScreen.screen;
            // 0 is View.VISIBLE: the settings panel is only updated for this pane while it is
            // shown.
            if (mainChartScreen.settingsPanel.getVisibility() == 0) {
                mainChartScreen.updateSettingsPanel(this, true);
            }

            // The last drawing of the screen's drawing history (as the toolbar's rotate steps read it,
            // ViewUtils.getFromEnd(history, 1)); its type is not in the tree, and nothing adds one.
            ArrayList drawings = mainChartScreen.history;
            int idx = drawings.size() - 1;

            if (idx >= 0) {
                drawings.get(idx).getClass();
                throw new ClassCastException();
            }
        }
    }

    /**
     * Replaces all data and resets previousKey, so labelling starts over at the first interval.
     * Every element of secondaryItems must be an Interval or the cast throws.
     */
    public final void setData(int chartType, SectionHeader chartData) {
        this.chart.clearChart();
        this.chartType = chartType;
        this.chartData = chartData;
        this.previousKey = "X";
        ArrayList<DataEntry> chartItems = new ArrayList<>();
        int size = chartData.secondaryItems.size();

        for (int i = 0; i < size; i++) {
            DataEntry item = this.toChartItem((Interval) chartData.secondaryItems.get(i));
            chartItems.add(item);
        }

        this.chart.setChartItem(chartItems);
        this.indexHelper.setChartAxis(this.chart);
        this.indexHelper.setKLineData(this.chart, chartItems, this.chartData);
        // Shows 40 items, and touch position -1 means no crosshair (updateData treats a negative
        // touch position the same way).
        this.chart.setVisibleRange(-1, 40);
        this.chart.setTouchPos(-1);
    }

    /**
     * Does nothing until setData has stored chartData. The three flags are read before the new
     * item is added, so they describe the view as it was. Example: 100 labels, startIndex 60,
     * endIndex 40 gives a sum of 100, which is not below 100, so the view follows the latest item.
     */
    public final void updateData(Interval interval, boolean isNew) {
        if (this.chartData != null) {
            ChartRenderState content = this.chart.getChartContent();
            byte followLatest;
            if (!content.labels.isEmpty() && content.startIndex + content.endIndex < content.labels.size()) {
                followLatest = 0;
            } else {
                followLatest = 1;
            }

            KGIChart chart = this.chart;
            byte touchAtLast;
            // The crosshair counts as at the end when it is unset (negative) or on or past the
            // last item.
            if (chart.touchPos >= 0 && chart.touchPos < chart.chartItemList.size() - 1) {
                touchAtLast = 0;
            } else {
                touchAtLast = 1;
            }

            content = this.chart.getChartContent();
            byte touchAtStart;
            if (content.count >= 0 && content.count == content.startIndex) {
                touchAtStart = 1;
            } else {
                touchAtStart = 0;
            }

            // Only new intervals add a DataEntry; otherwise the helper just updates the existing
            // last bar.
            if (isNew) {
                this.chart.addChartItem(this.toChartItem(interval));
            }

            this.indexHelper.updateKLineData(this.chart, interval.date.toDateTimeString(), interval, isNew, this.chartData);
            if (followLatest != 0) {
                KGIChart visibleChart = this.chart;
                visibleChart.setVisibleRange(-1, visibleChart.showCount);
            }

            // Crosshair priority: an unset touch stays unset, a touch at the end moves to the last
            // index of chartData.secondaryItems, and a touch at the start follows the new
            // startIndex.
            if (this.chart.getTouchPos() < 0) {
                this.chart.resetTouchPos(-1);
            } else if (touchAtLast != 0) {
                this.chart.resetTouchPos(this.chartData.secondaryItems.size() - 1);
            } else if (touchAtStart != 0) {
                KGIChart touchedChart = this.chart;
                touchedChart.resetTouchPos(touchedChart.getChartContent().startIndex);
            }
        }

    }
}
