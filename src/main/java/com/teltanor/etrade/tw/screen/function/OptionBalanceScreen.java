/*
 * A web page whose address joins the configured update URL, a fixed AnywhereDoor query, the given
 * token as Data, and channel 26.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;
import app.chart.util.AppConfig;
import text.StringJoiner;

public class OptionBalanceScreen extends WebPage {
	public OptionBalanceScreen(BasePage context, ViewGroup container, Object data) {
		super(context, container, data);
	}

	@Override
	public final String resolveUrl(String token) {
		return StringJoiner.join(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_GetOPTBal&Data=", token, "&Channel=26");
	}
}
