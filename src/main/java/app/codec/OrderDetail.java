package app.codec;

import app.records.TypeSRecord;
import app.values.DateValue;

/**
 * References start null and numbers zero; nothing checks price, qty or total, or orders the three
 * timestamps.
 */
public final class OrderDetail {
   public String symbol;
   public String account;
   public short size;
   public DateValue date;
   public String note;
   public char mark;
   public int rank;
   public long qty;
   public int price;
   public int total;
   public long created;
   public long updated;
   public long expires;
   public String code;
   public String name;
   public int status;
   public TypeSRecord record;

   // Fields the codec reads and writes under these names.
   public String calcModes;
   public String calcRemarks;
   public char csvSignals;
   public int decEntryStop;
   public int dropFallBase;
   public DateValue eodActive;
   public short filled;
   public TypeSRecord hdr;
   public int inaccStart;
   public long ref1;
   public long ref10;
   public long ref2;
   public String sepType;
   public char side;
   public int sumOrder;
   public String ticker;
   public int tradeSize;

   // Fields the screens read and write under these names.
   public int askPrice;
   public int bidPrice;
   public char condition;
   public long decimals;
   public String extra;
   public int high;
   public int low;
   public byte market;
   public int open;
   public char priceType;
   public int quantity;
   public int reference;
   public char timeInForce;
   public int tradeCount;
   public String type;
   public short unit;
   public long volume;

   // Names the portfolio detail page and its cells read.
   public String currency = "", label = "", orderRef = "", remark = "", stockCode = "", symbolText = "", title
           = "", serialNo = "";
   public long amount, fee, netAmount, rate, ratioValue, tax;
   /** The currency's name, which the 幣別 cell shows after its code. */
   public String payAmount = "";
   public int rawPrice;
   public short scale;
   public DateValue tradeDate;

   // A quote detail row (QuoteDetailScreen's level list, filled by ScreenTask2 16) under the names
   // the screen reads; fillNames copies the parsed slots onto them.
   public byte stockId;
   public String text1, text2;
   public int refPrice, lastPrice, dayHigh, dayLow, bid1, ask1, bidQty, askQty;
   public short priceScale;

   /**
    * A lot of the stock portfolio detail as FrameCodec.decodeFrame reads it (kind 1), under the names the detail's
    * cells (CellViewFactory kind 2) read: its date, code, name, trade type, shares, cost (hundredths) and its price
    * per share, the fee it holds, last price, market value, the profit and its rate (hundredths of a percent) that
    * follow, currency and its name; its code, date, serial and account as a lot's own page asks them
    * (BackgroundTask 8).
    */
   public OrderDetail fillLot() {
      orderRef = eodActive.toString();
      stockCode = symbolText = ticker;
      label = title;
      status = csvSignals;
      quantity = dropFallBase;
      netAmount = ref1;
      amount = quantity == 0 ? 0 : ref1 / quantity;
      rawPrice = (int) ref2;
      scale = 2;
      tax = ref10;
      rate = ref10 - ref1;
      ratioValue = ref1 == 0 ? 0 : rate * 10000 / ref1;
      currency = calcRemarks;
      payAmount = calcModes;
      tradeDate = eodActive;
      serialNo = sepType;
      record = hdr;
      return this;
   }

   public void fillNames() {
      stockId = market;
      text1 = code;
      text2 = name;
      refPrice = reference;
      priceScale = unit;
      lastPrice = price;
      qty = volume;
      dayHigh = high;
      dayLow = low;
      bid1 = bidPrice;
      ask1 = askPrice;
      bidQty = open;
      askQty = tradeCount;
   }
}
