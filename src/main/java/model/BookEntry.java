package model;

/** One row of the bond product lookup reply (BinaryCodec.parseOrderBook): code and name. */
public final class BookEntry {
    public String code;
    public String name;
}
