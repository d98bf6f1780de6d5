package app.codec;

import app.records.TypeTRecord;
import app.values.BuildDate;
import app.values.DateValue;

/**
 * Reference fields start null, numbers zero; nothing here validates or relates the time fields.
 */
public final class ReportInfo {
   public BuildDate key;
   public TypeTRecord record;
   public String source;
   public String title;
   public String body;
   public String category;
   public BuildDate date;
   public long time;
   public long endTime;
   public String tags;
   public int count;
   public char level;
   public String author;

   public ReportInfo() {
   }

   // Fields the screens read and write under these names.
   public long amount;
   public String branch;
   public String code;
   public String detail;
   public char flag;
   public String name;
   public String note;
   public long price;
   public long rate;
   public String remark;
   public String tradeDate;

   // Fields filled under these names by the parsing in ResponseTask6's reply rows.
   public app.records.ClientRequestItem request;

   // Names the account query screen and the cells read.
   public String dateCode = "", dateText = "", groupCode = "", groupName = "", highText = "", lowText = "",
           info1 = "", info2 = "", info3 = "", label = "", unit = "", tradeCount = "", stock = "", tagNote =
           "";
   public long rawValue, volume;
   public short scale;
   public char side;
   /** The fund account (TypeTRecord) of the row, from request; the delete request (ActionClickListener2 18) sends it. */
   public TypeTRecord account;
   public app.values.DateValue remarkNote = new app.values.DateValue(0, 0, 0);
   /** The 7-byte date and time of the row (ResponseTask6 reads it after the account). */
   public app.values.BuildDate buildDate;

   /**
    * The list cells' first column (CellViewFactory.bindHoldingCell) shows quoteInfo.priceNote, the
    * row's date; "--" while it is absent. fillNames() puts the parsed date there.
    */
   public final QuoteInfo quoteInfo = new QuoteInfo();

   public static final class QuoteInfo {
      public app.values.DateValue priceNote = new app.values.DateValue(0, 0, 0);
   }

   /**
    * Copies the parsed date (buildDate) to the names the list and the delete request read (quoteInfo.priceNote, date)
    * and the fund account record to account; the parser calls it per row. The row's slots in the reply's order go
    * to the list's cells (CellViewFactory.bindHoldingCell) and the detail's (AccountQueryScreen.refreshContent) in
    * theirs: the times, code and name, price (its decimals in count), the 20-byte text, the quantity (millionths),
    * the three texts after it (the last, the order number, the cancel request sends as label) and the flag ('Y' may be cancelled).
    */
   public ReportInfo fillNames() {
      info3 = lowText = label = branch;
      branch = buildDate == null ? "" : buildDate.toString();
      stock = remarkNote.toString();
      groupCode = dateCode = code;
      groupName = dateText = name;
      rawValue = price = amount;
      scale = (short) count;
      unit = tradeDate = note;
      volume = rate;
      info1 = tradeCount = detail;
      info2 = highText = remark;
      side = flag;
      if (buildDate != null) {
         quoteInfo.priceNote = buildDate;
      }
      if (date == null) {
         date = buildDate;
      }
      if (account == null && request != null) {
         app.records.RecordBase parsed = app.records.RecordBase.parse(request.toBytes());
         if (parsed instanceof TypeTRecord) {
            account = (TypeTRecord) parsed;
         }
      }
      tagNote = String.valueOf(account);
      return this;
   }
}
