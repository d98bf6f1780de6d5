/*
 * Long-press listener for a QuoteChartHolder that opens the holder's pendingSelection on a screen
 * picked by mode, in the same way as ChartActionHandler's refresh.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.chart.util.PagedList;
import app.screen.ActionCode;

public final class ChartLongClickHandler implements View.OnLongClickListener {

    public final int mode;

    public final QuoteChartHolder owner;

    /**
     * 初始化.
     * 
     * @param mode 模式
     */
    public ChartLongClickHandler(QuoteChartHolder holder, int mode) {
        // mode is fixed at construction, and only the value 0 is told apart from all the others.
        this.mode = mode;
        owner = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The press is consumed only when pendingSelection is non-null. Mode 0 opens Open5000 and
        // every other mode opens Open2032.
        boolean evt = false;
        PagedList self;
        switch (mode) {
        case 0:
            if ((self = owner.pendingSelection) != null) {
                evt = true;
                owner.navigate(owner,
                        ActionCode.Open5000,
                        self,
                        true);
            }
            break;
        default:
            if ((self = owner.pendingSelection) != null) {
                evt = true;
                owner.navigate(owner, ActionCode.Open2032, self, true);
            }
            break;
        }
        // Returning false when nothing opened leaves the press unconsumed, so the view's other
        // handling still gets it.
        return evt;
    }
}
