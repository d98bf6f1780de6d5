package app.codec;

import app.records.ClientRequestItem;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One row of the transfer list (S3603) as ResponseTask decodes it: the account it belongs to,
 * when it was entered, the amount and currency, and the counterparty's name and contact details.
 * status is 'N' once the row has been cancelled.
 */
public final class AccountRecord3 {
    public ClientRequestItem header;
    public BuildDate buildDate;
    public CalendarDate dateValue;
    public String branch;
    public String currency;
    public long amount;
    public String name;
    public String code;
    public String nameEn;
    public String address;
    public String phone;
    public String zip;
    public String fax;
    public String email;
    public String memo;
    public char status;
    public String contact;
    /** Eight bytes kept as read. */
    public byte[] raw;
    public CalendarDate updated;

    // The same row under the names its readers use: ScreenAdapter kind 5 (the list), CellViewFactory's
    // table, TradePage's buttons and ActionClickListener2 kind 16's cancel request (whose fields go out
    // in BinaryRecordCodec.writeEntry's order: account, dates, currency, amount, ..., memo, contact,
    // the 8 raw bytes, the last date). fillNames sets them from the parsed fields above.
    public ClientRequestItem account;
    public BuildDate orderDate, statusNote;
    public CalendarDate orderNo;
    /** "01" subscribe / "02" redeem (the 2-byte field read as branch). */
    public String statusCode, typeCode;
    public String stockCode, market;
    /** The amount (millionths). */
    public long price;
    public String productName, dateText;
    public String side, accountText, typeText;
    public String quantity, detailKey, referenceNo;
    public String tradeType, channelCode;
    public String targetName, altText;
    public String targetDetail, label;
    public String remark, refText;
    public String orderType, note;
    public byte[] priceType;
    public CalendarDate condition;
    /** 'Y' while the row can still be cancelled (status; 'N' once cancelled). */
    public char cancelFlag, actionFlag;

    /** Copies the parsed fields to the readers' names; called after parsing and after status changes. */
    public void fillNames() {
        account = header;
        orderDate = statusNote = buildDate;
        orderNo = dateValue;
        statusCode = typeCode = branch;
        stockCode = currency;
        market = contact;
        price = amount;
        productName = dateText = name;
        side = accountText = typeText = code;
        targetName = altText = nameEn;
        targetDetail = label = address;
        quantity = phone;
        tradeType = channelCode = zip;
        detailKey = referenceNo = fax;
        remark = refText = email;
        orderType = note = memo;
        priceType = raw;
        condition = updated;
        cancelFlag = actionFlag = status;
    }
}
