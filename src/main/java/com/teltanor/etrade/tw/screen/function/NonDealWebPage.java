package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import text.StringJoiner;
import app.pages.BasePage;

/**
 * Screen which shows the stock non-deal page.
 */
public class NonDealWebPage extends WebPage
{
	public NonDealWebPage(BasePage host, ViewGroup group, Object tag)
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
