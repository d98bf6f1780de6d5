package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import common.AppConfig;
import helper.StringJoiner;
import page.ScreenContext;

public class PortfolioQueryPage extends WebPage {
    /**
     * 
     * @param host ScreenContext
     * @param container View that this object hold
     * @param params Object
     */
	public PortfolioQueryPage(ScreenContext host, ViewGroup container, Object params) {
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
