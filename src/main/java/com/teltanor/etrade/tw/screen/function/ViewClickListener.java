/*
 * Click handler for a MenuTabScreen. Mode 0 dispatches through the host's handler. Any other mode
 * maps the clicked tab to an OpenNearScreen navigation, resets the tabs on a null view, and
 * ignores tab1.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.screen.ActionCode;

public final class ViewClickListener implements View.OnClickListener {
    public final MenuTabScreen host;
    public final int mode;

    public ViewClickListener(MenuTabScreen host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                host.host.handler.dispatch();
                break;
            default:
                if (view == null) {
                    host.resetTabs();
                } else {
                    MenuTabScreen screen = host;
                    // tab1 causes no navigation.
                    if (view == screen.tab1) return;
                    if (view == screen.tab2) {
                        // The navigation indices do not follow tab order: tab2→0, tab3→2, tab4→1,
                        // tab5→3, tab6→5. A view that matches no tab does nothing.
                        screen.navigate(screen, ActionCode.OpenNearScreen, 0, true);
                    } else if (view == screen.tab3) {
                        screen.navigate(screen, ActionCode.OpenNearScreen, 2, true);
                    } else if (view == screen.tab4) {
                        screen.navigate(screen, ActionCode.OpenNearScreen, 1, true);
                    } else if (view == screen.tab5) {
                        screen.navigate(screen, ActionCode.OpenNearScreen, 3, true);
                    } else if (view == screen.tab6) {
                        screen.navigate(screen, ActionCode.OpenNearScreen, 5, true);
                    }
                }
        }
    }
}
