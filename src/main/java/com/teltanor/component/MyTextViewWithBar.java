/*
 * Text view that paints a filled bar along its bottom edge, sized as a fraction of the view's
 * width and anchored left or right; each setter stores its value and invalidates so the next draw
 * uses it.
 */
package com.teltanor.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewWithBar extends TextView {
    public int barHeight = 6; public float barRatio = 0f;
    public boolean barStartOnLeft = true;
    public final Paint barPaint = new Paint();
    
    public MyTextViewWithBar(Context context, AttributeSet attrs) { super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(0xFFFFFFFF);
        barPaint.setStrokeWidth(0f);
    }
    @Override public final void onDraw(Canvas canvas) {
        // Example: width 200 and barRatio 0.25 give ww 50, so the bar spans x 0..50 from the left
        // or 150..200 from the right, over the bottom barHeight pixels.
        float ww = getWidth()*barRatio;
        if (barStartOnLeft) {
            canvas.drawRect(0f, getHeight()-barHeight, ww, getHeight(), barPaint);
        } else {
            canvas.drawRect(getWidth()-ww, getHeight()-barHeight, getWidth(), getHeight(), barPaint);
        }
        // Called after the bar is drawn, so the text lies on top of it.
        super.onDraw(canvas);
    }
    public void setBarColor(int c) { this.barPaint.setColor(c); this.invalidate(); }
    public void setBarHeight(int height) { this.barHeight = height; this.invalidate(); }
    public void setBarRatio(float ratio) { this.barRatio = ratio; this.invalidate(); }
    public void setBarStartOnLeft(boolean onLeft) { this.barStartOnLeft = onLeft; this.invalidate(); }
}
