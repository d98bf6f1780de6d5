/*
 * Serves a chart slot with no indicator: it empties the info area, sets a padded axis with number
 * labels, and ignores data, touch and clear calls.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.LinearLayout;

import com.teltanor.component.chart.KGIChart;

import app.chart.render.DataEntry;
import app.chart.render.NumberFormatter;
import app.chart.render.PaddedScale;
import app.codec.Interval;
import app.codec.SectionHeader;

import java.util.List;

public class Function_5000_Helper_Index_null extends Function_5000_Helper_Index {
    public Function_5000_Helper_Index_null(final BaseScreen objBaseScreen, int intChartNo, String indexes) {
        super(objBaseScreen, intChartNo, indexes);
    }

    @Override
    public void addInfoLayout(LinearLayout llInfo) {
        // Any views already in llInfo are removed, leaving the info area empty, since this helper
        // has no readouts to add.
        llInfo.removeAllViews();
    }

    @Override
    public void onTouchPos(KGIChart objKGIChart, int intPos) {
    }

    @Override
    public void setChartAxis(final KGIChart objKGIChart) {
        // Uses the same padded scale with number labels as the RSI helper, so the chart still gets
        // an axis though no series are added.
        PaddedScale objPaddedScale = new PaddedScale();
        objPaddedScale.labelFormatter = new NumberFormatter();

        objKGIChart.getLayerAxis().setAxis(true, objPaddedScale, true);
    }

    @Override
    public void setKLineData(final KGIChart objKGIChart, final List<DataEntry> lstData, SectionHeader objSectionHeader) {
    }

    @Override
    public void updateKLineData(KGIChart objKGIChart, String strName, Interval objInterval, boolean blnAdd, SectionHeader objSectionHeader) {
    }

    @Override
    public void clear() {
    }
}
