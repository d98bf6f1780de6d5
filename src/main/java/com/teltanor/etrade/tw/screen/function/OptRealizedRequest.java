/*
 * A web page whose URL is the configured base address plus a fixed AnywhereDoor query, with the
 * caller's data inserted as the Data parameter ahead of a fixed Channel value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import text.StringJoiner;
import app.pages.BasePage;

public class OptRealizedRequest extends WebPage {
    public OptRealizedRequest(BasePage screenContext, ViewGroup viewGroup, Object data) {
        super(screenContext, viewGroup, data);
    }

    @Override
    public final String resolveUrl(String data) {
        return StringJoiner.join(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_GetOPTRealized&Data=", data, "&Channel=26");
    }
}
