/*
 * Screen that only inflates a fixed layout in its constructor: handleEvent returns false for every
 * event, and refresh, onLoad and clearData do nothing, so the view never changes after it is
 * built.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.screen.ActionCode;
import app.pages.BasePage;

public class SimpleCellHolder extends BaseScreen {
    public SimpleCellHolder(BasePage host, ViewGroup container) {
        super(host, container);
        view = createView();
    }

    @Override
    public final View createView() {
        return LayoutInflater.from(host.activity).inflate(2131493074, container, false);
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        return false;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }
}
