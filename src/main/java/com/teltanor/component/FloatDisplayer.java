/*
 * A LinearLayout dragged by touch: each move shifts its left and top margins by the finger's
 * travel, clamped so the view stays inside its parent. Touch handling and both setters cast to
 * FrameLayout params, so the parent must supply that type.
 */
package com.teltanor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class FloatDisplayer extends LinearLayout {
    public float lastTouchX;
    public float lastTouchY;

    public FloatDisplayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Drags the view by its margins, kept inside the parent's bounds
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Raw screen coordinates keep the deltas steady while the view itself moves under the
        // finger.
        float x = event.getRawX();
        float y = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = x;
            lastTouchY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float distX = x - lastTouchX;
            float distY = y - lastTouchY;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int maxWidth = ((View) getParent()).getWidth();
            int maxHeight = ((View) getParent()).getHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.leftMargin = (int) (params.leftMargin + distX);
            // The far-edge clamp runs before the zero clamp, so a view wider than its parent ends
            // up at margin 0.
            if (params.leftMargin + viewWidth > maxWidth) {
                params.leftMargin = maxWidth - viewWidth;
            }
            if (params.leftMargin < 0) {
                params.leftMargin = 0;
            }
            params.topMargin = (int) (params.topMargin + distY);
            if (params.topMargin + viewHeight > maxHeight) {
                params.topMargin = maxHeight - viewHeight;
            }
            if (params.topMargin < 0) {
                params.topMargin = 0;
            }
            setLayoutParams(params);
            // Storing the new position makes each move relative to the previous event rather than
            // to the first touch.
            lastTouchX = x;
            lastTouchY = y;
        }
        // Consuming every event, including the down, keeps the following move events coming to
        // this view.
        return true;
    }

    /**
     * Sets the margin directly, without the clamping applied while dragging.
     */
    public void setLeftLocation(int leftMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = leftMargin;
        setLayoutParams(params);
    }

    public void setTopLocation(int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.topMargin = topMargin;
        setLayoutParams(params);
    }
}
