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
}
