/*
 * Supplies the option-deal page URL: resolveUrl appends a fixed path and query to the configured
 * base URL, inserting the given text unescaped as the Data value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;
import text.StringJoiner;
import app.chart.util.AppConfig;

public class OptionDealUrlScreen extends WebPage {
	public OptionDealUrlScreen(BasePage param, ViewGroup panel, Object anchor) {
		super(param, panel, anchor);
	}

	@Override
	public final String resolveUrl(String desc) {
		return StringJoiner.join(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_GetOptDeal&Data=", desc, "&Channel=26");
	}
}
