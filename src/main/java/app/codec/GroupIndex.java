package app.codec;

import java.util.ArrayList;

/** Filled by the codec. */
public final class GroupIndex {
    public final ArrayList first = new ArrayList();
    public final ArrayList second = new ArrayList();
    public final ArrayList third = new ArrayList();

    public GroupIndex() {
    }

    /** The codec passes a layout kind; every kind starts empty. */
    public GroupIndex(int kind) {
    }
}
