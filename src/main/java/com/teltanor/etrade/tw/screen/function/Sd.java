/*
 * Web page whose resolveUrl builds its address from AppConfig.updateUrl plus a fixed query path,
 * placing data between that path's Data parameter and a fixed Channel parameter.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import text.StringJoiner;

public class Sd extends WebPage {

    public Sd(BasePage ctx, ViewGroup parent, Object ext) {
        super(ctx, parent, ext);
    }

    @Override
    public final String resolveUrl(String data) {
        return StringJoiner.join(
                AppConfig.updateUrl,
                "/AnywhereDoor.aspx?Key=27&menuid=mlink_SLTRenew&Data=",
                data,
                "&Channel=26");
    }
}
