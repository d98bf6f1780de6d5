package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import text.StringJoiner;
import app.pages.BasePage;

public class PortfolioQueryPage extends WebPage {
    /**
     * 
     * @param host BasePage
     * @param container View that this object hold
     * @param params Object
     */
	public PortfolioQueryPage(BasePage host, ViewGroup container, Object params) {
		super(host, container, params);
	}
	
    @Override
	public final String resolveUrl(String info) {
		// Builds updateUrl, then the fixed path, then info, then "&Channel=26". info is inserted
		// exactly as passed.
		return StringJoiner.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_StockRSPPortfolioQuery&Data=", info,
				"&Channel=26");
	}
}
