/*
 * Click handler for a ButtonPanel, with the kind chosen at construction. Kind 0 repopulates the
 * panel's helper, and kind 1 dismisses dialogs or releases the panel. Any other kind serves the
 * eight tabs: it highlights the clicked tab, clears the content area, and refreshes and drops the
 * previous popup. It then records a page index in the shared AppState and creates and loads a new
 * screen for that tab.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;

import app.chart.util.AppState;

// Action Listeners
public final class ToolbarClickListener3 implements View.OnClickListener {
    public final ButtonPanel owner;
    public final int pageId;

    public ToolbarClickListener3(final ButtonPanel outer, int kind) {
        pageId = kind;
        owner = outer;
    }

    public void onClick(View v) {
        switch (pageId) {
            case 0:
                owner.helper.populate();
                return;
            case 1:
                ButtonPanel page = owner;
                // While the last item has a dialog closer (its listener), this button only dismisses its
                // dialogs and leaves the panel open.
                if (page.lastItem != null && page.lastItem.listener != null) {
                    page.lastItem.listener.dismissDialogs();
                    return;
                } else {
                    // Without such a dialog closer, the panel itself is released.
                    page.release();
                    return;
                }
            default:
                ButtonPanel host = owner;
                // Tab 8 under this exact account id only asks for confirmation and opens nothing
                // itself; the confirm dialog gets a TaskRunnable2 of kind 29 tied to this
                // listener.
                if (v == host.tab8 && "00000000000000".equals(AppState.getInstance().accountId)) {
                    ((MainActivity) host.host.activity).showConfirmDialog(new TaskRunnable2(29, this));
                    return;
                }
                // With no last item, a tab click does nothing, not even the highlight change.
                if (host.lastItem != null) {
                    // All eight tabs are reset before the clicked view is marked, so only the
                    // clicked view keeps the pressed background.
                    host.tab1.setBackgroundResource(R.drawable.mct_tab_item_bg_normal);
                    host.tab2.setBackgroundResource(R.drawable.mct_tab_item_bg_normal);
                    host.tab3.setBackgroundResource(R.drawable.mct_tab_item_bg_normal);
                    host.tab4.setBackgroundResource(R.drawable.mct_tab_item_bg_normal);
                    host.tab5.setBackgroundResource(R.drawable.mct_tab_item_bg_normal);
                    host.tab6.setBackgroundResource(R.drawable.mct_tab_item_bg_normal);
                    host.tab7.setBackgroundResource(R.drawable.mct_tab_item_bg_normal);
                    host.tab8.setBackgroundResource(R.drawable.mct_tab_item_bg_normal);
                    v.setBackgroundResource(R.drawable.mct_tab_item_bg_pressed);
                    host.contentLayout.removeAllViews();
                    // The previous popup is refreshed and cleared before any new screen replaces
                    // it in host.popup.
                    if (host.popup != null) {
                        host.popup.refresh();
                        host.popup = null;
                    }
                    // Each tab pairs a page index stored in AppState with a screen and its code:
                    // tab 1 uses index 1000 with code 1000, and tab 2 uses index 1001 with code
                    // 1100. Tab 4 breaks the pattern with index 0 and a CheckableListFunction, and
                    // tab 5 builds a MultiSelectPage without a code.
                    if (v == host.tab1) {
                        AppState.getInstance().pageIndex = 1000;
                        host.popup = new ItemPickerScreen(host, host.lastItem, 1000);
                        host.popup.load();
                        return;
                    }
                    if (v == host.tab2) {
                        AppState.getInstance().pageIndex = 1001;
                        host.popup = new ItemPickerScreen(host, host.lastItem, 1100);
                        host.popup.load();
                        return;
                    }
                    if (v == host.tab3) {
                        AppState.getInstance().pageIndex = 1002;
                        host.popup = new ItemPickerScreen(host, host.lastItem, 1200);
                        host.popup.load();
                        return;
                    }
                    if (v == host.tab4) {
                        AppState.getInstance().pageIndex = 0;
                        host.popup = new CheckableListFunction(host, host.lastItem, 0);
                        host.popup.load();
                        return;
                    }
                    if (v == host.tab5) {
                        AppState.getInstance().pageIndex = 1004;
                        host.popup = new MultiSelectPage(host, host.lastItem);
                        host.popup.load();
                        return;
                    }
                    if (v == host.tab6) {
                        AppState.getInstance().pageIndex = 1005;
                        host.popup = new ItemPickerScreen(host, host.lastItem, 14000);
                        host.popup.load();
                        return;
                    }
                    if (v == host.tab7) {
                        AppState.getInstance().pageIndex = 1006;
                        host.popup = new ItemPickerScreen(host, host.lastItem, 1500);
                        host.popup.load();
                        return;
                    }
                    // Tab 8 gets here only when the account id check above did not match.
                    if (v == host.tab8) {
                        AppState.getInstance().pageIndex = 1007;
                        host.popup = new ItemPickerScreen(host, host.lastItem, 1010);
                        host.popup.load();
                    }
                }
                // A view that matches no tab still gets the pressed background and an emptied
                // content area, but no new popup.
                return;
        }
    }
}
