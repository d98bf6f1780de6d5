package app.codec;

import app.records.TypeFRecord;

import app.records.RecordBase;

/** Filled by the codec. */
public final class ScreenWrapper {
    public String submission;
    public String display;
    /** The order's valid-until date, written last; 0000/00/00 as the order forms send none (ROD, IOC, FOK). */
    public app.values.DateValue expiry = new app.values.DateValue(0, 0, 0);
    public byte status;
    public byte kind;
    public byte mode;
    /** Written as the order kind byte (fillSlots moves the order's side to mode). */
    public char side;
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
   public char priceType;
   public String remark;
   public String secondContractCode;
   public char secondSide;
   public char session;
   public char validity;

   /**
    * ActionClickListener2's futures/options order (kinds 3, 5, 7, 10) under its names, in
    * RecordCodec2.encodeRecordList's order: the account (date slot), market code (kind), function
    * code (display), order kind (side), remark (submission), contract and side (income, mode), the
    * second contract and side (crop, priceFlag), price type (orderFlag), quantity and price, then
    * validity (option) and session (status). Called by the encoder before it writes the slots.
    */
   public void fillSlots() {
      if (account == null) {
         return;
      }
      date = account;
      kind = (byte) marketCode;
      display = functionCode;
      mode = (byte) side;
      side = orderKind;
      submission = remark;
      income = contractCode;
      crop = secondContractCode;
      priceFlag = (byte) secondSide;
      orderFlag = (byte) priceType;
      option = (byte) validity;
      status = (byte) session;
   }
}
