/*
 * Spinner listener for a StockOrderScreen. Type 0 recomputes limits through refreshLimits(false,
 * false) on every selection. Other types read the position as a price type. Positions 0 and 2
 * enable the price buttons and inputs and fill the price from loadQuote; all other positions
 * disable them and show a fixed message. Positions 2 and 3 also give the quantity bar wrap-content
 * height, every other position collapses it to height 0, and updateQuantityLayout then runs.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppUtils;
import app.codec.ProductOrderInfo;

public final class SpinnerSelectionListener4 implements AdapterView.OnItemSelectedListener {
    public final int type;
    public final StockOrderScreen screen;

    public SpinnerSelectionListener4(StockOrderScreen m, int i) {
        type = i;
        screen = m;
    }

    private final void nothingSelectedForLimits(AdapterView adapterview) {}

    private final void nothingSelectedForPriceType(AdapterView adapterview) {}

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        StockOrderScreen stockorderscreen;
        // j starts at 0, so every position except 2 and 3 collapses the quantity bar to zero
        // height.
        int j = 0;
        switch(type) {
        case 0:
            stockorderscreen = screen;
            stockorderscreen.refreshLimits(false, false);
            break;

        default:
            stockorderscreen = screen;
            if(i == 0 || i == 2) {
                stockorderscreen.priceUpButton.setEnabled(true);
                stockorderscreen.priceDownButton.setEnabled(true);
                stockorderscreen.priceInput.setEnabled(true);
                stockorderscreen.stopPriceInput.setEnabled(true);
               
                ProductOrderInfo orderdraft = stockorderscreen.loadQuote;
                if(orderdraft != null)
                	stockorderscreen.priceInput.setText(AppUtils.formatPrice1(orderdraft.orderPrice != 0 ? orderdraft.orderPrice : orderdraft.referencePrice, orderdraft.priceScale, 0));
                else
                	stockorderscreen.priceInput.setText("");
            } else {
            	stockorderscreen.priceUpButton.setEnabled(false);
            	stockorderscreen.priceDownButton.setEnabled(false);
            	stockorderscreen.priceInput.setEnabled(false);
            	stockorderscreen.stopPriceInput.setEnabled(false);
                // setText with a string resource id shows the fixed message in the disabled price
                // box.
                stockorderscreen.priceInput.setText(R.string.price_msg);
            }
            if(i == 2 || i == 3)
                j = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            // The same params object is changed in place and then set back, which makes the bar
            // request a new layout.
            ViewGroup.LayoutParams layoutparams = stockorderscreen.quantityBar.getLayoutParams();
            layoutparams.height = j;
            stockorderscreen.quantityBar.setLayoutParams(layoutparams);
            StockOrderScreen.updateQuantityLayout(stockorderscreen);
            break;
        }
       
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
