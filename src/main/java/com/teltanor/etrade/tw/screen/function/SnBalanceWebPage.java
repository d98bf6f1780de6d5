package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import pages.ScreenContext;
import strings.StringJoiner;
import util.AppConfig;

public class SnBalanceWebPage extends WebPage
{
  public SnBalanceWebPage(ScreenContext paramScreenContext, ViewGroup paramViewGroup, Object paramObject)
  {
    super(paramScreenContext, paramViewGroup, paramObject);
  }

  @Override
  public final String resolveUrl(String paramString)
  {
    // The argument becomes the Data query value, set between the fixed Key and menuid parameters
    // and the Channel parameter, under AppConfig.updateUrl.
    return StringJoiner.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SNBal&Data=", paramString, "&Channel=26");
  }
}
