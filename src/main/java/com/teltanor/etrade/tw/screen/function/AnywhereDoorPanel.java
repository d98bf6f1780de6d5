/*
 * Builds the web address for a page inside the embedded web view by appending a fixed query string
 * to AppConfig.updateUrl, with the caller's argument placed as the Data value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;

public class AnywhereDoorPanel extends WebPage {
    public AnywhereDoorPanel(BasePage context, ViewGroup container, Object arg) {
        super(context, container, arg);
    }

    @Override
    public final String resolveUrl(String arg) {
        // The argument goes into the Data parameter exactly as given, with nothing encoded, so any
        // characters that are special in a URL must already be escaped by the caller.
        String updateUrl = AppConfig.updateUrl;
        return updateUrl + "/AnywhereDoor.aspx?Key=27&menuid=mlink_SNDiv&Data=" + arg + "&Channel=26";
    }
}
