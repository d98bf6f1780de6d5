/*
 * Web page that builds its URL from AppConfig.updateUrl, a fixed AnywhereDoor path, the data
 * string it is given and a fixed channel suffix. Its constructor registers a type-1 TimedTask as a
 * lifecycle listener on the main activity.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import com.teltanor.etrade.tw.MainActivity;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.pages.BasePage;
import text.StringJoiner;

public class MffCreatePage extends WebPage {

    public MffCreatePage(BasePage screencontext, ViewGroup viewgroup) {
        super(screencontext, viewgroup);
        ((MainActivity)AppState.getInstance().activity).addLifecycleListener(new TimedTask(this, 1));
    }

    @Override
    public final String resolveUrl(String s) {
        return StringJoiner.joinParts(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_MFFCreate&Data=", s, "&Channel=26");
    }
}
