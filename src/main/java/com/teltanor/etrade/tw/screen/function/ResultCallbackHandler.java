package com.teltanor.etrade.tw.screen.function;

import async.ThreadUtil;
import codec.ResultListener;
import data.ResponseData;
import frame.ScreenContext;
import app.list.VisibilityListener;

// result callback handler — combined VisibilityListener and ResultListener
public final class ResultCallbackHandler
        implements VisibilityListener, ResultListener {

    /**
     * Modes 1 and 2 post UiTaskRunnable with codes 17 and 25. Any other mode posts ResponseTask2
     * with code 1.
     */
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
    public void onClose() {
        // Only modes other than 1 and 2 dismiss the progress display on close.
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
    public void onResult(ResponseData response) {
        switch (mode) {
            case 1:
                ScreenContext ctx1 = owner.host;
                UiTaskRunnable r1 = new UiTaskRunnable(this, response, 17);
                // getClass() throws NullPointerException for a null host before posting.
                ctx1.getClass();
                ThreadUtil.runOnUi(r1);
                break;
            case 2:
                ScreenContext ctx2 = owner.host;
                UiTaskRunnable r2 = new UiTaskRunnable(this, response, 25);
                ctx2.getClass();
                ThreadUtil.runOnUi(r2);
                break;
            default:
                ScreenContext ctx0 = owner.host;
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
