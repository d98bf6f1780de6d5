/*
 * Forwards item selections from a PageThree spinner to the owner's onSelectionChanged; clearing
 * the selection triggers nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectListener2
implements AdapterView.OnItemSelectedListener {

    /**
     * Both the case 0 and default branches call onSelectionChanged, so type does not change the
     * behaviour on selection.
     */
    public final int type;

    public final PageThree owner;

    public SpinnerSelectListener2(PageThree owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    private void ignoreSpinnerA(AdapterView parent) {
    }

    private void ignoreSpinnerB(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.type) {
            case 0:
                this.owner.onSelectionChanged();
                return;
            default:
                this.owner.onSelectionChanged();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        int type = this.type;
    }
}
