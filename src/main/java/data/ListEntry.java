package data;

import java.util.ArrayList;

/** Plain record; the screens fill and read it field by field. */
public final class ListEntry {
    public int code;
    public final ArrayList details = new ArrayList();
    public final ArrayList items = new ArrayList();
    public byte kind;
    public String label;
    public int subType;
    public String title;
    public int type;
    /** The second constructor argument, kept as given. */
    public boolean flag;

    public ListEntry() {
    }

    public ListEntry(int kind, boolean flag) {
        this.kind = (byte) kind;
        this.flag = flag;
    }
}
