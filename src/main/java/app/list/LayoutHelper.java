/*
 * Contract for a layout helper that exposes child views, counts, gap and positions, plus placement
 * and comparison hooks.
 */
package app.list;

import android.view.View;

public interface LayoutHelper {
    void compare(Object obj, Object obj2);

    View[] getAllChildViews();

    int getCount();

    int getGap();

    int getMaxItems();

    int[] getPositions();

    View[] getViewsAt(int i);

    void placeChild(View view, int i, int i2, Object obj);
}
