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
   public DateValue date;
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
   public TypeTRecord product;
   public long quantity;
   public CalendarDate reportDate;
   public String riskCode;
   public char saleFlag;
   public char scaleFlag;
   public String seq;
   public int status;
   public String strategy;
   public String summary;
   public String unitCount;
}
