/*
 * Holds the state shared by every chart-indicator helper: the owning BaseScreen, the chart number,
 * and the indicator codes split from a comma-separated string. Subclasses implement the abstract
 * hooks to build an info panel, draw series on a KGIChart, track live bars and show values at a
 * touched position, reaching the host activity through getContext or getActivity.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import app.codec.Interval;
import app.codec.SectionHeader;
import app.chart.render.DataEntry;

import com.teltanor.component.chart.KGIChart;

import java.util.List;

public abstract class Function_5000_Helper_Index {
    private BaseScreen objFFunction = null;
    private int intFChartNo = -1;
    private String[] arystrFIndex = null;

    public Function_5000_Helper_Index(BaseScreen objFFunction, int intFChartNo, String strIndex) {
        this.objFFunction = objFFunction;
        this.intFChartNo = intFChartNo;
        // Each comma-separated code becomes one entry, so "12,7" gives "12" and "7"; a null
        // strIndex throws NullPointerException here.
        this.arystrFIndex = strIndex.split(",");
    }

    public int getChartNo() {
        return this.intFChartNo;
    }

    public BaseScreen getFunction() {
        return this.objFFunction;
    }

    public String[] getIndexes() {
        return this.arystrFIndex;
    }

    public Context getContext() {
        // Both accessors return the same host activity, typed as Context here and as Activity
        // below.
        return this.objFFunction.host.activity;
    }

    public Activity getActivity() {
        return this.objFFunction.host.activity;
    }

    public abstract void addInfoLayout(LinearLayout linearLayout);

    public abstract void clear();

    public abstract void onTouchPos(KGIChart chart, int index);

    public abstract void setChartAxis(KGIChart chart);

    public abstract void setKLineData(KGIChart chart, List<DataEntry> data, SectionHeader sectionHeader);

    public abstract void updateKLineData(KGIChart chart, String symbol, Interval interval, boolean isNewBar, SectionHeader sectionHeader);
}
