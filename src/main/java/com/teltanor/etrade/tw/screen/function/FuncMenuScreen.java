package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;

/**
 * SinglePanelPageSix's one screen: the function menu. It is the same button bar and function grid
 * as the icon page's GridMenuScreen (SinglePanelPageOne), under the name this page builds.
 * No ScreenRegistry entry uses SinglePanelPageSix.
 */
public class FuncMenuScreen extends GridMenuScreen {
    public FuncMenuScreen(BasePage host, ViewGroup container) {
        super(host, container);
    }
}
