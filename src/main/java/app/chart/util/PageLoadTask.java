/*
 * Forwards a reply to the UI thread for either an order-list tab click or a quote detail screen,
 * choosing by kind, and separately tracks whether a list's loaded count sits at an edge. Errors
 * are ignored for every kind.
 */
package app.chart.util;

import app.codec.ResponseListener;
import app.list.ClickHandler;
import app.net.message.Packet;
import app.pages.BasePage;
import thread.UiThread;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.OrderListScreen2;
import com.teltanor.etrade.tw.screen.function.QuoteDetailScreen;
import com.teltanor.etrade.tw.screen.function.ScreenTask2;

public final class PageLoadTask implements ResponseListener {
    public final int kind;
    public final Object target;
    /**
     * 0 while the loaded count is at an edge, 1 while it is between.
     */
    public byte state;

    public PageLoadTask(BaseScreen screen, int kind) {
        this.kind = kind;
        this.target = screen;
        this.state = 0;
    }

    public PageLoadTask(Object target, byte state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public void onReply(Packet packet) {
        switch (this.kind) {
            case 0:
                // Kind 0 requires target to be a ClickHandler whose target is an OrderListPanel;
                // getClass on the page throws NullPointerException when the screen has no page,
                // before anything is posted.
                BasePage page = ((OrderListPanel) ((ClickHandler) this.target).target).host.host;
                UiTask activity = new UiTask(this, packet, 5);
                page.getClass();
                UiThread.runOnUi(activity);
                return;
            default:
                // Any other kind requires a QuoteDetailScreen target and posts ScreenTask2 with
                // code 8.
                BasePage page0 = ((QuoteDetailScreen) this.target).host;
                ScreenTask2 screenTask2 = new ScreenTask2(this, packet, 8);
                page0.getClass();
                UiThread.runOnUi(screenTask2);
                return;
        }
    }

    @Override
    public void onError() {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    private final void release() {
    }

    private final void reset() {
    }

    /** The check-all's name for advanceState (ClickDispatcher2 3): the select-all state follows the new loaded count. */
    public void refresh() {
        advanceState();
    }

    /** The check boxes' name for advanceState (app.list.ActionClickListener kind 9). */
    public boolean updateState() {
        return advanceState();
    }

    // Returns true when the loaded count moves onto or off an edge (none or all rows loaded).
    public boolean advanceState() {
        // Example with 5 rows from state 0: loadedCount 2 sets state 1 and returns true, 3 returns
        // false, 5 resets state to 0 and returns true, then 0 returns false. Empty rows count as
        // settled.
        boolean settled = false;
        if (((OrderListScreen2)this.target).loadedCount != 0 && ((OrderListScreen2)this.target).loadedCount != ((OrderListScreen2)this.target).rows.size()) {
        }
        else {
            settled = true;
        }
        if (settled && this.state != 0) {
            this.state = 0;
            return true;
        }
        if (settled || this.state == 1) {
            return false;
        }
        this.state = 1;
        return true;
    }
}
