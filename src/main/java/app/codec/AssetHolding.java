package app.codec;

import app.records.TypeTRecord;

/** ヘッダレコード＋名前・コード・ラベル＋数値群＋フラグ＋種別。 */
public class AssetHolding {
    /**
     * Plain holder; header starts null and flag starts as the zero char.
     */
    public TypeTRecord header;
    public String name;
    public String code;
    public long timeA;
    public long timeB;
    public long valueA;
    public String label;
    public int size;
    public long valueB;
    public int count;
    public long valueC;
    public char flag;
    public long valueD;
    public byte kind;

   // Fields the screens read and write under these names.
   public long amount;
   public long cost;
   public long fees;
   public int returnRate;
   public int returnRateFees;
   public String type;

   // Fields the holdings table and the allocation view read under these names.
   public byte status;
   public char redeemFlag;
   public String currency, typeCode;
   public app.records.ClientRequestItem item;
   public long currencyValue, acquisitionValue, marketValue, closingPrice, unrealized, dailyProfit;
   public int dailyReturnRate;
}
