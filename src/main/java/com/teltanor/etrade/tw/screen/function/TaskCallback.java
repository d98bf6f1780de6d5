package com.teltanor.etrade.tw.screen.function;

import dispatch.Dispatcher;
import app.net.message.Packet;
import app.codec.ResponseListener;

/**
 * Result listener for a CurrencyOrderPage. The mode only selects the code (17 or 19) of the
 * DeferredTask posted for each response.
 */
public final class TaskCallback implements ResponseListener {

    public final CurrencyOrderPage page;
    public final int mode;

    public TaskCallback(CurrencyOrderPage currencyOrderPage, int mode) {
        this.mode = mode;
        this.page = currencyOrderPage;
    }

    @Override
    public final void onReply(Packet responseData) {
        switch (mode) {
            case 0:
                Dispatcher.post(new DeferredTask(this, responseData, 17));
                return;
            default:
                Dispatcher.post(new DeferredTask(this, responseData, 19));
                return;
        }
    }

    @Override
    public final void onError() {
        // Both modes dismiss the page's progress indicator when the request closes.
        switch (mode) {
            case 0:
                CurrencyOrderPage.dismissProgress(page);
                return;
            default:
                CurrencyOrderPage.dismissProgress(page);
                return;
        }
    }
}
