/*
 * A web page screen whose URL is the update server's AnywhereDoor page with key 27 and menu
 * mlink_SLTDivCash, with the given string passed as Data and Channel set to 26.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import text.TextHelper;

public class DivCashScreen extends WebPage {

    public DivCashScreen(BasePage host2, ViewGroup parent, Object obj) {
        super(host2, parent, obj);
    }

    @Override
    public final String resolveUrl(String str) {
        return TextHelper.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SLTDivCash&Data=", str, "&Channel=26");
    }
}
