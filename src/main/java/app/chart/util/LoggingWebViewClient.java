/*
 * Logs WebView callbacks to standard output when AppConfig.debugEnabled is set, then hands each
 * one to WebViewClient's default. Two callbacks change behaviour: URL loads stay inside the same
 * WebView, and SSL errors raise a dialog that resolves the pending handler.
 */
package app.chart.util;

import app.screen.CancelHandler;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoggingWebViewClient extends WebViewClient
{
    public final Context context;

    public LoggingWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadResource(WebView webview, String url) {
        if (AppConfig.debugEnabled)
            System.out.println((new StringBuilder()).append("onLoadResource ").append(url).toString());
        super.onLoadResource(webview, url);
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        if (AppConfig.debugEnabled)
            System.out.println((new StringBuilder()).append("onPageFinished ").append(s).toString());
        super.onPageFinished(webview, s);
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        if (AppConfig.debugEnabled)
            System.out.println((new StringBuilder()).append("onPageStarted ").append(s).toString());
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        // This older error callback logs the code, description and failing URL separated by ##.
        if (AppConfig.debugEnabled)
            System.out.println((new StringBuilder()).append("onReceivedError ").append(i).append("##").append(s).append("##").append(s1).toString());
        super.onReceivedError(webview, i, s, s1);
    }

    // Informs the user of the SSL error; loading is cancelled whichever button is chosen
    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        if (AppConfig.debugEnabled)
            System.out.println((new StringBuilder()).append("onReceivedSslError ").append(sslerror.toString()).toString());
        // Action 0 makes a click cancel the handler, and this one object is given to both dialog
        // buttons.
        SslErrorClickListener cancelListener = new SslErrorClickListener(sslerrorhandler, 0);
        // Handles the dialog being cancelled without a button press, for example with Back; 8 is
        // passed as given.
        CancelHandler cancelHandler = new CancelHandler(8, sslerrorhandler);
        // The dialog's message is the error's toString. Outside touches are disabled below, so the
        // dialog closes only through a button or cancellation.
        String title = context.getString(2131692380);
        String message = sslerror.toString();
        ((AlertDialog) AppUtils.showMessageDialog(context, title, 0,
            message, context.getString(2131692377), cancelListener,
            context.getString(2131692378), cancelListener, cancelHandler).dialog)
            .setCanceledOnTouchOutside(false);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest webresourcerequest) {
        // This request-based overload logs as shouldInterceptRequest2 to tell it apart from the
        // String overload. Both overloads return super's result, so no response is substituted.
        if (AppConfig.debugEnabled)
            System.out.println((new StringBuilder()).append("shouldInterceptRequest2 ").append(webresourcerequest.getMethod()).append(" ").append(webresourcerequest.getUrl().toString()).toString());
        return super.shouldInterceptRequest(webview, webresourcerequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        if (AppConfig.debugEnabled)
            System.out.println((new StringBuilder()).append("shouldOverrideUrlLoading ").append(s).toString());
        // Loads the URL in this same WebView and returns true, which tells the WebView the load is
        // already handled here rather than passing it elsewhere.
        webview.loadUrl(s);
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webview, String s) {
        if (AppConfig.debugEnabled)
            System.out.println((new StringBuilder()).append("shouldInterceptRequest ").append(s).toString());
        return super.shouldInterceptRequest(webview, s);
    }
}
