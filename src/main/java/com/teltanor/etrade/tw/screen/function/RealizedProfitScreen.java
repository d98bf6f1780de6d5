/*
 * A WebPage whose URL is AppConfig.updateUrl joined with a fixed path and query, the passed data
 * string as the Data parameter, and a fixed Channel value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import text.StringJoiner;

public class RealizedProfitScreen extends WebPage {
   public RealizedProfitScreen(BasePage host, ViewGroup container, Object data) {
      super(host, container, data);
   }

   @Override
   public final String resolveUrl(String data) {
      return StringJoiner.buildUrl(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_SNRealizedProfit&Data=", data, "&Channel=26");
   }
}
