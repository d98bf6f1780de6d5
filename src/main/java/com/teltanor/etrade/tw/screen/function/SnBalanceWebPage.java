/*
 * A WebPage whose address is the configured base URL plus a fixed path and query, with the given
 * string inserted as the Data value before the channel parameter.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;
import text.StringJoiner;
import app.chart.util.AppConfig;

public class SnBalanceWebPage extends WebPage
{
  public SnBalanceWebPage(BasePage paramScreenContext, ViewGroup paramViewGroup, Object paramObject)
  {
    super(paramScreenContext, paramViewGroup, paramObject);
  }

  @Override
  public final String resolveUrl(String paramString)
  {
    return StringJoiner.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SNBal&Data=", paramString, "&Channel=26");
  }
}
