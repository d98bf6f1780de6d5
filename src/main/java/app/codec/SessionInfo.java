package app.codec;

import app.records.TypeSRecord;

/**
 * Strings and record start null, numbers zero; nothing checks that start precedes end.
 */
public final class SessionInfo {
   public String code;
   public String kind = "";
   public char mark;
   public long time;
   public int flag;
   public String memo;
   public short size;
   public int count;
   public long start;
   public long end;
   public String name;
   public int rank;
   public int level;
   public TypeSRecord record;
   public String note;

   // Fields the holding screens read under these names (OrderListScreen, OrderGroup,
   // CellViewFactory, PortfolioDetailPage, BackgroundTask, RecordTask, StockDetailScreen2).
   public TypeSRecord account;
   public long amount;
   public String currency;
   public String currencySymbol;
   public long fee;
   public final java.util.ArrayList items = new java.util.ArrayList();
   public String market;
   public long marketValue;
   public long price;
   public int priceRaw;
   public short priceUnit;
   public Object primaryOptions;
   public long profit;
   public long profitRate;
   public long quantity;
   public long ratio;
   public int rawPrice;
   public short scale;
   public Object secondaryOptions;
   public int serialNo;
   public char status;
   public String stockCode;
   public long tax;
   public char type;
   public long unit;
}
