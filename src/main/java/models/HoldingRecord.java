package models;

import app.records.TypeSRecord;

/**
 * One holding row: RecordTask's holdings reply and ResponseDispatcher's holding list fill it.
 */
public final class HoldingRecord {
    public int availableQuantity;
    public String code;
    public long cost;
    public long fee;
    public String currency;
    public String currencyName;
    public TypeSRecord key;
    public int lotSize;
    public byte market;
    public long marketValue;
    public String name;
    public String note;
    public int pendingQuantity;
    public long price;
    public int quantity;
    public char side;
    public short typeCode;
    public String value;
}
