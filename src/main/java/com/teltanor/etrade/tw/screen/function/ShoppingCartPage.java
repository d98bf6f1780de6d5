/*
 * Web page that opens the shopping cart by appending a token to the configured update URL, and
 * does nothing when loading finishes.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.webkit.WebView;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import text.TextUtil;

public class ShoppingCartPage extends WebPage {
    public ShoppingCartPage(BasePage context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public final String resolveUrl(String token) {
        return TextUtil.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_ShoppingCart&Data=", token, "&Channel=26");
    }

    @Override
    public final void onPageFinished(WebView view, String url) {}
}
