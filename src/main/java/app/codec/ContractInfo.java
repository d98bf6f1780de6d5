package app.codec;

import app.values.BuildDate;
import app.values.DateValue;

/**
 * Strings and dates stay null and counts zero until assigned; this class neither checks nor
 * converts any value.
 */
public final class ContractInfo {
   public String code;
   public String expiry;
   public String symbol;
   public String name;
   public String unit;
   public String market;
   public DateValue startDate;
   public long openInterest;
   public long volume;
   public long turnover;
   public String tag;
   public String note;
   public DateValue endDate;
   public long balance;
   public String label;
   public String extra;
   public String memo;
   public int rank;
   public short tickSize;
   public byte flag;
   public int count;
   public BuildDate buildDate;

   // Fields the screens read and write under these names.
   public String account;
   public long closePrice;
   public String currency;
   public String date;
   public String description;
   public short flags;
   public long highPrice;
   public String lotSize;
   public long lowPrice;
   public long openPrice;
   public int position;
   public byte status;
   public String type;
}
