package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain holder. Every field is a reference and starts null until assigned.
 */
public final class OrderRecord2 {
    public TypeTRecord key;
    public BuildDate stamp;
    public String ticket;
    public DateValue opened;
    public DateValue closed;
    public String code;
    public String customer;
    public String status;
    public String address;
    public String comment;

   // Fields the screens read and write under these names.
   public String currency;
   public BuildDate date;
   public CalendarDate endTime;
   public String flag;
   public String note;
   public String ref;
   public String series;
   public String side;
   public CalendarDate time;

   // Fields filled under these names by the parsing in ResponseTask's order rows.
   public app.records.ClientRequestItem header;

    // Names the cells read.
    public String levelCode = "", memoText = "", sideCode = "", symbol = "", tradeSubText = "", tradeText =
            "", tag = "";
    public app.values.DateValue priceNote = new app.values.DateValue(0, 0, 0),
            qtyNote = new app.values.DateValue(0, 0, 0);

    /**
     * The names FilterPanel2's simple list (ScreenAdapter 6) reads, filled by fillNames from the
     * parsed slots where the type and meaning agree: holder.value the account (header), startDate
     * and endDate the two dates (time, endTime), serial the order number (ref), sideCode the
     * buy/sell code (side), remark the 84-byte text (note), statusCode the status (the slot parsed
     * as currency, "01" done, "02" failed), marketCode the kind (flag, table 2028). For name and
     * quantity no parsed slot is identified; they stay "".
     */
    public final Holder holder = new Holder();
    public String marketCode = "", name = "", quantity = "", statusCode = "", remark = "";
    public DateValue startDate = new DateValue(0, 0, 0), endDate = new DateValue(0, 0, 0);
    public Object serial = "";

    public static final class Holder {
        public Object value = "";
    }

    /** The row's account among the logged-in user's accounts (AppState.accountEntries); fillNames sets it. */
    public model.AccountEntry account;

    /**
     * Looks the row's account (header) up among the user's accounts, so the account cell can show
     * its name. An account the user does not hold is shown by its key.
     */
    public void fillNames() {
        if (header != null) {
            holder.value = header;
        }
        if (time != null) {
            startDate = time;
        }
        if (endTime != null) {
            endDate = endTime;
        }
        if (ref != null) {
            serial = ref;
        }
        if (side != null) {
            sideCode = side;
        }
        if (note != null) {
            remark = tradeSubText = note;
        }
        // the list's cells (CellViewFactory.bindAccountCell): the product code and the kind looked up in
        // table 2028, the two dates, the status ("01" done, "02" failed), when it was made and its number
        if (series != null) tradeText = series;
        if (flag != null) symbol = marketCode = flag;
        if (time != null) priceNote = time;
        if (endTime != null) qtyNote = endTime;
        if (currency != null) levelCode = statusCode = currency;
        if (date != null) memoText = date.toString();
        if (ref != null) tag = ref;
        java.util.ArrayList entries = app.chart.util.AppState.getInstance().accountEntries;
        for (int i = 0; i < entries.size(); i++) {
            model.AccountEntry entry = (model.AccountEntry) entries.get(i);
            if (entry.account != null && entry.account.equals(header)) {
                account = entry;
                return;
            }
        }
        account = new model.AccountEntry();
        account.name = String.valueOf(header);
    }
}
