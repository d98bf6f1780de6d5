package data;

/**
 * Plain record; the screens fill and read it field by field. It is the group the securities preload reads
 * (FontLoadCallback 3, AppState.dataSource): kind and type are its group number, items its merged details.
 */
public final class ListEntry extends app.codec.GroupInfo {
    public int code;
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
