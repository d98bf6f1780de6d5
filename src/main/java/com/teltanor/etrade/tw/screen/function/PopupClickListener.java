/*
 * Opens and closes two drop-down popups on a PortfolioSummaryScreen, chosen by the constructor's
 * action code. Codes 0 and 2 dismiss the tip popup and the detail popup. Code 1 rebuilds the tip
 * popup from the pie legend view and shows it under the pie chart. Any other code rebuilds the
 * detail popup from the detail view and shows it under the pie container. Each popup is stored
 * back on the screen, so its dismiss method can close it later.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import app.chart.util.AppUtils;

public final class PopupClickListener implements View.OnClickListener {
    public final int action;
    public final PortfolioSummaryScreen owner;

    public PopupClickListener(PortfolioSummaryScreen portfolioSummaryScreen, int i) {
        this.action = i;
        this.owner = portfolioSummaryScreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PortfolioSummaryScreen portfolioSummaryScreen = this.owner;
        switch (this.action) {
            case 0:
                portfolioSummaryScreen.dismissTipPopup();
                return;
            case 1:
                // The old popup is dismissed before its field is replaced, so an earlier instance
                // is not left on screen without a reference.
                portfolioSummaryScreen.dismissTipPopup();
                // The width is 200 dp converted to pixels, and -2 is WRAP_CONTENT, so the height
                // follows the legend's content.
                portfolioSummaryScreen.tipPopup = new PopupWindow(portfolioSummaryScreen.pieLegendView, AppUtils.dpToPx(portfolioSummaryScreen.host.activity, 200), -2);
                ColorDrawable colorDrawable = new ColorDrawable(0);
                // ColorDrawable(0) is fully transparent, so only the content view's own background
                // is visible.
                portfolioSummaryScreen.tipPopup.setBackgroundDrawable(colorDrawable);
                portfolioSummaryScreen.tipPopup.showAsDropDown(portfolioSummaryScreen.pieChart);
                return;
            case 2:
                portfolioSummaryScreen.dismissDetailPopup();
                return;
            default:
                portfolioSummaryScreen.dismissDetailPopup();
                // The width is 300 dp converted to pixels, wider than the tip popup, and the
                // height again wraps its content.
                portfolioSummaryScreen.detailPopup = new PopupWindow(portfolioSummaryScreen.detailView, AppUtils.dpToPx(portfolioSummaryScreen.host.activity, 300), -2);
                ColorDrawable detailDrawable = new ColorDrawable(0);
                portfolioSummaryScreen.detailPopup.setBackgroundDrawable(detailDrawable);
                portfolioSummaryScreen.detailPopup.showAsDropDown(portfolioSummaryScreen.pieContainer);
                return;
        }
    }
}
