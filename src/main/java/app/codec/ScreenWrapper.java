package app.codec;

import app.records.TypeFRecord;

import app.records.RecordBase;

/** Filled by the codec. */
public final class ScreenWrapper {
    public String submission;
    public String display;
    public RecordBase expiry;
    public byte status;
    public byte kind;
    public byte mode;
    public byte side;
    public byte orderFlag;
    public byte option;
    public byte priceFlag;
    public String income;
    public int price;
    public RecordBase date;
    public String crop;
    public int quantity;

   // Fields the screens read and write under these names.
   public TypeFRecord account;
   public String contractCode;
   public String functionCode;
   public char marketCode;
   public char orderKind;
   public long priceType;
   public String remark;
   public String secondContractCode;
   public char secondSide;
   public String session;
   public String validity;
}
