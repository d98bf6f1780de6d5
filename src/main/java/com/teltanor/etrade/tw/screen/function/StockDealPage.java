/*
 * A web page whose address is AppConfig.updateUrl joined with a fixed path and query, with the
 * caller's data in the middle.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.pages.BasePage;
import text.StringUtil;
import app.chart.util.AppConfig;

public class StockDealPage extends WebPage {
   public StockDealPage(BasePage context, ViewGroup container, Object argument) {
      super(context, container, argument);
   }

   @Override
   public final String resolveUrl(String data) {
      // The data argument lands between "Data=" and "&Channel=26", so for data X the address ends
      // in Data=X&Channel=26.
      return StringUtil.join(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_StockDeal&Data=", data, "&Channel=26");
   }
}
