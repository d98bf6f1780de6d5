/*
 * Forwards a reply packet for an AccountSummaryView to the page behind that view's host screen,
 * wrapped in a UiTask whose tag depends on the mode fixed at construction. Modes 0, 1 and 2 post
 * the task through postToWorker with tags 22, 24 and 26, and any other mode passes a tag-28 task
 * to ThreadUtil.runOnUi. onError creates no task.
 */
package com.teltanor.etrade.tw.screen.function;

import app.pages.BasePage;
import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class ResultCallback2 implements ResponseListener {

    public final int mode;
    public final AccountSummaryView owner;

    public ResultCallback2(AccountSummaryView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onReply(Packet data) {
        switch (this.mode) {
            case 0: {
                ((BaseScreen) this.owner.host).host.postToWorker(
                        new UiTask(this, data, 22));
                return;
            }
            case 1: {
                ((BaseScreen) this.owner.host).host.postToWorker(
                        new UiTask(this, data, 24));
                return;
            }
            case 2: {
                ((BaseScreen) this.owner.host).host.postToWorker(
                        new UiTask(this, data, 26));
                return;
            }
            default: {
                final BasePage host = ((BaseScreen) this.owner.host).host;
                UiTask task = new UiTask(this, data, 28);
                // Dereferences the page so that a null host throws NullPointerException here,
                // before the task reaches ThreadUtil.runOnUi.
                host.getClass();
                ThreadUtil.runOnUi(task);
            }
        }
    }

    @Override
    public final void onError() {
        int n = this.mode;
    }
}
