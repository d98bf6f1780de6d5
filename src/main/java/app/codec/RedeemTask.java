package app.codec;

import app.records.RecordBase;

/**
 * A row of BinaryRecordCodec.writeTable (an order ticket), its slots in wire order. The screens build
 * it as a TradeTicket, which copies its names into these slots (TradeTicket.fillNames).
 */
public class RedeemTask {
    public byte flag;
    public String symbol;
    public byte orderType;
    public int qtyA;
    public byte flagB;
    public int id;
    public String codeC;
    public short shortValue;
    /** The order date (4 bytes). */
    public com.teltanor.etrade.tw.screen.function.CalendarDate extra;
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
