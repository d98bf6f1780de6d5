package app.codec;

import app.values.DateValue;

/**
 * Strings and date start null, prices zero; nothing checks low, open, close and high.
 */
public final class TradeSummary {
   public int high;
   public DateValue date;
   public String market;
   public String unit;
   public String symbol;
   public long turnover;
   public long volume;
   public int close;
   public int open;
   public int asks;
   public int trades;
   public int bids;
   public String name;
   public int low;

   // Fields the codec reads and writes under these names.
   public int approval;
   public String customer;
   public int exerciseDate;
   public long issuedPrice;
   public int norAmount;
   public long reimbursed;
   public int riddenPrice;
   public int secuBalance;
   public DateValue settleDate;
   public String side;
   public int term;
   public String ticker;
   public String tradeTime;
   public int writeDate;

   // Names the portfolio detail cells read.
   public String code = "", detail = "", label = "", note = "";
   public long costA, costB, costC, costD, costE, costF, costG, count, quantity;

   /**
    * A fill of a lot as FrameCodec.decodeFrame reads it (kind 2), under the names the lot page's cells
    * (CellViewFactory kind 3) read, in the reply's order: date, name, code, trade type, price, shares, the seven
    * amounts and the time.
    */
   public TradeSummary fillNames() {
      detail = settleDate.toString();
      name = side;
      code = ticker;
      label = customer;
      quantity = term;
      count = approval;
      costA = issuedPrice;
      costB = riddenPrice;
      costC = secuBalance;
      costD = reimbursed;
      costE = writeDate;
      costF = exerciseDate;
      costG = norAmount;
      note = tradeTime;
      return this;
   }
}
