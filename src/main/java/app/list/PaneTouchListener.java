package app.list;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touches on the fixed pane of a list row go on to the row's scroll view, so dragging the pane
 * scrolls the row with it: for a KGIListView row (RowViewHolder) the horizontal scroll view, for
 * a KGIListViewH row (ListItemHolder) the vertical one. Kind 1 (a KGIListView row's intercept hook)
 * only watches and hands nothing on: its cells keep their taps and long-presses, and the scroll
 * view's cells under the same point get none of them; the other kinds take the gesture.
 */
public final class PaneTouchListener implements View.OnTouchListener {
    public final ViewGroup list;
    public final Object holder;
    public final int kind;

    public PaneTouchListener(ViewGroup list, Object holder, int kind) {
        this.list = list;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View scrollView = holder instanceof RowViewHolder ? ((RowViewHolder) holder).scrollView
                : ((ListItemHolder) holder).scrollView;
        if (scrollView != null && kind != 1) {
            MotionEvent copy = MotionEvent.obtain(event);
            scrollView.dispatchTouchEvent(copy);
            copy.recycle();
        }
        return kind != 1;
    }
}
