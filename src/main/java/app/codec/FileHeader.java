package app.codec;

import app.values.DateValue;

import java.util.ArrayList;

/**
 * Plain holder. items is final and created empty, so it is never null.
 */
public final class FileHeader {
    public String name;
    public short flags;
    public int size;
    public DateValue digest;
    public final ArrayList items = new ArrayList<>();

    // The decimals RealizedDetailPage's summary carries for its price cells.
    public short scale;
}
