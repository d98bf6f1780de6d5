/*
 * Web page screen that registers a TimedTask with the main activity's lifecycle listeners when it
 * is built, and that builds its address from the configured update URL plus a fixed query.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import com.teltanor.etrade.tw.MainActivity;

import text.StringHelper;
import app.pages.BasePage;
import app.chart.util.AppConfig;
import app.chart.util.AppState;

public class DripPage extends WebPage {
    public DripPage(BasePage host, ViewGroup parent) {
        super(host, parent);
        TimedTask task = new TimedTask(this, 0);
        ((MainActivity) AppState.getInstance().activity).addLifecycleListener(task);
    }

    @Override
    public final String resolveUrl(String path) {
        // The path goes between Data= and &Channel=26, so path "abc" gives updateUrl +
        // "/AnywhereDoor.aspx?Key=27&menuid=mlink_DRIP&Data=abc&Channel=26".
        return StringHelper.concat(
            AppConfig.updateUrl,
            "/AnywhereDoor.aspx?Key=27&menuid=mlink_DRIP&Data=",
            path,
            "&Channel=26"
        );
    }
}
