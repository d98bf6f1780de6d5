package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

/**
 * OrderPanel's spinner listener. Kind 0 (the mode spinner) lays the side labels out again for the
 * new mode with the side already chosen; kind 1 (the price type spinner) unlocks the price field
 * at position 0, where the price follows the two legs, and locks it on the market-price types.
 */
public final class ItemSelectedHandler implements AdapterView.OnItemSelectedListener {
    public final OrderPanel panel;
    public final int kind;

    public ItemSelectedHandler(OrderPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        OrderPanel self = panel;
        if (kind == 0) {
            if (self.buyToggle.checked) {
                OrderPanel.applyMode(self, 'B');
            } else if (self.sellToggle.checked) {
                OrderPanel.applyMode(self, 'S');
            }
            self.updateTitle();
        } else {
            boolean limit = position == 0;
            self.resetButton.setEnabled(limit);
            self.clearButton.setEnabled(limit);
            self.priceInput.setEnabled(limit);
            if (limit) {
                self.updateTitle();
            } else {
                self.priceInput.setText(2131689691);
            }
            self.updateAmount();
        }
        self.checkForm();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
