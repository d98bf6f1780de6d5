package app.codec;

import java.util.ArrayList;

/** Filled by the codec. */
public final class GroupBlock {
    public byte market;
    public String code;
    public String name;
    public final ArrayList stocks = new ArrayList();
    /** stocks under the name the product search's result step (TaskRunnable 5) reads. */
    public final ArrayList items = stocks;

    public GroupBlock() {
    }

    /** The codec passes a layout kind; every kind starts empty. */
    public GroupBlock(int kind) {
    }
}
