/*
 * Receives replies and errors for a TradeOrderScreen request, with mode naming which request.
 * onReply never handles the packet inline. It wraps the packet in a DataTask or UiUpdateTask with
 * a step number and posts it through ThreadUtil. onError updates the screen directly.
 */
package com.teltanor.etrade.tw.screen.function;

import thread.ThreadUtil;
import app.net.message.Packet;
import app.pages.BasePage;
import app.codec.ResponseListener;

public final class ScreenController
        implements ResponseListener {

    public final int mode;
    public final TradeOrderScreen screen;
    /** The same screen under the name UiUpdateTask's reply steps read. */
    public final TradeOrderScreen owner;

    public ScreenController(TradeOrderScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.owner = screen;
    }

    private void reset() {
    }

    @Override
    public final void onError() {
        TradeOrderScreen target;
        // Mode 2 clears pendingResult. Mode 1 dismisses progress, fills the confirm panel with
        // null, then falls through to case 0's return. Mode 0 does nothing, and any other mode
        // only dismisses progress.
        switch (this.mode) {
            default: {
                this.screen.dismissProgress();
                return;
            }
            case 2: {
                this.screen.pendingResult = null;
                return;
            }
            case 1: {
                target = this.screen;
                target.dismissProgress();
                TradeOrderScreen.fillConfirmPanel(target, null);
            }
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void onReply(Packet response) {
        BasePage context;
        // Each mode posts its own task and step: 0 posts UiUpdateTask 24, 1 posts UiUpdateTask 28,
        // 2 posts DataTask 0, and any other mode posts DataTask 2. Each task gets this controller,
        // so it can reach the screen as owner.
        switch (this.mode) {
            default: {
                context = this.screen.host;
                DataTask task = new DataTask(this, response, 2);
                ThreadUtil.post(task);
                return;
            }
            case 1: {
                context = this.screen.host;
                UiUpdateTask task = new UiUpdateTask(this, response, 28);
                ThreadUtil.post(task);
                return;
            }
            case 2: {
                context = this.screen.host;
                DataTask task = new DataTask(this, response, 0);
                ThreadUtil.post(task);
                return;
            }
            case 0: {
                context = this.screen.host;
                UiUpdateTask task = new UiUpdateTask(this, response, 24);
                ThreadUtil.post(task);
            }
        }
    }
}
