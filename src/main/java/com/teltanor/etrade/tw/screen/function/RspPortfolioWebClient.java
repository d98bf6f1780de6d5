/*
 * Builds the web page URL from AppConfig.updateUrl, with the argument as the Data query value. The
 * view leaves the web page whenever a URL ending in /StockRSPPortfolioQuery is loaded or
 * requested.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.webkit.WebView;

import app.chart.util.AppConfig;
import app.screen.ActionCode;
import app.pages.BasePage;
import text.StringJoiner;

public class RspPortfolioWebClient extends WebPage {
    public RspPortfolioWebClient(final BasePage screenContext, final ViewGroup viewGroup, final Object o) {
        super(screenContext, viewGroup, o);
    }

    @Override
    public final String resolveUrl(final String s) {
        // s is concatenated into the query string without any encoding.
        return StringJoiner.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_StockRSPPortfolio&Data=", s, "&Channel=26");
    }

    // Reaching the portfolio query page refreshes tab 2 of screen 1606 instead of showing it.
    @Override
    public final void onPageFinished(WebView view, String url) {
        if (url.endsWith("/StockRSPPortfolioQuery")) {
            this.navigate(null, ActionCode.Open1606_Tab2_Refresh, null, true);
            view.stopLoading();
        }
    }

    @Override
    public final boolean shouldOverrideUrl(final WebView webView, final String s) {
        // Returning true keeps the WebView from loading the query page itself; any other URL falls
        // through to WebPage's handling.
        if (s.endsWith("/StockRSPPortfolioQuery")) {
            this.navigate(null, ActionCode.Open1606_Tab2_Refresh, null, true);
            return true;
        }
        return super.shouldOverrideUrl(webView, s);
    }
}
