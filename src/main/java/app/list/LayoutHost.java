/*
 * Contract for a host that lays out and measures child views and reports sizes, row and column
 * counts, and offsets.
 */
package app.list;

import android.view.View;

public interface LayoutHost {
    void layoutChild(View view, int x, int y, Object obj);

    int measureItem(Object obj);

    View[] getChildViews(int i);

    int[] getSizes();

    View[] getAllViews();

    int getRowCount();

    int getColumnCount();

    int getOffset(Object obj, Object obj2, int i);
}
