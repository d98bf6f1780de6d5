package app.codec;

import java.util.ArrayList;

import app.records.RecordBase;

/** A request record: the codec writes its fields in this order. */
public final class DialogClickListener {
    /** The order date (4 bytes), written after the header (BinaryRecordCodec.writeProfile). */
    public com.teltanor.etrade.tw.screen.function.CalendarDate trailer;
    public long stampEnd;
    public RecordBase header;
    public String exchange;
    public String currency;
    public String region;
    public String title;
    public long stamp;
    public ArrayList items;
    public String market;
}
