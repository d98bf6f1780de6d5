/*
 * Web page screen whose URL is AppConfig.updateUrl plus a fixed AnywhereDoor path with constant
 * Key, menuid and Channel, and with param inserted unencoded as the Data value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import text.StringJoiner;

public class ReturnToSltFunction extends WebPage {
    public ReturnToSltFunction(BasePage screenContext, ViewGroup parent, Object data) {
        super(screenContext, parent, data);
    }

    @Override
    public final String resolveUrl(String param) {
        return StringJoiner.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SLTReturn&Data=", param, "&Channel=26");
    }
}
