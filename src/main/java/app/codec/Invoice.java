package app.codec;

import app.dates.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder with no checks. Nothing keeps total, credit, debit, balance, paid and due
 * consistent. Dates and strings start null and numbers start at zero.
 */
public final class Invoice {
    public long credit;
    public long debit;
    public long total;
    public int count;
    public long adjustment;
    public String status;
    public char flag;
    public TypeTRecord header;
    public String code;
    public String name;
    public int number;
    public DateValue startDate;
    public String aliasName;
    public String typeName;
    public String ticketNo;
    public long balance;
    public String charge;
    public long limit;
    public long deposit;
    public long tiesu;
    public long principal;
    public long interest;
    public long fee;
    public long tax;
    public int openDays;
    public long paid;
    public long due;
    public int ttCode;
    public long discount;
    public DateValue endDate;
    public String note;
    public int remaining;
    public DateValue cutoffDate;

}
