package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import app.records.TypeTRecord;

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
}
