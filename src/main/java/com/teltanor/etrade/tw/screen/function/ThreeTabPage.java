/*
 * A TradeInfoPanel with three tab labels given by resource id and request type 2; everything else
 * comes from TradeInfoPanel.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

public final class ThreeTabPage extends TradeInfoPanel {

    public ThreeTabPage(BaseScreen baseScreen, ViewGroup viewGroup) {

        super(baseScreen, viewGroup);
    }

    @Override
    public final int[] getLabelIds() {

        return (new int[]{
         2131691771, 
         2131691772, 
         2131691773, 
        });
    }

    @Override
    public final byte getRequestType() {

        return 2;
    }
}
