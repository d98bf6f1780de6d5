/*
 * Touch listener that lets the owner's list view take over a gesture: on down it asks the list
 * whether it would intercept, and on a horizontal move past the touch slop it sends the list a
 * synthetic down event at a shifted x and consumes the move.
 */
package app.list;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltanor.component.KGIListViewH;

public final class ListInterceptListener implements View.OnTouchListener {

    public float downX;
    public final KGIListViewH list;

    public ListInterceptListener(KGIListViewH listView) {
        this.list = listView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        KGIListViewH owner = this.list;
        if (action == 0) {
            this.downX = x;
            long uptimeMillis = SystemClock.uptimeMillis();
            // The synthetic down is followed at once by a cancel with the same time, and only the
            // answer to the down is returned.
            boolean onInterceptTouchEvent = owner.listView.onInterceptTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, 1.0f, 1.0f, 0));
            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 1.0f, 1.0f, 0);
            owner.listView.onInterceptTouchEvent(obtain);
            return onInterceptTouchEvent;
        } else if (action != 2 || Math.abs(x - this.downX) < owner.touchSlop) {
            return false;
        } else {
            view.getHitRect(owner.tempRect);
            long moveTime = SystemClock.uptimeMillis();
            MotionEvent moveEvent = MotionEvent.obtain(moveTime, moveTime, 0, (x - ((float) owner.tempRect.bottom)) - 5000.0f, y, 0);
            try {
                owner.listView.dispatchTouchEvent(moveEvent);
            } catch (Exception ignored) {
            }
            return true;
        }
    }
}
