/*
 * Shows a web page in a WebView built from a layout. The page address is formed from the
 * configured update URL and the id of the account profile stored for the first stock item. With no
 * stock items it shows an error dialog instead, while still returning the layout. Only one event
 * is handled: Open8603 posts task 23 when the screen is pending and is consumed in both cases.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.codec.AccountProfile;
import app.records.ClientRequestItem;

import java.util.ArrayList;

public class WebPageScreen2 extends BaseScreen {
    public WebView webView;

    public WebPageScreen2(BasePage screenContext, ViewGroup parent) {
        super(screenContext, parent);
        this.view = this.createView();
    }

    @Override
    public final View createView() {
        BasePage host = this.host;
        // The layout is inflated without attaching it to the container; the base class stores the
        // returned view.
        View layout = LayoutInflater.from(host.activity).inflate(R.layout.web_screen, this.container, false);
        this.webView = (WebView) layout.findViewById(R.id.web_view);
        this.webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = this.webView.getSettings();
        // Password and form saving are off, while JavaScript, zoom and DOM storage are on.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // Page navigation goes through WebViewClientImpl with mode 0.
        this.webView.setWebViewClient(new WebViewClientImpl(this, host.activity, 0));
        ArrayList items = AppUtils.getStockItems();
        if(!items.isEmpty()) {
            // The profile is looked up by the string form of the first item, and nothing is loaded
            // when no profile is stored.
            AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.records.get(((ClientRequestItem) items.get(0)).toString());
            if(record != null) {
                // The id is inserted as a decimal number, followed by the fixed value "04".
                String url = String.format("%s/AnywhereDoor.aspx?Key=15&Data=%d,%s", AppConfig.updateUrl, record.id, "04");
                // The URL is printed only when debugging is enabled.
                if(AppConfig.debugEnabled) {
                    System.out.println(url);
                }

                this.webView.loadUrl(url);
            }

            return layout;
        }

        Context context = host.activity;
        // This runs only when there are no stock items, and the page stays blank.
        AppUtils.showTitledDialog(context, R.drawable.tab_trade, context.getString(R.string.current_error_title), host.activity.getString(R.string.request_fail), null);
        return layout;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        // The event counts as handled even when nothing is posted, so it stops here.
        if(event == ActionCode.Open8603) {
            if(!this.pending) {
                return true;
            }

            this.handler.post(new TaskRunnable2(23, this));
            return true;
        }

        return false;
    }
}
