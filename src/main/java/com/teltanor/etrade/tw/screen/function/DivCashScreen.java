package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import common.AppConfig;
import core.ScreenContext;
import helper.TextHelper;

public class DivCashScreen extends WebPage {

    public DivCashScreen(ScreenContext host2, ViewGroup parent, Object obj) {
        super(host2, parent, obj);
    }

    @Override
    public final String resolveUrl(String str) {
        return TextHelper.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SLTDivCash&Data=", str, "&Channel=26");
    }
}
