package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Nothing here validates; type and strings stay null until a caller sets them.
 */
public final class QuoteRecord {
   public TypeTRecord type;
   public String name;
   public byte flag;
   public String code;
   public long amount;
   public int count;
   public String label;

   // Fields the codec reads and writes under these names.
   public String description;
   public String destination;
   public byte kind;
   public String sequence;
   public app.records.ViewEvent date;
   public long value;

   // Fields the screens read and write under these names.
   public String accountNo;
   public String benchmark;
   public String channel;
   public CalendarDate closeDate;
   public String currency;
   public char currencyFlag;
   public String custodian;
   public String custodyFee;
   public String fullName;
   public String fundCode;
   public String fundSize;
   public TypeTRecord id;
   public char key;
   public char kindFlag;
   public CalendarDate launchDate;
   public CalendarDate listingDate;
   public char listingFlag;
   public String managementFee;
   public String managerName;
   public String market;
   public int mode;
   public int orderType;
   public CalendarDate payoutDate;
   public char payoutFlag;
   public CalendarDate priceDate;
   public char priceFlag;
   /** The account of the fund order panel's summary request (OrderSubmitAction 0): the form's account. */
   public app.records.ClientRequestItem product;
   public long quantity;
   public CalendarDate reportDate;
   public String riskCode;
   public char saleFlag;
   public char scaleFlag;
   public String seq;
   public String status;
   public String strategy;
   public String summary;
   public String unitCount;

   /** The account a summary request is for, under OrderConfirmTask's name (encodeSummary writes it as date). */
   public app.records.ClientRequestItem item;

   /**
    * The summary request (RecordCodec2.encodeSummary) under its two builders' names: OrderConfirmTask
    * sets item, seq, mode, code, channel, market and quantity, OrderSubmitAction product, accountNo,
    * orderType, fundCode, channel, currency and amount. Copies whichever were set to the names the
    * encoder writes (date, count, kind, destination, description, sequence, value); set ones stay.
    */
   public void fillNames() {
      if (date == null) {
         date = item != null ? item : product;
      }
      if (count == 0) {
         String number = seq != null && !seq.isEmpty() ? seq : accountNo;
         try {
            count = number == null ? 0 : Integer.parseInt(number.trim());
         } catch (NumberFormatException e) {
            count = 0;
         }
      }
      if (kind == 0) {
         kind = (byte) (mode != 0 ? mode : orderType);
      }
      if (destination == null) {
         destination = code != null ? code : fundCode;
      }
      if (description == null) {
         description = channel;
      }
      if (sequence == null) {
         sequence = market != null ? market : currency;
      }
      if (value == 0) {
         value = quantity != 0 ? quantity : amount;
      }
   }
}
