/*
 * Listens for a ForexOrderScreen's visibility and network replies. Visibility is copied into
 * owner.active, and an error hides the progress indicator except in modes 1 and 2. Every reply
 * runs on the UI thread: as a UiTaskRunnable with code 17 or 25 in modes 1 and 2, and as a
 * ResponseTask2 with code 1 in any other mode.
 */
package com.teltanor.etrade.tw.screen.function;

import thread.ThreadUtil;
import app.net.message.Packet;
import app.pages.BasePage;
import app.list.VisibilityListener;
import app.codec.ResponseListener;

// result callback handler — combined VisibilityListener and ResponseListener
public final class ResultCallbackHandler
        implements VisibilityListener, ResponseListener {

    public final int mode;
    public final ForexOrderScreen owner;

    public ResultCallbackHandler(ForexOrderScreen owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        owner.active = visible;
    }

    @Override
    public void onError() {
        // Modes 1 and 2 leave the progress indicator as it is.
        switch (mode) {
            case 1:
            case 2:
                break;
            default:
                owner.dismissProgress();
                break;
        }
    }

    @Override
    public void onReply(Packet response) {
        switch (mode) {
            case 1:
                BasePage ctx1 = owner.host;
                UiTaskRunnable r1 = new UiTaskRunnable(this, response, 17);
                // The unused getClass call throws if host is null, before anything runs.
                ctx1.getClass();
                ThreadUtil.runOnUi(r1);
                break;
            case 2:
                BasePage ctx2 = owner.host;
                UiTaskRunnable r2 = new UiTaskRunnable(this, response, 25);
                ctx2.getClass();
                ThreadUtil.runOnUi(r2);
                break;
            default:
                BasePage ctx0 = owner.host;
                ResponseTask2 r0 = new ResponseTask2(this, response, 1);
                ctx0.getClass();
                ThreadUtil.runOnUi(r0);
                break;
        }
    }

    private final void onResume() {
    }

    private final void onPause() {
    }

}
