/*
 * Receives replies and errors for requests sent from a currency order page. A reply is posted
 * through ThreadUtil as a ResponseTask with code 17 in mode 0 and code 19 in any other mode. An
 * error dismisses the page's progress indicator in every mode.
 */
package com.teltanor.etrade.tw.screen.function;

import thread.ThreadUtil;
import app.net.message.Packet;
import app.codec.ResponseListener;

public final class TaskCallback implements ResponseListener {

    public final CurrencyOrderPage page;
    // ResponseTask and DialogActionListener read the same page as owner.
    public final CurrencyOrderPage owner;
    public final int mode;

    public TaskCallback(CurrencyOrderPage currencyOrderPage, int mode) {
        this.mode = mode;
        this.page = currencyOrderPage;
        this.owner = currencyOrderPage;
    }

    @Override
    public final void onReply(Packet responseData) {
        switch (mode) {
            case 0:
                ThreadUtil.post(new ResponseTask(this, responseData, 17));
                return;
            default:
                ThreadUtil.post(new ResponseTask(this, responseData, 19));
                return;
        }
    }

    @Override
    public final void onError() {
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
