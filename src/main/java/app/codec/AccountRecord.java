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

    /**
     * A fund transaction as QuoteLoadTask.parseAccountRecords reads it, under the names the transaction page and
     * its cells read (TransactionPage, CellViewFactory kind 18): fund code and name, price decimals, side ("00",
     * "01" switched in, "02" switched out), lot, memo, the settlement and fund currencies, days held, cost, amount
     * paid out, profit and units, the NAV and its date, the fee and its date, when it was done, kind label, note,
     * kind ("03" web, "05" n/a), status, kind name and remark.
     */
    public data.TransactionRecord toTransaction() {
        data.TransactionRecord t = new data.TransactionRecord();
        t.code = b;
        t.name = c;
        t.rateDigits = d;
        t.side = e;
        t.lot = g;
        t.memo = h;
        t.symbol = i;
        t.currency = j;
        t.quantity = k;
        t.cost = l;
        t.marketValue = m;
        t.profit = n;
        t.amount = o;
        t.rateDate = p;
        t.rate = q;
        t.feeDate = r;
        t.fee = s;
        t.dateTime = this.t;
        t.kindLabel = u;
        t.note = v;
        t.kind = w;
        t.status = x;
        t.kindName = y;
        t.remark = z;
        return t;
    }
}
