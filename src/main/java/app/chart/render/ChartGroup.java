package app.chart.render;

import android.app.Activity;

import app.list.VisibilityListener;

import com.teltanor.component.chart.KGIChart;

import java.util.ArrayList;

import render.ChartListener;

/**
 * Charts that show the same items side by side: they share the visible range, line up their axis
 * spaces (both done by KGIChart through the ChartGroupRef) and move their crosshairs together.
 * The constructor registers the group on every chart, so building one is enough.
 */
public final class ChartGroup {

    /** Told after a range change has reached every chart of the group. */
    public interface RangeListener {
        void onRangeChanged();
    }

    public final Activity activity;
    public final ArrayList charts;
    public final ChartGroupRef ref;
    public RangeListener rangeListener;
    /** Told each crosshair position. */
    public ChartListener linkListener;
    /** Told each crosshair position, with the chart it was set on. */
    public ChartItemUpdater cursorWitnessIn;
    public SelectCallback callback;
    /** Told when the crosshair shows or hides. */
    public VisibilityListener stateListener;
    public CrossHairUpdater identityOut;
    public boolean crossHairShown = false;

    public ChartGroup(Activity activity, ArrayList charts) {
        this.activity = activity;
        this.charts = charts;
        this.ref = new ChartGroupRef(this);
        for (int i = 0; i < charts.size(); i++) {
            KGIChart chart = (KGIChart) charts.get(i);
            chart.setOnRedrawAllListener(ref);
            chart.setOnShowChartListener(ref);
            chart.setOnTouchPosListener(ref);
        }
    }

    /** The crosshair of source moved to index: the other charts follow, then the listeners hear of it. */
    public final void onTouchPos(KGIChart source, ChartRenderState state, int index) {
        for (int i = 0; i < charts.size(); i++) {
            KGIChart chart = (KGIChart) charts.get(i);
            if (chart != source) {
                chart.updateTouchPos(index, false);
            }
        }
        boolean shown = index >= 0;
        if (shown != crossHairShown) {
            crossHairShown = shown;
            if (stateListener != null) {
                stateListener.onVisibilityChanged(shown);
            }
            if (identityOut != null) {
                identityOut.onVisibilityChanged(shown);
            }
        }
        if (linkListener != null) {
            linkListener.onTouchPosition(index);
        }
        if (identityOut != null) {
            identityOut.onTouchPosition(index);
        }
        if (cursorWitnessIn != null) {
            cursorWitnessIn.updateItem(source, state, index);
        }
        if (callback != null) {
            callback.onSelect(index);
        }
    }
}
