package model;

/** One text of the terms reply the bond order reads (BinaryCodec.parseOrderBook): its kind and the text. */
public final class BookEntry {
    public String code;
    public String name;
}
