package app.codec;

import java.util.ArrayList;

/** Filled by the codec. */
public final class DetailBlock {
    public String text;
    public final ArrayList groups = new ArrayList();
    public final ArrayList nodes = new ArrayList();

    public DetailBlock() {
    }

    /** The codec passes a layout kind; every kind starts empty. */
    public DetailBlock(int kind) {
    }
}
