/*
 * A WebPage whose address joins the configured update host, a fixed door path and the given data
 * value. Constructing it also registers a TimedTask listener on the main activity.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import com.teltanor.etrade.tw.MainActivity;

public class MffChangeScreen extends WebPage {
	public MffChangeScreen(app.pages.BasePage screenContext, ViewGroup viewGroup) {
		super(screenContext, viewGroup);
		((MainActivity) app.chart.util.AppState.getInstance().activity).addLifecycleListener(new TimedTask(this, 2));
	}

	@Override
	public final String resolveUrl(String str) {
		// str goes between Data= and &Channel=26, for example Data=abc&Channel=26.
		return text.StringJoiner.concat(app.chart.util.AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_MFFChange&Data=", str, "&Channel=26");
	}
}
