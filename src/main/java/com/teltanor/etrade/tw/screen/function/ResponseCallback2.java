/*
 * Reply listener for an info panel that wraps each packet in a MarketDataTask and picks, by mode,
 * both the task code and where it runs. Mode 0 posts code 0 with ThreadUtil.post; mode 1 posts
 * code 2 and any other mode code 4 to the host's worker through postToWorker. Errors start no
 * task.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.ResponseListener;
import thread.ThreadUtil;
import app.net.message.Packet;

public final class ResponseCallback2 implements ResponseListener {

    public final int mode;
    public final InfoPanelHolder owner;
    /** owner under the name MarketDataTask's info-panel replies read. */
    public final InfoPanelHolder panel;

    public ResponseCallback2(InfoPanelHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.panel = owner;
    }

    private void prepare() {
    }

    private void finish() {
    }

    private void reload() {
    }

    @Override
    public final void onReply(Packet packet) {
        switch(this.mode) {
            case 0:{
                MarketDataTask task = new MarketDataTask(this, packet, 0);

                ThreadUtil.post(task);
                break;
            }

            case 1:
                // Modes 1 and up depend on owner.screen.host, which mode 0 does not use.
                this.owner.screen.host.postToWorker(new MarketDataTask(this, packet, 2));
                break;
            default:{
                this.owner.screen.host.postToWorker(new MarketDataTask(this, packet, 4));
            }
        }

    }

    @Override
    public final void onError() {
        // No task is created on error, so the panel keeps whatever it showed before.
        int mode = this.mode;
    }
}
