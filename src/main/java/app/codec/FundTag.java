package app.codec;

/**
 * Field holder whose toString returns name, so it displays as its name, or null when the name is
 * unset.
 */
public final class FundTag {

    public byte kind;

    public String name;
    public String code;
    public String label;

    public String summary;
    public String description;

    public String category;
    public String region;
    public String source;
    public String currency;
    public String remark;

    public char flagA;
    public char flagB;
    public char flagC;
    public char flagD;
    public char flagE;
    public char flagF;
    public char flagG;

    public byte level;

    @Override public final String toString() { return name; }

   // Fields the codec reads and writes under these names.
   public char code1;
   public char code2;
   public char code3;
   public char code4;
   public char code5;
   public char code6;
   public char code7;
   /** The one-byte flag as its two-digit code ("01" for 1), as UiUpdateTask compares it. */
   public String flag;
   public String lot;
   public String market;
   public String ref;
   public String tail;
   public String tick;
   public String unit;

   // Fields the fund screens read under these names.
   public String fundId = "";
   public String fundCode = "";
   public String fundName = "";
   public String productCode = "";
   public String contractNo = "";
   public String title = "";
   public String memo = "";
   public String notice = "";
   public String type = "";
   public String typeCode = "";
   public String tradeType = "";
   public String settleType = "";
   public String marketType = "";
   public String marketCode = "";
   public String fundCurrency = "";
   public String settleCurrency = "";
   public String pointFlag = "";
   public String taxCode = "";
   public char signType;
   public char tradeFlag;
   public char marginFlag;
   public char noticeFlag;
   public char shortFlag;
   public byte riskLevel;
   public byte riskGrade;
   /** Units in millionths. */
   public long holdingUnits;
   public long reservedUnits;
   public long unitValue;
   public long twdUnitValue;
   public long amount;
   public int navValue;
   public short navScale;
   public double exchangeRate;
   /**
    * The fund's single-purchase and regular-purchase permissions as the fund order form checks them
    * ('Y' open, 'P' paused, anything else closed). No parser in the tree reads them yet.
    */
   public char buyFlag;
   public char sellFlag;
   /**
    * The switch and subscribe checks' names (app.chart.util.ActionTask, FundOrderPanel): the fund
    * account number sent with the order, the price type ("02" market price), the currency type
    * ("02" foreign), the settlement type, the notice code, and the date rule and the extra, switch-in,
    * switch-out, single-buy and regular-buy permission flags. No parser in the tree reads them yet.
    */
   public String accountNo = "", priceType = "", currencyType = "", settlementType = "", noticeCode = "";
   public char dateRule, extraFlag, switchInFlag, switchOutFlag, singleBuyFlag, regularBuyFlag;
   /**
    * The trade order form's names (TradeOrderScreen.customerInfo, the fund lookup's first row,
    * DataTask 3): the fund company code its confirm page looks the company name up by in the fund
    * list (orderStore), and the policy flag ('Y' once the fund's terms are accepted). No parser in
    * the tree reads them yet.
    */
   public String accountCode = "";
   public char policyFlag;
}
