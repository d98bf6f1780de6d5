package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.pages.BasePage;
import app.screen.ActionCode;

/**
 * BannerPageB's fourth tab (PageSelectTask 11, position 3: the notice tab). Only its construction as a tab page is in
 * the tree (no layout, request or reply of its own), so it shows an empty page and handles no event.
 */
public class BannerDetailPage extends BaseScreen {

    public BannerDetailPage(BasePage host, ViewGroup container, Object owner) {
        super(host, container, owner);
        view = createView();
    }

    @Override
    public View createView() {
        return new FrameLayout(host.activity);
    }

    @Override
    public boolean handleEvent(BaseScreen sender, ActionCode action, Object data) {
        return false;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void clearData() {
    }

    @Override
    public void refresh() {
    }
}
