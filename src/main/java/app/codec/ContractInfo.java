package app.codec;

import app.values.BuildDate;
import app.values.DateValue;

/**
 * Strings and dates stay null and counts zero until assigned; this class neither checks nor
 * converts any value.
 */
public final class ContractInfo {
   public String code;
   public com.teltanor.etrade.tw.screen.function.CalendarDate expiry;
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
   public String tickSize;
   public byte flag;
   public int count;
   public BuildDate buildDate;

   // Fields the screens read and write under these names.
   public String account;
   public long closePrice;
   public String currency;
   public com.teltanor.etrade.tw.screen.function.CalendarDate date;
   public String description;
   public short flags;
   public long highPrice;
   public String lotSize;
   public long lowPrice;
   public long openPrice;
   public int position;
   public byte status;
   public String type;

   /** The listing date (ResponseTask6's contract reply). */
   public BuildDate listDate;

   // The names the detail table (GridAdapter kind 5, MessageFunctionView rows 0-15) reads, copied
   // by fillNames() from the parsed fields (type, symbol and count are read as parsed): limit =
   // listDate, market = currency, detail = description, the three signed values = open/high/low
   // prices, price/scale/priceNote = closePrice/flags/date, openInterest = position, flagCode =
   // tickSize, signCode/signName = lotSize/memo, amount = account, lotUnit = status, remark = extra.
   public BuildDate limit;
   public String detail = "", flagCode = "", signCode = "", signName = "", remark = "";
   public String amount = "";
   public long quantity, ratioValue, tickValue;
   public int price;
   public short scale;
   public com.teltanor.etrade.tw.screen.function.CalendarDate priceNote;
   public byte lotUnit;

   public void fillNames() {
      limit = listDate;
      detail = description;
      quantity = openPrice;
      ratioValue = highPrice;
      tickValue = lowPrice;
      market = currency;
      price = (int) closePrice;
      scale = flags;
      priceNote = date;
      openInterest = position;
      flagCode = tickSize;
      signCode = lotSize;
      amount = account;
      signName = memo;
      lotUnit = status;
      remark = extra;
   }
}
