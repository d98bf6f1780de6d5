/*
 * Turns two-finger touch events into chart zoom steps, using PinchZoomHelper for the finger span
 * and the pinch state.
 */
package app.chart.render;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public final class ZoomTouchListener implements View.OnTouchListener {

    public final int mode;
    public final PinchZoomHelper helper;

    public ZoomTouchListener(PinchZoomHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int code= event.getAction() & MotionEvent.ACTION_MASK;
        PinchZoomHelper helper = this.helper;
        switch (mode) {
            // Mode 0 only records the starting span when a second finger lands; it consumes just
            // that event and lets all others pass on.
            case 0:
                boolean handled = false;
                if (code == MotionEvent.ACTION_POINTER_DOWN) {
                    helper.lastDistance = PinchZoomHelper.getSpan(helper, event);
                    handled = true;
                    helper.active = true;
                }
                return handled;
            // Any other mode consumes every event. Lifting a finger ends the pinch, so moves are
            // ignored until another finger lands.
            default:
                if (code == MotionEvent.ACTION_POINTER_DOWN) {
                    helper.lastDistance = PinchZoomHelper.getSpan(helper, event);
                    helper.active = true;
                } else if (code == MotionEvent.ACTION_POINTER_UP) {
                    helper.active = false;
                } else if ((code == MotionEvent.ACTION_MOVE) && helper.active) {
                    float distance = PinchZoomHelper.getSpan(helper, event);
                    // The threshold is 4 dp truncated to whole pixels, which is 8 px at density 2.
                    // A span going from 100 to 109 px passes it; spreading calls zoomByPixels(-1),
                    // and pinching calls zoomByPixels(1).
                    if (Math.abs(distance - helper.lastDistance) >=
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    4, helper.context.getResources().getDisplayMetrics())) {
                        if (distance > helper.lastDistance) {
                            helper.chart.zoomByPixels(-1f);
                        } else {
                            helper.chart.zoomByPixels(1f);
                        }
                        // The new span becomes the baseline, so each further 4 dp of movement
                        // triggers one more step.
                        helper.lastDistance = distance;
                    }
                }
                return true;
        }
    }
}
