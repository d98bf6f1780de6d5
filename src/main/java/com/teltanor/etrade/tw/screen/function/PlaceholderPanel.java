/*
 * Shows a fixed inflated layout that holds no data: the constructor builds the view once, refresh,
 * onLoad and clearData do nothing, and handleEvent returns false for every event.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.pages.BasePage;
import app.screen.ActionCode;

public class PlaceholderPanel extends BaseScreen {
    public PlaceholderPanel(BasePage host, ViewGroup container) {
        super(host, container);
        view = createView();
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        return inflater.inflate(2131493292, container, false);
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

    @Override
    public final boolean handleEvent(BaseScreen originPage, ActionCode event, Object value) {
        return false;
    }
}
