/*
 * Holds one product or quote row as public fields with no methods, grouped as identity, scaled
 * prices and amounts, grid texts and flags. Every String starts as the empty string, so a field
 * the reply leaves out reads as "" rather than null. The two CalendarDate fields, the numbers and
 * the char flags start null, zero or the zero char.
 */
package app.codec;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

/** Filled by the codec: one product or quote row, prices in millionths as the wire sends them. */
public final class StockItem {
   // identity
   public byte market;
   public byte exchange;
   public String code = "";
   public String symbol = "";
   public String name = "";
   public String shortName = "";
   public String id = "";
   public String productId = "";
   public String itemId = "";
   public String marketCode = "";
   public String currency = "";
   public String currencyCode = "";
   public String category = "";
   public String kind = "";
   public String flag = "";
   public String status = "";
   public String statusCode = "";
   public String tradeStatus = "";
   public String tradeType = "";
   public String exchangeFlag = "";
   public String restrictFlag = "";
   public String dismissFlag = "";
   public CalendarDate tradeDate;
   public CalendarDate dateValue;

   // prices and amounts (millionths)
   public long price;
   /**
    * At the millionths scale, 12.5 is held as 12,500,000, and a long keeps 3000.0 (3,000,000,000),
    * which is past the int range.
    */
   public long defaultPrice;
   public long buyReferencePrice;
   public long sellReferencePrice;
   public long rawAmount;
   public long ratio;
   public long feeRate;
   public long quantity;
   public int priceLow;
   public int priceHigh;
   public int priceSpread;
   public double marketValue;
   public double changeRate;
   public double volumeRatio;
   public double turnoverRatio;
   public double netAmount;
   public int decimals;
   public int precision;
   public int scale;
   public int number;
   public int lotNumber;
   public int riskLevel;
   public int rankA;
   public int rankB;
   public int rankC;

   // texts shown in the grid
   public String priceText = "";
   public String note1 = "";
   public String note2 = "";
   public String noteC = "";
   public String summary = "";
   public String detailA = "";
   public String detailB = "";

   // Y/N flags
   public char ackFlag;
   /**
    * A flag the codec never sets reads as the zero char, which is neither 'Y' nor 'N'.
    */
   public char agreementRequired;
   public char allowFlag;
   public char futuresFlag;
   public char limitFlag;
   public char noticeType;
   public char suspended;
   public char tradable;
}
