/*
 * A web page whose address is the configured updateUrl followed by a fixed AnywhereDoor.aspx
 * query, with the caller's parameter placed as the Data value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import text.StringJoiner;
import app.pages.BasePage;

public class DivStockUrlBuilder extends WebPage {    	

	public DivStockUrlBuilder(BasePage page, ViewGroup parent, Object obj) {
        super(page, parent, obj);

    }

	@Override
	public final String resolveUrl(String param) {
		return StringJoiner.concat4(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SLTDivStock&Data=", param, "&Channel=26");
	}
		
}
