package com.teltanor.etrade.tw.screen.function;

import app.chart.render.DrawingListener;
import app.view.ViewCallback;
import app.view.ViewItem;

/**
 * No-op listener that ignores updates and reports every item disabled. The ChartFunction
 * constructor ignores its argument and uses index 0.
 */
public final class EmptyListener implements DrawingListener, ViewCallback {

    public final int index;

    public EmptyListener(ChartFunction chartFunction){
        this.index = 0;
    }
    public EmptyListener(int index){
        this.index = index;
    }

    @Override
    public void onItemUpdated(ViewItem item, boolean enabled) {
    }

    @Override
    public boolean isItemEnabled(ViewItem item) {
        return false;
    }
}
