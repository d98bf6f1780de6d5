package models;

import app.records.TypeCRecord;

/**
 * One spread (two-leg) order row as RecordTask reads it: the first leg's fields, then the pair's.
 */
public final class SpreadOrder {
    public String code;
    public String currency;
    public TypeCRecord key;
    /** The same 22 key bytes as the futures account they are (the detail request sends it back). */
    public app.records.TypeFRecord account;
    public char kind;
    public int lotSize;
    public String marketCode;
    public String name;
    public String pairCode;
    public char pairKind;
    public String pairName;
    public int pairQuantity;
    public short pairTypeCode;
    public long price;
    public int quantity;
    public char side;
    public short typeCode;
}
