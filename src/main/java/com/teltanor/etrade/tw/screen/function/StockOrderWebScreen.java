/*
 * Shows a web order page for a stock and turns two page endings into app tab-refresh events
 * instead of letting them show as web pages.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.webkit.WebView;

import app.chart.util.AppConfig;
import app.screen.ActionCode;
import app.pages.BasePage;
import text.StringUtils;

public class StockOrderWebScreen extends WebPage {

    public StockOrderWebScreen(BasePage host, ViewGroup container,
                               Object initData) {
        super(host, container, initData);
    }

    @Override
    public final String resolveUrl(String stockId) {
        // For example, stockId 2330 gives updateUrl followed by
        // /AnywhereDoor.aspx?Key=27&menuid=mlink_StockOrder&Data=2330&Channel=26.
        return StringUtils.concat(AppConfig.updateUrl,
                "/AnywhereDoor.aspx?Key=27&menuid=mlink_StockOrder&Data=",
                stockId, "&Channel=26");
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // This is a suffix match only: a URL with a trailing slash or a query string after
        // StockDeal is not caught.
        if (url.endsWith("/StockDeal")) {
            navigate(null, ActionCode.Open1605_Tab2_Refresh, null, true);
            // Loading stops once the matching tab refresh has been requested.
            view.stopLoading();
        } else if (url.endsWith("/StockQuery/StockPreOrder")) {
            navigate(null, ActionCode.Open1605_Tab4_Refresh, null, true);
            view.stopLoading();
        }
    }

    @Override
    public final boolean shouldOverrideUrl(WebView view, String url) {
        if (url.endsWith("/StockDeal")) {
            navigate(null, ActionCode.Open1605_Tab2_Refresh, null, true);
            return true;
        } else if (url.endsWith("/StockQuery/StockPreOrder")) {
            navigate(null, ActionCode.Open1605_Tab4_Refresh, null, true);
            return true;
        }

        // All other URLs fall through to the base WebPage handling.
        return super.shouldOverrideUrl(view, url);
    }
}
