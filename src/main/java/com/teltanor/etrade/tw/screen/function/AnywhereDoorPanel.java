package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import core.AppConfig;
import shell.ScreenContext;

public class AnywhereDoorPanel extends WebPage {
    public AnywhereDoorPanel(ScreenContext context, ViewGroup container, Object arg) {
        super(context, container, arg);
    }

    @Override
    public final String resolveUrl(String arg) {
        String updateUrl = AppConfig.updateUrl;
        return updateUrl + "/AnywhereDoor.aspx?Key=27&menuid=mlink_SNDiv&Data=" + arg + "&Channel=26";
    }
}
