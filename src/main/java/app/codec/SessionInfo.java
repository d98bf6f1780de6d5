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
   public String unit;

   public SessionInfo() {
   }

   /**
    * A stock holding as RecordTask's holdings reply (kind 2 rows, models.HoldingRecord) gives it, under
    * the names the holding list reads: the trade type ('0' cash, '3' margin, '4' short, 'S' day trade),
    * shares, cost (hundredths), the fee it holds and its average price, the last price (hundredths), market value
    * and the profit and its rate (hundredths of a percent) that follow from them, the currency and its name.
    */
   public SessionInfo(models.HoldingRecord h) {
      account = record = h.key;
      kind = String.valueOf(h.key);
      code = stockCode = market = h.code;
      name = h.name;
      type = status = h.side;
      quantity = h.quantity;
      amount = h.cost;
      fee = h.fee;
      price = h.quantity == 0 ? 0 : h.cost / h.quantity;
      rawPrice = priceRaw = (int) h.price;
      scale = priceUnit = 2;
      marketValue = h.marketValue;
      profit = h.marketValue - h.cost;
      profitRate = ratio = h.cost == 0 ? 0 : profit * 10000 / h.cost;
      currency = h.currency;
      currencySymbol = h.currencyName;
      unit = h.currencyName;
   }
}
