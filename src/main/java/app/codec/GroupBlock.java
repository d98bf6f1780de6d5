package app.codec;

import java.util.ArrayList;

/** Filled by the codec. */
public final class GroupBlock {
    public byte market;
    public String code;
    public String name;
    public final ArrayList stocks = new ArrayList();

    public GroupBlock() {
    }

    /** The codec passes a layout kind; every kind starts empty. */
    public GroupBlock(int kind) {
    }
}
