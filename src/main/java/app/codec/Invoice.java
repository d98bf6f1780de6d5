package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder with no checks. Nothing keeps total, credit, debit, balance, paid and due
 * consistent. Dates and strings start null and numbers start at zero.
 */
public final class Invoice {
    public long credit;
    public long debit;
    public long total;
    public int count;
    public long adjustment;
    public String status;
    public char flag;
    public TypeTRecord header;
    public String code;
    public String name;
    public int number;
    public DateValue startDate;
    public String aliasName;
    public String typeName;
    public String ticketNo;
    public long balance;
    public String charge;
    public long limit;
    public long deposit;
    public long tiesu;
    public long principal;
    public long interest;
    public long fee;
    public long tax;
    public int openDays;
    public long paid;
    public long due;
    public int ttCode;
    public long discount;
    public DateValue endDate;
    public String note;
    public int remaining;
    public DateValue cutoffDate;

   // Fields the codec reads and writes under these names.
   public String currency;
   public String customer;
   public long discountA;
   public long discountB;
   public DateValue dueDate;
   public long feeA;
   public long feeB;
   public DateValue issueDate;
   public String issuer;
   public int itemCount;
   public String memo;
   public long netA;
   public long netB;
   public long netC;
   public int pageCount;
   public String region;
   public DateValue releaseDate;
   public int sequence;
   public long spentA;
   public long spentB;
   public long spentC;
   public long spentD;
   public String tag;
   public long taxA;
   public long taxB;
   public String terms;
   public int version;
}
