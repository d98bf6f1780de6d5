package com.teltanor.etrade.tw.screen.function;

/**
 * Posted refresh step of one screen; the kind names the screen held in target. Kinds 22
 * (WebViewPage, Open6601) and 23 (WebPageScreen2, Open8603): the screen's page is opened again
 * while it is shown, so its web view loads the page again.
 */
public final class TaskRunnable2 implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 22:
                ((WebViewPage) target).webView.reload();
                break;
            case 23:
                ((WebPageScreen2) target).webView.reload();
                break;
            default:
                break;
        }
    }
}
