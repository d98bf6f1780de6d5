package com.teltanor.etrade.tw.screen.function;

import app.LoadQuoteTask;
import data.ResultListener;
import response.ResponseData;
import worker.WorkerThread;

public final class OrderCallback implements ResultListener {
    public final int mode;
    public final LoadQuoteTask owner;

    public OrderCallback(LoadQuoteTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onResult(final ResponseData response) {
        // Mode 0 posts task code 1 to WorkerThread. Other modes post code 3 through the host, so
        // owner.target must be an OrderFunctionScreen.
        switch (mode) {
            case 0:
                WorkerThread.post(new ScreenUpdateTask(this, response, 1));
                break;
            default:
                ((OrderFunctionScreen) owner.target).host.postToWorker(new ScreenUpdateTask(this, response, 3));
                break;
        }
    }

    private void onStart() {
    }

    private void onStop() {
    }
}
