package app.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener of the SlidingPanel handle (kind 0): a fling ends the drag. It records the
 * fling's direction in panel.expanded (upwards = grow) and consumes it, so TouchHandler's release
 * snaps the panel up or down by that flag instead of by the release position.
 */
public final class ExtraSection extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final SlidingPanel panel;

    public ExtraSection(int kind, SlidingPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        panel.expanded = velocityY < 0;
        return true;
    }
}
