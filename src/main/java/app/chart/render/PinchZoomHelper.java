/*
 * Holds the pinch state that ZoomTouchListener reads and updates: the last finger span, whether a
 * pinch is active, the chart to zoom, and the context used for density conversion.
 */
package app.chart.render;

import android.content.Context;
import android.view.MotionEvent;

import com.teltanor.component.MyLinearLayout;
import com.teltanor.component.chart.KGIChart;

public final class PinchZoomHelper {

    public final Context context;
    public boolean active = true;
    public final KGIChart chart;
    public float lastDistance;

    public PinchZoomHelper(Context context, MyLinearLayout frame, KGIChart chart) {
        this.context = context;
        this.chart = chart;
    }

    /**
     * The straight-line distance between the first two pointers; offsets of 3 and 4 give 5. At
     * least two pointers are needed.
     */
    public static float getSpan(PinchZoomHelper helper, MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return (float) Math.sqrt(y * y + x * x);
    }
}
