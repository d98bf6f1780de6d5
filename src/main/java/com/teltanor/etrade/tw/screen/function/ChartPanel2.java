package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

/**
 * The pie area's first ranking panel (ChartPanelListener index 0); ThreeTabPage is the second. Same
 * three columns, request type 1.
 */
public final class ChartPanel2 extends TradeInfoPanel {

    public ChartPanel2(BaseScreen baseScreen, ViewGroup viewGroup) {
        super(baseScreen, viewGroup);
    }

    @Override
    public final int[] getLabelIds() {
        return new int[]{2131691771, 2131691772, 2131691773};
    }

    @Override
    public final byte getRequestType() {
        return 1;
    }
}
