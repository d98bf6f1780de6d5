/*
 * Web page whose address is AppConfig.updateUrl plus a fixed path and query, with the caller's
 * params string placed as the Data value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;
import text.StringHelper;
import app.chart.util.AppConfig;

public class SltDealScreen extends WebPage {
    public SltDealScreen(BasePage context, ViewGroup root, Object arg3) {
        super(context, root, arg3);
    }

    @Override
    public final String resolveUrl(String params) {
        return StringHelper.joinParts(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SLTDeal&Data=", params, "&Channel=26");
    }
}
