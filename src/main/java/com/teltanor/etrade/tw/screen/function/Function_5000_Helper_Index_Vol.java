/*
 * Draws bar volume as a bar series and up to four moving averages of that volume as line series,
 * each average with a text readout. addInfoLayout must run first, since it reads the saved
 * comma-separated periods and fills the holder list that the other methods walk. setKLineData
 * builds the "Vol" series plus one series named "MA" and the period per holder from the whole
 * interval list. updateKLineData appends or replaces the newest bar in all of them. onTouchPos
 * finds each average's series by that name to show the touched value, and clear blanks those
 * values.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import indicator.MaCalculator;
import app.chart.render.BarRenderer;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LargeRangeAxis;
import app.chart.render.LineStyle;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;
import app.codec.Interval;
import app.codec.SectionHeader;

import java.util.ArrayList;
import java.util.List;

public class Function_5000_Helper_Index_Vol extends Function_5000_Helper_Index {
    /**
     * Spec for the index id parsed from getIndexes()[0]; it supplies the title resource and the
     * default periods.
     */
    private IndexSpec objFIndexSpec;

    /**
     * Ties one moving-average calculator to its label view, its value view and its line color.
     */
    public class MAHolder {
        public MaCalculator ma;
        public TextView tvName;
        public TextView tvValue;
        public int intColor;

        public MAHolder(MaCalculator ma, TextView tvName, TextView tvValue, int intColor) {
            this.ma = ma;
            this.tvName = tvName;
            this.tvValue = tvValue;
            this.intColor = intColor;
        }
    }

    private List<MAHolder> lstFMAHolder;

    public Function_5000_Helper_Index_Vol(final BaseScreen objBaseScreen, int intChartNo, String indexes) {
        super(objBaseScreen, intChartNo, indexes);

        this.lstFMAHolder = new ArrayList<MAHolder>();
        // getIndexes()[0] must parse as an integer, or parseInt throws NumberFormatException.
        this.objFIndexSpec = ChartConfig.getConfig(Integer.parseInt(this.getIndexes()[0]));
    }

    @Override
    public void addInfoLayout(LinearLayout llInfo) {
        llInfo.removeAllViews();
        // Views and holders are reset together so no holder is left pointing at a view that is no
        // longer shown.
        this.lstFMAHolder.clear();

        //info view
        View vInfo = LayoutInflater.from(this.getContext()).inflate(R.layout.function_5000_main_chartinfo, llInfo, false);
        TextView tvInfoTitle = (TextView) vInfo.findViewById(R.id.tvTitle);
        tvInfoTitle.setText(this.getContext().getString(this.objFIndexSpec.nameResId));

        // The key combines chart number and index id, so each chart keeps its own periods; when
        // none are saved, the spec's defaultParams apply.
        String savedList = this.getContext().getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE).getString(ChartConfig.chartName(this.getChartNo(), Integer.parseInt(this.getIndexes()[0])), this.objFIndexSpec.defaultParams);
        // Five label ids and five value ids; at most four entries are parsed below, so the fifth
        // pair is never filled.
        int[] linResId = {R.id.tvValue0, R.id.tvValue1, R.id.tvValue2, R.id.tvValue3, R.id.tvValue4};
        int[] linResTxtId = {R.id.tvValue0Text, R.id.tvValue1Text, R.id.tvValue2Text, R.id.tvValue3Text, R.id.tvValue4Text};
        // intColorSetIndex is the next free slot. It advances only when an entry is accepted, so
        // accepted entries fill slots from the left while each keeps the color of its list
        // position: "5,-10,20" puts a yellow MA[5] in slot 0 and a cyan MA[20] in slot 1.
        int intColorSetIndex = 0;
        final String strMa = this.getContext().getString(R.string.system_function_ma);
        String[] list = savedList.split(",");

        // Entries that are blank or start with "-" are skipped; a non-numeric entry makes parseInt
        // throw.
        if (list.length > 0 && !list[0].trim().equals("") && !list[0].trim().startsWith("-")) {
            TextView tvInfoValue = (TextView) vInfo.findViewById(linResId[0]);
            TextView tvInfoText = (TextView) vInfo.findViewById(linResTxtId[0]);

            tvInfoValue.setTextColor(Color.YELLOW);
            tvInfoValue.setText(String.format(strMa + "[%s]", list[0].trim()));
            tvInfoText.setTextColor(Color.YELLOW);

            this.lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(list[0].trim())),
                    tvInfoValue,
                    tvInfoText,
                    Color.YELLOW));
            intColorSetIndex++;
        }

        if (list.length > 1 && !list[1].trim().equals("") && !list[1].trim().startsWith("-") && intColorSetIndex < 5) {
            TextView tvInfoValue = (TextView) vInfo.findViewById(linResId[intColorSetIndex]);
            TextView tvInfoText = (TextView) vInfo.findViewById(linResTxtId[intColorSetIndex]);

            tvInfoValue.setTextColor(0xffff6600);
            tvInfoValue.setText(String.format(strMa + "[%s]", list[1].trim()));
            tvInfoText.setTextColor(0xffff6600);

            this.lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(list[1].trim())),
                    tvInfoValue,
                    tvInfoText,
                    0xffff6600));
            intColorSetIndex++;
        }

        if (list.length > 2 && !list[2].trim().equals("") && !list[2].trim().startsWith("-") && intColorSetIndex < 5) {
            TextView tvInfoValue = (TextView) vInfo.findViewById(linResId[intColorSetIndex]);
            TextView tvInfoText = (TextView) vInfo.findViewById(linResTxtId[intColorSetIndex]);

            tvInfoValue.setTextColor(Color.CYAN);
            tvInfoValue.setText(String.format(strMa + "[%s]", list[2].trim()));
            tvInfoText.setTextColor(Color.CYAN);

            this.lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(list[2].trim())),
                    tvInfoValue,
                    tvInfoText,
                    Color.CYAN));
            intColorSetIndex++;
        }

        // The fourth entry does not advance intColorSetIndex because no later block reads it, and
        // entries after the fourth are ignored.
        if (list.length > 3 && !list[3].trim().equals("") && !list[3].trim().startsWith("-") && intColorSetIndex < 5) {
            TextView tvInfoValue = (TextView) vInfo.findViewById(linResId[intColorSetIndex]);
            TextView tvInfoText = (TextView) vInfo.findViewById(linResTxtId[intColorSetIndex]);

            tvInfoValue.setTextColor(Color.MAGENTA);
            tvInfoValue.setText(String.format(strMa + "[%s]", list[3].trim()));
            tvInfoText.setTextColor(Color.MAGENTA);

            this.lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(list[3].trim())),
                    tvInfoValue,
                    tvInfoText,
                    Color.MAGENTA));
        }

        llInfo.addView(vInfo);
    }

    @Override
    public void clear() {
        // Only the value text is blanked; the labels set by addInfoLayout stay.
        for (int i = 0, ni = this.lstFMAHolder.size(); i < ni; i++) {
            MAHolder objMAHolder = this.lstFMAHolder.get(i);
            objMAHolder.tvValue.setText("");
        }
    }

    @Override
    public void onTouchPos(KGIChart objKGIChart, int intPos) {
        for (int i = 0, ni = this.lstFMAHolder.size(); i < ni; i++) {
            MAHolder objMAHolder = this.lstFMAHolder.get(i);

            // The name must match the one setKLineData gives the series, "MA" plus the period.
            ChartSeries objFMASeries = objKGIChart.findSeries("MA" + objMAHolder.ma.period);

            if (null != objFMASeries) {
                // a negative position means the last point of this series
                int intFPos = intPos;
                if (intFPos < 0)
                    intFPos = objFMASeries.points.size() - 1;

                // A position past the end blanks the value, as does an empty series, where a
                // negative position turns into -1.
                if (0 <= intFPos && intFPos <= (objFMASeries.points.size() - 1)) {
                    DataPoint objDataPoint = (DataPoint) objFMASeries.points.get(intFPos);

                    // NEGATIVE_INFINITY is treated as no value; real values use the grouped
                    // two-decimal format, unlike the RSI readouts.
                    if (null != objDataPoint.values && objDataPoint.values[0] != Double.NEGATIVE_INFINITY) {
                        objMAHolder.tvValue.setText(AppConfig.twoDecimalGroupedFormat.format(objDataPoint.values[0]));
                    } else {
                        objMAHolder.tvValue.setText("");
                    }
                } else {
                    objMAHolder.tvValue.setText("");
                }
            } else {
                objMAHolder.tvValue.setText("");
            }
        }
    }

    @Override
    public void setChartAxis(final KGIChart objKGIChart) {
        LargeRangeAxis objFAxis = new LargeRangeAxis();

        objKGIChart.getLayerAxis().setAxis(true, objFAxis, true);
    }

    @Override
    public void setKLineData(final KGIChart objKGIChart, final List<DataEntry> lstData, SectionHeader objSectionHeader) {
        ArrayList<DataPoint> lstFVolData = new ArrayList<DataPoint>();

        int intCount = lstData.size();

        // intervals must hold at least as many entries as lstData, aligned by index, since entry j
        // gives the volume for the point named after lstData entry j.
        for (int j = 0; j < intCount; j++) {
            Interval objFInterval = (Interval) objSectionHeader.intervals.get(j);

            String strFName = lstData.get(j).name;

            // Each bar point holds two values, 0.0 and then the volume, and updateKLineData sends
            // the same two-value shape.
            double[] dblFVal = new double[]{0.0,
                    objFInterval.volume
            };

            DataPoint objFVolData = new DataPoint(strFName, dblFVal);
            lstFVolData.add(objFVolData);
        }

        ChartSeries objFVolSeries = new ChartSeries("Vol",
                lstFVolData,
                objKGIChart.getLayerAxis().getLeftAxis(),
                new BarRenderer(AppConfig.volumeUpColor, AppConfig.volumeDownColor)
        );
        objFVolSeries.drawOrder = 1;
        objKGIChart.addSeries(objFVolSeries, true);


        for (int i = 0, ni = this.lstFMAHolder.size(); i < ni; i++) {
            MAHolder objMAHolder = this.lstFMAHolder.get(i);
            // reset drops the earlier run so that results.get(j) below matches the j-th add, which
            // relies on add appending one result per volume.
            objMAHolder.ma.reset();

            ArrayList<DataPoint> lstFMAData = new ArrayList<DataPoint>();

            for (int j = 0; j < intCount; j++) {
                Interval objFInterval = (Interval) objSectionHeader.intervals.get(j);
                objMAHolder.ma.add(objFInterval.volume);

                String strFName = lstData.get(j).name;

                double[] dblFVal = new double[]{objMAHolder.ma.results.get(j)
                };

                DataPoint objFMAData = new DataPoint(strFName, dblFVal);
                lstFMAData.add(objFMAData);
            }

            // onTouchPos and updateKLineData find this series again by this name.
            objKGIChart.addSeries(new ChartSeries("MA" + objMAHolder.ma.period,
                    lstFMAData,
                    objKGIChart.getLayerAxis().getLeftAxis(),
                    new LineStyle(objMAHolder.intColor)
            ), true);
        }
    }

    @Override
    public void updateKLineData(KGIChart objKGIChart, String strName, Interval objInterval, boolean blnAdd, SectionHeader objSectionHeader) {
        // The volume bar for strName is updated first, with the same 0.0-then-volume pair that
        // setKLineData uses.
        objKGIChart.updateSeriesValue(strName, "Vol", new double[]{0.0,
                objInterval.volume
        }, false, true);

        for (int i = 0, ni = this.lstFMAHolder.size(); i < ni; i++) {
            MAHolder objMAHolder = this.lstFMAHolder.get(i);

            // blnAdd false means the newest bar changed: removeLast drops its old volume and add
            // puts in the new one, so the number of results stays the same.
            if (blnAdd) {
                objMAHolder.ma.add(objInterval.volume);
            } else {
                // replace the last value
                objMAHolder.ma.removeLast();
                objMAHolder.ma.add(objInterval.volume);
            }

            // The new average is taken from the end of results and written to the point named
            // strName.
            double dblFMA = (double) ListUtils.getFromEnd(objMAHolder.ma.results, 1);

            objKGIChart.updateSeriesValue(strName, "MA" + objMAHolder.ma.period, new double[]{dblFMA}, false, true);
        }
    }
}
