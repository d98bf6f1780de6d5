/*
 * A plain holder with no logic: every field is public and written directly by its reader, so any
 * field not set keeps Java's default (0, null or '\0').
 */
package models;

import app.records.TypeSRecord;

/**
 * One fund position of the portfolio reply, as RecordTask reads it.
 */
public final class FundPosition {
    /**
     * Money-like fields are longs and are stored unscaled, so whatever unit the reply uses reaches
     * the screens as is.
     */
    public long amount;
    public int availableQuantity;
    public int buyQuantity;
    public String categoryName;
    public int closeQuantity;
    public String code;
    public long cost;
    public String currency;
    public String currencyName;
    public long fee;
    public int filledQuantity;
    public TypeSRecord key;
    public int lotSize;
    public String marketCode;
    public long marketValue;
    public String name;
    public int openQuantity;
    public char orderType;
    public int pendingQuantity;
    public long price;
    public long profit;
    public int quantity;
    public int remainingQuantity;
    public int sellQuantity;
    public char side;
    public char status;
    public long tax;
}
