package app.codec;

import app.records.RecordBase;

/** A request record: the codec writes its fields in this order. */
public final class RedeemTask {
    public byte flag;
    public String symbol;
    public byte orderType;
    public int qtyA;
    public byte flagB;
    public int id;
    public String codeC;
    public short shortValue;
    public RecordBase extra;
    public RecordBase kind;
    public String exchange;
    public byte levelB;
    public int qtyB;
    public int sizeX;
    public byte side;
    public int countX;
    public String code5;
    public String descriptor;
    public byte levelA;
    public String codeB;
    public String shortCode;
    public byte levelC;
}
