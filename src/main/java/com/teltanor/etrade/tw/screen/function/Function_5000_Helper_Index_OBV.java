/*
 * Draws an OBV indicator panel and a moving average of it on a chart. addInfoLayout reads the MA
 * period from saved preferences, builds the legend row and creates the one OBVHolder that
 * onTouchPos, setKLineData and updateKLineData read at index 0, so it has to run before them.
 * setKLineData rebuilds the indicator from every bar and adds the "OBV" and "MA" series.
 * updateKLineData then appends or replaces only the newest bar and pushes its two values to the
 * chart. onTouchPos finds the same two series by key to show the values at the touched point.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import app.codec.Interval;
import app.codec.SectionHeader;
import indicator.ObvIndicator;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.SmallRangeAxis;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;

import java.util.ArrayList;
import java.util.List;

public class Function_5000_Helper_Index_OBV extends Function_5000_Helper_Index {

    /**
     * Rebuilt by addInfoLayout with a single entry. clear walks the whole list, but the chart
     * methods only ever read index 0.
     */
    private List<OBVHolder> lstFOBVHolder = new ArrayList<OBVHolder>();
    private IndexSpec objFIndexSpec;

    public Function_5000_Helper_Index_OBV(BaseScreen parent, int chartNo, String indexes) {
        super(parent, chartNo, indexes);

        // The first entry of the index string picks the spec, which supplies the legend label
        // resource and the fallback parameter string. Integer.parseInt throws if that entry is not
        // numeric.
        objFIndexSpec = ChartConfig.getConfig(Integer.parseInt(getIndexes()[0]));
    }

    @Override
    public void addInfoLayout(LinearLayout layoutChartInfoContainer) {
        // Emptying both the container and the holder list keeps repeated calls from stacking
        // legend rows or extra holders.
        layoutChartInfoContainer.removeAllViews();
        lstFOBVHolder.clear();

        View layoutChartInfo;

        layoutChartInfo = LayoutInflater.from(getContext()).inflate(R.layout.indicator_list, layoutChartInfoContainer, false);
        TextView tvCategory = (TextView) layoutChartInfo.findViewById(R.id.tvCategory);
        tvCategory.setText(getContext().getString(objFIndexSpec.labelRes));

        // defaultValue
        SharedPreferences _chartStyle = getContext().getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE);
        // The stored string is keyed by chart number and index id, and the spec's default is used
        // when nothing is stored. Only the first comma-separated field is read, as the MA period:
        // for example "10,3" gives "10".
        String _value = _chartStyle.getString(ChartConfig.chartName(getChartNo(), Integer.parseInt(getIndexes()[0])), objFIndexSpec.defaultValue);
        String[] parameters = _value.split(",");
        String strMAValue = parameters[0].trim();

        TextView tv1OBV = (TextView) layoutChartInfo.findViewById(R.id.tv1);
        TextView tv1ValueOBV = (TextView) layoutChartInfo.findViewById(R.id.tvValue1);
        TextView tv1MA = (TextView) layoutChartInfo.findViewById(R.id.tv2);
        TextView tv1ValueMA = (TextView) layoutChartInfo.findViewById(R.id.tvValue2);

        // The legend text and the line colors stored in the holder use the same two color ints, so
        // each legend row matches the series drawn in setKLineData.
        tv1OBV.setTextColor(-256);
        tv1OBV.setText("OBV");
        tv1ValueOBV.setTextColor(-256);
        tv1MA.setTextColor(-16711936);
        tv1MA.setText("MA[" + strMAValue + "]");
        tv1ValueMA.setTextColor(-16711936);
        // A new ObvIndicator is created on every call, so any earlier results are discarded until
        // setKLineData runs again. parseInt throws on a non-numeric period.
        lstFOBVHolder.add(new OBVHolder(new ObvIndicator(Integer.parseInt(strMAValue)),
            tv1OBV, tv1ValueOBV, tv1MA, tv1ValueMA, -256, -16711936));

        layoutChartInfoContainer.addView(layoutChartInfo);
    }

    @Override
    public void clear() {
        // Only the value texts are blanked. The names and the indicator state are kept.
        for(int i = 0, size = lstFOBVHolder.size(); i < size; i++) {
            OBVHolder objOBVHolder = lstFOBVHolder.get(i);

            objOBVHolder.tvValueOBV.setText("");
            objOBVHolder.tvValueMA.setText("");
        }
    }

    @Override
    public void onTouchPos(final KGIChart chart, final int intPos) {
        // get(0) throws IndexOutOfBoundsException unless addInfoLayout has already filled the
        // list.
        OBVHolder objOBVHolder = lstFOBVHolder.get(0);
        // These keys have to match the series names given in setKLineData, or getLayerByKey
        // returns null and the value is blanked.
        final String[] strChartName = new String[] { "OBV", "MA" };
        final TextView[] arrTVChartValue = new TextView[] { objOBVHolder.tvValueOBV, objOBVHolder.tvValueMA };

        for(int i = 0; i < 2; i++) {
            final String strSeriesKey = strChartName[i];
            final TextView tvValue = arrTVChartValue[i];
            final ChartSeries objSeries = chart.getLayerByKey(strSeriesKey);

            if(objSeries != null) {
                // A negative position means there is no touch point, so the last point is shown
                // instead. With 50 points, -1 becomes 49.
                int intRealPos = intPos < 0 ? objSeries.points.size() - 1 : intPos;

                // Positions outside the series fall through to the blank text, including an empty
                // series, where -1 resolves to -1.
                if(intRealPos >= 0 && intRealPos <= objSeries.points.size() - 1) {
                    final DataPoint objDataPoint = (DataPoint) objSeries.points.get(intRealPos);

                    // A null value array, or the NEGATIVE_INFINITY marker for a point with no
                    // value, also falls through to the blank text. The continue skips that
                    // blanking when a value is shown.
                    if(objDataPoint.values != null && objDataPoint.values[0] != Double.NEGATIVE_INFINITY) {
                        tvValue.setText(AppConfig.twoDecimalFormat.format(objDataPoint.values[0]));
                        continue;
                    }
                }
            }

            tvValue.setText("");
        }
    }

    @Override
    public void setChartAxis(final KGIChart chart) {
        ChartAxis objChartAxis = new SmallRangeAxis();
        objChartAxis.labelFormatter = new NumberFormatter();
        chart.getLayerAxis().setAxis(true, objChartAxis, true);
    }

    @Override
    public void setKLineData(final KGIChart chart, final List<DataEntry> lstDataEntry,
                             final SectionHeader objSectionHeader) {
        final int intPriceCount = lstDataEntry.size();
        OBVHolder objOBVHolder = lstFOBVHolder.get(0);
        final ObvIndicator objOBV = objOBVHolder.obv;
        // All three lists and the MA are reset so that entry i of obvValues and of the MA values
        // lines up with bar i. Without the reset, a second call would append to the old data and
        // get(i) would read stale values.
        objOBV.volumes.clear();
        objOBV.closes.clear();
        objOBV.obvValues.clear();
        objOBV.maCalculator.reset();
        final ArrayList<DataPoint> lstOBV = new ArrayList<DataPoint>();
        final ArrayList<DataPoint> lstOBVMA = new ArrayList<DataPoint>();

        for(int i = 0; i < intPriceCount; i++) {
            // Bars are read from the header at the same index as lstDataEntry, so both lists need
            // at least intPriceCount items in the same order.
            Interval objInterval = (Interval) objSectionHeader.secondaryItems.get(i);
            // The close is decoded with the header's depth, while the volume is passed in as
            // stored.
            objOBVHolder.obv.add(objInterval.volume, AppUtils.decodePrice(objInterval.close, objSectionHeader.depth));

            final String strLabel = lstDataEntry.get(i).name;
            lstOBV.add(new DataPoint(strLabel, new double[] { objOBVHolder.obv.obvValues.get(i) }));
            lstOBVMA.add(new DataPoint(strLabel, new double[] { objOBVHolder.obv.maCalculator.values.get(i) }));
        }

        final ChartAxis objLeftAxis = chart.getLayerAxis().getLeftAxis();
        // Both series are put on the left axis that setChartAxis configured with SmallRangeAxis.
        chart.addChartLayer(new ChartSeries("OBV", lstOBV, objLeftAxis, new LineStyle(objOBVHolder.intColorOBV)), true);
        chart.addChartLayer(new ChartSeries("MA", lstOBVMA, chart.getLayerAxis().getLeftAxis(), new LineStyle(objOBVHolder.intColorMA)), true);
    }

    @Override
    public void updateKLineData(final KGIChart chart, String strlabel,
                                final Interval objData, boolean blnNewData, SectionHeader serverData) {
        OBVHolder objOBVHolder = lstFOBVHolder.get(0);
        final double _curPrice = AppUtils.decodePrice(objData.close, serverData.depth);
        // A new bar is appended. Otherwise the last bar is still changing, so its entry is removed
        // from every list and from the MA before the updated bar is added, which keeps the list
        // sizes equal to the bar count.
        if(blnNewData) {
            objOBVHolder.obv.add(objData.volume, _curPrice);
        } else {
            // Replace the last entry with the updated data.
            final ObvIndicator objOBV = objOBVHolder.obv;
            final int intSize = objOBV.obvValues.size();
            // The size check stops a first update on an empty indicator from removing index -1.
            if (intSize > 0) {
                final int intLast = intSize - 1;
                objOBV.volumes.remove(intLast);
                objOBV.closes.remove(intLast);
                objOBV.obvValues.remove(intLast);
                objOBV.maCalculator.removeLast();
            }
            objOBV.add(objData.volume, _curPrice);
        }
        final double _obv = (Double) Utils.getFromEnd(objOBVHolder.obv.obvValues, 1);
        // The MA is read at the index of the newest OBV value, so the two chart values stay paired
        // with the same bar.
        final double _obvma = objOBVHolder.obv.maCalculator.values.get(objOBVHolder.obv.obvValues.size() - 1);
        // The label names the bar whose points are replaced in both series.
        chart.updateItemData(strlabel, "OBV", new double[] { _obv }, false, true);
        chart.updateItemData(strlabel, "MA", new double[] { _obvma }, false, true);
    }

    /**
     * Ties one indicator instance to its two legend rows and the two line colors. It is created
     * only in addInfoLayout.
     */
    public class OBVHolder {
        public ObvIndicator obv;

        public TextView tvNameOBV;
        public TextView tvValueOBV;
        public TextView tvNameMA;
        public TextView tvValueMA;

        public int intColorOBV;
        public int intColorMA;

        public OBVHolder(ObvIndicator m, TextView tvnameOBV, TextView tvvalueOBV
            , TextView tvnameMA, TextView tvvalueMA, int intcolorOBV, int intcolorMA) {
            obv = m;
            tvNameOBV = tvnameOBV;
            tvValueOBV = tvvalueOBV;
            tvNameMA = tvnameMA;
            tvValueMA = tvvalueMA;
            intColorOBV = intcolorOBV;
            intColorMA = intcolorMA;
        }
    }
}
