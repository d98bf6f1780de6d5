package app.codec;

import app.records.RecordBase;

/** A request record: the codec writes its fields in this order. */
public final class EntryRecord {
    public int count;
    public String deposit;
    public String target;
    public byte type;
    public byte[] premium;
    public String destination;
    public String payload;
    public RecordBase date;
    public String key;
    public String total;

    // The fund redemption request (UiTaskRunnable 2) fills these names in the order the codec
    // writes the fields; fillNames copies them onto the codec's names.
    public char content;
    public app.records.TypeTRecord record;
    public int option;
    public String accountCode;
    public String quantity;
    public long amount;
    public String nameCode;
    public String unitCode;
    public String channel;
    public byte[] extra;

    public void fillNames() {
        type = (byte) content;
        date = record;
        count = option;
        destination = accountCode;
        deposit = quantity;
        total = String.valueOf(amount);
        payload = nameCode;
        target = unitCode;
        key = channel;
        premium = extra;
    }
}
