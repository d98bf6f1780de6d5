/*
 * Callback for a data holder: add, clear, refresh, replace all, or update a range.
 */
package app.list;

import java.util.ArrayList;

public interface DataCallback {
    void addItem(Object obj);

    void clear();

    void refresh();

    void setItems(ArrayList arrayList);

    void updateRange(int i, int i2, Object obj);
}
