/*
 * Web page for stock pre-orders whose address is built from the configured base URL.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import text.StringJoiner;

public class StockPreOrderPage extends WebPage {

    public StockPreOrderPage(BasePage context, ViewGroup container, Object param) {
        super(context, container, param);
    }

    @Override
    public final String resolveUrl(String rawUrl) {
        // The raw value becomes the Data parameter, placed between the fixed path with its key and
        // menu id and a trailing Channel parameter.
        return StringJoiner.join(
            AppConfig.updateUrl,
            "/AnywhereDoor.aspx?Key=27&menuid=mlink_StockPreOrder&Data=",
            rawUrl,
            "&Channel=26"
        );
    }
}
