/*
 * Handles clicks on a sector analysis page: mode 0 changes the analysis type and reloads, and any
 * other mode passes the clicked view to the page's item click handler.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.RadioButton;

public final class TypeSelectListener implements View.OnClickListener {

    public final int mode;
    public final SectorAnalysisPage owner;

    public TypeSelectListener(SectorAnalysisPage screen, int selectionMode) {
        this.mode = selectionMode;
        this.owner = screen;
    }

    @Override
    public final void onClick(View view) {
        SectorAnalysisPage screen = this.owner;
        switch(this.mode) {
            case 0:
                // All three radio buttons are unchecked and then the clicked one is checked, so
                // exactly one stays checked; the view must be a RadioButton.
                screen.radioFirst.setChecked(false);
                screen.radioSecond.setChecked(false);
                screen.radioThird.setChecked(false);
                RadioButton selectedButton = (RadioButton)view;
                selectedButton.setChecked(true);
                // Selections, cache and the row list are dropped before the reload, so data from the
                // previous type is not reused.
                screen.sectorItemA = null;
                screen.sectorItemB = null;
                screen.cache.clear();
                screen.parameters = null;
                // The second button gives type 1, the third type 2, and anything else 0.
                int selectedType =  screen.radioSecond.isChecked()? 1 : (screen.radioThird.isChecked()? 2: 0);
                byte[] requestPayload = new byte[] {(byte)selectedType};
                QuoteTableAdapter2 buildTask = new QuoteTableAdapter2(screen, 0);
                // The type goes out as one byte, and QuoteTableAdapter2 with mode 0 handles the
                // reply.
                screen.sectorLoader.send(requestPayload, buildTask);
                break;
            default:
                SectorAnalysisPage.handleItemClick(screen, view);
                break;
        }
    }
}
