package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder with independent fields; nothing here sets, checks or relates them, so object
 * fields stay null and numbers zero until assigned.
 */
public final class Trip
{
  public String label;
  public char grade;
  public int level;
  public String summary;
  public String detail;
  public String reference;
  public TypeTRecord type;
  public String name;
  public String code;
  public String branch;
  public DateValue start;
  public DateValue end;
  public String account;
  public String note;
  public char kind;
  public String url;
  public String title;
  public String text;
  public DateValue date;
  public int count;
  public long first;
  public long second;
  public long third;
  public long fourth;
  public int rank;
  public long amount;
  public long cost;
  public long total;
  public DateValue created;
  public String key;
  public String value;
  public String extra;

   // Fields the codec reads and writes under these names.
   public String agency;
   public long asset;
   public String consulted;
   public String destination;
   public String discount;
   public String discountType;
   public DateValue endDate;
   public String endTicks;
   public long fee;
   public long last;
   public String payload;
   public long previousTotal;
   public String query;
   public TypeTRecord record;
   public long remaining;
   public String remark;
   public String sender;
   public int sequence;
   public DateValue signDate;
   public int size;
   public String snapshot;
   public DateValue startDate;
   public int startTicks;
   public char state;
   public String stubId;
   public String subtotal;
   public String tax;
   public String time;
   public DateValue tokenDate;
   public long volume;
}
