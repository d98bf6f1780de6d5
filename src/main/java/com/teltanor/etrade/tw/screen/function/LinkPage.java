/*
 * Turns a link value into a page address by joining AppConfig.updateUrl, a fixed AnywhereDoor.aspx
 * query path, the value as the Data parameter and a fixed Channel parameter.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;
import text.StringJoiner;
import app.chart.util.AppConfig;

public class LinkPage extends WebPage {
  public LinkPage(BasePage context, ViewGroup container, Object data) {
    super(context, container, data);
  }

  @Override
  public final String resolveUrl(String url) {
    // The value is passed as given between the fixed query parts.
    return StringJoiner.join(
        AppConfig.updateUrl,
        "/AnywhereDoor.aspx?Key=27&menuid=mlink_SNDeal&Data=",
        url,
        "&Channel=26");
  }
}
