/*
 * Touch listener for the rows of two list views that hands a gesture to the row's scroll view once
 * it is recognised. Kind 0 works with a KGIListView and a RowViewHolder and measures horizontal
 * travel; any other kind works with a KGIListViewH and a ListItemHolder and measures vertical
 * travel. On ACTION_DOWN the list's own check may claim the touch and the start coordinate is
 * stored; a later ACTION_MOVE of at least 6dp from it also counts. Either way a synthetic down
 * event, shifted far outside the row, goes to the scroll view, the list's pending selection is
 * cleared and the event is consumed.
 */
package app.list;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teltanor.component.KGIListView;
import com.teltanor.component.KGIListViewH;

public final class TouchHandler2 implements View.OnTouchListener {
    /**
     * Coordinate at the last ACTION_DOWN, x for kind 0 and y otherwise; later moves are compared
     * against it.
     */
    public float downPosition;
    public final int type;
    public final ViewGroup list;
    public final Object holder;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (this.type) {
            case 0:
                KGIListView kGIListView = (KGIListView) this.list;
                boolean z = false;
                // Action 0 is ACTION_DOWN; the list's check runs only on that action.
                if (action == 0) {
                    z = KGIListView.cancelScrollTouch(kGIListView);
                }
                if (action == 0) {
                    this.downPosition = x;
                }
                // Applies a 6dp threshold in pixels, so at density 2 it is 12 px.
                int dip2px = (int) TypedValue.applyDimension(1, 6.0f, kGIListView.getContext().getResources().getDisplayMetrics());
                // Action 2 is ACTION_MOVE: a down at x=100 then a move to x=88 travels 12 px and
                // takes over at density 2.
                if (z || (action == 2 && Math.abs(this.downPosition - x) >= dip2px)) {
                    Rect rect = kGIListView.tempRect;
                    RowViewHolder rowScrollHolder = (RowViewHolder) this.holder;
                    rowScrollHolder.rowThird.getHitRect(rect);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Builds a down event at x - rect.right - 5000, keeping y; with x=300 and
                    // right=400 the event lands at x=-5100.
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, (x - rect.right) - 5000.0f, y, 0);
                    // Any exception from the scroll view's dispatch is caught so the touch is
                    // still consumed.
                    try {
                        rowScrollHolder.scrollView.dispatchTouchEvent(obtain);
                    } catch (Exception unused) {
                    }
                    // Clears the list's pending selection and returns true, so the list gets no
                    // more of this event.
                    kGIListView.selectPending = false;
                    return true;
                }
                return false;
            default:
                KGIListViewH kGIListViewH = (KGIListViewH) this.list;
                boolean z2 = false;
                if (action == 0) {
                    z2 = KGIListViewH.interceptTapEvent(kGIListViewH);
                }
                if (action == 0) {
                    this.downPosition = y;
                }
                int dip2px2 = (int) TypedValue.applyDimension(1, 6.0f, kGIListViewH.getContext().getResources().getDisplayMetrics());
                if (z2 || (action == 2 && Math.abs(this.downPosition - y) >= dip2px2)) {
                    ListItemHolder listItemHolder = (ListItemHolder) this.holder;
                    listItemHolder.headerLayout.getHitRect(kGIListViewH.tempRect);
                    long uptimeMillis2 = SystemClock.uptimeMillis();
                    // Same shift as kind 0 but on the vertical axis, with y moved below the
                    // header's bottom edge by 5000 px.
                    MotionEvent obtain2 = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 0, x, (y - kGIListViewH.tempRect.bottom) - 5000.0f, 0);
                    try {
                        listItemHolder.scrollView.dispatchTouchEvent(obtain2);
                    } catch (Exception unused2) {
                    }
                    kGIListViewH.pendingSelect = false;
                    // Stops the parent from intercepting the rest of this gesture, so later moves
                    // keep reaching the row.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
        }
    }

    /**
     * Stores the kind, the list the listener is attached to, and the row holder whose scroll view
     * receives the synthetic event.
     */
    public TouchHandler2(ViewGroup viewGroup, Object obj, int i) {
        this.type = i;
        this.list = viewGroup;
        this.holder = obj;
    }
}
