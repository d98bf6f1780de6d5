package app.codec;

import app.records.RecordBase;

import app.values.DateValue;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import java.util.ArrayList;

/**
 * Dates and strings start null and numbers start at zero until assigned; nothing checks them.
 */
public final class AccountRecord {
    public DateValue openDate;
    public DateValue maturity;
    public String accountNo;
    public long balance;
    public long openingBalance;
    public long limit;
    public int term;
    public DateValue closeDate;
    public String currency = "";
    public String holder;
    public String branchCode;
    public String note;
    public String memo;

   // Fields the screens read and write under these names.
   public String alias;
   public String b;
   public String c;
   public char category;
   public char creditFlag;
   public short d;
   public char digitalFlag;
   public CalendarDate dueDate;
   public String e;
   public CalendarDate endDate;
   public DateValue f;
   public char foreignFlag;
   public char futuresFlag;
   public byte g;
   public String h;
   public String i;
   public CalendarDate issueDate;
   public String j;
   public int k;
   public long l;
   public long m;
   public char marginFlag;
   public long n;
   public String name;
   public long o;
   public char optionFlag;
   public DateValue p;
   public char promoAgreement;
   public int q;
   public DateValue r;
   public String referenceCode;
   public CalendarDate reviewDate;
   public long s;
   public int serial;
   public char shortFlag;
   public CalendarDate startDate;
   public char status;
   public final ArrayList subRecords = new ArrayList();
   public BuildDate t;
   public char tradeFlag;
   public String u;
   public CalendarDate updateDate;
   public String v;
   public String w;
   public String x;
   public String y;
   public String z;

   // The 22-byte account record FontLoadCallback parses for this entry.
   public RecordBase key;

    // The 22-byte key QuoteLoadTask.parseAccountRecords reads first; and the names the realized-detail cells read.
    public com.teltanor.etrade.tw.screen.function.ItemKey a;
    public String altLabel = "", label = "", typeCode = "", market = "", symbol = "";
    public long amount, price, quantity;
    public int priceValue;
    public DateValue date = new DateValue(0, 0, 0);
}
