/*
 * Holds one fund's profile as plain public fields in three blocks: descriptive names for parsed
 * values, a parallel block the screens use, and the names the fund trade screens read. The class
 * has no methods or constructor, so nothing here copies values between the blocks. Every field
 * starts at its Java default, null for objects and dates and zero for numbers, until outside code
 * assigns it.
 */
package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

public final class FundProfile {
    public short  rank;
    public byte   status;
    public String name;
    public String code;
    /**
     * updatedDate and inceptionDate have no initializer, so a profile that was never filled holds
     * null here and readers must check before use.
     */
    public DateValue updatedDate;
    /**
     * The amounts are raw longs and nothing in this class applies a scale, so any decimal shift
     * belongs to the code that parses or shows them.
     */
    public long   minimumAmount;
    public long managementFee;
    public long totalAssets;
    public long netValue;
    public long navPrevious;
    public String manager;
    public String trustee;
    public String phone;
    public String address;
    public DateValue inceptionDate;
    public String website;
    public String fundType;
    public String dividendPolicy;
    public String riskLevel;
    public String benchmark;
    public String currency;
    public String custodian;
    public int fieldJ;
    public long fieldK;
    public int fieldL;
    public long fieldM;
    public DateValue fieldN;
    public long fieldO;
    public long fieldP;
    public int fieldQ;
    public DateValue fieldR;
    public long fieldS;
    public DateValue fieldT;
    public long fieldU;
    public String textV;
    public String textW;
    public String textX;
    public String textY;
    public byte flagZ;
    /**
     * The record slot stays null until assigned; this class neither builds nor copies it.
     */
    public TypeTRecord record;

   // Fields the screens read and write under these names.
   public long A;
   public DateValue B;
   public String C;
   public String D;
   public String E;
   public String F;
   public String G;
   public long H;
   public String I;
   public long J;
   public byte K;
   public String L;
   public String M;
   public String N;
   public String b;
   public String c;
   public short d;
   public DateValue e;
   public String f;
   public String g;
   public long h;
   public long i;
   public int j;
   public long k;
   public int l;
   public long m;
   public DateValue n;
   public long o;
   public long p;
   public int q;
   public DateValue r;
   public long s;
   public DateValue t;
   public long u;
   public String v;
   public String w;
   public String x;
   public String y;
   public byte z;

   public com.teltanor.etrade.tw.screen.function.ItemKey a;

   // Fields the fund trade screens read under these names (TradeRecordScreen, CellViewFactory).
   public DateValue date, tradeDate, settleDate, valueDate, navDate, latestNavDate;
   public DateValue orderPriceDate, bidDate, askDate, dealDate;
   public byte side;
   public int finType, bidPrice, value;
   public short priceType, valueScale;
   public String transNo, fromCurrency, fundCurrency, baseCurrency, otherCurrency, exchange;
   public String largeCategory, categoryCode, typeName, typeCode, buyType, buyRisk, orderType, orderTypeSuffix;
   public String exchangeType, exchangeName, exchangeCode, obtainingAccount, chargeAccount, payNum, feeType;
   public String agentName, agentCode, channel, channelName, channelCode, remark, note, reference;
   public String settleType, tradeType, account;
   /**
    * Profit, rate and price values are plain longs with no scale fixed here.
    */
   public long cost, profit, profitRate, dayProfit, dayProfitRate, totalProfit, totalProfitRate;
   public long settleAmount, obtainAmount, fundAmount, orderPrice, orderAmount, askPrice, dealPrice;
   public long price, fee, tax, otherAmount, units, nav, latestNav;
}
