/*
 * Plain request holder with no methods: a block of fields in layout order, then a second block
 * under the names the screens use. Nothing in this class links the two blocks, so a value set
 * under a screen name such as orderNo reaches the layout fields only if a caller copies it across.
 * Every field starts as null, zero or the zero char.
 */
package app.codec;

import app.records.RecordBase;
import app.values.DateValue;

/** A request record: the codec writes its fields in this order. */
public final class PackedRecord {
    public byte flag;
    public String branch;
    public String region;
    public String group;
    public String code;
    public int owner;
    public int total;
    public String label;
    public String level;
    /**
     * The array is kept by reference: nothing here copies it, so changes made to it after
     * assignment still show through this field.
     */
    public byte[] payload;
    public byte priority;
    public String suffix;
    public String note;
    public int time;
    public byte type;
    public RecordBase account;
    public String lot;
    public byte status;
    public String sector;
    public int size;
    public RecordBase header;
    public String name;
    public long count2;
    public String comment;
    public long date;

   // Fields the screens read and write under these names.
   public RecordBase accountKey;
   public long amount;
   public char amountChanged;
   public String channel;
   public String channelCode;
   public char chargeChanged;
   public int chargeType;
   public String currency;
   public String deductType;
   public DateValue effectiveDate;
   public long fee;
   public int feeRate;
   public String fundCode;
   public char fundType;
   public String itemCode;
   public String newTradeTypeCode;
   public String oldDeductType;
   public String orderDate;
   public String orderId;
   public String orderNo;
   public long orderSeq;
   public String orderSource;
   public String password;
   public String payAccount;
   public String payAccountCode;
   public String payBank;
   public String payBankCode;
   public char payChanged;
   public String payMethod;
   public String payTypeCode;
   public long price;
   public char priceChanged;
   public String productCode;
   public char productKind;
   public String remark;
   public char sessionChanged;
   public int sessionIndex;
   public String source;
   public String tradeCode;
   public DateValue tradeDate;
   public String tradeTypeCode;
   public int unitCount;
}
