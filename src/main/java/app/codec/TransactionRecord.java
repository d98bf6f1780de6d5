package app.codec;

import app.values.DateValue;
import app.records.TypeIRecord;
import app.records.TypeTRecord;

import java.util.ArrayList;

/**
 * Fields start at zero or null. entries is final and created empty, so it is never null.
 */
public final class TransactionRecord {
    public TypeIRecord header;
    public DateValue postedDate;
    public byte kind;
    public String reference;
    public short channel;
    public String description;
    public int amount;
    public byte flagsByte;
    public int balance;
    public byte category;
    public short fee;
    /** The 22-byte account record sent first (ActionTask 28 builds a TypeIRecord). */
    public app.records.RecordBase account;
    public String comment;
    public final ArrayList entries = new ArrayList<>();

   // Fields the screens read and write under these names.
   public String code;
   public int conditionKind;
   public final ArrayList conditions = new ArrayList();
   public short exchange;
   public byte marketType;
   public int orderKind;
   public String period;
   public int priceKind;
   public int quantityKind;
   public String source;
   public DateValue startDate;
   public short validity;

   // The sub-account ActionTask picks for the order and reads back when sending it.
   public app.records.ClientRequestItem subAccount;
}
