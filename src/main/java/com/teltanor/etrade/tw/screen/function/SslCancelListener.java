/*
 * Handles cancelling a dialog tied to an SSL error. It calls cancel on the SslErrorHandler, which
 * stops that page load, and then dismisses the progress indicator of the WebPage that owns the
 * WebViewClientImpl.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelListener implements DialogInterface.OnCancelListener {
    public final SslErrorHandler handler;
    public final WebViewClientImpl owner;

    public SslCancelListener(WebViewClientImpl webViewClientImpl, SslErrorHandler sslErrorHandler) {
        this.owner = webViewClientImpl;
        this.handler = sslErrorHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.handler.cancel();
        ((WebPage) this.owner.owner).dismissProgress();
    }
}
