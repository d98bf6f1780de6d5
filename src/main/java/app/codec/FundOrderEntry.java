package app.codec;

import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * The fund order entry ButtonClickHandler2 (modes other than 0) fills from the fund detail and
 * sends as RecordCodec2's kind-21 entry request, the same request UiTaskRunnable 2 builds as an
 * EntryRecord from the same handler. ButtonClickHandler2's first-commit name for it, OrderEntry,
 * is taken by the order list's entry (String type/symbol/account), so it is this class.
 */
public final class FundOrderEntry {
    public long quantity;
    public String key;
    public String branch;
    public TypeTRecord account;
    public CalendarDate date;
    public long time;
    public String name;
    public long limit;
    public String type;
    public String remark;

    /**
     * The entry in the codec's slots, taken in the order ButtonClickHandler2 assigns them
     * (quantity, key, branch, account, date, time, name, limit, type, remark against type, date,
     * count, destination, deposit, total, payload, target, key, premium), with the account record
     * in the record slot and the key text in the first text slot, where the types require it.
     */
    public EntryRecord toRecord() {
        EntryRecord entry = new EntryRecord();
        entry.type = (byte) quantity;
        entry.date = account;
        entry.count = parseInt(branch);
        entry.destination = key == null ? "" : key;
        entry.deposit = date == null ? "" : date.toString();
        entry.total = String.valueOf(time);
        entry.payload = name == null ? "" : name;
        entry.target = String.valueOf(limit);
        entry.key = type == null ? "" : type;
        entry.premium = remark == null ? new byte[0] : remark.getBytes();
        return entry;
    }

    private static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
