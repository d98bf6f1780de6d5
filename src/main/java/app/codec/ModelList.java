package app.codec;

import java.util.ArrayList;

/** Filled by the codec. */
public final class ModelList {
    public final ArrayList items = new ArrayList();

    public ModelList() {
    }

    /** The codec passes a layout kind; every kind starts empty. */
    public ModelList(int kind) {
    }
}
