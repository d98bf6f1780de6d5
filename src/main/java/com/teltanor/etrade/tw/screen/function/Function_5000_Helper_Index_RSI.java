/*
 * Computes one or two RSI lines from bar closing prices and shows each as a chart series with a
 * text readout. addInfoLayout must run first: it reads the saved comma-separated periods, builds
 * the info row and fills the holder list that every other method walks, so without it they do
 * nothing. setKLineData rebuilds each calculator from the whole interval list and adds a series
 * named "RSI" plus the period. updateKLineData appends or replaces the newest bar, onTouchPos
 * finds the same series by name to show the touched value, and clear blanks those values.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import calc.RsiCalculator;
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
import app.codec.Interval;
import app.codec.SectionHeader;

import java.util.ArrayList;
import java.util.List;

public class Function_5000_Helper_Index_RSI extends Function_5000_Helper_Index {
    /**
     * Spec for the index id parsed from getIndexes()[0]; its nameResId titles the info row and its
     * defaultParams supply the periods when none are saved.
     */
    private IndexSpec objFIndexSpec;

    /**
     * Ties one RSI calculator to its label view (tvName, which shows "RSI[n]"), its value view
     * (tvValue, written by onTouchPos and blanked by clear) and its line color.
     */
    public class RSIHolder {
        public RsiCalculator rsi;
        public TextView tvName;
        public TextView tvValue;
        public int intColor;

        public RSIHolder(RsiCalculator rsi, TextView tvName, TextView tvValue, int intColor) {
            this.rsi = rsi;
            this.tvName = tvName;
            this.tvValue = tvValue;
            this.intColor = intColor;
        }
    }

    private List<RSIHolder> lstFRSIHolder;

    public Function_5000_Helper_Index_RSI(BaseScreen objBaseScreen, int intChartNo, String indexes) {
        super(objBaseScreen, intChartNo, indexes);

        this.lstFRSIHolder = new ArrayList<RSIHolder>();
        // getIndexes()[0] must parse as an integer, or parseInt throws NumberFormatException and
        // the helper is not built.
        this.objFIndexSpec = ChartConfig.getConfig(Integer.parseInt(this.getIndexes()[0]));
    }

    @Override
    public void addInfoLayout(LinearLayout llInfo) {
        // Views and holders are reset together so a repeated call leaves no holders pointing at
        // views that are no longer shown.
        llInfo.removeAllViews();
        this.lstFRSIHolder.clear();

        //info view
        View vInfo1 = LayoutInflater.from(this.getContext()).inflate(R.layout.function_5000_main_chartinfo, llInfo, false);
        TextView tvInfo1Title = (TextView) vInfo1.findViewById(R.id.tvTitle);
        tvInfo1Title.setText(this.getContext().getString(this.objFIndexSpec.nameResId));
        TextView tvInfo1Value0 = (TextView) vInfo1.findViewById(R.id.tvValue0);
        TextView tvInfo1Value1 = (TextView) vInfo1.findViewById(R.id.tvValue1);

        //info text
        SharedPreferences sharedPref = this.getContext().getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE);
        // The key combines chart number and index id, so each chart keeps its own periods.
        String savedList = sharedPref.getString(ChartConfig.chartName(this.getChartNo(), Integer.parseInt(this.getIndexes()[0])), this.objFIndexSpec.defaultParams);
        // Only the first two entries are used: "14,6" gives RSI[14] in red and RSI[6] in green,
        // and later entries are ignored.
        String[] list = savedList.split(",");

        // A blank entry is skipped, but the second entry still takes the tvValue1 slot, so ",6"
        // shows only the green RSI[6]; a non-numeric entry makes parseInt throw.
        if (list.length > 0 && !list[0].trim().equals("")) {
            tvInfo1Value0.setTextColor(Color.RED);
            tvInfo1Value0.setText("RSI[" + list[0].trim() + "]");

            TextView tvInfo1Value = (TextView) vInfo1.findViewById(R.id.tvValue0Text);
            tvInfo1Value.setTextColor(Color.RED);

            this.lstFRSIHolder.add(new RSIHolder(new RsiCalculator(Integer.parseInt(list[0].trim())),
                    tvInfo1Value0,
                    tvInfo1Value,
                    Color.RED));
        }

        if (list.length > 1 && !list[1].trim().equals("")) {
            tvInfo1Value1.setTextColor(Color.GREEN);
            tvInfo1Value1.setText("RSI[" + list[1].trim() + "]");

            TextView tvInfo1Value = (TextView) vInfo1.findViewById(R.id.tvValue1Text);
            tvInfo1Value.setTextColor(Color.GREEN);
            this.lstFRSIHolder.add(new RSIHolder(new RsiCalculator(Integer.parseInt(list[1].trim())),
                    tvInfo1Value1,
                    tvInfo1Value,
                    Color.GREEN));
        }

        llInfo.addView(vInfo1);
    }

    @Override
    public void clear() {
        for (int i = 0, ni = this.lstFRSIHolder.size(); i < ni; i++) {
            RSIHolder objRSIHolder = this.lstFRSIHolder.get(i);
            objRSIHolder.tvValue.setText("");
        }
    }

    @Override
    public void onTouchPos(KGIChart objKGIChart, int intPos) {
        for (int i = 0, ni = this.lstFRSIHolder.size(); i < ni; i++) {
            RSIHolder objRSIHolder = this.lstFRSIHolder.get(i);

            // The name must match the one setKLineData gives the series, "RSI" plus the period.
            ChartSeries objFRSISeries = objKGIChart.findSeries("RSI" + objRSIHolder.rsi.period);

            if (null != objFRSISeries) {
                // a negative position means the last point of this series
                int intFPos = intPos;
                if (intFPos < 0)
                    intFPos = objFRSISeries.points.size() - 1;

                // A position past the end also blanks the value, as does an empty series, where a
                // negative position turns into -1.
                if (0 <= intFPos && intFPos <= (objFRSISeries.points.size() - 1)) {
                    DataPoint objDataPoint = (DataPoint) objFRSISeries.points.get(intFPos);

                    // NEGATIVE_INFINITY is treated as no value and shown as blank text.
                    if (null != objDataPoint.values && objDataPoint.values[0] != Double.NEGATIVE_INFINITY) {
                        objRSIHolder.tvValue.setText(AppConfig.twoDecimalFormat.format(objDataPoint.values[0]));
                    } else {
                        objRSIHolder.tvValue.setText("");
                    }
                } else {
                    objRSIHolder.tvValue.setText("");
                }
            } else {
                objRSIHolder.tvValue.setText("");
            }
        }
    }


    @Override
    public void setChartAxis(final KGIChart objKGIChart) {
        PaddedScale objPaddedScale = new PaddedScale();
        objPaddedScale.labelFormatter = new NumberFormatter();

        objKGIChart.getLayerAxis().setAxis(true, objPaddedScale, true);
    }

    @Override
    public void setKLineData(final KGIChart objKGIChart, final List<DataEntry> lstData, SectionHeader objSectionHeader) {
        // Two markers labelled 30.00 and 70.00 are tied to those values on the left axis, in one
        // shared color.
        objKGIChart.addLegendItem(new LegendItem("30.00", 0xffc00000, Color.BLACK, 30.00,
                objKGIChart.getLayerAxis().getLeftAxis(), 0xffc00000));
        objKGIChart.addLegendItem(new LegendItem("70.00", 0xffc00000, Color.BLACK, 70.00,
                objKGIChart.getLayerAxis().getLeftAxis(), 0xffc00000));

        int intCount = lstData.size();

        for (int i = 0, ni = this.lstFRSIHolder.size(); i < ni; i++) {
            RSIHolder objRSIHolder = this.lstFRSIHolder.get(i);
            RsiCalculator objFRsi = objRSIHolder.rsi;
            // The five lists are emptied so the rebuild starts from the first bar; otherwise
            // results.get(j) below would read values from an earlier load.
            objFRsi.prices.clear();
            objFRsi.results.clear();
            objFRsi.gains.clear();
            objFRsi.losses.clear();
            objFRsi.ratios.clear();

            ArrayList<DataPoint> lstFRSIData = new ArrayList<DataPoint>();

            for (int j = 0; j < intCount; j++) {
                // intervals must hold at least as many entries as lstData and line up with it by
                // index, since entry j gives the close for the point named after lstData entry j.
                Interval objFInterval = (Interval) objSectionHeader.intervals.get(j);

                objRSIHolder.rsi.add(AppUtils.decodePrice(objFInterval.close, objSectionHeader.depth));

                String strFName = lstData.get(j).name;

                // Reading results.get(j) right after the j-th add relies on add appending exactly
                // one result per price.
                double[] dblFVal = new double[]{
                        objRSIHolder.rsi.results.get(j)
                };

                DataPoint objFRSIData = new DataPoint(strFName, dblFVal);
                lstFRSIData.add(objFRSIData);
            }

            // onTouchPos and updateKLineData find this series again by this name.
            objKGIChart.addSeries(new ChartSeries("RSI" + objRSIHolder.rsi.period,
                    lstFRSIData,
                    objKGIChart.getLayerAxis().getLeftAxis(),
                    new LineStyle(objRSIHolder.intColor)
            ), true);
        }

    }

    @Override
    public void updateKLineData(KGIChart objKGIChart, String strName, Interval objInterval, boolean blnAdd, SectionHeader objSectionHeader) {
        for (int i = 0, ni = this.lstFRSIHolder.size(); i < ni; i++) {
            RSIHolder objRSIHolder = this.lstFRSIHolder.get(i);

            double dblFPrice = AppUtils.decodePrice(objInterval.close, objSectionHeader.depth);

            // blnAdd false means the newest bar changed, so its entry is swapped instead of
            // appended.
            if (blnAdd) {
                objRSIHolder.rsi.add(dblFPrice);
            } else {
                // replace the last value
                RsiCalculator objFRsi = objRSIHolder.rsi;
                int intFSize = objFRsi.prices.size();
                // The last entry is removed from all five lists together to keep their lengths
                // equal: 10 prices drop to 9 and the add below brings them back to 10. The size
                // check uses prices alone, so it relies on the other lists matching it.
                if (intFSize > 0) {
                    int intFLast = intFSize - 1;
                    objFRsi.prices.remove(intFLast);
                    objFRsi.results.remove(intFLast);
                    objFRsi.gains.remove(intFLast);
                    objFRsi.losses.remove(intFLast);
                    objFRsi.ratios.remove(intFLast);
                }
                objFRsi.add(dblFPrice);
            }

            // The new RSI is taken from the end of results and written to the point named strName.
            double dblFRSI = (double) ListUtils.getFromEnd(objRSIHolder.rsi.results, 1);

            objKGIChart.updateSeriesValue(strName, "RSI" + objRSIHolder.rsi.period, new double[]{dblFRSI}, false, true);
        }
    }
}
