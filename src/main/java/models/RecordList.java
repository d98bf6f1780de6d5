package models;

import java.util.ArrayList;

/**
 * A parsed list of records: kind is the reply it came from. The parser adds to items, and the
 * screens keep the list itself as their rows (items is this list).
 */
public final class RecordList extends ArrayList {
    public final int kind;
    public final ArrayList items = this;

    public RecordList(int kind) {
        this.kind = kind;
    }
}
