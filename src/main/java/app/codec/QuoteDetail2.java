package app.codec;

import app.values.DateValue;

/**
 * References start null, time and count zero; nothing checks the dates' order.
 */
public final class QuoteDetail2 {
   public DateValue date;
   public String symbol;
   public String tag;
   public String name;
   public String market;
   public String note;
   public DateValue endDate;
   /** The expiry date under the name the order-record list (ScreenAdapter) shows it by; set by fillNames(). */
   public DateValue time;
   public int count;

   // Fields the screens read and write under these names.
   public String code;
   public String description;
   public DateValue expiry;
   public long price;
   public String unit;

   // The same slots under the names the calendar lists read them by (set by fillNames()): the
   // date, the 2-character type code, code and description, count, price, expiry date, name and
   // the 6-character market code.
   public DateValue id;
   public DateValue schedule;
   public String statusCode;
   public String typeCode;
   public String prefix;
   public String stockCode;
   public String amount;
   public String stockName;
   public int number;
   public int quantity;
   public long priceRaw;
   public String subtitle;
   public String status;
   public String marketCode;

   public void fillNames() {
      id = date;
      schedule = time = expiry;
      statusCode = typeCode = market;
      prefix = stockCode = code;
      amount = stockName = description;
      number = quantity = count;
      priceRaw = price;
      subtitle = status = name;
      marketCode = unit;
   }
}
