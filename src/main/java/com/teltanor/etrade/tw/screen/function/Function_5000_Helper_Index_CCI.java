/*
 * Draws CCI lines on one chart. addInfoLayout reads up to two periods from shared preferences and
 * creates one CCIHolder per period, pairing a CciCalculator with that period's name and value
 * views. setKLineData feeds every historical bar into each calculator and adds one line series per
 * period, while updateKLineData appends or replaces the latest bar and pushes the new value to the
 * chart. The series key "CCI" plus the period links chart layers to holders, and addInfoLayout
 * must run first or the other calls find no holders.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.Interval;
import app.codec.SectionHeader;
import indicator.CciCalculator;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LegendItem;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.PaddedScale;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.List;

public class Function_5000_Helper_Index_CCI extends Function_5000_Helper_Index {
    /**
     * One entry per configured period, at most two; rebuilt each time addInfoLayout runs.
     */
    private List<CCIHolder> lstFCCIHolder = new ArrayList<>();
    /**
     * Field initializers run after the super constructor, so getIndexes() is already filled; the
     * first code, parsed as an int, selects the IndexSpec that supplies the title and default
     * periods, and a non-numeric code throws NumberFormatException during construction.
     */
    private IndexSpec objFIndexSpec = ChartConfig.getConfig(Integer.parseInt(getIndexes()[0]));

    public Function_5000_Helper_Index_CCI(BaseScreen objFFunction, int intFChartNo, String strIndex) {
        super(objFFunction, intFChartNo, strIndex);
    }

    @Override
    public void addInfoLayout(LinearLayout llInfoLayout) {
        // Clearing both the views and the holders first lets the method run again without
        // duplicating rows or keeping holders bound to detached views.
        llInfoLayout.removeAllViews();
        lstFCCIHolder.clear();
        View objView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_info_nac, llInfoLayout, false);
        ((TextView) objView.findViewById(R.id.tvIndexName)).setText(getContext().getString(this.objFIndexSpec.titleRes));
        // The stored value is keyed by chart number and index code and falls back to the spec's
        // default; "14,28" yields CCI[14] in yellow and CCI[28] in green. A blank entry is
        // skipped, entries past the second are ignored, and a non-numeric one throws
        // NumberFormatException.
        String[] strfCacheVal = getContext().getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE).getString(ChartConfig.chartName(getChartNo(), Integer.parseInt(getIndexes()[0])), this.objFIndexSpec.defaultValue).split(",");
        if (strfCacheVal.length > 0) {
            String period = strfCacheVal[0].trim();
            if (!period.equals("")) {
                TextView tvName = objView.findViewById(R.id.tvI1Name);
                TextView tvValue = objView.findViewById(R.id.tvI1Value);
                tvName.setTextColor(Color.YELLOW);
                tvName.setText("CCI[" + period + "]");
                tvValue.setTextColor(Color.YELLOW);
                lstFCCIHolder.add(new CCIHolder(new CciCalculator(Integer.parseInt(period)), tvName, tvValue, Color.YELLOW));
            }
        }
        if (strfCacheVal.length > 1) {
            String period2 = strfCacheVal[1].trim();
            if (!period2.equals("")) {
                TextView tvName2 = objView.findViewById(R.id.tvI2Name);
                TextView tvValue2 = objView.findViewById(R.id.tvI2Value);
                tvName2.setTextColor(Color.GREEN);
                tvName2.setText("CCI[" + period2 + "]");
                tvValue2.setTextColor(Color.GREEN);
                lstFCCIHolder.add(new CCIHolder(new CciCalculator(Integer.parseInt(period2)), tvName2, tvValue2, Color.GREEN));
            }
        }
        llInfoLayout.addView(objView);
    }

    @Override
    public void clear() {
        // Blanks only the value texts; names and calculators stay for the next data load.
        for (int i = 0; i < this.lstFCCIHolder.size(); i++) {
            (this.lstFCCIHolder.get(i)).tvValue.setText("");
        }
    }

    @Override
    public void onTouchPos(KGIChart chart, int intPos) {
        int intSize = this.lstFCCIHolder.size();
        for (int i = 0; i < intSize; i++) {
            CCIHolder holder = this.lstFCCIHolder.get(i);
            // The key must match the one setKLineData gives each series; two holders with the same
            // period would look up the same layer.
            ChartSeries layer = chart.getLayerByKey(new StringBuilder().append("CCI").append(holder.cci.period).toString());
            if (layer != null) {
                int pos = intPos;
                // a negative position selects the latest point
                if (intPos < 0) {
                    pos = layer.points.size() - 1;
                }
                // With a 50-point layer, intPos -1 becomes 49 and intPos 50 falls outside, so the
                // value is blanked; a missing layer, null values or NEGATIVE_INFINITY blank it
                // too.
                if (pos >= 0 && pos <= layer.points.size() - 1) {
                    double[] dataPoint = ((DataPoint) layer.points.get(pos)).values;
                    if ((dataPoint != null) && (dataPoint[0] != Double.NEGATIVE_INFINITY)) {
                        holder.tvValue.setText(AppConfig.twoDecimalFormat.format(dataPoint[0]));
                        continue;
                    }
                }
            }
            holder.tvValue.setText("");
        }
    }

    @Override
    public void setChartAxis(KGIChart chart) {
        ChartAxis cciAxis = new PaddedScale();
        cciAxis.labelFormatter = new NumberFormatter();
        chart.getLayerAxis().applyAxis(true, cciAxis, true);
    }

    @Override
    public void setKLineData(KGIChart chart, List<DataEntry> lstEntry, SectionHeader sectionHeader) {
        int dataSize = lstEntry.size();

        // The three reference lines at -100, 0 and 100 are added once per call, whatever the
        // number of holders.
        chart.addDrawing(new LegendItem("-100.00", Color.rgb(192, 0, 0), Color.BLACK, -100.0, chart.getLayerAxis().getLeftAxis(), Color.rgb(192, 0, 0)));
        chart.addDrawing(new LegendItem("0.00", Color.rgb(192, 0, 0), Color.BLACK, 0.0, chart.getLayerAxis().getLeftAxis(), Color.rgb(192, 0, 0)));
        chart.addDrawing(new LegendItem("100.00", Color.rgb(192, 0, 0), Color.BLACK, 100.0, chart.getLayerAxis().getLeftAxis(), Color.rgb(192, 0, 0)));

        for (int i = 0, size = lstFCCIHolder.size(); i < size; i++) {
            CCIHolder holder = this.lstFCCIHolder.get(i);
            // Emptying every calculator list first makes a reload start over instead of appending
            // the same bars again.
            holder.cci.opens.clear();
            holder.cci.highs.clear();
            holder.cci.lows.clear();
            holder.cci.closes.clear();
            holder.cci.typicalPrices.clear();
            holder.cci.cciValues.clear();
            ArrayList<DataPoint> points = new ArrayList<>();
            for (int j = 0; j < dataSize; j++) {
                // Bars come from sectionHeader.secondaryItems while the loop runs to
                // lstEntry.size(), so that list must hold at least as many items; prices are
                // decoded with the header's depth.
                Interval interval = (Interval) sectionHeader.secondaryItems.get(j);
                holder.cci.append(AppUtils.decodePrice(interval.open, sectionHeader.depth),
                        AppUtils.decodePrice(interval.high, sectionHeader.depth),
                        AppUtils.decodePrice(interval.low, sectionHeader.depth),
                        AppUtils.decodePrice(interval.close, sectionHeader.depth));
                // Reads the j-th value right after the j-th bar, which relies on each append
                // adding one entry to cciValues; the point takes its label from the matching
                // DataEntry.
                points.add(new DataPoint(lstEntry.get(j).name, new double[]{holder.cci.cciValues.get(j)}));
            }
            // Each holder gets its own series on the left axis in its colour, under the key
            // onTouchPos expects.
            chart.addChartLayer(new ChartSeries("CCI" + holder.cci.period, points,
                    chart.getLayerAxis().getLeftAxis(), new LineStyle(holder.intColor)), true);
        }
    }

    @Override
    public void updateKLineData(KGIChart chart, String symbol, Interval interval, boolean isNewBar, SectionHeader sectionHeader) {
        int _size = this.lstFCCIHolder.size();
        for (int i = 0; i < _size; i++) {
            CCIHolder holder = this.lstFCCIHolder.get(i);
            double open = AppUtils.decodePrice(interval.open, sectionHeader.depth);
            double high = AppUtils.decodePrice(interval.high, sectionHeader.depth);
            double low = AppUtils.decodePrice(interval.low, sectionHeader.depth);
            double close = AppUtils.decodePrice(interval.close, sectionHeader.depth);
            if (isNewBar) {
                holder.cci.append(open, high, low, close);
            } else {
                // replace the last bar with the updated one
                CciCalculator cciCalculator = holder.cci;
                int _sizeCCI = cciCalculator.closes.size();
                // An update to the current bar drops the last entry of all six lists before
                // appending the new prices, so the latest value is recomputed over the corrected
                // bar; with empty lists it just appends.
                if (_sizeCCI > 0) {
                    cciCalculator.opens.remove(_sizeCCI - 1);
                    cciCalculator.highs.remove(_sizeCCI - 1);
                    cciCalculator.lows.remove(_sizeCCI - 1);
                    cciCalculator.closes.remove(_sizeCCI - 1);
                    cciCalculator.typicalPrices.remove(_sizeCCI - 1);
                    cciCalculator.cciValues.remove(_sizeCCI - 1);
                }
                cciCalculator.append(open, high, low, close);
            }
            // The value ViewUtils.getFromEnd returns for cciValues with offset 1 is sent to the
            // chart for this symbol under the same series key.
            double value = ((Double) ViewUtils.getFromEnd(holder.cci.cciValues, 1));
            chart.updateItemData(symbol, "CCI" + holder.cci.period, new double[]{value}, false, true);
        }
    }

    /**
     * Binds one period's calculator to its info-panel views and line colour; as an inner class
     * each instance also holds the enclosing helper.
     */
    public class CCIHolder {
        public CciCalculator cci;
        public TextView tvName;
        public TextView tvValue;
        public int intColor;

        public CCIHolder(CciCalculator cci, TextView tvName, TextView tvValue, int intColor) {
            this.cci = cci;
            this.tvName = tvName;
            this.tvValue = tvValue;
            this.intColor = intColor;
        }
    }
}
