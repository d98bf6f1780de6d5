/*
 * Handles clicks for a PanelHost, chosen by mode. Mode 0 serves the two radios and mode 1 serves
 * three row buttons tied to the current Announcement. Every other mode returns from the detail
 * panel to the filter panel.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.codec.Announcement;

public final class ReportClickListener
        implements View.OnClickListener {

    public final int mode;
    public final PanelHost screen;

    public ReportClickListener(PanelHost screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                PanelHost page = this.screen;
                page.filterPanel.setVisibility(View.VISIBLE);
                page.detailPanel.setVisibility(View.GONE);
                // Loading an empty HTML string clears what the web view showed while the detail
                // panel is hidden.
                page.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                return;
            }
            case 1: {
                PanelHost page = this.screen;
                if (view == page.rowOneButton) {
                    Announcement announcement = page.reportData;
                    String title = announcement.title;
                    String code = announcement.code;
                } else if (view == page.rowTwoButton) {
                    Announcement announcement = page.reportData;
                    String body = announcement.body;
                    String code = announcement.code;
                } else if (view == page.rowThreeButton) {
                    Announcement announcement = page.reportData;
                    String link = announcement.link;
                    String code = announcement.code;
                }
                return;
            }
            case 0: {
                PanelHost page = this.screen;
                // The radios are handled by hand: clicking one unchecks the other, so only the
                // clicked one stays checked.
                if (page.firstRadio == view) {
                    page.secondRadio.setChecked(false);
                } else {
                    page.firstRadio.setChecked(false);
                }
                // Removing first keeps at most one queued refreshRunnable when the radios are
                // clicked in quick succession.
                page.handler.removeCallbacks(page.refreshRunnable);
                page.handler.post(page.refreshRunnable);
                return;
            }
        }
    }

}
