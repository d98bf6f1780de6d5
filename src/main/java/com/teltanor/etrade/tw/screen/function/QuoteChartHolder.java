/*
 * Hosts three quote components inflated from one layout: an overall chart, a mini chart and a
 * best-five view. Each of the two charts gets a long-click and a double-click handler, and the
 * best-five view is given this screen. An OnStock event stores its PagedList as pendingSelection,
 * and onLoad later emits that list's current entry to a handler numbered 2. clearData and refresh
 * cancel outstanding requests on all three components. onAttach also drops the selected item and
 * the overall chart's stock, and resets each display.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.MiniChartMinTick;
import com.teltanor.etrade.tw.component.Overall_2031_v2;

import app.chart.util.PagedList;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public class QuoteChartHolder extends BaseScreen {
    public Overall_2031_v2 overallChart;
    public MiniChartMinTick miniChart;
    public BestFiveTick bestFiveChart;
    public PagedList pendingSelection;
    public OrderKey selectedItem;

    public QuoteChartHolder(BasePage context, ViewGroup back, Object par) {
        super(context, back, par);
        // createView reads host and container, so it can only run after the superclass constructor
        // has returned.
        this.view = createView();
    }

    @Override
    public final View createView() {
        // attachToRoot is false, so the container only supplies layout parameters and the caller
        // receives the unattached content.
        View content = LayoutInflater.from(this.host.activity).inflate(R.layout.ft_quote_single, this.container, false);
        this.overallChart = content.findViewById(R.id.chart);
        this.miniChart = content.findViewById(R.id.mini_chart);
        this.bestFiveChart = content.findViewById(R.id.best_five);
        this.overallChart.initialize(this);
        // The number given to each handler differs per source: 0 for the overall chart, 1 for the
        // mini chart and 2 for the emit in onLoad.
        this.overallChart.getChart().setOnLongClickListener(new ChartLongClickHandler(this, 0));
        this.overallChart.getChart().setOnDoubleClickListener(new ChartActionHandler(this, 0));
        this.miniChart.initialize(this);
        this.miniChart.getChart().setOnLongClickListener(new ChartLongClickHandler(this, 1));
        this.miniChart.getChart().setOnDoubleClickListener(new ChartActionHandler(this, 1));
        this.bestFiveChart.setFunction(this);
        return content;
    }

    @Override
    public final void onLoad() {
        PagedList pendingSelection = this.pendingSelection;
        if (pendingSelection != null) {
            // Nothing is emitted until an OnStock event carrying a list has arrived.
            pendingSelection.emitCurrent(new ChartActionHandler(this, 2));
        }
    }

    @Override
    public final void clearData() {
        this.overallChart.cancelRequests();
        this.bestFiveChart.releaseRequests();
        this.miniChart.cancelRequests();
    }

    @Override
    public final void onAttach() {
        this.selectedItem = null;
        this.overallChart.stock = null;
        this.overallChart.resetChart();
        this.overallChart.cancelRequests();
        this.bestFiveChart.clearStock();
        this.miniChart.reset();
    }

    @Override
    public final void refresh() {
        this.overallChart.cancelRequests();
        this.bestFiveChart.releaseRequests();
        this.miniChart.cancelRequests();
        this.overallChart.cancelRequests();
        this.bestFiveChart.releaseRequests();
        this.miniChart.cancelRequests();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object object) {
        if (event == ActionCode.OnStock) {
            if (object != null) {
                PagedList list = (PagedList) object;
                // An unlinked source's list is cloned, so this screen does not hold the source's
                // list object. A linked source's list is kept as the same object.
                if (!this.host.isLinked(this, source)) {
                    this.pendingSelection = list.clone();
                } else {
                    this.pendingSelection = list;
                }
            }
            // OnStock is consumed even when its object is null, and in that case the earlier
            // pendingSelection stays in place.
            return true;
        }
        return false;
    }
}
