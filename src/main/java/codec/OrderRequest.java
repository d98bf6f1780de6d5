package codec;

import app.records.ClientRequestItem;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * The stock order request StockOrderFunction.submitOrder fills, under its names, in the order
 * BinaryRecordCodec.writeEntry(OrderRequest) writes them (the same 16-field layout as
 * writeEntry(SelectionMode)): the account, its box value, a marker byte, the session date, the
 * expiry, the 3-char account code, the price in millionths, the order kind (7) and condition
 * (20), the channel (2, "04"), the memo (UTF-16), the note (20), 8 extra bytes, the allocation
 * date, the sub-type (2) and the MD5 digest of the password (length-prefixed, last).
 */
public final class OrderRequest {
    public ClientRequestItem stock;
    /** The account's box value (AccountProfile.value, digits), sent as an int. */
    public String boxValue;
    public char marker;
    public BuildDate buildDate;
    public CalendarDate expiredDate;
    public String account;
    public long price;
    public String kind;
    public String condition;
    public String channel;
    public String memo;
    public String note;
    public byte[] extra;
    public CalendarDate allocationDate;
    public String subType;
    public String digest;
}
