package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;

/**
 * BannerPageB under the name its other readers use: S3621's page (TradePageEighteen) pairs the panel
 * screen with it and RequestTask 26 clears its ready flag, as DelayedAction 7 does for BannerPageB,
 * the screen that handles Open3621.
 */
public class PageIndicatorPanel extends BannerPageB {

    public PageIndicatorPanel(BasePage screenContext, ViewGroup parent) {
        super(screenContext, parent);
    }
}
