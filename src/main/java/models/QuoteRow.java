package models;

/**
 * One name/price row of the order screens' price table (ResponseTask2 kinds 6 and 22, from
 * BinaryCodec.parseItems): the 60-byte name and the price in hundredths.
 */
public final class QuoteRow {
    public String name;
    public int price;
}
