package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;

/**
 * BannerPageB's fourth tab (PageSelectTask 11, position 3: the notice tab). Like MarketInfoPage, only its construction
 * as a tab page is in the tree (no layout, request or reply of its own), so it is the same empty page.
 */
public class BannerDetailPage extends MarketInfoPage {

    public BannerDetailPage(BasePage host, ViewGroup container, Object owner) {
        super(host, container, owner);
    }
}
