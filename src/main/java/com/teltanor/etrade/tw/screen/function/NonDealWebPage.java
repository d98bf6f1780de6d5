package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import common.AppConfig;
import text.StringJoiner;
import ui.ScreenContext;

/**
 * Screen which shows the stock non-deal page.
 */
public class NonDealWebPage extends WebPage
{
	public NonDealWebPage(ScreenContext host, ViewGroup group, Object tag)
	{
		super(host, group, tag);
	}

	@Override
	public final String resolveUrl(String path)
	{
		// build the page URL
		return StringJoiner.concat(AppConfig.updateUrl,
				"/AnywhereDoor.aspx?Key=27&menuid=mlink_StockNonDeal&Data=", path, "&Channel=26");
	}
}
