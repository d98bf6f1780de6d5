/*
 * Forwards replies to RecentFundPanel requests as LoadTasks. Mode 0 posts task code 0 to the
 * worker of the panel's watchItems screen, and any other mode runs task code 2 through ThreadUtil
 * instead.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.RecentFundPanel;
import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class RequestCallbackHandler implements ResponseListener {
    public final int mode;
    public final RecentFundPanel owner;

    public RequestCallbackHandler(RecentFundPanel recentFundPanel, int i) {
        this.mode = i;
        this.owner = recentFundPanel;
    }

    private final void skipResult() {
    }

    private final void skipError() {
    }

    @Override
    public final void onReply(Packet response) {
        switch (this.mode) {
            // watchItems is cast to StockChartScreen here, so mode 0 needs that field to hold one.
            case 0:
                ((StockChartScreen) this.owner.watchItems).host.postToWorker(new LoadTask(this, response, 0));
                return;
            default:
                LoadTask loadTask = new LoadTask(this, response, 2);
                ThreadUtil.execute(loadTask);
                return;
        }
    }

    @Override
    public final void onError() {
        int i = this.mode;
    }
}
