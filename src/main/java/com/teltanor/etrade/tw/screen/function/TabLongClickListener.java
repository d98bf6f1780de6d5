/*
 * Removes a tab's page from MainActivity's panel stack on long press, then lays out the panels
 * again.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.MainActivity;

import app.pages.BasePage;

public final class TabLongClickListener implements View.OnLongClickListener {

    public final ToolbarFunction owner;

    public final BasePage page;

    /**
     * Constructor.
     * 
     * @param owner The original owner object.
     * @param tab The original tab object.
     * @param page The original page object.
     */
    public TabLongClickListener(ToolbarFunction owner, MyToggleButton tab, BasePage page) {
        // The tab argument is not kept; only owner and page are stored.
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (owner.dataSource != null) {
            MainActivity con = owner.dataSource.activity;
            // Nothing is removed when one panel or fewer remains, or when page is the first panel
            // and canSwitchScreen is false; the press is still consumed with true whenever
            // dataSource is set.
            if (con.panelStack.size() <= 1
                    || page == con.panelStack.get(0) && !con.canSwitchScreen()) ;
            else {
                con.removePanel(page);
                con.refreshPanelLayout();
            }
            return true;
        }
        return false;
    }
}
