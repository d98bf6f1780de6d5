/*
 * Serves one PortfolioSummaryScreen as a network reply listener, tab-index listener and
 * price-label formatter, with the int mode picking what each callback does. Replies are wrapped in
 * LoadTask objects that carry a code derived from mode, then handed to the host queue, the host
 * executor or the main thread. Errors clear parts of the screen. Tab changes swap the screen's
 * dataLoader page inside pieContainer: the old page is stopped first, and the new one is started
 * only while the screen is active.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import com.teltanor.component.chart.KGIRelativeBar2;

import app.chart.render.PriceFormatter;
import app.list.IndexSelectListener;
import app.net.message.Packet;
import text.StringJoiner;
import thread.MainThread;
import app.chart.util.AppConfig;
import app.chart.util.LifecycleWidget;
import app.codec.ResponseListener;

public final class ChartPanelListener implements ResponseListener, IndexSelectListener, PriceFormatter {

    /**
     * Set once at construction and switched on by every callback, so each distinct role needs its
     * own instance with its own mode.
     */
    public final int mode;
    public final PortfolioSummaryScreen owner;

    public ChartPanelListener(PortfolioSummaryScreen psv, int m) {
        this.mode = m;
        this.owner = psv;
    }

    private void stubA() {}
    private void stubC() {}
    private void stubE() {}
    private void stubF() {}
    private void stubG() {}
    private void stubH() {}
    private void stubI() {}

    @Override
    public void onIndexSelected(int index) {
        PortfolioSummaryScreen screen = owner;

        // Stopping the outgoing page before its view is removed leaves only the new page running
        // afterwards; dataLoader is null before the first selection, hence the check.
        LifecycleWidget previous = screen.dataLoader;
        if (previous != null) {
            previous.stop();
        }

        screen.pieContainer.removeAllViews();

        // Index 0 builds a ChartPanel2, index 1 a ThreeTabPage and any other index a
        // TradeInfoPanel2; whichever is built becomes screen.dataLoader and receives
        // screen.selectedItem.
        if (index != 0) {
            if (index == 1) {
                TradeInfoPanel page = new ThreeTabPage(screen, screen.pieContainer);
                screen.dataLoader = page;
                page.order = screen.selectedItem;
            } else {
                TradeInfoPanel2 next = new TradeInfoPanel2(screen, screen.pieContainer);
                screen.dataLoader = next;
                next.credentials = screen.selectedItem;
            }
        } else {
            ChartPanel2 panel = new ChartPanel2(screen, screen.pieContainer);
            screen.dataLoader = panel;
            panel.order = screen.selectedItem;
        }

        View view = screen.dataLoader.getView();
        screen.pieContainer.addView(view);

        // While the screen is inactive the new page's view is attached but the page is left
        // unstarted.
        if (screen.active) {
            screen.dataLoader.start();
        }
    }

    @Override
    public String formatPrice(boolean high, double value) {
        switch (mode) {
            case 9: {
                PortfolioSummaryScreen screen = owner;
                StringBuilder text = StringJoiner.startBuilder(high
                        ? screen.host.activity.getString(2131691769)
                        : screen.host.activity.getString(2131691770), " ");
                return ViewUtils.appendFormatted(AppConfig.twoDecimalFormat, value, text);
            }
            default: {
                PortfolioSummaryScreen screen = owner;
                StringBuilder text = StringJoiner.startBuilder(high
                        ? screen.host.activity.getString(2131691753)
                        : screen.host.activity.getString(2131691754), " ");
                return ViewUtils.appendFormatted(AppConfig.twoDecimalFormat, value, text);
            }
        }
    }

    @Override
    public void onReply(final Packet resp) {
        switch (mode) {
            case 0:
                owner.host.enqueue(new LoadTask(this, resp, 4));
                return;
            case 1:
                owner.host.enqueue(new LoadTask(this, resp, 6));
                return;
            case 2:
                owner.host.enqueue(new LoadTask(this, resp, 8));
                return;
            case 3:
                owner.host.enqueue(new LoadTask(this, resp, 10));
                return;
            case 4:
                owner.host.enqueue(new LoadTask(this, resp, 12));
                return;
            case 5:
                owner.host.execute(new LoadTask(this, resp, 14));
                return;
            case 6:
                owner.host.execute(new LoadTask(this, resp, 16));
                return;
            case 7:
                MainThread.post(new LoadTask(this, resp, 18));
                return;
            default:
                MainThread.post(new LoadTask(this, resp, 20));
                return;
        }
    }

    @Override
    public void onError() {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            case 7: {
                PortfolioSummaryScreen screen = owner;
                screen.resetSummary();
                screen.resetDetail();
                break;
            }
            default: {
                KGIRelativeBar2 bar = owner.relativeBar;
                bar.observedValue = 0.0;
                bar.referenceValue = 0.0;
                bar.invalidate();
                return;
            }
        }
    }
}
