package protocol;

import java.util.ArrayList;

import app.codec.DialogClickListener;
import app.codec.OrderCallback;
import app.records.ClientRequestItem;
import app.records.RecordBase;

/**
 * The fund order request OrderActionTask builds from its form; BinaryRecordCodec.writeProfile
 * sends it in the profile's wire order (see toProfile).
 */
public final class OrderRequest {
    public ClientRequestItem account;
    /** The order date (TradeOrderScreen.selectedDate), the profile's trailer. */
    public com.teltanor.etrade.tw.screen.function.CalendarDate requestKey;
    public String productId = "";
    public String productName = "";
    /** "01" by units, "02" by amount. */
    public String amountMode = "";
    /** "01" or "02"; only "02" carries items. */
    public String sideCode = "";
    public String currency = "";
    /** Millionths. */
    public long amount;
    /** Millionths. */
    public long limit;
    public final ArrayList items = new ArrayList();

    /** The same fields under writeProfile's names, in the order they are assigned. */
    public DialogClickListener toProfile() {
        DialogClickListener profile = new DialogClickListener();
        profile.header = (RecordBase) account;
        profile.trailer = requestKey;
        profile.title = productId;
        profile.currency = productName;
        profile.region = amountMode;
        profile.exchange = sideCode;
        profile.market = currency;
        profile.stamp = amount;
        profile.stampEnd = limit;
        profile.items = new ArrayList();
        for (Object entry : items) {
            OrderCallback item = new OrderCallback();
            item.symbol = ((OrderItem) entry).code;
            profile.items.add(item);
        }
        return profile;
    }
}
