/*
 * Plain data record for one security, held in two sets of public fields: a lettered set (typeA,
 * rankB, amountE and so on) and a named set that the codec reads and writes. No code here copies
 * values between the two sets. toString returns name, so a list or spinner that draws items
 * through toString shows that field.
 */
package app.codec;

import app.values.DateValue;

public final class MarketInfo {
   public char typeA;
   public byte kind2;
   public String note;
   public String code;
   public int rankB;
   public DateValue openDate;
   public DateValue startDate;
   public String symbol;
   public String labelB;
   public long amountE;
   public String labelA;
   public char markA;
   public int rankD;
   public byte flag;
   public String name;
   public String label;
   public String text;
   public char typeC;
   public DateValue endDate;
   public String memo;
   public long amountB;
   public long amountC;
   public String unit;
   public byte market;
   public char level;
   public long time;
   public String title;
   public int rankC;
   public String labelC;
   public String tag;
   public long count;
   public long amountD;
   public long amountA;
   public String remarkA;
   public char markB;
   public int rankA;
   public char typeB;
   public DateValue closeDate;
   public char markC;

   /**
    * Returns name unchanged, so while name is unset the result is null and string concatenation
    * shows "null".
    */
   @Override
   public final String toString() {
      return this.name;
   }

   // Fields the codec reads and writes under these names.
   public String areaCode;
   public String boardType;
   public long capital;
   public String category;
   public String companyName;
   public char connectFlag;
   public String currency;
   public DateValue delistDate;
   public char deliveryFlag;
   public int downLimit;
   public String exchangeCode;
   public long floatShares;
   public String fullName;
   public String industry;
   public String isinCode;
   public long issueShares;
   public DateValue listDate;
   public long lotSize;
   public char marginFlag;
   public long parValue;
   public String postCode;
   public int priceDecimals;
   public String regionCode;
   public long restrictedShares;
   public char riskFlag;
   public String securityType;
   public String shortCode;
   public String shortName;
   public char stFlag;
   public byte status;
   public char suspendFlag;
   public int tickSize;
   public long totalShares;
   public char tradeFlag;
   public int upLimit;
}
