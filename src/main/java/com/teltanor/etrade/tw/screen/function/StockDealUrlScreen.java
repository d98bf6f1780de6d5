/*
 * Gives a WebPage its address by appending a fixed query to AppConfig.updateUrl. Example: data "X"
 * yields updateUrl + "/AnywhereDoor.aspx?Key=27&menuid=mlink_StockDeal&Data=X&Channel=26". The
 * data is inserted unchanged.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.chart.util.AppConfig;
import app.pages.BasePage;

public class StockDealUrlScreen extends WebPage
{

   public StockDealUrlScreen( BasePage hostContext, ViewGroup container, Object data )
   {
      super( hostContext, container, data );
   }

   @Override
   public final String resolveUrl( String data )
   {
      StringBuilder sb = new StringBuilder();
      sb.append(AppConfig.updateUrl)
              .append("/AnywhereDoor.aspx?Key=")
              .append(27)
              .append("&menuid=")
              .append("mlink_StockDeal")
              .append("&Data=")
              .append(data)
              .append("&Channel=")
              .append(26);
      return sb.toString();
   }
}
