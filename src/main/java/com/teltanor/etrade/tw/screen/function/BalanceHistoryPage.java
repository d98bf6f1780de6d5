/*
 * Web page whose URL is the update server's AnywhereDoor endpoint with Key=27, a fixed menu id and
 * Channel=26, with the caller's param placed as the Data value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import text.TextUtil;

public class BalanceHistoryPage extends WebPage {

    public BalanceHistoryPage(BasePage context, ViewGroup parent, Object parentScreen) {
        super(context, parent, parentScreen);
    }

    @Override
    public final String resolveUrl(String param) {
        String url = AppConfig.updateUrl;

        return TextUtil.concat(url, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SLTBalHisc&Data=", param, "&Channel=26");
    }
}
