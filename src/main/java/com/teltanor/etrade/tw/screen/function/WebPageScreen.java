/*
 * Web screen that builds its address from AppConfig.updateUrl, a fixed query and the given data,
 * and intercepts two URL endings. A URL ending in /StockDeal triggers navigation with
 * Open1605_Tab2_Refresh, both when the load is intercepted and when the page finishes. A URL
 * ending in /CusSignApply dispatches action 63 and sets signApplyDone. Other URLs go to the base
 * handler.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.teltanor.etrade.tw.MainActivity;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.pages.BasePage;
import app.screen.ActionDispatcher;
import app.screen.ActionCode;
import text.TextUtil;

public class WebPageScreen extends WebPage {

    public WebPageScreen(BasePage host, ViewGroup container) {
        super(host, container);

        // Registers a CancelTask built on this screen as a lifecycle listener; AppState's activity
        // must be a MainActivity for the cast to succeed.
        AppState appState = AppState.getInstance();
        ((MainActivity) appState.activity).addLifecycleListener(new CancelTask(this, 1));
    }

    public boolean signApplyDone = false;

    @Override
    public String resolveUrl(String data) {
        return TextUtil.join(AppConfig.updateUrl,
                "/AnywhereDoor.aspx?Key=27&menuid=mlink_StockETFIPO&Data=",
                data,
                "&Channel=26");
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        boolean result = true;
        if(url.endsWith("/StockDeal")) {
            this.navigate(this, ActionCode.Open1605_Tab2_Refresh, null, true);
        }
        else if(url.endsWith("/CusSignApply")) {
            ActionDispatcher.dispatchAction(this, 63);
            this.signApplyDone = true;
        }
        else {
            result = super.shouldOverrideUrl(view, url);
        }

        return result;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(url.endsWith("/StockDeal")) {
            this.navigate(this, ActionCode.Open1605_Tab2_Refresh, null, true);
            view.stopLoading();
        }
    }

}
