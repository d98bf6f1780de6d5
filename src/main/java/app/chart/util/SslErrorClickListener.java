/*
 * Resolves a pending WebView SSL error when a dialog button is clicked, by calling cancel or
 * proceed on the handler given at construction.
 */
package app.chart.util;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorClickListener implements DialogInterface.OnClickListener
{
    public final SslErrorHandler handler;
    public final int action;   // 0 = cancel, otherwise proceed

    public SslErrorClickListener(SslErrorHandler handler, int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                this.handler.cancel();
                return;
            case 1:
            // Any value other than 0, such as 2 or -1, shares the proceed branch with 1.
            default:
                this.handler.proceed();
                return;
        }
    }
}
