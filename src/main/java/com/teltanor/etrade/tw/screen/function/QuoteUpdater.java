/*
 * Updates the quote views of a ChartFunction from a Runnable, choosing the work by mode. The fill
 * path reads the owner's QuoteDetail and writes the time, price and change, volume and average
 * views. A null quote resets them to placeholders. Colors compare the last or average price with
 * the reference price: above gives gold-light, below gives teal-green, equal gives neutral, and a
 * zero reference gives the unset color.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.text.NumberFormat;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.QuoteDetail;
import text.StringJoiner;
import text.TextJoiner;

/**
 * Mode 0 shows the loading state (the floating quote is placed again), mode 1 reloads the quote
 * list if there is one (as onLoad does; the action button waits for the reply), and any other
 * mode fills the quote views.
 */
public final class QuoteUpdater implements Runnable
{
  public final int mode;
  public final ChartFunction owner;

  public QuoteUpdater(ChartFunction paramChartFunction, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramChartFunction;
  }

  public final void run()
  {
    ChartFunction localChartFunction = this.owner;
    switch (this.mode)
    {
    case 0:
      localChartFunction.setLoading(true);
      return;
    case 1:
      if (localChartFunction.quoteList != null)
      {
        localChartFunction.reloadButton.setEnabled(false);
        localChartFunction.quoteList.update(new QuoteCallback2(localChartFunction, 8));
      }
      return;
    default:
      QuoteDetail localQuoteDetail = localChartFunction.quote;
      if (localQuoteDetail != null)
      {
        localChartFunction.timeText.setText(localQuoteDetail.tradeTime.format());
        // A zero last price takes the else branch, which shows the reference price with a zero
        // change in place of a traded price.
        if (localQuoteDetail.lastPrice != 0)
        {
          String str1 = AppUtils.formatPriceWithSuffix(localQuoteDetail.lastPrice, localQuoteDetail.decimalCode, localQuoteDetail.decimalScale);
          double d1 = AppUtils.decodePrice(localQuoteDetail.refPrice, localQuoteDetail.decimalCode);
          // The change size comes from decoded doubles, but its direction (arrow and color) comes
          // from comparing the raw encoded ints. For example, ref 50.0 and last 51.5 give d2 = 1.5
          // and an up arrow.
          double d2 = AppUtils.decodePrice(localQuoteDetail.lastPrice, localQuoteDetail.decimalCode) - d1;
          String str2 = AppUtils.formatDecimal(Math.abs(d2), localQuoteDetail.decimalCode, localQuoteDetail.decimalScale);
          // Equal prices get no arrow, so the change text is only the formatted zero.
          if (localQuoteDetail.lastPrice > localQuoteDetail.refPrice)
            str2 = TextJoiner.join("▲", str2);
          else if (localQuoteDetail.lastPrice < localQuoteDetail.refPrice)
            str2 = TextJoiner.join("▼", str2);
          // Percent is |change| / |ref| * 100. For example, ref 50.0 and last 51.5 give "3.00".
          // With refPrice 0, this double division yields Infinity or NaN, so only the price is shown.
          String str3 = AppConfig.twoDecimalFormat.format(Math.abs(d2) / Math.abs(d1) * 100.0D);
          if (localQuoteDetail.refPrice == 0)
            localChartFunction.changeView.setTextColor(AppConfig.colorUnset);
          else if (localQuoteDetail.lastPrice > localQuoteDetail.refPrice)
            localChartFunction.changeView.setTextColor(AppConfig.colorGoldLight);
          else if (localQuoteDetail.lastPrice < localQuoteDetail.refPrice)
            localChartFunction.changeView.setTextColor(AppConfig.colorTealGreen);
          else
            localChartFunction.changeView.setTextColor(AppConfig.colorNeutral);
          TextView localTextView3 = localChartFunction.changeView;
          // When the reference is non-zero, the text is price, a space, the signed change, "(",
          // the percent and "%)". A zero reference shows the price alone, which hides the
          // non-finite percent.
          if (localQuoteDetail.refPrice == 0)
            localTextView3.setText(str1);
          else
            StringJoiner.joinAndShow(StringJoiner.join(str1, " ", str2, "(", str3), "%)", localTextView3);
        }
        else
        {
          String str1 = AppUtils.formatPriceWithSuffix(localQuoteDetail.refPrice, localQuoteDetail.decimalCode, localQuoteDetail.decimalScale);
          String str2 = AppUtils.formatPriceWithSuffix(0, localQuoteDetail.decimalCode, localQuoteDetail.decimalScale);
          // Here a non-zero reference gives a neutral "(0.00%)" line; a zero reference shows only
          // the reference price in the unset color.
          if (localChartFunction.quote.refPrice != 0)
          {
            localChartFunction.changeView.setTextColor(AppConfig.colorNeutral);
            StringJoiner.joinAndSet(str1,  " ", str2, "(0.00%)", localChartFunction.changeView);
          }
          else
          {
            localChartFunction.changeView.setTextColor(AppConfig.colorUnset);
            localChartFunction.changeView.setText(str1);
          }
        }

        TextView localTextView = localChartFunction.volumeView;
        NumberFormat localNumberFormat = AppConfig.wholeNumberFormat;
        localTextView.setText("量 " + localNumberFormat.format(localChartFunction.quote.volume) + "/" + localNumberFormat.format(localChartFunction.quote.totalVolume));
        double d3 = AppUtils.decodePrice(localChartFunction.quote.averagePrice, localChartFunction.quote.decimalCode);
        double d4 = AppUtils.decodePrice(localChartFunction.quote.refPrice, localChartFunction.quote.decimalCode);
        // Neutral is the default, so a zero average stays neutral even when the reference is zero.
        // An average equal to the reference also stays neutral.
        int i = AppConfig.colorNeutral;
        if (localChartFunction.quote.averagePrice != 0)
        {
          if (localChartFunction.quote.refPrice == 0)
            i = AppConfig.colorUnset;
          else if (d3 > d4)
            i = AppConfig.colorGoldLight;
          else if (d3 < d4)
            i = AppConfig.colorTealGreen;
        }
        String str7 = AppUtils.formatPriceWithSuffix(localChartFunction.quote.averagePrice, localChartFunction.quote.decimalCode, localChartFunction.quote.decimalScale);
        // The color int is formatted as hex and its first two digits are dropped to leave RRGGBB
        // for the font tag, so 0xFF112233 gives "112233". This expects an opaque color whose hex
        // form has eight digits.
        Spanned localSpanned = Html.fromHtml("均 <font color=\"#" + String.format("%X", Integer.valueOf(i)).substring(2) + "\">" + str7 + "</font>");
        localChartFunction.avgView.setText(localSpanned);
      }
      else
      {
        // With no quote, the time shows "00:00" and the other three views are cleared.
        localChartFunction.timeText.setText("00:00");
        localChartFunction.changeView.setText("");
        localChartFunction.volumeView.setText("");
        localChartFunction.avgView.setText("");
      }
      return;
    }
  }

}
