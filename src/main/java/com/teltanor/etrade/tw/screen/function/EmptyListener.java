package com.teltanor.etrade.tw.screen.function;

import app.chart.render.DrawingListener;
import view.ViewCallback;
import app.menu.ViewItem;

/**
 * No-op listener that ignores closed menus and intercepts no submenu. The ChartFunction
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
    public void onItemSelected(ViewItem item, boolean enabled) {
    }

    @Override
    public boolean canInterceptFocus(ViewItem item) {
        return false;
    }
}
