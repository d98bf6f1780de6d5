/*
 * A TextView that draws nothing at all, rather than clipping or wrapping, whenever its full text
 * measured with the view's own paint is wider than the view.
 */
package com.teltanor.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoHideTextView extends TextView {
    
    public AutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Draws nothing when the text does not fit the view's width
    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        String text = getText().toString();
        float textWidth = paint.measureText(text);
        // getWidth includes padding, so the text is compared with the whole view width.
        if (textWidth > getWidth()) {
            return;
        }
        super.onDraw(canvas);
    }
}
