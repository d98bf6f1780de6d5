/*
 * Handles toolbar clicks. Action 0 swaps the first two pages in the main activity's page list and
 * shows the one moved to the front; any other action calls the toolbar's secondary action.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import com.teltanor.etrade.tw.MainActivity;

import app.pages.BasePage;

import java.util.ArrayList;

public final class TabSwapClickListener implements View.OnClickListener {

    public final int action;
    public final ToolbarFunction host;

    public TabSwapClickListener(ToolbarFunction host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0: {

                // Requires the host's activity to be a MainActivity, or the cast fails.
                MainActivity mainActivity = (MainActivity) this.host.host.activity;
                ArrayList<BasePage> panelStack = mainActivity.pages;
                // With fewer than two pages there is nothing to swap.
                if (panelStack.size() < 2)
                    return;

                if (mainActivity.canSwitchPage()) {
                    // Moving index 1 to the front swaps the first two entries: [A, B, C] becomes
                    // [B, A, C], and B is shown.
                    BasePage page = panelStack.remove(1);
                    panelStack.add(0, page);
                    mainActivity.showPage(page);
                    mainActivity.updateTabs();
                }
                break;
            }

            default: {
                this.host.performSecondaryAction();
                break;
            }
        }
    }
}
