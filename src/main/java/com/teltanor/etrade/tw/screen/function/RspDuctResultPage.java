/*
 * Opens a web page at an address built from AppConfig.updateUrl and a fixed path; resolveUrl puts
 * the given value in as the Data parameter between the fixed Key, menuid and Channel values.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import text.StringJoiner;

public class RspDuctResultPage extends WebPage {

	public RspDuctResultPage(BasePage screenContext, ViewGroup container, Object object) {
		super(screenContext, container, object);
	}

	@Override
	public final String resolveUrl(String url) {
		String suffix = url;
		return StringJoiner.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_RSPDuctResult&Data=", suffix, "&Channel=26");
	}

}
