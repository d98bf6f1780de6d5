package app.list;

/**
 * Where a view sits in a KGIListView: its row (position, also rowIndex), its column (column, also
 * columnIndex and kind; -1 when the view is in no cell) and the row's item (item, also data and
 * target).
 */
public final class ListCell {
    public final int position, rowIndex;
    public final int column, columnIndex, kind;
    public final Object item, data, target;

    public ListCell(int position, int column, Object item) {
        this.position = this.rowIndex = position;
        this.column = this.columnIndex = this.kind = column;
        this.item = this.data = this.target = item;
    }
}
